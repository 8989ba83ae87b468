/*
 * Invalidates cached service results, grouped by transfer family. Each public entry point first
 * runs the shared invalidation of account and timeline listings, then drops the caches of the
 * services in its own family. Every removal goes through CacheHelper's service cache manager and
 * is keyed by the service class. The class holds no state and has only static methods.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer;

import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperations.ListeOperationsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperationsavenir.ListeOperationsAVenirService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeprestaencours.ListePrestaEncoursService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpg.TimGetPgService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul.TimGetPgCumulService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement.P2PDetailVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.P2PHistoryService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.nombreTotalVirement.P2pNombreTotalVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.detailVirement.PELDetailVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique.PELHistoriqueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.PELListeComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.detailVirement.PerDetailVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.historique.PerHistoriqueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.listeComptes.PerListeComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.detailVirementPonctuel.VirDetailVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique.VirHistoriqueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes.VirListeComptesService;

public final class TransferInvalidCacheHelper {
    /**
     * The private constructor blocks instantiation; all members are static.
     */
    private TransferInvalidCacheHelper() {

    }


    /**
     * Invalidates the shared listings, then the history, single-transfer detail and account list
     * caches of the Vir services.
     */
    public static void invalidPonCache() {
        invalidABMRestitCache();

        // Each line fetches the cache manager from CacheHelper again instead of keeping a
        // reference.
        CacheHelper.getCacheManagerForService().invalidateForAService(VirHistoriqueService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(VirDetailVirementService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(VirListeComptesService.class);
    }

    /**
     * Same sequence for the PEL services: the shared listings, then history, transfer detail and
     * account list.
     */
    public static void invalidPelCache() {
        invalidABMRestitCache();

        CacheHelper.getCacheManagerForService().invalidateForAService(PELHistoriqueService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(PELDetailVirementService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(PELListeComptesService.class);
    }

    /**
     * Same sequence for the Per services: their history, transfer detail and account list caches
     * are cleared after the shared listings.
     */
    public static void invalidPerCache() {
        invalidABMRestitCache();

        CacheHelper.getCacheManagerForService().invalidateForAService(PerHistoriqueService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(PerDetailVirementService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(PerListeComptesService.class);
    }

    /**
     * After the shared listings, clears the P2P history, total transfer count and transfer detail
     * caches. It also clears VirHistoriqueService, so a P2P call resets the Vir history too.
     */
    public static void invalidP2PCache() {
        invalidABMRestitCache();

        CacheHelper.getCacheManagerForService().invalidateForAService(P2PHistoryService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(P2pNombreTotalVirementService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(P2PDetailVirementService.class);

        CacheHelper.getCacheManagerForService().invalidateForAService(VirHistoriqueService.class);

    }

    /**
     * Shared step of every public method. It logs one info line, then invalidates six caches:
     * ListePrestaService, ListePrestaEncoursService, ListeOperationsService,
     * ListeOperationsAVenirService, TimGetPgCumulService and TimGetPgService.
     */
    private static void invalidABMRestitCache() {
        LogHelper.logInfo("invalid ABM Restit Cache");

        CacheHelper.getCacheManagerForService().invalidateForAService(ListePrestaService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(ListePrestaEncoursService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(ListeOperationsService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(ListeOperationsAVenirService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(TimGetPgCumulService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(TimGetPgService.class);
    }


}
