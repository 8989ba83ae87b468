package com.syrizo.openlibraries.android.dualcache.lib;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;

import java.io.IOException;

/**
 * Cache of the dual cache library (RAM, then disk), which no registry serves: written from its
 * callers (CacheHelper, DualCacheDecorator, SGServiceCache, CacheTask). The program builds it with
 * the default serializer in RAM and no disk: each entry is kept as the JSON text of its value, with
 * its classes named, in a ReferenceLRUCache whose size is counted in characters; get returns a new
 * copy. A value that can't be written or read is not cached.
 *
 * @param <T> the type of data stored in the cache.
 */
public class DualCache<T> {

    private final String mId;
    private final int mAppVersion;
    private final Class<T> mClazz;
    private ReferenceLRUCache<String> mRamCacheLru;
    private ObjectMapper mMapper;

    public DualCache(String id, int appVersion, Class<T> clazz) {
        mId = id;
        mAppVersion = appVersion;
        mClazz = clazz;
    }

    void useDefaultSerializerInRam(int maxRamSize) {
        mMapper = new ObjectMapper();
        mMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mMapper.activateDefaultTyping(LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.NON_FINAL);
        mRamCacheLru = new ReferenceLRUCache<>(maxRamSize, new SizeOf<String>() {
            @Override
            public int sizeOf(String object) {
                return object.length();
            }
        });
    }

    public String getId() {
        return mId;
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    public void put(String key, T object) {
        if (mRamCacheLru == null) {
            return;
        }
        try {
            mRamCacheLru.put(key, mMapper.writeValueAsString(object));
        } catch (IOException e) {
            DualCacheLogUtils.logInfo("not cached: " + key + " " + e);
        }
    }

    public T get(String key) {
        String json = mRamCacheLru == null ? null : mRamCacheLru.get(key);
        if (json == null) {
            return null;
        }
        try {
            return mMapper.readValue(json, mClazz);
        } catch (IOException e) {
            DualCacheLogUtils.logInfo("unreadable entry: " + key + " " + e);
            return null;
        }
    }

    public void delete(String key) {
        if (mRamCacheLru != null) {
            mRamCacheLru.remove(key);
        }
    }

    public void invalidate() {
        invalidateDisk();
        invalidateRAM();
    }

    /** The program's caches have no disk level: nothing to clear. */
    public void invalidateDisk() {
    }

    public void invalidateRAM() {
        if (mRamCacheLru != null) {
            mRamCacheLru.evictAll();
        }
    }
}
