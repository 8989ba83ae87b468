/*
 * Loads the PON transfer history in a single request and shows it as a list grouped by transfer
 * state. onResume commits a VirHistoriqueService when none exists yet or when the static refresh
 * flag is set. The success callback sorts the returned transfers into four groups and hands their
 * concatenation to a new adapter, which replaces any list already shown. A failed request clears
 * the service reference, so the next onResume tries again.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.transfer.PonPelTransferListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.transfer.TransferLineEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferPonPelStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique.VirHistoriqueDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique.VirHistoriqueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique.VirHistoriqueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique.entity.VirTransferEntity;

public class TransferHistoryPonFragment extends AbstractTransferHistoryFragment implements ServiceListener {

    /**
     * Static and shared by all instances; haveToBeRefreshHistory sets it and onResume clears it
     * once the new request is committed.
     */
    private static boolean sHistoryHaveToBeRefreshed = false;
    /**
     * Also serves as a marker: null means the history still has to be requested.
     */
    private VirHistoriqueService mVirHistoriqueService;

    public TransferHistoryPonFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVirHistoriqueService == null || sHistoryHaveToBeRefreshed) {
            showLoadingActionBar();
            displayLoaderView();
            this.mVirHistoriqueService = new VirHistoriqueService(this);
            this.mVirHistoriqueService.commit();
            sHistoryHaveToBeRefreshed = false;
        } else if (mVirHistoriqueService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
            // A request that is still pending only gets its loader shown again, without a
            // duplicate call.
            showLoadingActionBar();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object result) {
        // Hidden first, so it goes away even when the fragment is detached or the result has an
        // unexpected type.
        hideLoadingActionBar();
        if (isAdded() && result != null && result instanceof VirHistoriqueResponse) {

            final VirHistoriqueResponse virHistoriqueServiceResult = (VirHistoriqueResponse) result;
            final VirHistoriqueDonneesEntity virHistoriqueDonneesEntity = virHistoriqueServiceResult.getDonnees();

            if (virHistoriqueDonneesEntity.getMessageErreur() != null && !virHistoriqueDonneesEntity.getMessageErreur().isEmpty()) {
                // The server's own message becomes the empty-state title, with no subtitle, no
                // tutorial text and no image (0).
                setUpAnyTransactionView(virHistoriqueDonneesEntity.getMessageErreur(), null, null, 0);
            } else {

                // One list per display group; the order in which they are concatenated below
                // decides the order on screen.
                final List<TransferLineViewInt> listItemsEAT = new ArrayList<>();
                final List<TransferLineViewInt> listItemsREJ = new ArrayList<>();
                final List<TransferLineViewInt> listItemsANN = new ArrayList<>();
                final List<TransferLineViewInt> listItemsEXEC = new ArrayList<>();

                for (VirTransferEntity transferEntity : virHistoriqueServiceResult.getDonnees().getVirements()) {
                    // Converts the transfer date from yyyyMMdd to dd/MM/yyyy.
                    final String dateFormatted = DateHelper.parseStringDateToAnotherFormat(transferEntity.getDate(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);

                    // The groups are waiting transfers (both EAT_EXEC and EAT_ANN), then rejected,
                    // cancelled and executed ones. A state with no case here is left out of the
                    // list.
                    switch (TransferPonPelStateEnum.fromString(transferEntity.getEtat())) {
                        case EAT_EXEC:
                        case EAT_ANN:
                            // Keeps the exact parsed state, so a line can still tell EAT_EXEC from
                            // EAT_ANN even though both share a group.
                            listItemsEAT.add(new TransferLineView(new TransferLineEntry(transferEntity.getIdVirement(), dateFormatted, transferEntity.getEmetteur(),
                                    transferEntity.getMotif(), transferEntity.getMontant(),TransferPonPelStateEnum.fromString(transferEntity.getEtat()),TransferTypeEnum.PON)));
                            break;
                        case REJ:
                            listItemsREJ.add(new TransferLineView(new TransferLineEntry(transferEntity.getIdVirement(), dateFormatted, transferEntity.getEmetteur(),
                                    transferEntity.getMotif(), transferEntity.getMontant(),TransferPonPelStateEnum.REJ,TransferTypeEnum.PON)));
                            break;
                        case ANN:
                            listItemsANN.add(new TransferLineView(new TransferLineEntry(transferEntity.getIdVirement(), dateFormatted, transferEntity.getEmetteur(),
                                    transferEntity.getMotif(), transferEntity.getMontant(),TransferPonPelStateEnum.ANN,TransferTypeEnum.PON)));
                            break;
                        case EXEC:
                            listItemsEXEC.add(new TransferLineView(new TransferLineEntry(transferEntity.getIdVirement(), dateFormatted, transferEntity.getEmetteur(),
                                    transferEntity.getMotif(), transferEntity.getMontant(),TransferPonPelStateEnum.EXEC,TransferTypeEnum.PON)));
                            break;
                    }
                }

                // Example: two executed transfers, one rejected and one EAT_ANN come out as
                // EAT_ANN, REJ, EXEC, EXEC, and each group keeps the server's order.
                final List<TransferLineViewInt> listItems = new ArrayList<>();

                if (!listItemsEAT.isEmpty()) {
                    listItems.addAll(listItemsEAT);
                }
                if (!listItemsREJ.isEmpty()) {
                    listItems.addAll(listItemsREJ);
                }
                if (!listItemsANN.isEmpty()) {
                    listItems.addAll(listItemsANN);
                }
                if (!listItemsEXEC.isEmpty()) {
                    listItems.addAll(listItemsEXEC);
                }

                // A new adapter is built each time, so a refresh replaces the whole list rather
                // than appending to it.
                setUpListViewData(this, new PonPelTransferListViewAdapter(getActivity(), listItems));
            }
        }
    }

    /**
     * Only marks the history as stale for the next onResume; it does not reload anything by
     * itself.
     */
    public static void haveToBeRefreshHistory() {
        sHistoryHaveToBeRefreshed = true;
    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {
        // On failure the technical error message replaces the loader, and the history is requested
        // again on the next resume.
        hideLoadingActionBar();
        mVirHistoriqueService = null;
        // The message view is set only while attached, because getString needs an attached
        // fragment; the service reference above is reset in every case.
        if (isAdded()) {
            setUpAnyTransactionView(getString(R.string.technical_error), null, null, 0);
        }
    }

}
