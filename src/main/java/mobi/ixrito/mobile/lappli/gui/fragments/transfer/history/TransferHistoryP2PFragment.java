/*
 * Shows the P2P transfer history as a list. onResume starts a P2PHistoryService on the first
 * display, or again when the shared static refresh flag is set. onServiceFinishWithSuccess turns
 * the response into rows grouped as accepted, waiting and cancelled, followed by one footer row.
 * When the server reports no transfer, or the list is empty, a P2P-styled empty-state view is
 * shown instead. Tapping an accepted row fetches its detail with P2PDetailVirementService, and
 * that response is handed to P2PPoolingHelper, which reports back through onPoolingIsDone. Other
 * transfer rows go straight to the host callbacks.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import android.view.View;
import android.widget.AdapterView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.transfer.P2PTransferListViewAdatper;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferNoLineView;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.P2PPoolingHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.TransferLineEntry;
import mobi.ixrito.mobile.lappli.models.transfer.TransferNoLineEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.common.TransferP2PStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement.P2PDetailVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement.P2PDetailVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.P2PHistoryDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.P2PHistoryResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.P2PHistoryService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.entity.P2PHistoryEntity;

public class TransferHistoryP2PFragment extends AbstractTransferHistoryFragment implements
        ServiceListener, P2PPoolingHelper.P2PPoolingHelperCallback {

    /**
     * History request of this fragment. A non-null value means the list was already requested, so
     * it is not fetched again unless the refresh flag is set. It is reset to null when the request
     * fails.
     */
    private P2PHistoryService mP2PHistoryService;

    /**
     * Static, so every instance of this class shares it. haveToBeRefreshHistory sets it, and the
     * next onResume of any instance clears it after starting a new request.
     */
    private static boolean sHistoryHaveToBeRefreshed = false;

    /**
     * Shows the empty-state view with the P2P texts and the crossed-phone icon. The
     * setUpAnyTransactionView override below then applies the P2P style to it.
     */
    private void handleNoTransfer() {
        setUpAnyTransactionView(
                getString(R.string.transfer_history_fragment_p2p_none_transaction),
                getString(R.string.transfer_history_fragment_p2p_none_transaction_do_one),
                getString(R.string.transfer_history_fragment_p2p_none_transaction_tuto),
                R.drawable.ic_crossed_p2p_phone
        );
    }

    /**
     * Only rows whose model is a TransferLineEntry react to a tap. The footer row holds a
     * TransferNoLineEntry, so tapping it does nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Get data from adapter
        TransferLineViewInt transferRow = getTransferAdapter().getItem(position);
        // Get p2pInfo if possible
        if (transferRow.getModel() instanceof TransferLineEntry) {
            TransferLineEntry p2pTransferInfo = (TransferLineEntry) transferRow.getModel();
            // An accepted transfer is not opened directly. Its detail is fetched first, and the
            // response received in onServiceFinishWithSuccess starts the pooling that ends in
            // onPoolingIsDone.
            if (p2pTransferInfo.getTransferState() == TransferP2PStateEnum.ACCEPTE) {
                // Show loading wheel
                showLoadingDialog();
                // Make service accepting transaction
                new P2PDetailVirementService(this, p2pTransferInfo.getIdTransactionStr()).commit();
            } else {
                // Communicate information to parent activity
                mCallbacks.onClickedOnTransfer(p2pTransferInfo.getIdTransactionStr(), TransferTypeEnum.P2P, p2pTransferInfo.getTransferState());
            }
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // The request is made on the first resume, and after that only when the static flag asks
        // for it. The flag is cleared right after commit, so later resumes reuse the result
        // already shown.
        if (mP2PHistoryService == null || sHistoryHaveToBeRefreshed) {
            showLoadingActionBar();
            //Have to refresh data from server
            displayLoaderView();
            mP2PHistoryService = new P2PHistoryService(this);
            mP2PHistoryService.commit();
            sHistoryHaveToBeRefreshed = false;
        } else {
            //Take history from cache
            if (mP2PHistoryService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
                showLoadingActionBar();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception e) {
        // Both loaders are hidden for any failed request, so a failing detail request also clears
        // the dialog opened in onItemClick.
        hideLoadingActionBar();
        hideLoadingDialog();
        // This is an identity check, so only the failure of the current history request clears the
        // cached field.
        if (request == mP2PHistoryService) {
            // A failed history load is retried on the next resume.
            mP2PHistoryService = null;
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        hideLoadingActionBar();
        // Null results, and results that arrive after the fragment is detached, are dropped,
        // because getString and getActivity below need an attached fragment.
        if (isAdded() && response != null) {
            if (response instanceof P2PHistoryResponse) {

                // The history page tag is sent on every history response, including one that leads
                // to the empty state.
                StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                        getString(R.string.tag_commander_paylib_p2p),
                        getString(R.string.tag_commander_vad_history_screen));

                P2PHistoryResponse p2pHistoryResult = (P2PHistoryResponse) response;

                // A server reason of "pas_virement" shows the empty state without reading the data
                // part of the response.
                if ("pas_virement".equals(p2pHistoryResult.getCommun().getRaison())) {
                    handleNoTransfer();
                } else {

                    P2PHistoryDonneesEntity historiqueVirements = p2pHistoryResult.getDonnees();

                    // A null or empty transfer list gives the same empty state.
                    if (historiqueVirements.getVirementsP2P() == null || historiqueVirements.getVirementsP2P().size() == 0) {
                        handleNoTransfer();
                    } else {

                        List<TransferLineViewInt> waitingRecipientTransfers = new ArrayList<>();
                        List<TransferLineViewInt> cancelledRecipientTransfers = new ArrayList<>();
                        List<TransferLineViewInt> finishedRecipientTransfers = new ArrayList<>();

                        // Filter recipient transfers
                        for (P2PHistoryEntity p2PHistoryEntity : historiqueVirements.getVirementsP2P()) {

                            // The transfer date arrives as yyyyMMdd and is shown as dd/MM/yyyy,
                            // parsed with the French locale.
                            String dateFormated = DateHelper.parseStringDateToAnotherFormat(p2PHistoryEntity.getDateVirement(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);

                            // With name N and phone T the label is "Vers N (T)". With name N and
                            // no phone it is just "N", with no prefix. With no name it is "Vers
                            // T".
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

                            // Each entry goes into the list for its state. Entries whose state is
                            // none of these three add no row.
                            switch (TransferP2PStateEnum.fromString(p2PHistoryEntity.getStatutVirement())) {
                                case ACCEPTE:
                                    finishedRecipientTransfers.add(new TransferLineView(
                                            new TransferLineEntry(
                                                    p2PHistoryEntity.getIdVirement(),
                                                    dateFormated,
                                                    beneficiary,
                                                    p2PHistoryEntity.getMotifVirement(),
                                                    p2PHistoryEntity.getMontantVirement(),
                                                    TransferP2PStateEnum.ACCEPTE,
                                                    TransferTypeEnum.P2P
                                            )));
                                    break;
                                case ATTENTE:
                                    waitingRecipientTransfers.add(new TransferLineView(
                                            new TransferLineEntry(
                                                    p2PHistoryEntity.getIdVirement(),
                                                    dateFormated,
                                                    beneficiary,
                                                    p2PHistoryEntity.getMotifVirement(),
                                                    p2PHistoryEntity.getMontantVirement(),
                                                    TransferP2PStateEnum.ATTENTE,
                                                    TransferTypeEnum.P2P
                                            )));
                                    break;
                                case ANNULE:
                                    cancelledRecipientTransfers.add(new TransferLineView(
                                            new TransferLineEntry(
                                                    p2PHistoryEntity.getIdVirement(),
                                                    dateFormated,
                                                    beneficiary,
                                                    p2PHistoryEntity.getMotifVirement(),
                                                    p2PHistoryEntity.getMontantVirement(),
                                                    TransferP2PStateEnum.ANNULE,
                                                    TransferTypeEnum.P2P
                                            )));
                                    break;
                            }
                        }

                        // Rows are ordered accepted, then waiting, then cancelled, and the footer
                        // row with state VALIDATED comes last. For example, entries ANNULE,
                        // ACCEPTE, ATTENTE give ACCEPTE, ATTENTE, ANNULE, then the footer.
                        List<TransferLineViewInt> mainListViewElements = new ArrayList<>();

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
                        mainListViewElements.add(new TransferNoLineView(new TransferNoLineEntry(
                                getString(R.string.transfer_history_fragment_p2p_exec_none),
                                TransferP2PStateEnum.VALIDATED,
                                TransferTypeEnum.P2P)
                        ));

                        // A new adapter is built on each history response and handed to the base
                        // class together with this fragment.
                        setUpListViewData(this, new P2PTransferListViewAdatper(
                                getActivity(),
                                mainListViewElements)
                        );
                    }
                }
            } else if (response instanceof P2PDetailVirementResponse) {

                //Make service pooling P2P transaction
                new P2PPoolingHelper(this).
                        handleP2PPooling(
                                ((P2PDetailVirementResponse) response).getDonnees().getIdVirement(),
                                ((P2PDetailVirementResponse) response).getDonnees().getContext());
            }
        }
    }

    /**
     * Lets the base class lay out the empty-state view, then restyles it for P2P. handleNoTransfer
     * relies on this override.
     */
    @Override
    protected void setUpAnyTransactionView(String firstString, String secondString, String tutoString, int p2pMailRes) {
        super.setUpAnyTransactionView(firstString, secondString, tutoString, p2pMailRes);
        mTransferAnyElementView.applyP2PStyle();
    }

    /**
     * Marks the history as stale, so the next onResume requests it again even when a result is
     * already cached.
     */
    public static void haveToBeRefreshHistory() {
        sHistoryHaveToBeRefreshed = true;
    }

    /**
     * Called by P2PPoolingHelper when the pooling for an accepted transfer ends. The host then
     * receives the transfer id.
     */
    @Override
    public void onPoolingIsDone(String transferId) {
        mCallbacks.onValidateP2PTransfer(transferId);
    }
}
