/*
 * Bounded key-value cache of up to 100 entries that drops the least recently used key when full.
 * recentKeys holds the keys, most recent first, and map holds the values; both must change
 * together.
 */
package com.brinotro.fontmaster.entity.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LruMap {
    
    private static final int CACHE_SIZE = 100;
    
    private List recentKeys;
    private HashMap map;
    
    LruMap(){
        map = new HashMap();
        recentKeys = new ArrayList(CACHE_SIZE);
    }
    
    public final Object get(Object key){
        Object obj = map.get(key);
        if(obj != null){
            recentKeys.remove(key);
            recentKeys.add(0, key);
        }
        return obj;
    }
    
    public final void clear(){
        recentKeys.clear();
        map.clear();
    }
    
    public final void put(Object key, Object value){
        if (value == null) {
            return;
        }
        // get also moves an existing key to the front, so replacing a value counts as a use.
        Object obj = get(key);
        if (obj != null) {
            map.put(key, value);
        } else {
            // With 100 keys held, the key at index 99, the least recently read or written, is
            // evicted before the new key goes to the front.
            if (recentKeys.size() == CACHE_SIZE) {
                int index = recentKeys.size() - 1;
                Object objKey = recentKeys.get(index);
                map.remove(objKey);
                recentKeys.remove(index);
            }
            map.put(key, value);
            recentKeys.add(0, key);
        }
    }
    
    public final void remove(Object key){
        if(key != null){
            map.remove(key);
            recentKeys.remove(key);
        }
    }
}
