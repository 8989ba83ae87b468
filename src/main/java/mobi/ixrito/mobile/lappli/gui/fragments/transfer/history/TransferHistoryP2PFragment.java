package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import android.view.View;
import android.widget.AdapterView;

import bi.AnalyticsTracker;
import bi.DateUtils;

import bk.P2PHistoryService;

import e1.ServiceCallback;
import e1.ServiceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.P2PPoolingHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.P2PHistoryDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.entity.P2PHistoryEntity;

import ui.P2PTransferInfo;
import ui.ExecNoneInfo;

import xh.TransferRow;
import xh.TransferFooterItem;
import xh.TransferItem;

import zj.TransferStatus;

import ak.AcceptP2PTransferService;
import ak.P2PPoolingResult;
import bk.P2PHistoryResult;
import oh.P2PTransferAdapter;

/**
 * Transfer history for P2P transfers. Accepted items can be confirmed from the list, and a pooling
 * result is handed on to P2PPoolingHelper.
 */
public class TransferHistoryP2PFragment extends AbstractTransferHistoryFragment implements
        ServiceCallback, P2PPoolingHelper.P2PPoolingHelperCallback {

    private P2PHistoryService mP2PHistoryService;

    /**
     * Static so haveToBeRefreshHistory() can request a reload without an instance. The next
     * onResume of any instance honours it and then clears it.
     */
    private static boolean sHistoryHaveToBeRefreshed = false;

    /**
     * Empty state used both for the "pas_virement" reason and for a missing or empty transfer
     * list.
     */
    private void handleNoTransfer() {
        setUpAnyTransactionView(
                getString(R.string.transfer_history_fragment_p2p_none_transaction),
                getString(R.string.transfer_history_fragment_p2p_none_transaction_do_one),
                getString(R.string.transfer_history_fragment_p2p_none_transaction_tuto),
                R.drawable.ic_crossed_p2p_phone
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Get data from adapter
        TransferRow transferRow = getTransferAdapter().getItem(position);
        // Get p2pInfo if possible
        if (transferRow.getInfo() instanceof P2PTransferInfo) {
            // Rows with other info types, such as the footer, are ignored on click.
            P2PTransferInfo p2pTransferInfo = (P2PTransferInfo) transferRow.getInfo();
            // An accepted transfer is sent to the accept service. Every other status is passed to
            // the host with its id, type and status.
            if (p2pTransferInfo.getStatus() == TransferStatus.ACCEPTE) {
                // Show loading wheel
                showLoadingDialog();
                // Make service accepting transaction
                new AcceptP2PTransferService(this, p2pTransferInfo.getTransferId()).execute();
            } else {
                // Communicate information to parent activity
                mCallbacks.onClickedOnTransfer(p2pTransferInfo.getTransferId(), TransferTypeEnum.P2P, p2pTransferInfo.getStatus());
            }
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // The history is fetched on the first resume, or when a refresh was requested. Otherwise
        // the list built from the earlier response is kept.
        if (mP2PHistoryService == null || sHistoryHaveToBeRefreshed) {
            showLoadingActionBar();
            //Have to refresh data from server
            displayLoaderView();
            mP2PHistoryService = new P2PHistoryService(this);
            mP2PHistoryService.execute();
            // The flag is cleared only after the new request has started, so one request serves
            // one refresh demand.
            sHistoryHaveToBeRefreshed = false;
        } else {
            //Take history from cache
            if (mP2PHistoryService.getState() == ServiceRequest.ServiceState.COMMITTED) {
                // The earlier request is still in flight, so the action-bar loader that a pause
                // may have hidden is shown again.
                showLoadingActionBar();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(ServiceRequest request, Exception e) {
        // Both loaders are hidden because a failure can come from the history load (action bar) or
        // from the accept call (dialog).
        hideLoadingActionBar();
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithSuccess(ServiceRequest request, Object response) {
        // A response can arrive after the fragment has been detached. getString() needs an
        // attached context, so such responses are dropped.
        if (isAdded() && response != null) {
            if (response instanceof P2PHistoryResult) {

                // The page view is tracked once per successful history load, not once per resume.
                AnalyticsTracker.trackPage(
                        getString(R.string.tag_commander_paylib_p2p),
                        null,
                        null,
                        getString(R.string.tag_commander_vad_history_screen),
                        getString(R.string.tag_commander_sub_level_mon_budget_mes_paiements),
                        getXtor()
                );

                P2PHistoryResult p2pHistoryResult = (P2PHistoryResult) response;

                // The server signals "no transfer" through this reason code even when the response
                // succeeds.
                if ("pas_virement".equals(p2pHistoryResult.getResponse().getRaison())) {
                    handleNoTransfer();
                } else {

                    P2PHistoryDonneesEntity historiqueVirements = p2pHistoryResult.getData();

                    // A null or empty list is treated the same as the "pas_virement" reason.
                    if (historiqueVirements.getVirementsP2P() == null || historiqueVirements.getVirementsP2P().size() == 0) {
                        handleNoTransfer();
                    } else {

                        List<TransferItem> waitingRecipientTransfers = new ArrayList<>();
                        List<TransferItem> cancelledRecipientTransfers = new ArrayList<>();
                        List<TransferItem> finishedRecipientTransfers = new ArrayList<>();

                        // Filter recipient transfers
                        for (P2PHistoryEntity p2PHistoryEntity : historiqueVirements.getVirementsP2P()) {

                            // Turns the server's yyyyMMdd date into dd/MM/yyyy for display.
                            String dateFormated = DateUtils.formatDate(p2PHistoryEntity.getDateVirement(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);

                            // With both name and phone: "Vers <name> (<phone>)". A name alone is
                            // shown bare, without "Vers ". With no name, the phone follows "Vers
                            // ".
                            String beneficiary;
                            if (p2PHistoryEntity.getNomBeneficiaire() != null && !p2PHistoryEntity.getNomBeneficiaire().isEmpty()) {
                                if (p2PHistoryEntity.getTelBeneficiaire() != null && !p2PHistoryEntity.getTelBeneficiaire().isEmpty()) {
                                    beneficiary = "Vers " + p2PHistoryEntity.getNomBeneficiaire() + " (" + p2PHistoryEntity.getTelBeneficiaire() + ")";
                                } else {
                                    beneficiary = p2PHistoryEntity.getNomBeneficiaire();
                                }
                            } else {
                                beneficiary = "Vers " + p2PHistoryEntity.getTelBeneficiaire();
                            }

                            // Only ACCEPTE, ATTENTE and ANNULE entries are listed. Any other
                            // status value is left out.
                            switch (TransferStatus.fromString(p2PHistoryEntity.getStatutVirement())) {
                                case ACCEPTE:
                                    finishedRecipientTransfers.add(new TransferItem(
                                            new P2PTransferInfo(
                                                    p2PHistoryEntity.getIdVirement(),
                                                    dateFormated,
                                                    beneficiary,
                                                    p2PHistoryEntity.getMotifVirement(),
                                                    p2PHistoryEntity.getMontantVirement(),
                                                    TransferStatus.ACCEPTE,
                                                    TransferTypeEnum.P2P
                                            )));
                                    break;
                                case ATTENTE:
                                    waitingRecipientTransfers.add(new TransferItem(
                                            new P2PTransferInfo(
                                                    p2PHistoryEntity.getIdVirement(),
                                                    dateFormated,
                                                    beneficiary,
                                                    p2PHistoryEntity.getMotifVirement(),
                                                    p2PHistoryEntity.getMontantVirement(),
                                                    TransferStatus.ATTENTE,
                                                    TransferTypeEnum.P2P
                                            )));
                                    break;
                                case ANNULE:
                                    cancelledRecipientTransfers.add(new TransferItem(
                                            new P2PTransferInfo(
                                                    p2PHistoryEntity.getIdVirement(),
                                                    dateFormated,
                                                    beneficiary,
                                                    p2PHistoryEntity.getMotifVirement(),
                                                    p2PHistoryEntity.getMontantVirement(),
                                                    TransferStatus.ANNULE,
                                                    TransferTypeEnum.P2P
                                            )));
                                    break;
                            }
                        }

                        // Display order is accepted first, then waiting, then cancelled. Server
                        // order is kept within each group.
                        List<TransferRow> mainListViewElements = new ArrayList<>();

                        if (!finishedRecipientTransfers.isEmpty()) {
                            mainListViewElements.addAll(finishedRecipientTransfers);
                        }

                        if (!waitingRecipientTransfers.isEmpty()) {
                            mainListViewElements.addAll(waitingRecipientTransfers);
                        }

                        if (!cancelledRecipientTransfers.isEmpty()) {
                            mainListViewElements.addAll(cancelledRecipientTransfers);
                        }

                        //Add execution none to all mainListViewElements
                        mainListViewElements.add(new TransferFooterItem(new ExecNoneInfo(
                                getString(R.string.transfer_history_fragment_p2p_exec_none),
                                TransferStatus.VALIDATED,
                                TransferTypeEnum.P2P)
                        ));

                        // The footer is always the last row, and it is added even when every group
                        // is empty.
                        setUpListViewData(this, new P2PTransferAdapter(
                                getActivity(),
                                mainListViewElements)
                        );
                    }
                }
            } else if (response instanceof P2PPoolingResult) {

                //Make service pooling P2P transaction
                new P2PPoolingHelper(this).
                        handleP2PPooling(
                                ((P2PPoolingResult) response).getData().getIdVirement(),
                                ((P2PPoolingResult) response).getData().getContext());
            }
        }
    }

    @Override
    protected void setUpAnyTransactionView(String firstString, String secondString, String tutoString, int p2pMailRes) {
        super.setUpAnyTransactionView(firstString, secondString, tutoString, p2pMailRes);
        // The same empty-state setup as the base class, then restyled for P2P.
        mTransferAnyElementView.applyP2PStyle();
    }

    /**
     * Forces a server reload on the next onResume of this fragment type.
     */
    public static void haveToBeRefreshHistory() {
        sHistoryHaveToBeRefreshed = true;
    }

    @Override
    public void onPoolingIsDone(String transferId) {
        // Called once pooling finishes. The host receives the transfer id to validate.
        mCallbacks.onValidateP2PTransfer(transferId);
    }
}
