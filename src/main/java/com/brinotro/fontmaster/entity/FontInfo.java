/*
 * Describes one downloadable font and builds it from a JSON object. The family name drives the
 * package, preview and temporary file names, and the byte size is shown as megabytes.
 * LocalFont.saveMyFonts writes the same JSON keys back, so the two must change together.
 */
package com.brinotro.fontmaster.entity;

import com.brinotro.fontmaster.annotation.Column;
import com.brinotro.fontmaster.annotation.Table;
import com.brinotro.fontmaster.util.StorageUtil;

import java.util.Calendar;

import org.json.JSONObject;

@Table(name = "font_info")
public class FontInfo extends AbstractEntity {

    private static final String TAG = FontInfo.class.getSimpleName();
    
    public static final int SCORE_LEVEL_COUNT = 10;

    public static final String FONT_EXT = ".apk";
    
    public static final String PREVIEW_FONT_EXT = ".ttf";
    
    public static final String PREVIEW_FONT_TMP_EXT = ".tmp";
    
    @Column
    public String id;
    @Column
    public String name;
    @Column
    public String family;
    @Column
    public int size;
    @Column
    public String origin;
    @Column
    public String originDomain;
    @Column
    public String description;
    @Column
    public Calendar createAt;
    
    public static FontInfo parseFontInfo(JSONObject json){
        
        FontInfo info = new FontInfo();
        try{
            info.id = json.optString("_id");
            info.name = json.optString("name");
            info.family = json.optString("family");
            {
                // getJSONObject throws when "size" is absent, and the catch below turns that into
                // a null result; the size is read under whatever key
                // StorageUtil.getFileExtension() returns.
                JSONObject size = json.getJSONObject("size");
                info.size = size.optInt(StorageUtil.getFileExtension());
            }
            info.origin = json.optString("src");
            info.originDomain = json.optString("uploader");
            info.description = json.optString("desc");
            info.createAt = Calendar.getInstance();
            // A missing createAt reads as 0, the start of the epoch.
            info.createAt.setTimeInMillis(json.optLong("createAt"));
            // FontInfo does not override this hook, so the empty base version runs.
            info.blendFileds();
        }catch(Exception e){
            info = null;
        }
        
        return info;
        
    }
    

    public String getFontname() {
        return family;
    }

    public String getFontFilename() {
        return family + FontInfo.FONT_EXT;
    }

    public String getPreviewFontFilename() {
        return family + FontInfo.PREVIEW_FONT_EXT;
    }
    
    public String getPreviewFontTempFilename() {
        return family + FontInfo.PREVIEW_FONT_TMP_EXT;
    }
    
    

    public String getFontSize() {
        // Converts bytes to megabytes with two decimals, e.g. 3145728 bytes gives "3.00M".
        return String.format("%1$.2fM", ((double)size) / 1024 / 1024);
    }


}
