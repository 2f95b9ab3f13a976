// Stand-in for PRDownloader (not served by any registry here): told when a download finished or failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
