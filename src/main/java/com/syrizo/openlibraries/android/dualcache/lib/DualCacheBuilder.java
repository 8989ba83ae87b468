package com.syrizo.openlibraries.android.dualcache.lib;

/**
 * Builds a DualCache: first its RAM level, then its disk level (CacheHelper asks for the default
 * serializer in RAM and no disk).
 *
 * @param <T> the type of data stored in the cache.
 */
public class DualCacheBuilder<T> {

    private final DualCache<T> mDualCache;

    public DualCacheBuilder(String id, int appVersion, Class<T> clazz) {
        mDualCache = new DualCache<>(id, appVersion, clazz);
    }

    /**
     * @param maxRamSize the most characters of serialized entries kept in RAM.
     */
    public DualCacheBuilder<T> useDefaultSerializerInRam(int maxRamSize) {
        mDualCache.useDefaultSerializerInRam(maxRamSize);
        return this;
    }

    public DualCache<T> noDisk() {
        return mDualCache;
    }
}
