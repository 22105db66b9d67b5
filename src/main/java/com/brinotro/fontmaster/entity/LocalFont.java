/*
 * Pairs a font id and downloaded size with its FontInfo, and manages the shared FontMaster.myFonts
 * list of the user's fonts. initMyFonts rebuilds that list from the JSON file at
 * FontMaster.myFontsPath. saveMyFonts writes it back in the format FontInfo.parseFontInfo reads.
 * Between those two calls, the add, delete and lookup helpers edit or search the list in memory.
 * Fonts added through addMyFont go to the front, with at most one per id.
 */
package com.brinotro.fontmaster.entity;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.annotation.Column;
import com.brinotro.fontmaster.annotation.Table;
import com.brinotro.fontmaster.dao.FontDao;
import com.brinotro.fontmaster.request.FontDownloadRequest;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.util.FileUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "local_font")
public class LocalFont extends AbstractEntity {

    /**
     * Monitor shared by initMyFonts, addMyFont and deleteMyFontByPostion; the other list helpers
     * run without it.
     */
    private static String LOCK = "LOCAL_FONT_LOCK";

    @Column
    public String id;
    @Column
    public long downloadSize;


    /**
     * Not a column: resolveFields fills it from the stored id, or getInstance passes it in.
     */
    public FontInfo info;

    @Override
    public void resolveFields() {
        info = FontDao.getFontInfo(id);
    }
    


    public static LocalFont getInstance(FontInfo fontInfo) {
        LocalFont localFont = new LocalFont();
        localFont.id = fontInfo.id;
        localFont.info = fontInfo;
        return localFont;
    }


    // -------------my fonts--------------
    public static void initMyFonts() {
        synchronized (LOCK) {
            File file = new File(FontMaster.myFontsPath);
            // The list is cleared only when the file exists, so with no saved file the current
            // contents stay.
            if (file.exists()) {
                FontMaster.myFonts.clear();
                String contents = FileUtil.readText(FontMaster.myFontsPath);
                if (contents.length() > 0) {
                    try {
                        // A parsing error stops the loop at that entry; fonts added before it stay
                        // in the list.
                        JSONArray array = new JSONArray(contents);
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject info = new JSONObject();
                            info = array.getJSONObject(i);
                            FontInfo fontInfo = FontInfo.parseFontInfo(info);
                            if (fontInfo != null) {
                                // Only fonts whose package file (family plus .apk) exists in the
                                // package directory are loaded, which drops entries whose files
                                // are gone.
                                File fontfile = new File(FontStorage.getPackageDir() + File.separator
                                        + fontInfo.getFontFilename());
                                if (fontfile.exists()) {
                                    LocalFont font = LocalFont.getInstance(fontInfo);
                                    FontMaster.myFonts.add(font);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
        }
    }

    public static void addMyFont(LocalFont font) {
        synchronized (LOCK) {
            // Removing any entry with the same id first keeps ids unique, and the new font then
            // goes to index 0.
            deleteMyFontById(font.id);
            FontMaster.myFonts.add(0, font);
        }
    }

    public static void deleteMyFontByPostion(int position) {
        synchronized (LOCK) {
            // Out-of-range positions are ignored rather than throwing.
            if (position >= 0 && position < FontMaster.myFonts.size()) {
                FontMaster.myFonts.remove(position);
            }
        }
    }

    public static void deleteMyFontById(String id) {
        if (id != null) {
            // Only the first match is removed, which is enough while addMyFont keeps ids unique.
            for (int i = 0; i < FontMaster.myFonts.size(); ++i) {
                if (id.equals(((LocalFont) FontMaster.myFonts.get(i)).id)) {
                    FontMaster.myFonts.remove(i);
                    break;
                }
            }
        }
    }

    public static LocalFont getMyFontById(String id) {
        if (id != null) {
            for (int i = 0; i < FontMaster.myFonts.size(); ++i) {
                if (id.equals(((LocalFont) FontMaster.myFonts.get(i)).id)) {
                    return (LocalFont) FontMaster.myFonts.get(i);
                }
            }
        }
        return null;
    }

    public static int getIndexInMyFontByUrl(String url) {
        if (url != null) {
            boolean isFind = false;
            int i;
            for (i = 0; i < FontMaster.myFonts.size(); ++i) {
                // Matches by rebuilding each font's download URL from its info.id, so every entry
                // needs info set; returns the matching index or -1.
                String fontUrl = FontDownloadRequest.buildUrl(((LocalFont) FontMaster.myFonts.get(i)).info.id);
                if (fontUrl.equals(url)) {
                    isFind = true;
                    break;
                }
            }
            if (isFind) {
                return i;
            }
        }
        return -1;
    }

    public static void saveMyFonts() {
        JSONArray array = new JSONArray();
        // Any exception while building an entry, including a font with no info, skips that font
        // through continue instead of stopping the save.
        for (LocalFont font : (List<LocalFont>) FontMaster.myFonts) {
            JSONObject jsonrow = new JSONObject();
            JSONObject size = new JSONObject();
            try {
                jsonrow.put("_id", font.info.id);
                jsonrow.put("name", font.info.name);
                jsonrow.put("family", font.info.family);
                // The same size goes under three keys, so parseFontInfo finds it whichever of
                // these keys StorageUtil.getFileExtension() returns.
                size.put("ttf", font.info.size);
                size.put("le", font.info.size);
                size.put("pre", font.info.size);
                jsonrow.put("size", size);
                // keys match the ones read back by FontInfo.parseFontInfo
                jsonrow.put("src", font.info.origin);
                jsonrow.put("uploader", font.info.originDomain);
                jsonrow.put("desc", font.info.description);
                // Without a date the key is left out, and parseFontInfo then reads 0.
                if (font.info.createAt != null) {
                    jsonrow.put("createAt", font.info.createAt.getTimeInMillis());
                }
            } catch (Exception e) {
                continue;
            }
            array.put(jsonrow);
        }

        // The whole file is rewritten with the current list.
        FileUtil.writeText(FontMaster.myFontsPath, array.toString());
    }

    public static LocalFont getLocalFontByID(String fontID) {
        if (fontID != null) {
            Iterator<LocalFont> iter = FontMaster.myFonts.iterator();
            while (iter.hasNext()) {
                LocalFont element = iter.next();
                if (element.id.equals(fontID)) {
                    return element;
                }
            }
        }
        return  null;
    }
    // -------------my fonts--------------

}
