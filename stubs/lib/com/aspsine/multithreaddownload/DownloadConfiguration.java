/*
 * Stand-in for Aspsine's MultiThreadDownload: settings handed to DownloadManager.init. Here only
 * the number of downloads that run at once (default 3).
 */
package com.aspsine.multithreaddownload;

public class DownloadConfiguration {

    private int mMaxThreadNum = 3;

    public void setMaxThreadNum(int maxThreadNum) {
        if (maxThreadNum < 1) {
            throw new IllegalArgumentException("maxThreadNum must be at least 1");
        }
        mMaxThreadNum = maxThreadNum;
    }

    public int getMaxThreadNum() {
        return mMaxThreadNum;
    }
}
