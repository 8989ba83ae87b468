/*
 * Looks up a service's cached response on a background thread and decides whether the entry may be
 * used. It judges from two ages, in minutes, stored in the response's caract. Within mustRecheck
 * minutes of the stored date the entry is returned. Past that but still within delaiVal, it is
 * returned only when the force flag was passed, and otherwise the result is null. Past both, the
 * entry is deleted. The result, null on a miss, always goes to the listener's success callback
 * together with the task itself.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile._components.retievaltasks;

import android.os.AsyncTask;

import bfi.lib.rest.network.NetworkTaskListener;
import bfi.lib.rest.utils.Holder;

import com.syrizo.openlibraries.android.dualcache.lib.DualCache;

import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.persistence.cache.services.CacheServiceWrapper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractSasMobService;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class CacheTask extends AsyncTask<Void, Void, Object>
{

    private AbstractSasMobService mService;

    private NetworkTaskListener   mListener;

    /**
     * When true, an entry past mustRecheck but still within delaiVal is returned instead of null.
     */
    private boolean               mForceUseCachedValueIfDelaiValValid;

    public CacheTask(AbstractSasMobService service, NetworkTaskListener listener, boolean forceUseCachedValueIfDelaiValValid)
    {
        this.mService = service;
        this.mListener = listener;
        this.mForceUseCachedValueIfDelaiValValid = forceUseCachedValueIfDelaiValValid;
    }

    /**
     * Lets code that receives this task from the listener callback read which mode the lookup ran
     * in.
     */
    public boolean getForceOnDelaiValValid()
    {
        return this.mForceUseCachedValueIfDelaiValValid;
    }

    @Override
    protected Object doInBackground(Void... params)
    {
        SasMobServiceResponse result = null;
        DualCache<CacheServiceWrapper> cache = CacheHelper.getCacheManagerForService();
        LogHelper.logInfo("Try to getKeyValue from cache : " + mService.getCacheKey());
        CacheServiceWrapper wrapper = cache.get(mService.getCacheKey());
        // An entry without a date counts as a miss, just like a missing entry.
        if (wrapper != null && wrapper.getDate() != null)
        {
            LogHelper.logInfo("Cache hit. Now analyze data to know if it is not outdated for " + mService.getCacheKey());
            // Each limit is the stored date plus a number of minutes converted to milliseconds;
            // the response and its caract must be non-null here. Example: stored at 10:00 with
            // mustRecheck 5 and delaiVal 30 gives limits of 10:05 and 10:30. At 10:03 the entry is
            // used; at 10:10 it is used only with the force flag; at 10:40 it is deleted.
            Date dateWithoutMustRecheck = new Date(wrapper.getDate().getTime() + (wrapper.getResponse().getCaract().getMustRecheck()) * 60 * 1000);
            Date dateWithoutDelaiVal = new Date(wrapper.getDate().getTime() + (wrapper.getResponse().getCaract().getDelaiVal()) * 60 * 1000);
            Date currentDate = new Date();
            if (currentDate.after(dateWithoutMustRecheck))
            {
                if (currentDate.after(dateWithoutDelaiVal))
                {
                    LogHelper.logInfo("Cache entry deleted. DelaiVal and mustRecheck are outdated for" + mService.getCacheKey());
                    // Deleting makes later lookups for this key miss instead of re-checking a
                    // stale entry; this run still returns null.
                    cache.delete(mService.getCacheKey());
                } else
                {
                    if (!mForceUseCachedValueIfDelaiValValid)
                    {
                        LogHelper.logInfo("Cache entry not deleted. Only mustRecheck is outdated. A new network call will be attempt for" + mService.getCacheKey());
                    } else
                    {
                        LogHelper
                                .logInfo("Cache entry not deleted. Only mustRecheck is outdated. A new network call will not be attempt since asked specifically for return the cache entry in this case for "
                                        + mService.getCacheKey());
                        result = wrapper.getResponse();
                    }
                }
            } else
            {
                LogHelper.logInfo("Cache entry not deleted. MustRecheck is ok. Cache entry will be used for" + mService.getCacheKey());
                result = wrapper.getResponse();
            }
        } else
        {
            LogHelper.logInfo("Cache miss for " + mService.getCacheKey());
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        if (mListener != null)
        {
            // Success is reported even when result is null, so the listener tells a miss from a
            // hit by the null value.
            mListener.onRetrievalTaskFinishWitchSuccess(new Holder<Object>(this), new Holder<Object>(result));
        }
    }

}
