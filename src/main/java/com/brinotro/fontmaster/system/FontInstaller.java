/*
 * Holds a FontPackageManager and runs font installs one at a time through install, which delegates
 * to the overridable doInstall; the base canInstall, canUpload and doInstall all return true, so
 * subclasses supply the real behaviour.
 */
package com.brinotro.fontmaster.system;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.UploadFontInfo;

import java.io.File;

public class FontInstaller
{
    protected FontPackageManager packageManager;
    private boolean installing;
    
    public FontInstaller()
    {
        installing = false;
        packageManager = new FontPackageManager();
    }

    public static String getFontFilePath(FontInfo fontinfo)
    {
        String s = null;
        // Returns null for a null font, otherwise the font file's path inside the package
        // directory.
        if(fontinfo != null)
        {
            s = (new StringBuilder(String.valueOf(FontStorage.getPackageDir())))
            		.append(File.separator).append(fontinfo.getFontFilename()).toString();
        }
        return s;
    }

    final FontPackageManager getPackageManager()
    {
        return packageManager;
    }

    boolean canInstall(FontInfo fontinfo)
    {
        return true;
    }

    protected boolean doInstall(FontInfo fontinfo, String s)
    {
        return true;
    }

    boolean canUpload(UploadFontInfo uploadfontinfo)
    {
        return true;
    }

    final boolean install(FontInfo fontinfo, String s)
    {
        // Checking and setting the flag under the lock makes a concurrent second call return false
        // at once instead of waiting.
        synchronized(this)
        {
            if(installing)
                return false;
            installing = true;
        }
        boolean flag = doInstall(fontinfo, null);
        installing = false;
        return flag;
    }
}
