package mobi.ixrito.mobile.lappli.helpers;

import com.syrizo.openlibraries.android.dualcache.lib.DualCacheBuilder;

import mobi.ixrito.mobile.lappli.persistence.cache.services.CacheServiceWrapper;
import mobi.ixrito.mobile.lappli.persistence.cache.services.SGServiceCache;

/**
 * CacheHelper is a helper for Caches management.<br/>
 * The purpose of this class is to provide a way to init and access to different
 * cache system used in the application.
 *
 */
public abstract class CacheHelper {

    /*
     * Cache unique ID for services
     */
    public static final String CACHE_ID_FOR_SERVICES = "cache_key_for_services";

    /*
     * Cache size
     */
    private static final int MEGA_BYTE = 1024 * 1024;

    private static SGServiceCache sDualCachesasMobServiceResponse = null;

    /**
     * Get the cache manager for the services.
     *
     * @return The cache for services.
     */
    public static SGServiceCache getCacheManagerForService() {

        // Created lazily on first use and then reused. The cache is RAM only, holds 5 × 1,048,576
        // = 5,242,880 bytes, and has no disk layer, so cached responses are lost when the process
        // dies.
        if (sDualCachesasMobServiceResponse == null) {

            // Create cache
            DualCacheBuilder<CacheServiceWrapper> lDualCacheBuilder
                    = new DualCacheBuilder<>(CACHE_ID_FOR_SERVICES, 1, CacheServiceWrapper.class);

            sDualCachesasMobServiceResponse = new SGServiceCache(lDualCacheBuilder.useDefaultSerializerInRam(MEGA_BYTE * 5).noDisk ());
        }

        return sDualCachesasMobServiceResponse;
    }

}
