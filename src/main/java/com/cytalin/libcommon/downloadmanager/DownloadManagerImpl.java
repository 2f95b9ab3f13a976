/*
 * Runs file downloads through PRDownloader into one directory, naming each file by a random
 * request ID and checking it against a SHA-256 before reporting success. startDownload first
 * prunes the directory via cleanSpace, then reserves one of three concurrent slots, then registers
 * listeners that move the request's DownloadStatus in mStatusMap; every completion, error or
 * cancel ends in finishDownload, which frees the slot. Failures are also kept in mFailMap for an
 * hour, with mFailQueue bounding them to 100 entries in arrival order. getDownloadStatus looks in
 * the live map, then the failure map, and finally at the file on disk.
 */
package com.cytalin.libcommon.downloadmanager;

import android.content.Context;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.cytalin.libcommon.utility.FileUtil;
import com.cytalin.libcommon.utility.HashUtil;
import com.cytalin.libcommon.utility.LogUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class DownloadManagerImpl implements DownloadManager {
    private static final String TAG = DownloadManagerImpl.class.getSimpleName();
    /**
     * 2 GiB cap (2 × 1024³ = 2,147,483,648 bytes) on the total size of regular files in the
     * download directory, enforced by cleanSpace and checked again by startDownload.
     */
    private static final long SPACE_LIMIT = 2L * 1024L * 1024L * 1024L;
    private static final int CONCURRENT_DOWNLOAD_LIMIT = 3;
    private static final int FAIL_RECORDS_LIMIT = 100;
    /**
     * One hour (3,600,000 ms): how long failure records stay in mFailMap and how old a file may
     * get before cleanSpace deletes it.
     */
    private static final long RESERVE_TIME_IN_MILLIS = TimeUnit.HOURS.toMillis(1L);
    /**
     * Always ends with a slash, so request IDs and the .temp suffix are appended directly to build
     * file paths.
     */
    private final String DOWNLOAD_PATH;
    /**
     * Live requests only, keyed by request ID; finishDownload removes entries, which also lets
     * cleanSpace recognise a .temp file as left over.
     */
    private Map<String, DownloadStatus> mStatusMap;
    /**
     * Failed requests keyed by ID; each entry gets a matching FailRecord in mFailQueue, and that
     * record drives its removal.
     */
    private Map<String, DownloadStatus> mFailMap;
    /**
     * Bounded FIFO of failures in arrival order, so its head is the oldest record.
     */
    private BlockingQueue<FailRecord> mFailQueue;
    /**
     * Counts downloads between a successful slot reservation in startDownload and the matching
     * finishDownload.
     */
    private AtomicInteger mDownloadCount;

    public DownloadManagerImpl(Context context, String downloadPath) {
        LogUtil.i(TAG, "create DownloadManager");
        DOWNLOAD_PATH = downloadPath + "/";
        mStatusMap = new ConcurrentHashMap<>();
        mFailMap = new ConcurrentHashMap<>();
        mFailQueue = new LinkedBlockingQueue<>(FAIL_RECORDS_LIMIT);
        mDownloadCount = new AtomicInteger(0);

        // 创建下载路径
        try {
            // Failure is only logged, so construction continues even without a usable directory.
            FileUtil.createDir(new File(DOWNLOAD_PATH));
        } catch (IOException e) {
            LogUtil.e(TAG, "创建目录失败，dir = " + DOWNLOAD_PATH);
        }

        // 初始化下载库
        PRDownloaderConfig config = PRDownloaderConfig
                .newBuilder()
                .setHttpClient(new DownloaderHttpClient())
                .build();

        // Installs DownloaderHttpClient as the transport for PRDownloader requests; this must
        // happen before startDownload is called.
        PRDownloader.initialize(context, config);
    }

    @Override
    public String startDownload(final String url, final String sha256) throws IOException {
        // 1. 清理无用文件
        if (cleanSpace() > SPACE_LIMIT) {
            // Reached only when files cleanSpace may not remove, such as recent .temp files of
            // live downloads or files whose delete failed, still exceed the cap.
            String buf = "there is not enough space";
            LogUtil.e(TAG, buf);
            throw new IOException(buf);
        }

        // 2. 限制同时下载的任务
        if (mDownloadCount.incrementAndGet() > CONCURRENT_DOWNLOAD_LIMIT) {
            // Increment-then-check reserves a slot atomically; the rollback keeps the count exact
            // when a fourth caller is refused, e.g. 3 -> 4 -> back to 3.
            mDownloadCount.decrementAndGet();
            String buf = "busy downloading, retry later";
            LogUtil.e(TAG, buf);
            throw new IOException(buf);
        }

        // 3. 生成request id
        final String requestID = UUID.randomUUID().toString();
        // Registered before download() is called, so the listeners, which look the ID up and write
        // into this same object, find it.
        mStatusMap.put(requestID, new DownloadStatus(DownloadStatusEnum.WAITING));

        LogUtil.i(TAG, "startDownload, url = " + url);
        // The request ID doubles as the file name inside DOWNLOAD_PATH, which is how
        // getDownloadFile, getDownloadStatus and cleanSpace locate the file later.
        PRDownloader.download(url, DOWNLOAD_PATH, requestID)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        LogUtil.i(TAG, "onStartOrResume");
                        DownloadStatus status = mStatusMap.get(requestID);
                        // Start and resume both reset the status to WAITING; only progress
                        // callbacks move it to PROCESSING.
                        status.mStatus = DownloadStatusEnum.WAITING;
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        LogUtil.i(TAG, "onPause");
                        DownloadStatus status = mStatusMap.get(requestID);
                        status.mStatus = DownloadStatusEnum.WAITING;
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        LogUtil.i(TAG, "onCancel");
                        // Cancellation is handled like any failure: files are deleted, a failure
                        // record is kept and the slot is released.
                        handleDownloadFailure(requestID, "下载任务被取消：" + url);
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25.
                        int percent = (int)((progress.currentBytes * 100) / progress.totalBytes);
                        DownloadStatus status = mStatusMap.get(requestID);
                        status.mStatus = DownloadStatusEnum.PROCESSING;
                        status.mProcess = percent;
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        LogUtil.i(TAG, "onDownloadComplete");
                        // Hashing runs on the computation scheduler, so this callback returns
                        // without reading the whole file itself.
                        Observable.fromCallable(
                                () -> {
                                    File f = new File(DOWNLOAD_PATH + requestID);
                                    byte[] digest = HashUtil.SHA256.calculateSha256(f);
                                    return HashUtil.encodeHashCode(digest);
                                }
                        )
                        .subscribeOn(Schedulers.computation())
                        .subscribe(
                                hash -> {
                                    // A null expected hash never matches; the comparison is
                                    // case-sensitive, so sha256 must use the same text form that
                                    // HashUtil.encodeHashCode produces.
                                    if (Objects.equals(hash, sha256)) {
                                        LogUtil.i(TAG, "下载成功，url = " + url);
                                        // On success only the slot and the live entry are dropped;
                                        // the verified file stays on disk and status lookups then
                                        // fall back to it.
                                        finishDownload(requestID);
                                    } else {
                                        handleDownloadFailure(requestID, "SHA-256不匹配");
                                    }
                                },
                                e -> handleDownloadFailure(requestID, "计算SHA-256失败")
                        );
                    }

                    @Override
                    public void onError(com.downloader.Error e) {
                        String buf = String.format("下载失败，url = %s, isConnectionError = %b, isServerError = %b, Error = %s",
                                url,
                                e.isConnectionError(),
                                e.isServerError(),
                                e.toString());
                        // The connection and server flags go into the failure message that
                        // getDownloadStatus later returns.
                        handleDownloadFailure(requestID, buf);
                    }
                });

        LogUtil.i(TAG, "requestID = " + requestID);
        LogUtil.i(TAG, "当前下载数 = " + mDownloadCount.get());
        // The ID is returned while the download is still running, so callers poll
        // getDownloadStatus with it.
        return requestID;
    }

    @Override
    public DownloadStatus getDownloadStatus(String requestID) {
        // Order matters: a live request wins over a failure record, and the disk check comes last
        // because a failed ID has its file deleted.
        if (mStatusMap.containsKey(requestID)) {
            return mStatusMap.get(requestID);
        } else if (mFailMap.containsKey(requestID)) {
            return mFailMap.get(requestID);
        } else {
            File file = new File(DOWNLOAD_PATH + requestID);
            if (file.exists()) {
                // A file with no map entry is treated as a completed, verified download.
                return new DownloadStatus(DownloadStatusEnum.DONE, 100);
            } else {
                String buf = "请求不存在，request id = " + requestID;
                LogUtil.e(TAG, buf);
                // Unknown IDs, and failures whose record has expired after an hour, both end up
                // here and report FAIL.
                return new DownloadStatus(DownloadStatusEnum.FAIL, 0, buf);
            }
        }
    }

    @Override
    public File getDownloadFile(String requestID) throws FileNotFoundException {
        // Only existence is checked, and the file appears before its hash is verified, so callers
        // should confirm DONE through getDownloadStatus first.
        File file = new File(DOWNLOAD_PATH + requestID);
        if (file.exists()) {
            return file;
        } else {
            String buf = "文件不存在，file = " + requestID;
            LogUtil.e(TAG, buf);
            throw new FileNotFoundException(buf);
        }
    }

    private void handleDownloadFailure(String requestID, String failMessage) {
        LogUtil.e(TAG, String.format("下载失败，request id = %s, fail messsge = %s", requestID, failMessage));

        try {
            // Both the final file and the .temp partial file are removed; an IOException on the
            // first skips the second and is only logged.
            FileUtil.forceDelete(new File(DOWNLOAD_PATH + requestID));
            FileUtil.forceDelete(new File(DOWNLOAD_PATH + requestID + ".temp"));
        } catch (IOException e) {
            LogUtil.w(TAG, e.getLocalizedMessage());
        }

        // The failure entry is written before finishDownload drops the live one, so a status
        // lookup in between still finds the request in one of the maps.
        mFailMap.put(requestID, new DownloadStatus(DownloadStatusEnum.FAIL, 0, failMessage));
        // Pruning first leaves at least one free place, so add does not hit a full queue.
        cleanFailRecords();
        mFailQueue.add(new FailRecord(requestID));
        finishDownload(requestID);
    }

    /**
     * Releases the slot taken in startDownload; it must run once per accepted request or the count
     * drifts.
     */
    private void finishDownload(String requestID) {
        mStatusMap.remove(requestID);
        mDownloadCount.decrementAndGet();
    }

    private void cleanFailRecords() {
        // 1. 有一定保留时间
        FailRecord record = mFailQueue.peek();
        // Records are added with increasing timestamps, so the scan stops at the first one younger
        // than an hour.
        while (record != null && System.currentTimeMillis() - record.mTimestamp >= RESERVE_TIME_IN_MILLIS) {
            mFailQueue.remove(record);
            mFailMap.remove(record.mRequestID);
            record = mFailQueue.peek();
        }

        // 2. 有数量限制
        if (mFailQueue.remainingCapacity() == 0) {
            record = mFailQueue.remove();
            mFailMap.remove(record.mRequestID);
        }
    }

    //  1. 将超过保留时间的文件删除
    //  2. 清理."requestID".temp，除非其在正在下载
    //  3. 总大小超过空间上限时，从较旧的文件开始删除
    private synchronized long cleanSpace() {
        List<File> files = new ArrayList<>();
        long totalSize = 0;
        File folder = new File(DOWNLOAD_PATH);
        File[] listed = folder.listFiles();
        // listFiles returns null when the folder is missing or unreadable; the empty array then
        // yields a total of 0.
        for (File f: listed == null ? new File[0] : listed) {
            if (f.isFile()) {
                files.add(f);
                totalSize += f.length();
            }
        }
        // By default the last modified file is considered as newest. Newer files are put to back.
        files.sort(LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
        for (File f: files) {
            // The age rule applies to every file, including .temp files of live downloads older
            // than an hour.
            if (System.currentTimeMillis() - f.lastModified() > (RESERVE_TIME_IN_MILLIS)) {
                long fileSize = f.length();
                // Size is read before the delete and subtracted only if the delete succeeded,
                // keeping totalSize accurate.
                if (f.delete()) {
                    totalSize -= fileSize;
                }
            } else {
                String fileName = f.getName();
                int index = fileName.indexOf(".temp");
                if (index >= 0) {
                    // For abc.temp the ID is abc; a partial file whose ID is no longer live
                    // belongs to a finished or failed request.
                    String requestID = fileName.substring(0, index);
                    if (!mStatusMap.containsKey(requestID)) {
                        long fileSize = f.length();
                        if (f.delete()) {
                            totalSize -= fileSize;
                        }
                    }
                } else {
                    // Deletes recent finished files, oldest first, until the total is at or under
                    // the cap; e.g. 2.5 GiB with three 0.3 GiB files removes two, leaving 1.9 GiB.
                    if (totalSize > SPACE_LIMIT) {
                        long fileSize = f.length();
                        if (f.delete()) {
                            totalSize -= fileSize;
                        }
                    }
                }
            }
        }
        return totalSize;
    }

    /**
     * The timestamp is taken at construction, i.e. when the failure is recorded.
     */
    private class FailRecord {
        String mRequestID;
        long mTimestamp;

        FailRecord(String requestID) {
            mRequestID = requestID;
            mTimestamp = System.currentTimeMillis();
        }
    }
}
