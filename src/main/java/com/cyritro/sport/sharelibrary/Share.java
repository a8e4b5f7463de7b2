package com.cyritro.sport.sharelibrary;

import com.cyritro.sport.sharelibrary.cache.DiskCache;
import com.cyritro.sport.sharelibrary.cache.MemoryCache;

/**
 * App-wide two-level cache for screens that show their last data before the network answers:
 * values live in memory and, if they are Serializable or Strings, on disk under the folder given
 * to init, so they survive a restart.
 */
public class Share {

    private static final MemoryCache memoryCache = new MemoryCache();
    private static DiskCache diskCache;

    /**
     * @param name    cache name (informational; the folder is given by path)
     * @param maxSize disk cache size in bytes
     * @param path    folder of the disk cache
     */
    public static void init(String name, int maxSize, String path) {
        diskCache = new DiskCache(maxSize, path, 1);
    }

    public static void putObject(String key, Object value) {
        memoryCache.put(key, value);
        if (diskCache != null) {
            diskCache.put(key, value);
        }
    }

    public static void putString(String key, String value) {
        putObject(key, value);
    }

    public static Object getObject(String key) {
        Object value = memoryCache.getObject(key);
        if (value == null && diskCache != null) {
            value = diskCache.getObject(key);
            if (value != null) {
                memoryCache.put(key, value);
            }
        }
        return value;
    }
}
