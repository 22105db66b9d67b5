/*
 * Groups uploaded fonts by keeping their ids in the paths list. The list is mirrored as JSON text
 * in the pathString column, which resolveFields reads and blendFileds, addPaths and bindFonts
 * rewrite.
 */
package com.brinotro.fontmaster.entity;

import com.brinotro.fontmaster.annotation.Column;
import com.brinotro.fontmaster.annotation.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Table(name = "upload_font_group")
public class UploadFontGroup extends AbstractEntity {
    
    public static String uploadId = "upload_font_group" + 5222233525455621207l;

    
    @Column
    public String id;

    @Column
    public String pathString = "[]";
    
    public List paths;
    
    /**
     * Builds a new list with the path first and the old entries after it, so the newest is at
     * index 0. paths must already be set by resolveFields or bindFonts. A null path changes
     * nothing.
     */
    public void addPaths(String path){
        if(null != path){
            List list = new ArrayList();
            list.add(path);
            for(int i=0; i< paths.size(); ++i){
                list.add(paths.get(i));
            }
            paths.clear();
            paths = list;
            pathString = blendListToString(paths);
        }
    }
    
    public void bindFonts(List fonts){
        // A null or empty list leaves paths and pathString as they were.
        if(null == fonts || fonts.isEmpty()){
            return ;
        }
        paths = new ArrayList(fonts.size());
        Iterator iter = fonts.iterator();
        while(iter.hasNext()){
            // Each element must be an UploadFontInfo; only its id is kept.
            UploadFontInfo info = (UploadFontInfo) iter.next();
            paths.add(info.id);
        }
        pathString = blendListToString(paths);
    }
    
    @Override
    public void blendFileds() {
        pathString = blendListToString(paths);
    }
    
    @Override
    public void resolveFields() {
        paths = resolveStringToStringList(pathString);
    }
    
}
