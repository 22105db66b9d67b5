/*
 * Stores one uploaded font as an id, a name and an upload name, each mapped to a column.
 */
package com.brinotro.fontmaster.entity;

import com.brinotro.fontmaster.annotation.Column;
import com.brinotro.fontmaster.annotation.Table;

@Table(name = "upload_font_info")
public class UploadFontInfo extends AbstractEntity {

    @Column
    public String id;
    
    @Column
    public String name;
    
    @Column
    public String uploadName;
    
}
