// Stand-in for the PRDownloader library (no registry serves it): see PRDownloader.java.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadRequest {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final DownloadRequestBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    // Nothing here pauses or cancels a download, so these are only kept.
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;

    public DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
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

    /**
     * Writes to a .temp file first, so the target name only appears once the whole body is in;
     * an error (an HTTP status of 400 or more included) leaves no file.
     */
    public int start(OnDownloadListener listener) {
        WORKER.execute(() -> {
            File target = new File(builder.dirPath, builder.fileName);
            File temp = new File(builder.dirPath, builder.fileName + ".temp");
            try {
                if (onStartOrResumeListener != null) main.post(onStartOrResumeListener::onStartOrResume);
                URLConnection connection = new URL(builder.url).openConnection();
                connection.setConnectTimeout(PRDownloader.config.connectTimeout);
                connection.setReadTimeout(PRDownloader.config.readTimeout);
                connection.setRequestProperty("User-Agent", PRDownloader.config.userAgent);
                if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                    throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode());
                }
                long total = connection.getContentLengthLong();
                new File(builder.dirPath).mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        Progress progress = new Progress(done, total);
                        if (onProgressListener != null) main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
                if (!temp.renameTo(target)) throw new IOException("Cannot write " + target);
                main.post(listener::onDownloadComplete);
            } catch (IOException e) {
                temp.delete();
                // The Error passed on says nothing about the cause, unlike PRDownloader's Error,
                // which tells a server error from a connection error.
                main.post(() -> listener.onError(new Error()));
            }
        });
        return (builder.url + builder.dirPath + builder.fileName).hashCode();
    }
}
