/*
 * Finishes a preview download: status 0 renames the .tmp file to .ttf, any other status deletes
 * it, and in both cases a PRE_FONT_READY broadcast is sent.
 */
package com.brinotro.fontmaster.system;

import com.brinotro.fontmaster.FontMaster;

import java.io.File;

final class PreviewCallback
        implements DownloadCallback
{

    @Override
    public final void onComplete(String path, int status)
    {
        if(status == 0)
        {
            (new File(path)).renameTo(new File(path.replace(".tmp", ".ttf")));
        } else
        {
            (new File(path)).delete();
        }
        FontMaster.broadcaster.sendAction("android.intent.action.PRE_FONT_READY");
    }

    PreviewCallback(FontDownloadManager fontdownloadmanager)
    {
    }
}
