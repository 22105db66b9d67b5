/*
 * Base for the stored entities. Each one carries a numeric identity column, which key() returns.
 * It also has two empty hooks that subclasses override: blendFileds turns list fields into JSON
 * text columns, and resolveFields turns them back, both using the two static helpers here.
 */
package com.brinotro.fontmaster.entity;

import android.util.Log;

import com.brinotro.fontmaster.annotation.Column;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbstractEntity implements Serializable {

    private static final String TAG = AbstractEntity.class.getSimpleName();
    
    @Column
    public long identity;
    
    public void blendFileds(){
        
    }
    
    public void resolveFields(){
        
    }
    
    public Object key() {
        return identity;
    }
    
    
    /**
     * Null and empty lists both give "[]", so a column filled from here never holds null; other
     * elements are put into a JSON array in iteration order.
     */
    public static String blendListToString(List list){
        if(null == list || list.isEmpty()){
            return "[]";
        }
        
        JSONArray jsonArr = new JSONArray();
        
        Iterator iter = list.iterator();
        while(iter.hasNext()){
            jsonArr.put(iter.next());
        }
        
        return jsonArr.toString();
    }
    
    /**
     * Returns null only for null input. Text that is not a JSON array is logged and gives an empty
     * list. Each element becomes its string form, so [1,"a"] gives "1" and "a".
     */
    public static List resolveStringToStringList(String json){
        
        if(null == json){
            return null;
        }
        
        List list = new ArrayList();
        try{
            JSONArray jsonArr = new JSONArray(json);
            for(int i=0;i<jsonArr.length();++i){
                list.add(jsonArr.optString(i));
            }
        }catch(JSONException e){
            Log.e(TAG, "Error when parsing json array to string list: " + json);
        }
        return list;
    }

}
