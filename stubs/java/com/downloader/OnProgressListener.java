// Stand-in for PRDownloader (not served by any registry here): told how far a download got.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
