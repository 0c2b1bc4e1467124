/*
 * Stand-in for Aspsine's MultiThreadDownload: the state of a download that is running, paused or
 * failed (a finished or cancelled one has none): bytes done, total length, percent.
 */
package com.aspsine.multithreaddownload;

import java.io.File;

public class DownloadInfo {

    private final String mUri;
    private final File moFile;
    private volatile long mFinished;
    private volatile long mLength = -1;

    DownloadInfo(String uri, File file) {
        mUri = uri;
        moFile = file;
    }

    public String getUri() {
        return mUri;
    }

    public File getFile() {
        return moFile;
    }

    public long getFinished() {
        return mFinished;
    }

    public long getLength() {
        return mLength;
    }

    /**
     * Percent done, 0..100 (0 while the length is unknown).
     */
    public int getProgress() {
        long length = mLength;
        if (length <= 0) {
            return 0;
        }
        return (int) Math.min(100, mFinished * 100 / length);
    }

    void setFinished(long finished) {
        mFinished = finished;
    }

    void setLength(long length) {
        mLength = length;
    }
}
