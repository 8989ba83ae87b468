package mobi.ixrito.mobile.lappli.persistence.cache.services;

import com.syrizo.openlibraries.android.dualcache.lib.DualCache;

/**
 * Decorator for {@link DualCache} that forwards the public API to a wrapped instance.
 */
public abstract class DualCacheDecorator<T> extends DualCache<T> {

    private DualCache<T> mDualCache;

    /**
     * The raw parameter type means the wrapped cache's element type is not checked against clazz.
     */
    protected DualCacheDecorator(DualCache dualCache, Class<T> clazz) {
        // Placeholder configuration; all calls are forwarded to the wrapped cache
        super("decoratorId", 0, clazz);
        this.mDualCache = dualCache;
    }

    /**
     * Only the overridden methods forward. Any other DualCache method runs on the placeholder
     * super instance, not on the wrapped cache.
     */
    @Override
    public void put(String key, T object) {
        mDualCache.put(key, object);
    }

    @Override
    public T get(String key) {
        return mDualCache.get(key);
    }

    @Override
    public void invalidate() {
        mDualCache.invalidate();
    }

    @Override
    public void invalidateDisk() {
        mDualCache.invalidateDisk();
    }

    @Override
    public void invalidateRAM() {
        mDualCache.invalidateRAM();
    }

    @Override
    public void delete(String key) {
        mDualCache.delete(key);
    }
}
