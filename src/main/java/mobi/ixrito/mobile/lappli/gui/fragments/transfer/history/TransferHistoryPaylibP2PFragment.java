/*
 * Shows the Paylib P2P transfer history as rows grouped as in progress, cancelled and expired,
 * with a footer row that opens the full history in a web view. On every resume, onResume sets the
 * title, the button and the layout constraints. It starts the PaylibP2PHistoryService request on
 * the first display, or when the static refresh flag is set. Failures and refused responses show a
 * technical error and clear the cached request, so the next resume tries again. Empty results
 * switch to a no-transfer group with the list placed below it. The list height is saved so a later
 * filled result can restore it. The do-a-transfer button starts P2PAccessPresenter, which is
 * created with this fragment as its host.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.constraintlayout.widget.ConstraintSet;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferHistoryWebViewActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.DisposableHost;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.P2PAccessPresenter;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PHomeActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.transfer.PaylibP2PTransferListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferNoLineView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.PopupButtonLinkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.CharactButtonDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.P2PPoolingHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.TransferLineEntry;
import mobi.ixrito.mobile.lappli.models.transfer.TransferNoLineEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common.TransferPaylibP2PStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.detailVirement.PaylibP2PDetailVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.detailVirement.PaylibP2PDetailVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.PaylibP2PHistoryDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.PaylibP2PHistoryResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.PaylibP2PHistoryService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.entity.PaylibP2PHistoryEntity;

public class TransferHistoryPaylibP2PFragment extends AbstractTransferHistoryFragment implements
        ServiceListener, P2PPoolingHelper.P2PPoolingHelperCallback, DisposableHost,
        PopupButtonLinkDialogFragment.PopupButtonLinkDialogFragmentCallbacks {

    /**
     * Argument key under which newInstance stores the transfer type.
     */
    private static final String EXTRA_TRANSFER_FORM_TYPE_ENUM = "EXTRA_TRANSFER_FORM_TYPE_ENUM";

    /**
     * Created on the first onResume. onNewPaylibP2PClicked calls it, so the button needs a resume
     * to have happened first.
     */
    private P2PAccessPresenter presenter;
    /**
     * History request of this fragment. A non-null value means the list was already requested. It
     * is reset to null on failure or on a refused response.
     */
    private PaylibP2PHistoryService mPaylibP2PHistoryService;
    /**
     * Static and shared by every instance. It is set by haveToBeRefreshHistory and by
     * goToPaylibP2PHistory, and cleared by the next onResume that starts a request.
     */
    private static boolean sHistoryHaveToBeRefreshed = false;
    private boolean transferListEmpty;
    /** List height from the layout, kept before the empty state sizes the list to its content. */
    private Integer listViewDefaultHeight;

    /**
     * Time of the last accepted row tap, from SystemClock.elapsedRealtime. It is used to drop taps
     * that come less than a second apart.
     */
    private long lastClickTime = 0;

    /**
     * Footer action: it tracks the click, then opens the full transfer history (a web page whose
     * address the URL list gives). The list reloads when the user comes back.
     */
    private void goToPaylibP2PHistory() {
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("MakePaylibTransferP2P"));
        sHistoryHaveToBeRefreshed = true;
        startActivity(new Intent(getActivity(), TransferHistoryWebViewActivity.class));
    }

    /**
     * Empty state: the list holds only the footer row, and it is placed under the no-transfer
     * group, which is made visible. The list then sizes itself to that single row.
     */
    private void handleNoTransfer() {
        List<TransferLineViewInt> mainListViewElements = new ArrayList<>();

        //Add execution none to all mainListViewElements
        mainListViewElements.add(footer());

        mNoTransferGroup.setVisibility(View.VISIBLE);
        // The footer row goes under the no-transfer text.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(R.id.fragment_transfer_history_listview, ConstraintSet.TOP, R.id.fragment_transfer_history_no_element_group, ConstraintSet.BOTTOM, 0);
        set.applyTo(constraintLayout);
        // The height is saved only the first time. A later call would otherwise read the
        // WRAP_CONTENT set below and lose the layout value that onServiceFinishWithSuccess
        // restores.
        if (listViewDefaultHeight == null) {
            listViewDefaultHeight = mTransactionListView.getLayoutParams().height;
        }
        mTransactionListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        setUpListViewData(this, new PaylibP2PTransferListViewAdapter(
                getActivity(),
                mainListViewElements)
        );
    }

    /** The row that opens the full history (its state VALIDATED has no header). */
    private TransferNoLineView footer() {
        return new TransferNoLineView(new TransferNoLineEntry(
                getString(R.string.paylib_p2p_transfer_history_fragment_exec_none),
                TransferPaylibP2PStateEnum.VALIDATED,
                TransferTypeEnum.PAYLIBP2P));
    }

    /** The row that stands for a group with no transfer. */
    private TransferNoLineView emptyGroup(int labelRes, TransferPaylibP2PStateEnum state) {
        return new TransferNoLineView(new TransferNoLineEntry(getString(labelRes), state, TransferTypeEnum.PAYLIBP2P));
    }

    /**
     * Builds the row for one history entry. The caller picks which date to show and passes the
     * state of the group the row goes into.
     */
    private TransferLineView line(PaylibP2PHistoryEntity entity, String date, String beneficiary, TransferPaylibP2PStateEnum state) {
        return new TransferLineView(new TransferLineEntry(
                entity.getIdVirement(),
                date,
                beneficiary,
                entity.getMotifVirement(),
                entity.getMontantVirement(),
                state,
                TransferTypeEnum.PAYLIBP2P));
    }

    /**
     * Creates the fragment and stores the transfer type in a one-entry argument Bundle under
     * EXTRA_TRANSFER_FORM_TYPE_ENUM.
     */
    public static TransferHistoryPaylibP2PFragment newInstance(TransferTypeEnum transferType) {
        TransferHistoryPaylibP2PFragment fragment = new TransferHistoryPaylibP2PFragment();

        Bundle args = new Bundle(1);
        args.putSerializable(EXTRA_TRANSFER_FORM_TYPE_ENUM, transferType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap at 5000 ms followed by one at 5600 ms gives 600 < 1000, so the second tap is
        // ignored. A tap at 6100 ms is accepted and becomes the new reference.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Get data from adapter
        TransferLineViewInt transferRow = getTransferAdapter().getItem(position);
        if (transferRow.getModel() instanceof TransferLineEntry) {
            TransferLineEntry p2pTransferInfo = (TransferLineEntry) transferRow.getModel();
            // VALIDATED transfers go to the detail service first. Every other status is passed to
            // the host.
            if (p2pTransferInfo.getTransferState() == TransferPaylibP2PStateEnum.VALIDATED) {
                // Show loading wheel
                showLoadingDialog();
                new PaylibP2PDetailVirementService(this, p2pTransferInfo.getIdTransactionStr()).commit();
            } else {
                // Communicate information to parent activity
                mCallbacks.onClickedOnTransfer(p2pTransferInfo.getIdTransactionStr(), TransferTypeEnum.PAYLIBP2P, p2pTransferInfo.getTransferState());
            }
        } else if (transferRow.getModel() instanceof TransferNoLineEntry
                && transferRow.getModel().getTransferState() == TransferPaylibP2PStateEnum.VALIDATED) {
            goToPaylibP2PHistory();
        }
    }

    @Override
    public void onOk(int requestCode) {
        // Request codes 3 and 4 open the security pass home screen and close the host activity
        // instead of using the base handling. If there is no activity, nothing happens for those
        // codes.
        if (requestCode != 4 && requestCode != 3) {
            super.onOk(requestCode);
        } else if (getActivity() != null) {
            startActivity(new Intent(getActivity(), SecurityPassHomeActivity.class));

            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is created once per fragment instance and reused on later resumes.
        if (presenter == null) {
            presenter = new P2PAccessPresenter(this);
        }

        setTitle(getString(R.string.paylib_p2p_transfer_history_fragment_main_title));

        mBottomButton.setVisibility(View.VISIBLE);

        // These constraints are applied on every resume. The list ends 8 pixels above the
        // do-a-transfer button, and the top of the no-element view is tied to the top of that
        // button with the same margin.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);

        set.connect(R.id.fragment_transfer_history_listview, ConstraintSet.BOTTOM, R.id.fragment_transfer_history_cl_do_a_transfer, ConstraintSet.TOP, 8);
        set.connect(R.id.fragment_transfer_history_no_element_view, ConstraintSet.TOP, R.id.fragment_transfer_history_cl_do_a_transfer, ConstraintSet.TOP, 8);

        set.applyTo(constraintLayout);

// The page tag is sent on every resume, whether or not the history is fetched again.
StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibTransferHistoricScreen"));

        // The request is made on the first resume, and after that only when the static flag asks
        // for it. The flag is cleared right after commit.
        if (mPaylibP2PHistoryService == null || sHistoryHaveToBeRefreshed) {
            showLoadingActionBar();
            //Have to refresh data from server
            displayLoaderView();
            mPaylibP2PHistoryService = new PaylibP2PHistoryService(this);
            mPaylibP2PHistoryService.commit();
            sHistoryHaveToBeRefreshed = false;
        } else {
            //Take history from cache
            if (mPaylibP2PHistoryService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
                showLoadingActionBar();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception e) {
        if (request instanceof PaylibP2PHistoryService) {
            // The technical error message replaces the loader; the history is requested again on
            // the next resume.
            mPaylibP2PHistoryService = null;
            if (isAdded()) {
                setUpAnyTransactionView(getString(R.string.technical_error), null, null, 0);
            }
        }
        // Loaders are hidden for every failing request. A failed detail request therefore only
        // clears the dialog and leaves the list as it was.
        hideLoadingActionBar();
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        hideLoadingActionBar();
        // Late responses on a detached fragment are dropped. Only history results, a refused history
        // and details are handled, and any other response type is ignored.
        if (isAdded() && response != null) {
            if (response instanceof PaylibP2PHistoryResponse) {

                PaylibP2PHistoryResponse p2pHistoryResult = (PaylibP2PHistoryResponse) response;

                // The no-transfer reason is recorded in transferListEmpty and shows the empty
                // state without reading the data part.
                if (PaylibP2PHistoryResponse.REASON_NO_TRANSFER.equals(p2pHistoryResult.getCommun().getRaison())) {
                    transferListEmpty = true;
                    handleNoTransfer();
                } else {
                    transferListEmpty = false;

                    PaylibP2PHistoryDonneesEntity historiqueVirements = p2pHistoryResult.getDonnees();

                    // Missing data or an empty list also gives the empty state, but
                    // transferListEmpty stays false.
                    if (historiqueVirements == null || historiqueVirements.getVirementsP2P() == null || historiqueVirements.getVirementsP2P().size() == 0) {
                        handleNoTransfer();
                    } else {

                        List<TransferLineViewInt> inProgressTransfers = new ArrayList<>();
                        List<TransferLineViewInt> cancelledTransfers = new ArrayList<>();
                        List<TransferLineViewInt> expiredTransfers = new ArrayList<>();

                        // Filter recipient transfers
                        for (PaylibP2PHistoryEntity entity : historiqueVirements.getVirementsP2P()) {
                            // In-progress rows show the transfer date, while expired and cancelled
                            // rows show the last-update date. Both arrive as yyyyMMdd and are
                            // shown as dd/MM/yyyy.
                            String dateFormated = DateHelper.parseStringDateToAnotherFormat(entity.getDateVirement(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);
                            String expirationDate = DateHelper.parseStringDateToAnotherFormat(entity.getDateDerniereMaj(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);
                            // The label always starts with "Vers", and the phone is added in
                            // brackets only when it is not null. Name N with phone T gives "Vers N
                            // (T)", and with a null phone it gives "Vers N".
                            String beneficiary = "Vers " + entity.getNomBeneficiaire()
                                    + (entity.getTelBeneficiaire() == null ? "" : " (" + entity.getTelBeneficiaire() + ")");

                            // Entries in any state other than these three, VALIDATED included, add
                            // no row.
                            switch (TransferPaylibP2PStateEnum.fromString(entity.getStatutVirement())) {
                                case IN_PROGRESS:
                                    inProgressTransfers.add(line(entity, dateFormated, beneficiary, TransferPaylibP2PStateEnum.IN_PROGRESS));
                                    break;
                                case EXPIRED:
                                    expiredTransfers.add(line(entity, expirationDate, beneficiary, TransferPaylibP2PStateEnum.EXPIRED));
                                    break;
                                case CANCELED:
                                    cancelledTransfers.add(line(entity, expirationDate, beneficiary, TransferPaylibP2PStateEnum.CANCELED));
                                    break;
                                default:
                                    break;
                            }
                        }

                        List<TransferLineViewInt> mainListViewElements = new ArrayList<>();

                        // If no entry fell into the three groups, the screen falls back to the
                        // empty state.
                        if (inProgressTransfers.isEmpty() && cancelledTransfers.isEmpty() && expiredTransfers.isEmpty()) {
                            handleNoTransfer();
                        } else {

                            // The order is: in-progress rows or their placeholder, the footer,
                            // cancelled rows or their placeholder, then expired rows with no
                            // placeholder. For example, 2 in progress, 0 cancelled and 1 expired
                            // give IP, IP, footer, no-cancelled row, EXP.
                            if (!inProgressTransfers.isEmpty()) {
                                mainListViewElements.addAll(inProgressTransfers);
                            } else {
                                mainListViewElements.add(emptyGroup(R.string.paylib_p2p_transfer_history_no_in_progress,
                                        TransferPaylibP2PStateEnum.IN_PROGRESS));
                            }

                            mainListViewElements.add(footer());

                            if (!cancelledTransfers.isEmpty()) {
                                mainListViewElements.addAll(cancelledTransfers);
                            } else {
                                mainListViewElements.add(emptyGroup(R.string.paylib_p2p_transfer_history_no_cancelled,
                                        TransferPaylibP2PStateEnum.CANCELED));
                            }

                            if (!expiredTransfers.isEmpty()) {
                                mainListViewElements.addAll(expiredTransfers);
                            }

                            // Undoes the empty state: the group is hidden, and the list gets back
                            // the height saved by handleNoTransfer, if one was saved.
                            mNoTransferGroup.setVisibility(View.GONE);
                            if (listViewDefaultHeight != null) {
                                mTransactionListView.getLayoutParams().height = listViewDefaultHeight;
                            }
                            // The adapter receives the group sizes in the order in progress,
                            // expired, cancelled. This differs from the row order. The example
                            // above passes 2, 1, 0.
                            setUpListViewData(this, new PaylibP2PTransferListViewAdapter(
                                    getActivity(),
                                    mainListViewElements,
                                    inProgressTransfers.size(),
                                    expiredTransfers.size(),
                                    cancelledTransfers.size()));
                        }
                    }
                }
            } else if (response instanceof PaylibP2PDetailVirementResponse) {
                // A done transfer: its detail is shown by the host.
                hideLoadingDialog();
                // The host opens the detail with state VALIDATED, using the id from the response
                // rather than the one on the tapped row.
                mCallbacks.onClickedOnTransfer(((PaylibP2PDetailVirementResponse) response).getDonnees().getIdVirement(),
                        TransferTypeEnum.PAYLIBP2P, TransferPaylibP2PStateEnum.VALIDATED);
            } else if (request instanceof PaylibP2PHistoryService && response instanceof AbstractSGError) {
                // A refused history is handled as a failed one.
                mPaylibP2PHistoryService = null;
                setUpAnyTransactionView(getString(R.string.technical_error), null, null, 0);
            }
        }
        // The loading dialog is hidden after every response, including responses dropped above.
        hideLoadingDialog();
    }

    /**
     * Lets the base class lay out the empty-state view, then restyles it for P2P. Both the
     * technical error and the empty state use this.
     */
    @Override
    protected void setUpAnyTransactionView(String firstString, String secondString, String tutoString, int p2pMailRes) {
        super.setUpAnyTransactionView(firstString, secondString, tutoString, p2pMailRes);
        mTransferAnyElementView.applyP2PStyle();
    }

    /**
     * Marks the history as stale, so the next onResume of any instance requests it again.
     */
    public static void haveToBeRefreshHistory() {
        sHistoryHaveToBeRefreshed = true;
    }

    @Override
    public void trackStatisticForPaylibP2PButtonClicked() {
    }

    @Override
    public void onPopupLinkPressed() {

    }

    /**
     * Action of the popup button: opens the payment home screen.
     */
    @Override
    public void onPopupButtonPressed() {
        startActivity(new Intent(getContext(), PaymentHomeActivity.class));
    }

    /**
     * Opens the Paylib P2P home screen.
     */
    @Override
    public void goToPaylibP2PHome() {
        startActivity(new Intent(getContext(), PaylibP2PHomeActivity.class));
    }

    /**
     * Shows the enrollment dialog, tagged with this class's simple name.
     */
    @Override
    public void showEnrollP2PDialog(PopupButtonLinkDialogFragment dialogFragment) {
        dialogFragment.show(getFragmentManager(), this.getClass().getSimpleName());
    }

    /**
     * Shows the pass security error through forceShow, tagged with the fully qualified class name.
     */
    @Override
    public void showPassSecurityError(CharactButtonDialogFragment dialogFragment) {
        dialogFragment.forceShow(getFragmentManager(), this.getClass().getName());
    }

    /**
     * Bound to the do-a-transfer view with a debouncing listener. It relies on the presenter
     * created in onResume.
     */
    @OnClick(R.id.fragment_transfer_history_cl_do_a_transfer)
    public void onNewPaylibP2PClicked() {
        presenter.start();
    }

    /**
     * Forwards the transfer id to the host when P2PPoolingHelper reports that its pooling is done.
     */
    @Override
    public void onPoolingIsDone(String transferId) {
        mCallbacks.onValidateP2PTransfer(transferId);
    }
}
