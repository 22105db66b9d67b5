/*
 * Checked exception that carries an integer error code in the public field mError alongside its
 * message and optional cause.
 */
package com.brinotro.fontmaster.download;

public final class DownloadException extends Exception {
    public int mError;   

    public DownloadException(int error, String detailMessage) {   
        super(detailMessage);
        mError = error;   
    }   

    public DownloadException(int error, String detailMessage, Throwable throwable) {   
        super(detailMessage, throwable);
        mError = error;   
    }   
}
