package com.cytalin.libcommon.downloadmanager;

/**
 * State of a download request.
 */
public enum DownloadStatusEnum {
    /** Queued, started or paused, no bytes reported yet. */
    WAITING,
    /** Receiving; DownloadStatus.mProcess holds the percentage. */
    PROCESSING,
    /** Downloaded and verified; the file can be fetched. */
    DONE,
    /** Failed or cancelled; DownloadStatus.mFailMessage tells why. */
    FAIL
}
