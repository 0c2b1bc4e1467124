/*
 * Stand-in for Aspsine's MultiThreadDownload: what a download reports, always on the main thread.
 */
package com.aspsine.multithreaddownload;

public interface CallBack {

    void onStarted();

    void onConnecting();

    void onConnected(long total, boolean isRangeSupport);

    /**
     * finished and total are in bytes (total is -1 when the server does not say); progress is 0..100.
     */
    void onProgress(long finished, long total, int progress);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(DownloadException e);
}
