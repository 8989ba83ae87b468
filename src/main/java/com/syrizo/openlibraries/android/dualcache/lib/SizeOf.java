package com.syrizo.openlibraries.android.dualcache.lib;

/**
 * Gives the size of a cached value, in the units of the cache's maximum size (ReferenceLRUCache).
 *
 * @param <T> the type of data stored in the cache.
 */
public interface SizeOf<T> {
    int sizeOf(T object);
}
