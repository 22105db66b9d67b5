/*
 * Locates the app's font cache folders and writes downloaded streams to disk. writeFontStream
 * writes a font from a resume offset while reporting progress to a callback, a per-task tracker
 * and the FontMaster handler; saveStream writes a whole preview file and reports the result
 * through a DownloadCallback. Both close the input stream and rethrow failures wrapped in
 * FontIoException.
 */
package com.brinotro.fontmaster.system;

import android.os.Message;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.exception.FontIoException;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.util.FileUtil;
import com.brinotro.fontmaster.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.commons.io.IOUtils;

public final class FontStorage
{
    private static String packageDir;
    private static String previewDir;
    private static FontStorage instance = null;
    
    static
    {
        packageDir = (new StringBuilder("fonts")).append(File.separator)
        		.append("package").toString();
        previewDir = (new StringBuilder("fonts")).append(File.separator)
        		.append("preview").toString();
    }

    public static FontStorage getInstance()
    {
        if(instance == null)
            instance = new FontStorage();
        return instance;
    }

    public static String getPreviewPath(FontInfo fontinfo)
    {
        return (new StringBuilder(String.valueOf(getPreviewDir())))
        		.append(File.separator).append(fontinfo.getPreviewFontFilename()).toString();
    }

    public static String getAppFilePath(String s)
    {
        return (new StringBuilder("/data/data/com.brinotro.fontmaster"))
        		.append(File.separator).append(s).toString();
    }

    public static void writeFontStream(String taskKey, String directory, String fileName, int startOffset, 
    		ProgressCallback pc, ProgressHolder ph, InputStream is, long fontSize, FileUtil downloadTask)
    {
        File file = new File(directory, fileName);
        // Missing parent folders are created first so the RandomAccessFile can open the file.
        if(!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        
        file.getAbsolutePath();
        int downloaded = 0;
        int delta = 0;

        try {
            // Mode "rwd" writes each chunk's content through to the storage device synchronously.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            // resume writing at the already downloaded offset
            raf.seek(startOffset);
            try
            {
                byte[] buffer = new byte[20480];
                int readLen;
                // The loop also ends, leaving a partial file, once
                // InterruptibleThread.isCurrentInterrupted reports true, so a stop request is
                // noticed only between reads of up to 20480 bytes.
                while (!InterruptibleThread.isCurrentInterrupted() &&
                		-1 != (readLen = is.read(buffer))) {
                    raf.write(buffer, 0, readLen);
                    // startOffset tracks the absolute file position, downloaded only the bytes
                    // read by this call.
                    startOffset += readLen;
                    downloaded += readLen;
                    if (pc != null) {
                        // A handler message goes out when the percentage of fontSize reached has
                        // moved more than 5 past the last one sent, or when this call's bytes
                        // equal fontSize: with fontSize 1000, a chunk ending at 70 gives 7 - 0 > 5
                        // and sets delta to 7, and the next message waits until 130 (13 - 7 = 6).
                        // A fontSize of 0 makes the division throw into the catch below.
                        if (((startOffset * 100L) / fontSize
                                - delta > 5) || (downloaded == fontSize)) {
                            delta = (int) ((startOffset * 100L) / fontSize);
                            if (FontMaster.myFontHandler != null) 
                            {
                            	Message m = FontMaster.myFontHandler.obtainMessage();
                            	// Code 1026 is sent when this call's bytes equal fontSize and 1025
                            	// otherwise, each with taskKey as the object.
                            	if (downloaded == fontSize)
                                {
                                	m.what = 1026;
                                	m.obj = taskKey;
                                }
                                else
                                {
                                	m.what = 1025;
                                	m.obj = taskKey;
                                }
                                	m.sendToTarget();
                            }
                        }
                        
                        // The tracker's count is the absolute offset, which DownloadQueue reads
                        // back when it reports a failed download.
                        if (downloadTask != null) 
                        	downloadTask.setCount(startOffset);
                        
                        // pc gets the offset with status 0 after every chunk, apart from the
                        // throttled handler messages.
                        pc.onProgress(taskKey, startOffset, 0);
                    }
                }
            }
            finally
            {
                IOUtils.closeQuietly(raf);
                IOUtils.closeQuietly(is);
            }
        } catch (Exception e1) {
        	// On any failure the handler receives code 1027 and pc the last offset with status
        	// 30000, then the exception is rethrown wrapped in FontIoException with code 40000.
        	if (FontMaster.myFontHandler != null) {
        		Message m = FontMaster.myFontHandler.obtainMessage();
        		m.what = 1027;
        		m.obj = taskKey;
        		m.sendToTarget();
            }
        	
            if (pc != null) {
                pc.onProgress(taskKey, startOffset, 30000);
            }
            throw new FontIoException(40000, e1);
        } finally {
        	IOUtils.closeQuietly(is);
        }
    }

    /**
     * Writes the whole stream to directory/fileName, creating parent directories first. taskKey is
     * not used.
     */
    public static void saveStream(String taskKey, String directory, String fileName, DownloadCallback downloadcallback, InputStream is)
    {
        File file = new File(directory, fileName);
        if(!file.getParentFile().exists()) 
        	file.getParentFile().mkdirs();
        
        try
        {
            OutputStream os = new FileOutputStream(file);
            try
            {
                byte tmpBuffer[] = new byte[2048];
                
                do
                {
                    // Reads up to 2048 bytes at a time until read returns -1.
                    int i = is.read(tmpBuffer);
                    if(-1 != i)
                    {
                        os.write(tmpBuffer, 0, i);
                    }
                    else 
                    {
                    	// Success is reported only after the final read, with status 0; the
                    	// finally blocks then close both streams.
                    	if(downloadcallback != null) 
                    		downloadcallback.onComplete(file.getAbsolutePath(), 0);
                        
                    	return;
                    }
                } while(true);
            }
            finally
            {
                IOUtils.closeQuietly(os);
                IOUtils.closeQuietly(is);
            }
        }
        catch(Exception exception)
        {
            // A failed read or write reports status 50000 for the same path, which a
            // PreviewCallback answers by deleting the file, and the exception is then rethrown as
            // FontIoException.
            if(downloadcallback != null)
            {
                downloadcallback.onComplete(file.getAbsolutePath(), 50000);
            }
            throw new FontIoException(40000, exception);
        }
        finally
        {
        	IOUtils.closeQuietly(is);
        }
    }

    public static String getPackageDir()
    {
        // The cache directory is joined without a separator, so StorageUtil.getCacheDir() must end
        // with one.
        return new StringBuilder(String.valueOf(StorageUtil.getCacheDir())).append(packageDir).toString();
    }
    
    public static String getPreviewDir()
    {
        return new StringBuilder(String.valueOf(StorageUtil.getCacheDir())).append(previewDir).toString();
    }
}
