/*
 * Keeps a dual cache of service responses together with an index that maps each service class to
 * the cache keys it stored and the request parameters behind each key. Entries go in through the
 * three-argument put, which fills the index before storing, and delete and the invalidate methods
 * keep the index in step with the cache. With the index, callers can drop every entry of one
 * service. They can also patch cached responses in place after a local change (operation lists,
 * unread message counts, report counters, threshold lists) and store them back under the same key.
 * Disk invalidation is refused.
 */
package mobi.ixrito.mobile.lappli.persistence.cache.services;

import bfi.lib.rest.service.AbstractService;

import com.syrizo.openlibraries.android.dualcache.lib.DualCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiThresholdEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.GbiOperationsListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.GbiOperationsListService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData.GbiReportConsolidateDataResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData.GbiReportConsolidateDataService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesService;

/**
 * The type argument makes every stored value a CacheServiceWrapper, which carries both the
 * response and the request parameters that the index records.
 */
public class SGServiceCache extends DualCacheDecorator<CacheServiceWrapper> {

    /**
     * Index shaped as service class, then cache key, then the parameters from the first put of
     * that key. A key put under two services appears under both, and delete clears it from each.
     */
    private Map<Class<? extends AbstractService>, Map<String,Map<String,String>>> mMapServicesHashedKeys;

    /**
     * The index starts empty even if the given DualCache already holds entries, so such entries
     * are invisible to every per-service method below.
     */
    public SGServiceCache(DualCache dualCache) {
        super(dualCache, CacheServiceWrapper.class);
        mMapServicesHashedKeys = new HashMap<>();
    }

    /**
     * Rejects unindexed puts so that no entry enters through this method without a service in the
     * index; the class's own code stores through super.put instead.
     */
    @Override
    public void put(String key, CacheServiceWrapper object) {
        throw new IllegalStateException("Since we extends the cache to also manage the possibility to invalidate entries based " +
                " on the service name, you need to use put(AbstractService service, String key, CacheServiceWrapper response) to " +
                " put service response in cache.");
    }

    /**
     * Put an object in cache and store it's key in a map based on the service that created it to make easier
     * to invalidate cache based on service.
     *
     * @param serviceClass the calling service class name
     * @param key the generated key for the entry
     * @param response the response object to cache
     */
    public void put(Class<? extends AbstractService> serviceClass, String key, CacheServiceWrapper response) {
        // The service's key map is created lazily, on the first put for that service.
        if (!mMapServicesHashedKeys.containsKey(serviceClass))
        {
            Map<String,Map<String,String>> mapHashedKeyParameters = new HashMap<>();
            mMapServicesHashedKeys.put(serviceClass, mapHashedKeyParameters);
        }
        // Only the first put of a key records its parameters; later puts store the new response
        // but keep the parameters already indexed. As a result, re-putting an indexed key leaves
        // this map unchanged, which the update methods below rely on while they iterate it.
        if (!mMapServicesHashedKeys.get(serviceClass).containsKey(key))
        {
            mMapServicesHashedKeys.get(serviceClass).put(key,response.getParameters());
        }
        super.put(key, response);
    }

    /**
     * Delete an entry in cache and drop its key from the service mappings; a service mapping
     * left without keys is dropped too.
     *
     * @param key the key to delete in cache
     */
    @Override
    public void delete(String key) {
        // An explicit iterator lets service maps that become empty be dropped through
        // iteMap.remove() without a ConcurrentModificationException. Every service is visited
        // because the key may be indexed under more than one.
        Iterator<Map<String,Map<String,String>>> iteMap = mMapServicesHashedKeys.values().iterator();
        while (iteMap.hasNext()) {
            Map<String,Map<String,String>> crtMap = iteMap.next();
            crtMap.remove(key);
            if (crtMap.isEmpty()) {
                iteMap.remove();
            }
        }

        super.delete(key);
    }

    /**
     * Invalidate the cache for both RAM and disk.
     */
    @Override
    public void invalidate() {
        // The index is cleared together with the cache, so no service keeps listing keys whose
        // entries are gone.
        mMapServicesHashedKeys.clear();
        super.invalidate();
    }

    /**
     * Invalidate the RAM cache.
     */
    @Override
    public void invalidateRAM() {
        // The whole index is cleared here as well, exactly as for a full invalidate.
        mMapServicesHashedKeys.clear();
        super.invalidateRAM();
    }

    /**
     * Invalidate the cache for the selected service.
     *
     * @param clazz the service used to store items in the cache.
     */
    public void invalidateForAService(Class<? extends AbstractService> clazz)
    {
        LogHelper.logVerbose("invalidate cache for service : "+ clazz.getSimpleName());
        if (mMapServicesHashedKeys.containsKey(clazz)) {
            // The keys are copied first because delete removes each key from this same map and may
            // drop the map from the index, which would break an iterator over the live key set.
            Iterator<String> itKeys = new ArrayList<>(mMapServicesHashedKeys.get(clazz).keySet()).iterator();
            while (itKeys.hasNext()) {
                delete(itKeys.next());
            }
        }
    }

    /**
     * Invalidate cache for disk. No entries are stored in disk so this method should not be called.
     * This cache is unable to invalidate for disk cache.
     */
    @Override
    public void invalidateDisk() {
        // Every call fails; callers have only invalidate or invalidateRAM.
        throw new IllegalStateException("SG cache only use RAM. Disk call cannot be made.");
    }

    /**
     * Update operation datas in all cache entry that contains the updated operation.
     *
     * @param updatedOperation the updated operation entity.
     */
    public void updateCacheForGDBOperation(OperationMobDTO updatedOperation)
    {
        LogHelper.logInfo("Try GDB cache update");
        // Each indexed key of the operations list service is read through the service cache
        // manager, patched in place, and stored back under the same service and key.
        if (mMapServicesHashedKeys.get(GbiOperationsListService.class) != null) {

            // Storing back under an already indexed key does not change this key set in this
            // class's put, so the write-back inside the loop does not disturb the iteration.
            for (String crtCacheKey : mMapServicesHashedKeys.get(GbiOperationsListService.class).keySet()) {

                CacheServiceWrapper cacheEntry = updateCacheEntryForGDBOperation(updatedOperation, CacheHelper.getCacheManagerForService().get(crtCacheKey));
                CacheHelper.getCacheManagerForService().put(GbiOperationsListService.class, crtCacheKey, cacheEntry);
            }
        }
    }

    /**
     * Update a specific cache entry for the request operation.
     * The entry is update only if it is stored in the cache.
     *
     * @param updatedOperation the updated operation entity.
     * @param cacheEntry       the cache entry for the list operation service.
     */
    private CacheServiceWrapper updateCacheEntryForGDBOperation(OperationMobDTO updatedOperation, CacheServiceWrapper cacheEntry) {
        // A missing entry or response is returned untouched, so the caller writes back exactly
        // what it read.
        if (cacheEntry != null && cacheEntry.getResponse() != null) {
            GbiOperationsListResponse cacheValue = (GbiOperationsListResponse) cacheEntry.getResponse();

            LogHelper.logVerbose("GDB cache service updated : " + GbiOperationsListService.class.getSimpleName() + (cacheEntry.getParameters() != null ? cacheEntry.getParameters().toString() : ""));
            boolean shouldBeDeleted = false;
            boolean isNoPresent = true;
            // An entry fetched for one category stops fitting once the operation's category
            // differs; for example, a stored n_categorieId of 12 against an operation now in
            // category 15 sets shouldBeDeleted. Entries without that parameter keep
            // shouldBeDeleted false.
            if (cacheEntry.getParameters().containsKey("n_categorieId")) {

                if (!cacheEntry.getParameters().get("n_categorieId").equals(updatedOperation.getCategory().getId())) {
                    shouldBeDeleted = true;
                }
            }
            List<OperationMobDTO> operations = cacheValue.getData().getListOperations();

            // Operations are matched by id, first at top level and then among the children of each
            // non-matching operation. A match only clears isNoPresent, so the search goes on after
            // it.
            for (int i = 0; i < operations.size(); i++) {
                OperationMobDTO crtOpe = operations.get(i);
                if (crtOpe.getIdOpe().equals(updatedOperation.getIdOpe())) {
                    isNoPresent = false;
                    if (shouldBeDeleted) {
                        LogHelper.logInfo("GDB cache remove : Ope " + crtOpe.getIdOpe() + " because category is now different.");
                        // Removing a top-level operation is mirrored in the callback's indexOpe,
                        // for example 20 becomes 19.
                        operations.remove(i);
                        if (cacheValue.getData().getParamCallback() != null) {
                            cacheValue.getData().getParamCallback().setIndexOpe(cacheValue.getData().getParamCallback().getIndexOpe() - 1);
                        }
                    } else {
                        // An update copies the label, the topPointe flag, the category, the
                        // sub-category and the child list onto the cached object; all other fields
                        // keep their cached values.
                        crtOpe.setLabelOpe(updatedOperation.getLabelOpe());
                        crtOpe.setTopPointe(updatedOperation.isTopPointe());
                        crtOpe.setCategory(updatedOperation.getCategory());
                        crtOpe.setSubCategory(updatedOperation.getSubCategory());
                        crtOpe.setListChildOperations(updatedOperation.getListChildOperations());
                        LogHelper.logInfo("GDB cache update : Ope " + crtOpe.getIdOpe());
                    }
                } else {
                    // Child matches are handled the same way, except that removing a child leaves
                    // indexOpe alone and an update does not copy a child list.
                    List<OperationMobDTO> childOperations = crtOpe.getListChildOperations();
                    if (childOperations != null && !childOperations.isEmpty()) {
                        for (int j = 0; j < childOperations.size(); j++) {

                            OperationMobDTO crtChildOpe = childOperations.get(j);
                            if (crtChildOpe.getIdOpe().equals(updatedOperation.getIdOpe())) {
                                isNoPresent = false;
                                if (shouldBeDeleted) {
                                    LogHelper.logInfo("GDB cache remove : Ope " + crtOpe.getIdOpe() + " because category is now different.");
                                    childOperations.remove(j);
                                } else {
                                    crtChildOpe.setLabelOpe(updatedOperation.getLabelOpe());
                                    crtChildOpe.setTopPointe(updatedOperation.isTopPointe());
                                    crtChildOpe.setCategory(updatedOperation.getCategory());
                                    crtChildOpe.setSubCategory(updatedOperation.getSubCategory());
                                }
                            }
                        }
                    }
                }
            }

            // An operation found nowhere in the entry is appended only when the entry is not
            // category-filtered against it, and indexOpe grows by one, for example 20 to 21. An
            // absent operation whose category now differs changes nothing.
            if (isNoPresent && !shouldBeDeleted) {
                LogHelper.logInfo("GDB cache add : Ope " + updatedOperation.getIdOpe() + " because category is now different.");
                cacheValue.getData().getListOperations().add(updatedOperation);
                if (cacheValue.getData().getParamCallback() != null) {
                    cacheValue.getData().getParamCallback().setIndexOpe(cacheValue.getData().getParamCallback().getIndexOpe() + 1);
                }
            }
        }
        // The same wrapper comes back, mutated in place, so its parameters still match what the
        // index holds for the key.
        return cacheEntry;
    }

    /**
     * Decrement the cached unread messages count for entries restricted to unread messages.
     */
    public void updateCacheForUnReadMessage() {

        // Every indexed unread-count entry that still exists is stored back. Only those whose
        // request had a100_nonLusOnly equal to "true" are changed first.
        if (mMapServicesHashedKeys.get(RestituerNbMessagesService.class) != null) {
            for (String crtCacheKey : mMapServicesHashedKeys.get(RestituerNbMessagesService.class).keySet()) {

                CacheServiceWrapper crtCacheEntry = CacheHelper.getCacheManagerForService().get(crtCacheKey);
                if (crtCacheEntry == null) {
                    continue;
                }
                // Entries indexed under this service are cast to RestituerNbMessagesResponse; the
                // cast throws for any other response type.
                RestituerNbMessagesResponse crtCacheResponse = (RestituerNbMessagesResponse) crtCacheEntry.getResponse();
                if (crtCacheEntry.getParameters().containsKey("a100_nonLusOnly") && crtCacheEntry.getParameters().get("a100_nonLusOnly").equals(Boolean.TRUE.toString())) {
                    // The count drops by one per call, for example 3 becomes 2; unlike the
                    // uncategorised counter, it is not clamped at zero.
                    crtCacheResponse.getDonnees().setNbMessagesNonLus(crtCacheResponse.getDonnees().getNbMessagesNonLus() - 1);
                }
                CacheHelper.getCacheManagerForService().put(RestituerNbMessagesService.class, crtCacheKey, crtCacheEntry);
            }
        }
    }

    /**
     * Update the non-reported operations counter after modifying one of them.
     *
     * @param shouldBeAdded indicates the action performed on the non-reported operations.
     */
    public void updateCacheForUnReportedOperations(boolean shouldBeAdded)
    {
        LogHelper.logInfo("Try GDB cache update : Compteur non pointées.");
        // Each cached report response has writesToReports moved by one, for example 4 becomes 5
        // when shouldBeAdded is true and 3 when it is false. No clamping is applied.
        if (mMapServicesHashedKeys.get(GbiReportConsolidateDataService.class) != null) {

            for (String crtCacheKey : mMapServicesHashedKeys.get(GbiReportConsolidateDataService.class).keySet()) {
                CacheServiceWrapper crtCacheEntry = CacheHelper.getCacheManagerForService().get(crtCacheKey);
                if (crtCacheEntry == null) {
                    continue;
                }
                GbiReportConsolidateDataResponse crtCacheResponse = (GbiReportConsolidateDataResponse) crtCacheEntry.getResponse();

                int newUnReportedValue;
                if(shouldBeAdded)
                {
                    newUnReportedValue = crtCacheResponse.getData().getWritesToReports()+1;
                }
                else
                {
                    newUnReportedValue = crtCacheResponse.getData().getWritesToReports()-1;
                }
                LogHelper.logInfo("GDB cache update : New value for writes to report = "+ newUnReportedValue);
                crtCacheResponse.getData().setWritesToReports(newUnReportedValue);
                CacheHelper.getCacheManagerForService().put(GbiReportConsolidateDataService.class, crtCacheKey, crtCacheEntry);
            }
        }
        else
        {
            LogHelper.logInfo("No cache retrieved for this update. none action performed");
        }
    }

    /**
     * Update the non-categorized operations counter after modifying one of them.
     *
     * @param shouldBeAdded will indicate the action done on the non-categorized operation.
     */
    public void updateCacheForUnCategorizedOperations(boolean shouldBeAdded)
    {
        LogHelper.logInfo("Try GDB cache update : Compteur non catégorisés.");
        // This walks the report entries in the same way as the non-reported counter, but acts on
        // writesToCategorise.
        if (mMapServicesHashedKeys.get(GbiReportConsolidateDataService.class) != null) {

            for (String crtCacheKey : mMapServicesHashedKeys.get(GbiReportConsolidateDataService.class).keySet()) {
                CacheServiceWrapper crtCacheEntry = CacheHelper.getCacheManagerForService().get(crtCacheKey);
                if (crtCacheEntry == null) {
                    continue;
                }
                GbiReportConsolidateDataResponse crtCacheResponse = (GbiReportConsolidateDataResponse) crtCacheEntry.getResponse();

                int newUnCategorizedValue;
                if(shouldBeAdded)
                {
                    newUnCategorizedValue = crtCacheResponse.getData().getWritesToCategorise()+1;
                }
                else
                {
                    newUnCategorizedValue = crtCacheResponse.getData().getWritesToCategorise()-1;
                }
                // The counter is clamped at zero: a value of 0 with shouldBeAdded false gives -1,
                // which is stored as 0.
                if (newUnCategorizedValue < 0)
                {
                    newUnCategorizedValue = 0;
                }
                LogHelper.logInfo("GDB cache update : New value for writes to categorize = "+ newUnCategorizedValue);
                crtCacheResponse.getData().setWritesToCategorise(newUnCategorizedValue);
                CacheHelper.getCacheManagerForService().put(GbiReportConsolidateDataService.class, crtCacheKey, crtCacheEntry);
            }
        }
        else
        {
            LogHelper.logInfo("No cache retrieved for this update. none action performed");
        }
    }

    /**
     * Invalid cache for respective restitution type.
     *
     * @param type the restitution type is used to check data to remove in cache
     */
    public void invalidGBIListOperationFor(GbiRestitutionType type) {
        LogHelper.logInfo("Try GDB cache update : Rapport liste des opérations with type : " + type.getValue());
        // Keys are gathered first and removed afterwards, because removing from the index while
        // iterating its key set would throw ConcurrentModificationException.
        List<String> entryToDelete = new ArrayList<>();
        if (mMapServicesHashedKeys.get(GbiOperationsListService.class) != null) {
            for (String crtCacheKey : mMapServicesHashedKeys.get(GbiOperationsListService.class).keySet()) {
                // An entry matches when any of its recorded parameter values, under whatever
                // parameter name, equals the type's value. A key with several matching values is
                // listed once per match, and later index removals of it find nothing.
                for (Map.Entry<String, String> crtParameterEntry : mMapServicesHashedKeys.get(GbiOperationsListService.class).get(crtCacheKey).entrySet()) {
                    if (crtParameterEntry != null &&
                            crtParameterEntry.getValue() != null &&
                            crtParameterEntry.getValue().equals(type.getValue())) {
                        entryToDelete.add(crtCacheKey);
                    }
                }
            }
        }

        for (String crtCacheKey : entryToDelete) {
            // The service map exists here, since entryToDelete is only filled when it does. A map
            // emptied this way stays in the index, whereas delete would drop it.
            mMapServicesHashedKeys.get(GbiOperationsListService.class).remove(crtCacheKey);
            // Calls super.delete rather than this class's delete, since this one key has
            // already left the index just above.
            super.delete(crtCacheKey);
            LogHelper.logInfo("GDB cache update : Service for key " + crtCacheKey + " is invalidated.");
        }
    }


    /**
     * Update the threshold list in cache after removing the element based on its id
     *
     * @param thresholdID the id of the removed threshold
     */
    public void updateThresholdList(long thresholdID) {

        LogHelper.logInfo("Try GDB cache update : threshold list with ID : " + thresholdID);

        // In each threshold list entry, read through this cache's own get, the first threshold
        // whose id equals thresholdID is removed. The entry is stored back only when something was
        // removed.
        if (mMapServicesHashedKeys.get(GbiListeSeuilsService.class) != null) {
            ThresholdMobDTO entityToDelete;

            for (String crtCacheKey : mMapServicesHashedKeys.get(GbiListeSeuilsService.class).keySet()) {
                entityToDelete = null;
                CacheServiceWrapper crtCacheEntry = get(crtCacheKey);
                if (crtCacheEntry != null && crtCacheEntry.getResponse() != null && crtCacheEntry.getResponse() instanceof GbiListeSeuilsResponse) {
                    GbiListeSeuilsResponse response = (GbiListeSeuilsResponse) crtCacheEntry.getResponse();
                    if (response.getDonnees() != null &&
                            response.getDonnees().getThresholdsList() != null &&
                            !response.getDonnees().getThresholdsList().isEmpty()) {
                        for (ThresholdMobDTO thresholdMobDTO : response.getDonnees().getThresholdsList()) {
                            // The id is compared as a primitive long, so a boxed id of 42 matches
                            // thresholdID 42 whatever object holds it.
                            if (thresholdMobDTO.getId().longValue() == thresholdID) {
                                entityToDelete = thresholdMobDTO;
                                break;
                            }
                        }
                    }
                    if (entityToDelete != null) {
                        // The matched object is removed from the list held inside the cached
                        // response itself, so the stored-back wrapper already carries the change.
                        response.getDonnees().getThresholdsList().remove(entityToDelete);
                        CacheHelper.getCacheManagerForService().put(GbiListeSeuilsService.class, crtCacheKey, crtCacheEntry);
                    }
                }
            }
        }
    }

    /**
     * updating cache with the last updated threshold
     * the method takes as parameter a threshold entity whose id tells if it corresponds to an update or a creation.
     * in case the cache doesn't contain entries corresponding to the threshold list, the method creates the first cache entry.
     *
     * @param thresholdEntity         the updated or created threshold entity
     * @param sasMobServiceResponse required only when no cache entry exists, used for creating the new cache entity.
     */
    public void updateCacheForThresholdList(GbiThresholdEntity thresholdEntity, SasMobServiceResponse sasMobServiceResponse) {
        LogHelper.logInfo("Try GDB cache update : Threshold list");
        // With keys indexed, each threshold list entry is edited in place: a non-null id replaces
        // the first threshold with that id, and a null id appends a new threshold.
        if (mMapServicesHashedKeys.get(GbiListeSeuilsService.class) != null) {
            for (String crtCacheKey : mMapServicesHashedKeys.get(GbiListeSeuilsService.class).keySet()) {
                CacheServiceWrapper crtCacheEntry = CacheHelper.getCacheManagerForService().get(crtCacheKey);
                if (crtCacheEntry == null) {
                    continue;
                }
                if (crtCacheEntry.getResponse() != null && crtCacheEntry.getResponse() instanceof GbiListeSeuilsResponse) {
                    List<ThresholdMobDTO> thresholdMobDTOList = ((GbiListeSeuilsResponse) crtCacheEntry.getResponse()).getDonnees().getThresholdsList();
                    if (thresholdEntity.getId() != null) {
                        LogHelper.logInfo("GDB cache update : modify existing threshold");
                        // If no cached threshold has the id, the list stays as it is; the
                        // threshold is not appended in that case.
                        for (int i = 0; thresholdMobDTOList.size() > i; i++) {
                            if (thresholdMobDTOList.get(i).getId().equals(thresholdEntity.getId())) {
                                thresholdMobDTOList.set(i, new ThresholdMobDTO(thresholdEntity));
                                break;
                            }
                        }
                    } else {
                        LogHelper.logInfo("GDB cache update : add new threshold");
                        thresholdMobDTOList.add(new ThresholdMobDTO(thresholdEntity));
                    }
                }
                // Every non-null entry is stored back, including any whose response was not a
                // threshold list.
                CacheHelper.getCacheManagerForService().put(GbiListeSeuilsService.class, crtCacheKey, crtCacheEntry);
            }
        } else {
            // With no threshold entry indexed, a fresh response is built. It takes its caract and
            // commun parts from the caller's response, so a null response fails here with
            // IllegalArgumentException.
            if (sasMobServiceResponse == null) {
                throw new IllegalArgumentException("Can't update threshold entry in cache");
            }
            LogHelper.logInfo("No threshold retrieved, create respective entity and response");
            //no entries for this service in cache so let's create them
            List<ThresholdMobDTO> list = new ArrayList<>();
            list.add(new ThresholdMobDTO(thresholdEntity));
            GbiListeSeuilsDonneesEntity data = new GbiListeSeuilsDonneesEntity();
            data.setThresholdMobDTOList(list);

            GbiListeSeuilsResponse responseToSave = new GbiListeSeuilsResponse();
            responseToSave.setCaract(sasMobServiceResponse.getCaract());
            responseToSave.setCommun(sasMobServiceResponse.getCommun());
            responseToSave.setDonnees(data);
            LogHelper.logInfo("Create new cache entry for service /gbi-web/mob/gbi-liste-seuils.json");
            // The wrapper gets the current time and an empty parameters map, so this key carries
            // no request parameters.
            CacheServiceWrapper crtCacheEntry = new CacheServiceWrapper(responseToSave, new Date(), new HashMap<String, String>());
            // The new entry is stored with the fixed service path as its cache key.
            CacheHelper.getCacheManagerForService().put(GbiListeSeuilsService.class, "/gbi-web/mob/gbi-liste-seuils.json", crtCacheEntry);
        }
    }

}
