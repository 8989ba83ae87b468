package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import utils.DateUtils;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import virhistory.VirHistoriqueService;
import virhistory.VirHistoriqueServiceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferPonPelStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique.VirHistoriqueDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique.entity.VirTransferEntity;

import adapters.PonTransferAdapter;

import transferinfo.P2PTransferInfo;

import transferitems.TransferItem;

/**
 * Shows PON transfer history from a single request with no paging, grouped by state.
 */
public class TransferHistoryPonFragment extends AbstractTransferHistoryFragment implements ServiceListener {

    /**
     * Static and shared by all instances, like the PER flag. It is consumed by the next onResume()
     * that reloads.
     */
    private static boolean sHistoryHaveToBeRefreshed = false;
    private VirHistoriqueService mVirHistoriqueService;

    public TransferHistoryPonFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests on the first resume or after haveToBeRefreshHistory(), then clears the flag.
        if (mVirHistoriqueService == null || sHistoryHaveToBeRefreshed) {
            showLoadingActionBar();
            displayLoaderView();
            this.mVirHistoriqueService = new VirHistoriqueService(this);
            this.mVirHistoriqueService.execute();
            sHistoryHaveToBeRefreshed = false;
        } else if (mVirHistoriqueService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
            showLoadingActionBar();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object result) {
        // A result that arrives after detach is dropped, because getActivity() and the views need
        // an attached fragment.
        if (isAdded() && result != null && result instanceof VirHistoriqueServiceResult) {

            final VirHistoriqueServiceResult virHistoriqueServiceResult = (VirHistoriqueServiceResult) result;
            final VirHistoriqueDonneesEntity virHistoriqueDonneesEntity = virHistoriqueServiceResult.getResult();

            if (virHistoriqueDonneesEntity.getMessageErreur() != null && !virHistoriqueDonneesEntity.getMessageErreur().isEmpty()) {
                // Here the server error text itself is shown, with no subtitle, tutorial or icon.
                setUpAnyTransactionView(virHistoriqueDonneesEntity.getMessageErreur(), null, null, 0);
            } else {

                // One bucket per display group. Order inside a group follows the server order.
                final List listItemsEAT = new ArrayList<>();
                final List listItemsREJ = new ArrayList<>();
                final List listItemsANN = new ArrayList<>();
                final List listItemsEXEC = new ArrayList<>();

                for (VirTransferEntity transferEntity : virHistoriqueServiceResult.getResult().getVirements()) {
                    final String dateFormatted = DateUtils.formatDate(transferEntity.getDate(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);

                    // A state not matched by these cases adds no row.
                    switch (TransferPonPelStateEnum.fromString(transferEntity.getEtat())) {
                        case EAT_EXEC:
                        case EAT_ANN:
                            // Both pending states share one group, but each row keeps its own
                            // exact state.
                            listItemsEAT.add(new TransferItem(new P2PTransferInfo(transferEntity.getIdVirement(), dateFormatted, transferEntity.getEmetteur(),
                                    transferEntity.getMotif(), transferEntity.getMontant(),TransferPonPelStateEnum.fromString(transferEntity.getEtat()),TransferTypeEnum.PON)));
                            break;
                        case REJ:
                            listItemsREJ.add(new TransferItem(new P2PTransferInfo(transferEntity.getIdVirement(), dateFormatted, transferEntity.getEmetteur(),
                                    transferEntity.getMotif(), transferEntity.getMontant(),TransferPonPelStateEnum.REJ,TransferTypeEnum.PON)));
                            break;
                        case ANN:
                            listItemsANN.add(new TransferItem(new P2PTransferInfo(transferEntity.getIdVirement(), dateFormatted, transferEntity.getEmetteur(),
                                    transferEntity.getMotif(), transferEntity.getMontant(),TransferPonPelStateEnum.ANN,TransferTypeEnum.PON)));
                            break;
                        case EXEC:
                            listItemsEXEC.add(new TransferItem(new P2PTransferInfo(transferEntity.getIdVirement(), dateFormatted, transferEntity.getEmetteur(),
                                    transferEntity.getMotif(), transferEntity.getMontant(),TransferPonPelStateEnum.EXEC,TransferTypeEnum.PON)));
                            break;
                    }
                }

                // The concatenation order sets the display order: pending, rejected, cancelled,
                // executed.
                final List listItems = new ArrayList<>();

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

                // Each success builds a new adapter, replacing the whole list.
                setUpListViewData(this, new PonTransferAdapter(getActivity(), listItems));
            }
        }
    }

    /**
     * Marks the history as stale for the next onResume() of any instance.
     */
    public static void haveToBeRefreshHistory() {
        sHistoryHaveToBeRefreshed = true;
    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {
        // On failure only the loader is hidden. The previous list stays.
        hideLoadingActionBar();
    }

}
