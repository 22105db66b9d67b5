/*
 * Wraps a ZipFile for reading font packages: open returns null instead of throwing, entries are
 * found by exact name, and single entries can be streamed, sized or extracted. extractTo writes a
 * file entry into a file or folder, or copies all files under a directory entry, checking that
 * each target stays inside the destination. close has to follow the use of any opened stream,
 * since closing the zip also ends those streams.
 */
package com.brinotro.fontmaster.system;

import com.google.gson.b.IoHelper;
import com.brinotro.fontmaster.FontMaster;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

final class ZipFileReader
{
    private String zipPath;
    private ZipFile zipFile;

    private ZipFileReader(String s)
            throws IOException
    {
        zipPath = s;
        zipFile = new ZipFile(zipPath);
    }

    public static ZipFileReader open(String s)
    {
        // Any IOException, such as a missing or non-zip file, is logged and turned into null, so
        // callers must check the result.
        try {
			return new ZipFileReader(s);
		} catch (IOException e) {
			FontMaster.logError("SimpleUnZipper", (new StringBuilder(
					"Error while creating simple unzipper for ")).append(s).append("\n").append(e.getMessage()).toString());
			return null;
		}
    }

    private boolean extractEntry(ZipEntry zipentry, File file)
    {
        boolean flag = false;
        // A directory entry cannot be written over an existing file, so that case only logs a
        // warning and returns false.
        if(zipentry.isDirectory() && file.isFile())
        {
            FontMaster.logWarning("SimpleUnZipper", (new StringBuilder("Entry ")).append(zipentry).append(" is dir, but dest ").append(file.getAbsolutePath()).append(" is file.").toString());
        }
        else
        {
            try
            {
                if(!zipentry.isDirectory())
                {
                    File dest = file;
                    // a directory destination receives the entry under its own file name
                    if(file.isDirectory())
                    {
                        String s = zipentry.getName();
                        // For example, entry "a/b/c.ttf" extracted into folder /x is written as
                        // /x/c.ttf.
                        if(s.contains(File.separator))
                            s = s.substring(s.lastIndexOf(File.separator) + 1);
                        dest = new File((new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separator).append(s).toString());
                    }
                    copyEntry(zipentry, dest);
                    flag = true;
                }
                else
                {
                    extractDirectory(zipentry.getName(), file);
                    flag = true;
                }
            }
            catch(Exception exception)
            {
                // Any failure during copying is logged and reported as false rather than thrown.
                FontMaster.logError("SimpleUnZipper", (new StringBuilder("Error in extracting ")).append(zipPath).append("\n").append(exception.getMessage()).toString());
            }
        }
        return flag;
    }

    private void copyEntry(ZipEntry zipentry, File file)
            throws IOException
    {
        // Creating parent folders first lets entries land in folders not yet on disk.
        if(!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        BufferedInputStream bufferedinputstream = new BufferedInputStream(zipFile.getInputStream(zipentry));
        BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file));
        try
        {
            // A false result from IoHelper.copy becomes an IOException naming both ends; the
            // explicit close lets a failed flush surface as an exception, while closeQuietly in
            // the finally ignores errors.
            if(!IoHelper.copy(bufferedinputstream, bufferedoutputstream))
                throw new IOException((new StringBuilder("Error occur when copying ")).append(zipentry.getName()).append(" to ").append(file.getName()).toString());
            bufferedoutputstream.close();
        }
        finally
        {
            IOUtils.closeQuietly(bufferedoutputstream);
            IOUtils.closeQuietly(bufferedinputstream);
        }
    }

    /**
     * Copies every file entry whose name starts with prefix into file, keeping names relative to
     * it.
     */
    private boolean extractDirectory(String prefix, File file)
            throws IOException
    {
        // Both prefix and destination get a trailing separator, so prefix "fonts" does not also
        // match "fontsextra/a.ttf" and joined paths stay well formed.
        if(!prefix.endsWith(File.separator))
            prefix = (new StringBuilder(String.valueOf(prefix))).append(File.separator).toString();
        String destDir = file.getAbsolutePath();
        if(!destDir.endsWith(File.separator))
            destDir = (new StringBuilder(String.valueOf(destDir))).append(File.separator).toString();
        String base = file.getCanonicalPath();
        if(!base.endsWith(File.separator))
            base = (new StringBuilder(String.valueOf(base))).append(File.separator).toString();
        Enumeration enumeration = zipFile.entries();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            ZipEntry zipentry = (ZipEntry)enumeration.nextElement();
            if(!zipentry.isDirectory() && zipentry.getName().startsWith(prefix))
            {
                // The entry's full name, prefix included, is appended, so "dir/a.ttf" lands at the
                // destination's dir/a.ttf.
                File dest = new File((new StringBuilder(String.valueOf(destDir))).append(zipentry.getName()).toString());
                // The canonical path resolves "..", so with destination /d an entry "dir/../../x"
                // resolves to /x, fails the check and aborts extraction with an IOException; files
                // copied before it stay.
                if(!dest.getCanonicalPath().startsWith(base))
                    throw new IOException((new StringBuilder("Entry ")).append(zipentry.getName()).append(" is outside of ").append(file.getAbsolutePath()).toString());
                copyEntry(zipentry, dest);
            }
        } while(true);
        return true;
    }

    private ZipEntry findEntry(String s)
    {
        // Linear scan that returns the first entry whose name equals s exactly, or null.
        for(Enumeration enumeration = zipFile.entries(); enumeration.hasMoreElements();)
        {
            ZipEntry zipentry = (ZipEntry)enumeration.nextElement();
            if(zipentry.getName().equals(s))
                return zipentry;
        }

        return null;
    }

    public final boolean extractTo(String s, File file)
    {
        ZipEntry zipentry = findEntry(s);
        if(zipentry != null)
            return extractEntry(zipentry, file);
        else
            return false;
    }

    public final InputStream openStream(String s)
    {
        InputStream inputstream = null;
        ZipEntry zipentry = findEntry(s);
        // Directory entries and missing names give null, as does an IOException, which is logged.
        if(zipentry != null && !zipentry.isDirectory())
            try
            {
                inputstream = zipFile.getInputStream(zipentry);
            }
            catch(IOException ioexception)
            {
                FontMaster.logError("SimpleUnZipper", (new StringBuilder("unzip ")).append(s).append(" to stream error:\n").append(ioexception.getMessage()).toString());
            }
        return inputstream;
    }

    /**
     * Closes the zip file and the entry streams opened from it.
     */
    public final void close()
    {
        IOUtils.closeQuietly(zipFile);
    }

    public final long getEntrySize(String s)
    {
        ZipEntry zipentry;
        zipentry = findEntry(s);
        // A missing entry gives 0; ZipEntry.getSize gives the uncompressed size, or -1 when the
        // archive does not record it.
        if(zipentry == null)
            return 0L;
        else
            return zipentry.getSize();
    }
}
