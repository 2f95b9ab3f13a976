// Stand-in for PRDownloader (not served by any registry here): builds a download request.
package com.downloader.request;

import java.util.HashMap;
import java.util.List;

public class DownloadRequestBuilder {

    final String url;
    final String dirPath;
    final String fileName;
    /**
     * Never filled here; PRDownloader's builder fills it through setHeader.
     */
    final HashMap<String, List<String>> headers = new HashMap<>();

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
