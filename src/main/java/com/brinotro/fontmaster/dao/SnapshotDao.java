/*
 * Loads and saves Snapshot rows keyed by name, caching each one found in ObjectCache under that
 * name. When no row is stored, the lookup creates and inserts an empty snapshot for any name in
 * the preset list, so a preset snapshot exists once requested; other names come back null.
 */
package com.brinotro.fontmaster.dao;

import com.brinotro.fontmaster.entity.Snapshot;
import com.brinotro.fontmaster.entity.cache.ObjectCache;

/**
 * SnapshotDao
 */
public final class SnapshotDao extends EntityDao {
    
    /**
     * Names findSnapshot may create when absent; looking up any other missing name returns null
     * and caches nothing.
     */
    private static final String[] PRESET_NAMES = {"recommend", "category", "favorite", 
        "day", "month", "year", "myFont"};

	/**
	 * Get Recommend List Snapshot
	 */
	public static Snapshot getRecommendSnapshot() {
        return findSnapshot("recommend");
	}

    /**
     * Looks the snapshot up in the cache, then the database; a missing preset one is created.
     */
    private static Snapshot findSnapshot(String name) {
        ObjectCache cache = ObjectCache.getInstance();
		Snapshot snapshot = cache.get(Snapshot.class, name);
		if (snapshot == null) {
            snapshot = (Snapshot) query(Snapshot.class, "name=?",
                    new String[] { name });
            if (snapshot == null) {
                boolean create = false;
                for (int i = 0; i < PRESET_NAMES.length; i++) {
                    if (name.equals(PRESET_NAMES[i])) {
                        create = true;
                        break;
                    }
                }
                if (create) {
                    snapshot = new Snapshot(name);
                    insert(snapshot);
                }
            }
			if (snapshot != null) {
			    cache.set(Snapshot.class, snapshot.name, snapshot);
			}
		}
		return snapshot;
    }

	/**
	 * Save Snap shot
	 * 
	 * @param snapshot
	 */
	public static void saveSnapshot(Snapshot snapshot) {
        // For a preset name with no stored row, findSnapshot first inserts an empty one, so this
        // takes the update branch and overwrites that row with the given values.
        Snapshot oldOne = findSnapshot(snapshot.name);
        if (oldOne == null) {
            EntityDao.insert(snapshot);
        } else {
            snapshot.identity = oldOne.identity;
            EntityDao.update(snapshot);
        }
	}

    public static Snapshot getYearSnapshot() {
        return findSnapshot("year");
    }
}
