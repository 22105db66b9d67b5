/*
 * Process-wide singleton cache that keeps one LruMap per class, so each type has its own 100-entry
 * limit. set creates a class's map on first use. get returns null and remove does nothing for a
 * class never set. cleanup empties maps but keeps them registered. Every method synchronizes on
 * the instance, which also guards the LruMap objects.
 */
package com.brinotro.fontmaster.entity.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 存放各种对象
 *
 */
public final class ObjectCache {
    
    private static ObjectCache instance = new ObjectCache();
    private HashMap cache;
    
    public static ObjectCache getInstance(){
        return instance;
    }
    
    private ObjectCache(){
        cache = new HashMap();
    }
    
    public final synchronized void cleanup(){
        Set<Class> keys = cache.keySet();
        Iterator<Class> iter = keys.iterator();
        while(iter.hasNext()){
            Class clazz = iter.next();
            cleanup(clazz);
        }
    }
    
    public final synchronized void cleanup(Class clazz){
        LruMap map = (LruMap) cache.get(clazz);
        if (map != null) {
            map.clear();
        }
    }

    public final synchronized <T> T get(Class<T> clazz, Object key) {
        LruMap map = (LruMap) cache.get(clazz);
        // Null means either no map for the class or no value for the key; a hit also marks the key
        // as recently used.
        return (T) (map == null ? null : map.get(key));
    }

    public final synchronized void remove(Class clazz, Object key){
        LruMap map = (LruMap) cache.get(clazz);
        if (map != null) {
            map.remove(key);
        }
    }
    
    public final synchronized void set(Class clazz, Object key, Object value){
        LruMap map = (LruMap) cache.get(clazz);
        if (map == null) {
            map = new LruMap();
            cache.put(clazz, map);
        }
        map.put(key, value);
    }

}
