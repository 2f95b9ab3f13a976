/*
 * Mutable status snapshot of one download whose public fields the download listeners update in
 * place; mProcess holds a percentage and mFailMessage is set only by the three-argument
 * constructor.
 */
package com.cytalin.libcommon.downloadmanager;

public class DownloadStatus {
    public DownloadStatusEnum mStatus = DownloadStatusEnum.WAITING;
    public int mProcess = 0;
    public String mFailMessage = "";

    public DownloadStatus(DownloadStatusEnum status, int process, String failMessage) {
        mStatus = status;
        mProcess = process;
        mFailMessage = failMessage;
    }

    public DownloadStatus(DownloadStatusEnum status) {
        this(status, 0);
    }

    public DownloadStatus(DownloadStatusEnum status, int process) {
        this(status, process, "");
    }
}
