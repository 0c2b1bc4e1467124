/*
 * Stand-in for Aspsine's MultiThreadDownload: downloads files over HTTP(S) with OkHttp, through
 * the app's own client (ApiFactory.getClient()), one connection per download, into the request's
 * folder/name, on background threads. Each download is known by its tag; start, connection,
 * progress, completion, pause, cancel and failure are reported to its CallBack on the main
 * thread. getDownloadInfo(tag) gives the state of a download that is running, paused or failed
 * (none once finished or cancelled); downloading the same tag again resumes a paused or failed
 * one where the server allows ranges. The state is kept in memory only.
 */
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jaltelio.Model.ApiFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The library splits a download into byte ranges fetched by several threads and keeps their
 * progress in a database. This stub uses one connection and keeps state in memory.
 */
public class DownloadManager {

    private static final long PROGRESS_INTERVAL_MS = 300;

    private static DownloadManager soInstance;

    private final Handler moMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadInfo> moInfos = new HashMap<>();
    private final Map<String, Task> moTasks = new HashMap<>();
    private Context moContext;
    private DownloadConfiguration moConfiguration = new DownloadConfiguration();
    private ExecutorService moExecutor;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (soInstance == null) {
            soInstance = new DownloadManager();
        }
        return soInstance;
    }

    public synchronized void init(Context context, DownloadConfiguration configuration) {
        moContext = context.getApplicationContext();
        if (configuration != null && moExecutor == null) {
            moConfiguration = configuration;
        }
    }

    /**
     * Starts (or resumes) the download known by tag. Does nothing while that tag is running.
     */
    public synchronized void download(DownloadRequest request, String tag, CallBack callBack) {
        if (moTasks.containsKey(tag)) {
            return;
        }
        File file = new File(request.getFolder(), request.getName());
        DownloadInfo info = moInfos.get(tag);
        if (info == null || !info.getFile().equals(file) || !info.getUri().equals(request.getUri())) {
            info = new DownloadInfo(request.getUri(), file);
            moInfos.put(tag, info);
        }
        Task task = new Task(tag, info, callBack);
        moTasks.put(tag, task);
        executor().execute(task);
    }

    /**
     * Stops the running download; its state and partial file are kept for a later resume.
     */
    public synchronized void pause(String tag) {
        Task task = moTasks.get(tag);
        if (task != null) {
            task.stop(false);
        }
    }

    /**
     * Stops the download and forgets it, deleting its partial file.
     */
    public synchronized void cancel(String tag) {
        Task task = moTasks.get(tag);
        if (task != null) {
            task.stop(true);
            return;
        }
        DownloadInfo info = moInfos.remove(tag);
        if (info != null) {
            info.getFile().delete();
        }
    }

    public synchronized DownloadInfo getDownloadInfo(String tag) {
        return moInfos.get(tag);
    }

    private ExecutorService executor() {
        if (moExecutor == null) {
            moExecutor = Executors.newFixedThreadPool(moConfiguration.getMaxThreadNum(), new ThreadFactory() {
                private int mCount;

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "download-" + (++mCount));
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return moExecutor;
    }

    /**
     * The app's own OkHttpClient, so downloads go where its other requests go.
     */
    private OkHttpClient client() {
        // The library opens its own HttpURLConnection instead of going through the app's
        // OkHttpClient.
        return ApiFactory.getClient();
    }

    private synchronized void finished(String tag, boolean forget) {
        moTasks.remove(tag);
        if (forget) {
            moInfos.remove(tag);
        }
    }

    private class Task implements Runnable {
        private final String mTag;
        private final DownloadInfo moInfo;
        private final CallBack moCallBack;
        private volatile boolean mStopped;
        private volatile boolean mCanceled;
        private volatile Call moCall;

        Task(String tag, DownloadInfo info, CallBack callBack) {
            mTag = tag;
            moInfo = info;
            moCallBack = callBack;
        }

        void stop(boolean cancel) {
            mCanceled = cancel;
            mStopped = true;
            Call call = moCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            post(new Report() {
                @Override
                public void to(CallBack callBack) {
                    callBack.onStarted();
                }
            });
            File file = moInfo.getFile();
            try {
                File folder = file.getParentFile();
                if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("Cannot create folder " + folder);
                }
                long already = moInfo.getFinished() > 0 && file.length() == moInfo.getFinished() ? moInfo.getFinished() : 0;
                Request.Builder builder = new Request.Builder().url(moInfo.getUri());
                if (already > 0) {
                    builder.header("Range", "bytes=" + already + "-");
                }
                post(new Report() {
                    @Override
                    public void to(CallBack callBack) {
                        callBack.onConnecting();
                    }
                });
                if (mStopped) {
                    endStopped(file);
                    return;
                }
                moCall = client().newCall(builder.build());
                if (mStopped) {
                    endStopped(file);
                    return;
                }
                try (Response response = moCall.execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + moInfo.getUri());
                    }
                    final boolean partial = response.code() == 206 && already > 0;
                    final boolean rangeSupport = partial || "bytes".equalsIgnoreCase(response.header("Accept-Ranges"));
                    long start = partial ? already : 0;
                    long bodyLength = body.contentLength();
                    final long total = bodyLength < 0 ? -1 : start + bodyLength;
                    moInfo.setLength(total);
                    moInfo.setFinished(start);
                    post(new Report() {
                        @Override
                        public void to(CallBack callBack) {
                            callBack.onConnected(total, rangeSupport);
                        }
                    });

                    long finished = start;
                    long lastReport = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[16 * 1024];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, partial)) {
                        int read;
                        while (!mStopped && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            finished += read;
                            moInfo.setFinished(finished);
                            int progress = moInfo.getProgress();
                            long now = SystemClock.uptimeMillis();
                            if (progress != lastProgress || now - lastReport >= PROGRESS_INTERVAL_MS) {
                                lastProgress = progress;
                                lastReport = now;
                                reportProgress(finished, total, progress);
                            }
                        }
                    }
                    if (mStopped) {
                        endStopped(file);
                        return;
                    }
                    if (total < 0) {
                        moInfo.setLength(finished);
                    }
                    reportProgress(finished, moInfo.getLength(), 100);
                }
                finished(mTag, true);
                post(new Report() {
                    @Override
                    public void to(CallBack callBack) {
                        callBack.onCompleted();
                    }
                });
            } catch (final IOException | RuntimeException e) {
                if (mStopped) {
                    endStopped(file);
                    return;
                }
                finished(mTag, false);
                post(new Report() {
                    @Override
                    public void to(CallBack callBack) {
                        callBack.onFailed(new DownloadException(e.getMessage() == null ? "Download failed" : e.getMessage(), e));
                    }
                });
            }
        }

        private void endStopped(File file) {
            if (mCanceled) {
                file.delete();
                finished(mTag, true);
                post(new Report() {
                    @Override
                    public void to(CallBack callBack) {
                        callBack.onDownloadCanceled();
                    }
                });
            } else {
                finished(mTag, false);
                post(new Report() {
                    @Override
                    public void to(CallBack callBack) {
                        callBack.onDownloadPaused();
                    }
                });
            }
        }

        private void reportProgress(final long finished, final long total, final int progress) {
            post(new Report() {
                @Override
                public void to(CallBack callBack) {
                    callBack.onProgress(finished, total, progress);
                }
            });
        }

        private void post(final Report report) {
            if (moCallBack == null) {
                return;
            }
            moMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    report.to(moCallBack);
                }
            });
        }
    }

    private interface Report {
        void to(CallBack callBack);
    }
}
