/*
 * Reads and saves font entities by their string id; FontInfo and UploadFontInfo lookups try
 * ObjectCache before the database. Their saves are upserts: an existing row found by id lends its
 * identity to the update, otherwise a new row is inserted. UploadFontGroup rows bypass the cache.
 */
package com.brinotro.fontmaster.dao;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.UploadFontGroup;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.entity.cache.ObjectCache;

/**
 * Font DAO
 */
public class FontDao extends EntityDao {

    public static FontInfo getFontInfo(String font_id) {
        ObjectCache cache = ObjectCache.getInstance();
        // A cache hit returns the cached object itself without touching the database; a miss
        // queries the first row whose id column matches and caches it under its id.
        FontInfo result = cache.get(FontInfo.class, font_id);
        if (result == null) {
            result = (FontInfo) query(FontInfo.class, "id=?", new String[] { font_id });
            if (result != null) {
                cache.set(FontInfo.class, result.id, result);
            }
        }
        return result;
    }
    
    public static void saveFontInfo(FontInfo fontInfo) {
        FontInfo old_info = getFontInfo(fontInfo.id);
        if (old_info == null) {
            insert(fontInfo);
        } else {
            // Copying identity from the stored row lets update match that row; any identity the
            // caller set is overwritten.
            fontInfo.identity = old_info.identity;
            update(fontInfo);
        }
    }
    
    public static void saveUploadFontInfo(UploadFontInfo uploadFontInfo) {
        UploadFontInfo old_info = getUploadFontInfo(uploadFontInfo.id);
        if (old_info == null) {
            insert(uploadFontInfo);
        } else {
            uploadFontInfo.identity = old_info.identity;
            update(uploadFontInfo);
        }
        
    }
    
    public static void saveUploadFontGroup(UploadFontGroup uploadFontGroup) {
        // Always inserts, without looking for an existing row with the same id;
        // updateUploadFontGroup matches on identity, which must already be set.
        insert(uploadFontGroup);
    }
    
    public static void updateUploadFontGroup(UploadFontGroup uploadFontGroup) {
        update(uploadFontGroup);
    }
    
    public static UploadFontGroup getUploadFontGroup(String font_id) {
        UploadFontGroup result = (UploadFontGroup) query(UploadFontGroup.class, "id=?", new String[] { font_id });
        return result;
    }
    
    public static UploadFontInfo getUploadFontInfo(String font_id) {
        ObjectCache cache = ObjectCache.getInstance();
        UploadFontInfo result = cache.get(UploadFontInfo.class, font_id);
        if (result == null) {
            result = (UploadFontInfo) query(UploadFontInfo.class, "id=?", new String[] { font_id });
            if (result != null) {
                cache.set(UploadFontInfo.class, result.id, result);
            }
        }
        return result;
    }
}
