/*
 * Reads font package zips in the package directory: resolveFontFile opens a package, parses its
 * assets/config JSON into a FontConfigItem and turns the configured file name into a .ttf name,
 * while getEntrySize reports the size of an entry under assets/fonts/.
 */
package com.brinotro.fontmaster.system;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FontPackageManager {

    public static String resolveFontFile(FontInfo info) {
        String str = null;
        String fontPath = new StringBuilder(String.valueOf(FontStorage.getPackageDir()))
                .append(File.separator).append(info.getFontFilename()).toString();
        // Returns null when the package is missing, cannot be opened, lacks assets/config, or its
        // config has no file name.
        if (new File(fontPath).exists()) {
            ZipFileReader zfr = ZipFileReader.open(fontPath);
            InputStream is = null;
            if (zfr != null) {
                is = zfr.openStream("assets/config");

                if (is != null) {
                    FontConfigItem config = (FontConfigItem) FileUtil.fromJson(new InputStreamReader(
                            is), FontConfigItem.class);
                    if (config != null) {
                        String family = config.file;
                        if (family == null) {
                            family = null;
                        } else {
                            // strip the extension; a ".le" name also loses the four characters before it
                            int pos = family.lastIndexOf(".");
                            if (pos >= 0) {
                                String ext = family.substring(pos);
                                if (ext.equals(".le")) {
                                    // For example "abcdfont.ttf.le": pos points at ".le", and p1 =
                                    // pos - 4 also drops ".ttf", giving "abcdfont"; a name such as
                                    // "x.le" with fewer than four characters before the dot only
                                    // loses ".le".
                                    int p1 = pos - 4;
                                    if (p1 >= 0) {
                                        family = family.substring(0, p1);
                                    } else {
                                        family = family.substring(0, pos);
                                    }
                                } else {
                                    family = family.substring(0, pos);
                                }
                            }
                        }

                        config.file = family;
                    }

                    if (config != null && config.file != null) {
                        String ttf = config.file;
                        // So "abcdfont.ttf.le" resolves to "abcdfont.ttf"; a name with no dot is
                        // kept whole before ".ttf" is added.
                        str = new StringBuilder(String.valueOf(ttf)).append(".ttf").toString();

                    }
                }
                // Closing the zip also closes the config stream read from it.
                zfr.close();
            }
            return str;
        }
        return null;
    }

    /**
     * Returns 0 when the package cannot be opened or the entry is missing; once open succeeds, the
     * finally closes the zip on every path.
     */
    final long getEntrySize(String pack, String entryName) {
        ZipFileReader zfr = ZipFileReader.open(pack);
        if (zfr == null) {
            return 0;
        }
        try {
            return zfr.getEntrySize(getAssetPath(entryName));
        } finally {
            zfr.close();
        }
    }

    /**
     * Entries are always looked up under assets/fonts/, so callers pass only the file name.
     */
    final String getAssetPath(String filename) {
        return new StringBuilder(String.valueOf("assets/fonts/")).append(filename).toString();
    }
}
