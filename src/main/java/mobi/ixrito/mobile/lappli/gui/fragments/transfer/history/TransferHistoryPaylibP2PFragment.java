package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import ai.P2PAccessPresenter;
import ai.DisposableHost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.constraintlayout.widget.ConstraintSet;

import bi.AnalyticsKey;
import bi.DateUtils;
import bi.SbmUrlsProvider;

import butterknife.OnClick;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import e1.ServiceCallback;
import e1.ServiceRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jk.PaylibTransferStatus;

import lk.PaylibP2PHistoryResult;
import lk.PaylibP2PHistoryService;

import bj.AnalyticsTracker;

import ej.Analytics;
import ej.NavigationRoute;

import kk.AcceptPaylibP2PService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferHistoryWebViewActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PHomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.PopupButtonLinkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.CharactButtonDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.P2PPoolingHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.PaylibP2PHistoryDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.entity.PaylibP2PHistoryEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsServicesEntity;

import ui.PaylibP2PTransferInfo;
import ui.ExecNoneInfo;
import ui.EmptyTransferInfo;

import xh.TransferFooterItem;
import xh.EmptyTransferItem;
import xh.PaylibTransferItem;
import xh.TransferRow;

import oh.PaylibP2PTransferAdapter;

/**
 * Transfer history for the P2P flow. Rows are grouped as in progress, cancelled and expired, with
 * a footer that opens the full history.
 */
public class TransferHistoryPaylibP2PFragment extends AbstractTransferHistoryFragment implements
        ServiceCallback, P2PPoolingHelper.P2PPoolingHelperCallback, DisposableHost,
        PopupButtonLinkDialogFragment.PopupButtonLinkDialogFragmentCallbacks {

    private static final String EXTRA_TRANSFER_FORM_TYPE_ENUM = "EXTRA_TRANSFER_FORM_TYPE_ENUM";

    public interface TransferHistoryPaylibP2PFragmentCallback {
        void onUnitTransferClicked();
    }

    private P2PAccessPresenter presenter;
    private PaylibP2PHistoryService mPaylibP2PHistoryService;
    /**
     * Static for the same reason as in the plain P2P history. goToPaylibP2PHistory also sets it so
     * the list reloads when the user comes back.
     */
    private static boolean sHistoryHaveToBeRefreshed = false;
    private boolean transferListEmpty;

    /**
     * Starts as a no-op implementation, so calls made before onAttach do nothing instead of
     * failing on null.
     */
    protected TransferHistoryPaylibP2PFragmentCallback mP2PCallbacks = sDummyP2PCallbacks;

    private static TransferHistoryPaylibP2PFragmentCallback sDummyP2PCallbacks =
            new TransferHistoryPaylibP2PFragmentCallback() {
                @Override
                public void onUnitTransferClicked() {
                    //Dummy callback
                }
            };

    /**
     * Time of the last accepted list click, on the elapsedRealtime clock. Starting at 0 lets the
     * first click through.
     */
    private long lastClickTime = 0;

    /**
     * Footer action. It tracks the click, then opens the web history if a transfer URL is
     * configured, and otherwise hands control to the host.
     */
    private void goToPaylibP2PHistory() {
        SbmUrlsServicesEntity urls = SbmUrlsProvider.getSbmUrls();

        WritableMap map = Arguments.createMap();
        WritableMap resource = new WritableNativeMap();

        map.putString(AnalyticsKey.RouteName.getName(), "PonctualTransferHistoricP2P");
        map.putString(AnalyticsKey.AnalyticClickName.getName(), "MakePaylibTransferP2P");

        resource.putString(AnalyticsKey.PassSecurite.getName(), "true");
        resource.putString(AnalyticsKey.Provenance.getName(), "paylibHub");
        resource.putString(AnalyticsKey.ProfilClient.getName(), "Full_P2P");

        map.putMap(AnalyticsKey.Params.getName(), resource);

        AnalyticsTracker.track(AnalyticsTracker.TrackEvent.trackClick, map);

        // Without a transfer URL, the host's unit-transfer flow is used instead. The refresh flag
        // makes the list reload when this screen resumes.
        if (urls == null || urls.getTransferUrl() == null) {
            sHistoryHaveToBeRefreshed = true;
            mP2PCallbacks.onUnitTransferClicked();
        } else {
            Intent intent = new Intent(getActivity(), TransferHistoryWebViewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Even the empty state shows the footer row, so the full history stays reachable.
     */
    private void handleNoTransfer() {
        List<TransferRow> mainListViewElements = new ArrayList<>();

        //Add execution none to all mainListViewElements
        mainListViewElements.add(new TransferFooterItem(
                new ExecNoneInfo(
                        R.string.paylib_p2p_transfer_history_fragment_exec_none,
                        PaylibTransferStatus.VALIDATED,
                        TransferTypeEnum.PAYLIBP2P,
                        view -> goToPaylibP2PHistory()
                )
        ));

        mNoTransferGroup.setVisibility(View.VISIBLE);
        p2pHistoryEmptyTextView.setVisibility(View.GONE);
        // With only the footer in it, the list is sized to its content so it does not fill the
        // space under the no-transfer group.
        mTransactionListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        setUpListViewData(this, new PaylibP2PTransferAdapter(
                getActivity(),
                mainListViewElements)
        );
    }

    public static TransferHistoryPaylibP2PFragment newInstance(TransferTypeEnum transferType) {
        TransferHistoryPaylibP2PFragment fragment = new TransferHistoryPaylibP2PFragment();

        Bundle args = new Bundle(1);
        args.putSerializable(EXTRA_TRANSFER_FORM_TYPE_ENUM, transferType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The host must implement TransferHistoryPaylibP2PFragmentCallback, otherwise attaching fails
     * with IllegalStateException.
     */
    @Override
    public void onAttach(Context aContext) {
        super.onAttach(aContext);

        if (!(aContext instanceof TransferHistoryPaylibP2PFragmentCallback)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }

        mP2PCallbacks = (TransferHistoryPaylibP2PFragmentCallback) aContext;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that come less than 1000 ms after the last accepted one are ignored. This stops a
        // double tap from starting the accept call twice. elapsedRealtime is not affected by
        // wall-clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Get data from adapter
        TransferRow transferRow = getTransferAdapter().getItem(position);
        // Get p2pInfo if possible
        if (transferRow.getInfo() instanceof PaylibP2PTransferInfo) {
            PaylibP2PTransferInfo p2pTransferInfo = (PaylibP2PTransferInfo) transferRow.getInfo();
            // VALIDATED transfers go to the accept service. Every other status is passed to the
            // host.
            if (p2pTransferInfo.getStatus() == PaylibTransferStatus.VALIDATED) {
                // Show loading wheel
                showLoadingDialog();
                // Make service accepting transaction
                new AcceptPaylibP2PService(this, p2pTransferInfo.getTransferId()).execute();
            } else {
                // Communicate information to parent activity
                mCallbacks.onClickedOnTransfer(p2pTransferInfo.getTransferId(), TransferTypeEnum.PAYLIBP2P, p2pTransferInfo.getStatus());
            }
        }
    }

    @Override
    public void onOk(int requestCode) {
        // Codes 3 and 4 lead to the security-pass home, with this page as the native back route,
        // and close the activity. All other codes use the base handling.
        if (requestCode != 4 && requestCode != 3) {
            super.onOk(requestCode);
        } else if (getActivity() != null) {
            Analytics.navigate(
                    NavigationRoute.SecurityPassHome,
                    Collections.singletonMap("nativeBackRoute", "TRANSFER_HISTORY_PAYLIB_PAGE"));

            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        WritableMap map = Arguments.createMap();
        WritableMap resource = new WritableNativeMap();

        // Created once and kept across resumes. onNewPaylibP2PClicked depends on it, so it must
        // exist before the button can be used.
        if (presenter == null) {
            presenter = new P2PAccessPresenter(this);
        }

        setTitle(getString(R.string.paylib_p2p_transfer_history_fragment_main_title));

        mBottomButton.setVisibility(View.VISIBLE);

        // The list bottom and the empty view top are anchored to the top of the "do a transfer"
        // button with an 8 px margin. clone() starts from the current layout, so applying this on
        // every resume gives the same result.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);

        set.connect(R.id.fragment_transfer_history_listview, ConstraintSet.BOTTOM, R.id.fragment_transfer_history_cl_do_a_transfer, ConstraintSet.TOP, 8);
        set.connect(R.id.fragment_transfer_history_no_element_view, ConstraintSet.TOP, R.id.fragment_transfer_history_cl_do_a_transfer, ConstraintSet.TOP, 8);

        set.applyTo(constraintLayout);

        resource.putString(AnalyticsKey.PassSecurite.getName(), "true");
        resource.putString(AnalyticsKey.Provenance.getName(), "paylibHub");

        map.putString(AnalyticsKey.AnalyticScreenName.getName(), "PaylibTransferHistoricScreen");

        resource.putString(AnalyticsKey.ProfilClient.getName(), "client_full_p2p");
        map.putMap(AnalyticsKey.Params.getName(), resource);

        AnalyticsTracker.track(AnalyticsTracker.TrackEvent.trackScreen, map);

        // Same reload rule as the P2P history: fetch on the first resume or when a refresh was
        // requested, otherwise keep the built list.
        if (mPaylibP2PHistoryService == null || sHistoryHaveToBeRefreshed) {
            showLoadingActionBar();
            //Have to refresh data from server
            displayLoaderView();
            mPaylibP2PHistoryService = new PaylibP2PHistoryService(this);
            mPaylibP2PHistoryService.execute();
            sHistoryHaveToBeRefreshed = false;
        } else {
            //Take history from cache
            if (mPaylibP2PHistoryService.getState() == ServiceRequest.ServiceState.COMMITTED) {
                // The request is still running, so the action-bar loader is shown again after the
                // resume.
                showLoadingActionBar();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(ServiceRequest request, Exception e) {
        hideLoadingActionBar();
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithSuccess(ServiceRequest request, Object response) {
        // Late responses on a detached fragment are dropped. Only history results are handled, and
        // any other response type is ignored.
        if (isAdded() && response != null) {
            if (response instanceof PaylibP2PHistoryResult) {

                PaylibP2PHistoryResult p2pHistoryResult = (PaylibP2PHistoryResult) response;

                // The server reports an empty history with this reason code.
                if ("Aucune_operation".equals(p2pHistoryResult.getResponse().getRaison())) {
                    transferListEmpty = true;
                    handleNoTransfer();
                } else {
                    transferListEmpty = false;

                    PaylibP2PHistoryDonneesEntity historiqueVirements = p2pHistoryResult.getData();

                    if (historiqueVirements.getVirementsP2P() == null || historiqueVirements.getVirementsP2P().size() == 0) {
                        handleNoTransfer();
                    } else {

                        List<PaylibTransferItem> inProgressTransfers = new ArrayList<>();
                        List<PaylibTransferItem> cancelledTransfers = new ArrayList<>();
                        List<PaylibTransferItem> expiredTransfers = new ArrayList<>();

                        // Filter recipient transfers
                        for (PaylibP2PHistoryEntity entity : historiqueVirements.getVirementsP2P()) {
                            // In-progress rows show the transfer date. Expired and cancelled rows
                            // show the last-update date (expirationDate) instead.
                            String dateFormated = DateUtils.formatDate(entity.getDateVirement(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);
                            String expirationDate = DateUtils.formatDate(entity.getDateDerniereMaj(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);
                            String beneficiary = "Vers " + entity.getNomBeneficiaire();

                            // Only IN_PROGRESS, EXPIRED and CANCELED entries are kept. If nothing
                            // matches, the empty state below is shown.
                            switch (PaylibTransferStatus.fromString(entity.getStatutVirement())) {
                                case IN_PROGRESS:
                                    inProgressTransfers.add(new PaylibTransferItem(
                                            new PaylibP2PTransferInfo(
                                                    entity.getIdVirement(),
                                                    dateFormated,
                                                    beneficiary,
                                                    entity.getTelBeneficiaire(),
                                                    entity.getMotifVirement(),
                                                    entity.getMontantVirement(),
                                                    PaylibTransferStatus.IN_PROGRESS,
                                                    TransferTypeEnum.PAYLIBP2P
                                            )));
                                    break;
                                case EXPIRED:
                                    expiredTransfers.add(new PaylibTransferItem(
                                            new PaylibP2PTransferInfo(
                                                    entity.getIdVirement(),
                                                    expirationDate,
                                                    beneficiary,
                                                    entity.getTelBeneficiaire(),
                                                    entity.getMotifVirement(),
                                                    entity.getMontantVirement(),
                                                    PaylibTransferStatus.EXPIRED,
                                                    TransferTypeEnum.PAYLIBP2P
                                            )));
                                    break;
                                case CANCELED:
                                    cancelledTransfers.add(new PaylibTransferItem(
                                            new PaylibP2PTransferInfo(
                                                    entity.getIdVirement(),
                                                    expirationDate,
                                                    beneficiary,
                                                    entity.getTelBeneficiaire(),
                                                    entity.getMotifVirement(),
                                                    entity.getMontantVirement(),
                                                    PaylibTransferStatus.CANCELED,
                                                    TransferTypeEnum.PAYLIBP2P
                                            )));
                                    break;
                                default:
                                    break;
                            }
                        }

                        List<TransferRow> mainListViewElements = new ArrayList<>();

                        // Reached when the list is not empty but has no entry with a handled
                        // status.
                        if (inProgressTransfers.isEmpty() && cancelledTransfers.isEmpty() && expiredTransfers.isEmpty()) {
                            handleNoTransfer();
                        } else {

                            // Row order: in progress (or a placeholder), footer, cancelled (or a
                            // placeholder), then expired. Expired gets no placeholder when empty.
                            if (!inProgressTransfers.isEmpty()) {
                                mainListViewElements.addAll(inProgressTransfers);
                            } else {
                                mainListViewElements.add(new EmptyTransferItem(
                                        new EmptyTransferInfo(
                                                PaylibTransferStatus.IN_PROGRESS,
                                                TransferTypeEnum.PAYLIBP2P
                                        )));
                            }

                            mainListViewElements.add(new TransferFooterItem(
                                    new ExecNoneInfo(
                                            R.string.paylib_p2p_transfer_history_fragment_exec_none,
                                            PaylibTransferStatus.VALIDATED,
                                            TransferTypeEnum.PAYLIBP2P,
                                            view -> goToPaylibP2PHistory()
                                    )
                            ));

                            if (!cancelledTransfers.isEmpty()) {
                                mainListViewElements.addAll(cancelledTransfers);
                            } else {
                                mainListViewElements.add(new EmptyTransferItem(
                                        new EmptyTransferInfo(PaylibTransferStatus.CANCELED, TransferTypeEnum.PAYLIBP2P)));
                            }

                            if (!expiredTransfers.isEmpty()) {
                                mainListViewElements.addAll(expiredTransfers);
                            }

                            // The counts are real transfers only. A group shown by a placeholder
                            // counts as 0, for example 0 in progress, 2 expired and 1 cancelled.
                            setUpListViewData(this, new PaylibP2PTransferAdapter(
                                    getActivity(),
                                    mainListViewElements,
                                    inProgressTransfers.size(),
                                    expiredTransfers.size(),
                                    cancelledTransfers.size()));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setUpAnyTransactionView(String firstString, String secondString, String tutoString, int p2pMailRes) {
        super.setUpAnyTransactionView(firstString, secondString, tutoString, p2pMailRes);
        mTransferAnyElementView.applyP2PStyle();
    }

    public static void haveToBeRefreshHistory() {
        sHistoryHaveToBeRefreshed = true;
    }

    @Override
    public void trackStatisticForPaylibP2PButtonClicked() {
    }

    @Override
    public void onPopupLinkPressed() {

    }

    @Override
    public void onPopupButtonPressed() {
        startActivity(new Intent(getContext(), PaymentHomeActivity.class));
    }

    @Override
    public void goToPaylibP2PHome() {
        startActivity(new Intent(getContext(), PaylibP2PHomeActivity.class));
    }

    @Override
    public void showEnrollP2PDialog(PopupButtonLinkDialogFragment dialogFragment) {
        // The dialog is tagged with the simple class name.
        dialogFragment.show(getFragmentManager(), this.getClass().getSimpleName());
    }

    @Override
    public void showPassSecurityError(CharactButtonDialogFragment dialogFragment) {
        // forceShow is tagged with the fully qualified class name, so its tag is distinct from the
        // enroll dialog's tag.
        dialogFragment.forceShow(getFragmentManager(), this.getClass().getName());
    }

    @OnClick
    public void onNewPaylibP2PClicked() {
        // Bound by the view binding to the "do a transfer" view.
        presenter.startNewTransfer();
    }

    @Override
    public void onPoolingIsDone(String transferId) {
        mCallbacks.onValidateP2PTransfer(transferId);
    }
}
