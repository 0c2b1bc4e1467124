/*
 * Stand-in for Aspsine's MultiThreadDownload: why a download failed.
 */
package com.aspsine.multithreaddownload;

public class DownloadException extends Exception {

    private final String mErrorMessage;

    public DownloadException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
