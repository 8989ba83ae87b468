package mobi.ixrito.mobile.lappli.helpers.gdb;

import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportDepensesCumulees.GbiRapportDepensesCumuleesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution.GbiRapportEvolutionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionService;

/**
 * Helper class for the cache management on GDB operations actions
 */
public final class OperationActionCacheHelper {

    private OperationActionCacheHelper() {
    }

    /**
     * Method used to manage cache after the categorization of an operation
     *
     * @param initialRestitutionType : the initial type of cache where the action was performed set it to NULL if
     *                               you don't want to narrow the cache invalidation
     * @param operationItem :  the operation updated
     */
    public static void categorizationOperationCacheManager(GbiRestitutionType initialRestitutionType, OperationMobDTO operationItem) {
        // expenses
        CacheHelper.getCacheManagerForService().invalidateForAService(GbiRapportDepensesCumuleesService.class);
        // The edited operation is written into the existing cached data instead of being dropped.
        CacheHelper.getCacheManagerForService().updateCacheForGDBOperation(operationItem);
        // Categorizing changes how totals are split, so the report, evolution and threshold caches
        // are all invalidated.
        CacheHelper.getCacheManagerForService().invalidateForAService(GbiRapportRepartitionService.class);
        // progression
        CacheHelper.getCacheManagerForService().invalidateForAService(GbiRapportEvolutionService.class);
        // threshold
        CacheHelper.getCacheManagerForService().invalidateForAService(GbiListeSeuilsService.class);
        // operations
        invalidateGBIOperationAccordingWithRestit(initialRestitutionType);
    }

    /**
     * Unlike categorization, renaming leaves the report, evolution and threshold caches in place.
     * It only updates the operation and the operation lists.
     */
    public static void renamingOperationCacheManager(GbiRestitutionType initialRestitutionType, OperationMobDTO operationItem) {
        CacheHelper.getCacheManagerForService().updateCacheForGDBOperation(operationItem);
        invalidateGBIOperationAccordingWithRestit(initialRestitutionType);
    }

    /**
     * Method used to manage cache after the split of an operation
     *
     * @param initialRestitutionType : the initial type of cache where the action was performed set it to NULL if
     *                               you don't want to narrow the cache invalidation
     */
    public static void splitOperationCacheManager(GbiRestitutionType initialRestitutionType, OperationMobDTO operationItem) {
        // expenses
        CacheHelper.getCacheManagerForService().invalidateForAService(GbiRapportDepensesCumuleesService.class);
        // The cached operation is updated before the unreported list is refreshed and before the
        // lists are invalidated.
        CacheHelper.getCacheManagerForService().updateCacheForGDBOperation(operationItem);
        // On the not reported operation we need to refresh the cache
        if (initialRestitutionType == GbiRestitutionType.ALL_OPERATIONS) {
            // The unreported list is refreshed only when the split started from the all-operations
            // view. This call passes false, whereas pointing passes the inverse of the pointed
            // flag.
            CacheHelper.getCacheManagerForService().updateCacheForUnReportedOperations(false);
        }
        CacheHelper.getCacheManagerForService().invalidateForAService(GbiRapportRepartitionService.class);
        // progression
        CacheHelper.getCacheManagerForService().invalidateForAService(GbiRapportEvolutionService.class);
        // threshold
        CacheHelper.getCacheManagerForService().invalidateForAService(GbiListeSeuilsService.class);
        // operations
        invalidateGBIOperationAccordingWithRestit(initialRestitutionType);
    }

    /**
     * Pointing updates the operation and the unreported list. The report caches are not
     * invalidated.
     */
    public static void pointingOperationCacheManager(GbiRestitutionType initialRestitutionType, OperationMobDTO operationItem) {
        CacheHelper.getCacheManagerForService().updateCacheForGDBOperation(operationItem);
        // On the pointed/unpointed operation we need to refresh the cache
        CacheHelper.getCacheManagerForService().updateCacheForUnReportedOperations(!operationItem.isTopPointe());
        invalidateGBIOperationAccordingWithRestit(initialRestitutionType);
    }

    /**
     * Method used to manage the cache invalidation for the operations web-service according to the type of categorization.
     * This method will invalidate the web-service cache of the operation lists (report/category/threshold)
     * other than the one the action was performed from
     *
     * @param initialRestitutionType : the initial type of cache where the action was performed set it to NULL if
     *                               you don't want to narrow the cache invalidation
     **/
    public static void invalidateGBIOperationAccordingWithRestit(GbiRestitutionType initialRestitutionType) {
        // Null and ALL_OPERATIONS are handled the same way: all three list caches are invalidated.
        if (initialRestitutionType == null || initialRestitutionType == GbiRestitutionType.ALL_OPERATIONS) {
            // If the type of cache to restore is not specified
            // we need to invalidate the category operations and the threshold operations cache
            LogHelper.logInfo("Categorization cache - Invalidate REPORT/CATEGORY/THRESHOLD operation");
            CacheHelper.getCacheManagerForService().invalidGBIListOperationFor(GbiRestitutionType.REPORT);
            CacheHelper.getCacheManagerForService().invalidGBIListOperationFor(GbiRestitutionType.CATEGORY);
            CacheHelper.getCacheManagerForService().invalidGBIListOperationFor(GbiRestitutionType.THRESHOLD);
        } else {
            // Report and category are treated as a pair. An action from either view leaves both
            // caches, and an action from any other view invalidates both. For example, THRESHOLD
            // invalidates REPORT and CATEGORY.
            if (initialRestitutionType != GbiRestitutionType.REPORT && initialRestitutionType != GbiRestitutionType.CATEGORY) {
                // the action was not triggered from the report or category view, so their caches must be invalidated
                LogHelper.logInfo("Categorization cache - Invalidate REPORT/CATEGORY operation");
                CacheHelper.getCacheManagerForService().invalidGBIListOperationFor(GbiRestitutionType.REPORT);
                CacheHelper.getCacheManagerForService().invalidGBIListOperationFor(GbiRestitutionType.CATEGORY);
            } else {
                LogHelper.logInfo("Categorization cache - We have not to invalidate cache for this categorization because of action triggered from REPORT/CATEGORY view");
            }
            // The threshold cache is kept only when the action came from the threshold view. For
            // example, REPORT invalidates THRESHOLD alone.
            if (initialRestitutionType != GbiRestitutionType.THRESHOLD) {
                LogHelper.logInfo("Categorization cache - Invalidate THRESHOLD operation");
                CacheHelper.getCacheManagerForService().invalidGBIListOperationFor(GbiRestitutionType.THRESHOLD);
            } else {
                LogHelper.logInfo("Categorization cache - We have not to invalidate cache for this categorization because of action triggered from THRESHOLD view");
            }
        }
    }
}
