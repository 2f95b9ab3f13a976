// Stand-in for PRDownloader (not served by any registry here): one download. start() writes the answer into dirPath/fileName.temp on a background thread (continuing a partial file when the server answers 206), renames it to dirPath/fileName when complete, and reports start, progress, completion or error on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.httpclient.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final HashMap<String, List<String>> headers;
    private final int readTimeout;
    private final int connectTimeout;
    private final String userAgent;
    private final HttpClient httpClient;
    private volatile long downloadedBytes;
    private long totalBytes;
    private int downloadId;

    private OnStartOrResumeListener onStartOrResumeListener;
    /**
     * Neither the pause nor the cancel listener is ever called here, because nothing pauses or
     * cancels a request; in the library, PRDownloader.pause(id) and cancel(id) trigger them.
     */
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        PRDownloaderConfig config = PRDownloader.getConfig();
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        headers = builder.headers;
        readTimeout = config.getReadTimeout();
        connectTimeout = config.getConnectTimeout();
        userAgent = config.getUserAgent();
        httpClient = config.getHttpClient().clone();
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, List<String>> getHeaders() {
        return headers;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download; returns its id. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // Each start() takes the next counter value here, whereas the library derives the id from
        // url, dirPath and fileName, so the same file keeps the same id.
        downloadId = IDS.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
        return downloadId;
    }

    private void execute() {
        File temp = new File(dirPath, fileName + ".temp");
        File target = new File(dirPath, fileName);
        // The resume point here is always the temp file's length; the library takes it from the
        // request or, with its database enabled, from the stored download record.
        downloadedBytes = temp.exists() ? temp.length() : 0;
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        try {
            httpClient.connect(this);
            int code = httpClient.getResponseCode();
            if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                Error error = new Error();
                error.setServerError(true);
                error.setMessage("HTTP " + code);
                deliverError(error);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL && downloadedBytes > 0;
            if (!append) {
                downloadedBytes = 0;
            }
            long length = httpClient.getContentLength();
            totalBytes = length >= 0 ? downloadedBytes + length : -1;
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dirPath);
            }
            long lastReport = 0;
            try (InputStream in = httpClient.getInputStream();
                 OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloadedBytes += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportProgress();
                    }
                }
            }
            if (totalBytes < 0) {
                totalBytes = downloadedBytes;
            }
            reportProgress();
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadComplete();
                    }
                }
            });
        } catch (IOException e) {
            Error error = new Error();
            error.setConnectionError(true);
            error.setMessage(e.toString());
            deliverError(error);
        } finally {
            httpClient.close();
        }
    }

    /** Progress is reported only when the total is known. */
    private void reportProgress() {
        if (totalBytes <= 0) {
            return;
        }
        final Progress progress = new Progress(downloadedBytes, totalBytes);
        post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }

    private void deliverError(final Error error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onError(error);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
