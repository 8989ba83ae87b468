package com.syrizo.openlibraries.android.dualcache.lib;

import androidx.collection.LruCache;

/**
 * This class holds a cache in memory using LRUCache.
 *
 * @param <T> the type of data to store in the cache.
 */
public class ReferenceLRUCache<T> extends LruCache<String, T> {

    /* The class handling sizeOf */
    private SizeOf<T> mHandlerSizeOf;

    /**
     * Creates a memory cache using LRU.
     *
     * @param maxSize       the max size of the cache.
     * @param handlerSizeOf the class which compute the size of an object.
     */
    public ReferenceLRUCache(int maxSize, SizeOf<T> handlerSizeOf) {
        // Because sizeOf is overridden, maxSize counts the units returned by handlerSizeOf, not
        // entries: with maxSize 1000 and values sized 400, a third put evicts the least recently
        // used entry.
        super(maxSize);
        mHandlerSizeOf = handlerSizeOf;
    }

    @Override
    protected int sizeOf(String key, T value) {
        // LruCache adds this per entry against maxSize and throws if it is negative.
        return mHandlerSizeOf.sizeOf(value);
    }
}
