/*
 * Reports a download's file path and status; saveStream sends 0 after a complete write.
 */
package com.brinotro.fontmaster.system;

public interface DownloadCallback
{

    public abstract void onComplete(String path, int status);
}
