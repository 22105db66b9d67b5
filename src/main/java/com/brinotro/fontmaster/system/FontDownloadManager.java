/*
 * Queues font downloads: previews go to one DownloadQueue and full fonts to another, each with one
 * worker thread. A preview is skipped when its URL is running or waiting or its .ttf file already
 * exists, and a PreviewCallback renames or deletes each finished preview. Full downloads resume
 * from the size stored for a local font. Tasks wait until startQueues starts the threads.
 */
package com.brinotro.fontmaster.system;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.request.FontDownloadRequest;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class FontDownloadManager
{
    private static FontDownloadManager instance;
    private DownloadQueue fontQueue;
    private DownloadQueue previewQueue;
    
    private static final String TEMP_EXT = ".tmp";
    private static final String FONT_EXT = ".ttf";

    static 
    {
        FontDownloadManager.class.getSimpleName();
        instance = null;
    }

    private FontDownloadManager()
    {
        new DownloadQueue(2);
        // Priority 4 is above 3, so preview workers outrank full font downloads.
        fontQueue = new DownloadQueue(3);
        previewQueue = new DownloadQueue(4);
    }

    public static FontDownloadManager getInstance()
    {
        if(instance == null)
            instance = new FontDownloadManager();
        return instance;
    }

    private long enqueueDownload(String url, String name, String directory, String fileName, int startOffset, DownloadCallback downloadcallback, ProgressCallback pc)
    {
        long l = 0L;
        // The lock makes the three checks and the enqueue one step for concurrent callers of this
        // method; the result is 0 when skipped, otherwise the new task id, counted from 1.
        synchronized("LOCK")
        {
            if(!previewQueue.containsTask(url) && !previewQueue.hasTask(url) && !(new File((new StringBuilder(String.valueOf(directory))).append(File.separator).append(fileName.replace(TEMP_EXT, FONT_EXT)).toString())).exists())
            {
            	// The task always starts at offset 0 with no progress callback, whatever
            	// startOffset and pc hold.
            	FontTask fonttask = TaskFactory.createTask(url, name, directory, fileName, 0, downloadcallback, null);
                previewQueue.enqueue(fonttask);
                l = fonttask.taskId;
            }
            else
            {
                l = 0L;
            }
        }
        return l;
    }

    // download preview only
    public final long downloadPreview(FontInfo fi, DownloadCallback downloadcallback)
    {
    	return enqueueDownload("http://fontserver.example/" + String.format("fm/font/%s/down/pre", fi.id), fi.name , FontStorage.getPreviewDir(), fi.getPreviewFontTempFilename(), 0, downloadcallback, null);
    }
    
    // only download font
    public final long downloadFont(FontInfo fi, ProgressCallback pc)
    {
        String url = FontDownloadRequest.buildUrl(fi.id);
        String name = fi.name;
        String directory = FontStorage.getPackageDir();
        String fileName = fi.getFontFilename();
        int startPos = 0;
        // When the font is in the local list and its package file exists, downloading resumes at
        // the stored downloadSize; otherwise it starts at 0.
        LocalFont lf = LocalFont.getMyFontById(fi.id);
        if (lf != null) {
            String oldDownloadPath = new StringBuilder(String.valueOf(FontStorage
                    .getPackageDir())).append(File.separator)
                    .append(lf.info.getFontFilename()).toString();
            if (new File(oldDownloadPath).exists()) {
                startPos = (int) lf.downloadSize;
            }
        }
        // Passing pc makes TaskFactory register a progress tracker under the URL, which cancelFont
        // removes.
        FontTask fonttask = TaskFactory.createTask(url, name, directory, fileName, startPos, null, pc);
        fontQueue.enqueue(fonttask);
        return fonttask.taskId;
    }

    public final void startQueues()
    {
        previewQueue.startAll();
        fontQueue.startAll();
    }

    public final void cancelFont(String url)	// cancel font download.
    {
    	fontQueue.cancelTask(url);
        FontMaster.removeDownloadTask(url);
    }
    
    public final void downloadFonts(List value)
    {
        try
        {
            if(value != null && value.size() > 0)
            {
                FontInfo fontinfo;
                // The update clause requests each preview after the body reads the element; any
                // exception, such as a non-FontInfo element, silently ends the loop and skips the
                // rest.
                for(Iterator iterator = value.iterator(); iterator.hasNext(); getInstance().downloadPreview(fontinfo, new PreviewCallback(this)))
                    fontinfo = (FontInfo)iterator.next();

            }
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }

    /**
     * True only while a worker is downloading the URL; isFontPending covers tasks still waiting.
     */
    public final boolean isFontQueued(String s)
    {
        return fontQueue.containsTask(s);
    }

    public final boolean isFontPending(String s)
    {
        return fontQueue.hasTask(s);
    }

}
