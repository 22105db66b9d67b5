/*
 * A named record of several id lists, stored through its JSON text columns. blendFileds copies
 * each list into its string column before saving, and resolveFields rebuilds the lists from those
 * strings after loading. unionIds is paired with unitIdString.
 */
package com.brinotro.fontmaster.entity;

import com.brinotro.fontmaster.annotation.Column;
import com.brinotro.fontmaster.annotation.Table;

import java.util.ArrayList;
import java.util.List;

@Table(name = "font_snapshot")
public class Snapshot extends AbstractEntity {

    /**
     * These three start null until resolveFields runs; blendFileds still writes "[]" for them.
     */
    public List fontIds;
    public List groupIds;
    public List unionIds;
    public List myFontIds = new ArrayList();
    public List favoriteFontIds = new ArrayList();
    
    @Column
    public String name;

    @Column
    public String fontIdString;
    @Column
    public String groupIdString;
    @Column
    public String unitIdString;
    @Column
    public String myFontIdString;
    @Column
    public String favoriteFontIdString;
    

    public Snapshot (){
        this("default");
    }
    
    public Snapshot(String name){
        
        this.name = name;
        
        // Every text column starts as an empty JSON array, so resolveFields on a new snapshot
        // gives five empty lists instead of nulls.
        fontIdString = "[]";
        groupIdString = "[]";
        unitIdString = "[]";
        myFontIdString = "[]";
        favoriteFontIdString = "[]";
        
        
    }
    
    @Override
    public void blendFileds() {
        fontIdString = blendListToString(fontIds);
        groupIdString = blendListToString(groupIds);
        unitIdString = blendListToString(unionIds);
        myFontIdString = blendListToString(myFontIds);
        favoriteFontIdString = blendListToString(favoriteFontIds);
    }
    
    @Override
    public void resolveFields() {
        fontIds = resolveStringToStringList(fontIdString);
        groupIds = resolveStringToStringList(groupIdString);
        unionIds = resolveStringToStringList(unitIdString);
        myFontIds = resolveStringToStringList(myFontIdString);
        favoriteFontIds = resolveStringToStringList(favoriteFontIdString);
    }
    
}
