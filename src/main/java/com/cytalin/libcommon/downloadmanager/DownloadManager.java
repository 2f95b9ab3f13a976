/*
 * Declares background downloads keyed by request id. startDownload takes a url and the expected
 * SHA-256 and returns the id. getDownloadStatus and getDownloadFile then take that id to follow
 * progress and fetch the file.
 */
package com.cytalin.libcommon.downloadmanager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Downloads files in the background (DownloadManagerImpl): a download is started for a url and
 * the SHA-256 the file must have, then followed and fetched by the request id it returns.
 */
public interface DownloadManager {

    /**
     * Starts downloading url and returns the request id.
     *
     * @throws IOException when no download can start now (no space, too many at once)
     */
    String startDownload(String url, String sha256) throws IOException;

    /**
     * Takes an id from startDownload. Poll this until the request is done before calling
     * getDownloadFile, which throws before then.
     */
    DownloadStatus getDownloadStatus(String requestID);

    /**
     * The downloaded file of a finished request.
     *
     * @throws FileNotFoundException when the request has no file (yet)
     */
    File getDownloadFile(String requestID) throws FileNotFoundException;
}
