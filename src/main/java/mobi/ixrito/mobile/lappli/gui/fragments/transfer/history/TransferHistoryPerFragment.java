/*
 * Shows the PER transfer history as a list that grows one page at a time. Each call to
 * retrievePerTransfer asks the history service for the next block of
 * MAX_RETRIEVED_TRANSFER_PER_CALL transfers. The success callback then either starts a fresh
 * adapter for the first page or appends rows to the current one. A scroll listener asks for the
 * next page when the list stops at its last row and the last response says more transfers exist.
 * The static refresh flag, set through haveToBeRefreshHistory, makes the next onResume of any
 * instance restart from the first page.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import java.util.ArrayList;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.transfer.PERTransferListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.transfer.TransferListViewBaseAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.PerTransferLineView;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.TransferLineEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerCommonTransferEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerTransferStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.historique.PerHistoriqueDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.historique.PerHistoriqueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.historique.PerHistoriqueService;

public class TransferHistoryPerFragment extends AbstractTransferHistoryFragment implements ServiceListener {

    /**
     * Static, so every instance of this fragment shares it; haveToBeRefreshHistory sets it and
     * onResume clears it once a reload has been committed.
     */
    private static boolean sHistoryHaveToBeRefreshed = false;
    private PerHistoriqueService mPerHistoriqueService;
    /**
     * Data from the latest response; the scroll listener reads its continuation indicator to
     * decide whether another page exists.
     */
    private PerHistoriqueDonneesEntity mPerHistoriqueDonneesEntity;
    /**
     * Number of pages requested so far. It is incremented as soon as a request is committed, so
     * while a response is pending it already counts that page; a failure decrements it again.
     */
    private int mCounterCallHistoryTransfer = 0;
    private static final int MAX_RETRIEVED_TRANSFER_PER_CALL = 15;

    public TransferHistoryPerFragment() {
    }

    private void retrievePerTransfer() {
        showLoadingActionBar();
        final String itemByPage = String.valueOf(MAX_RETRIEVED_TRANSFER_PER_CALL);
        // Ranks start at 1: counter 0 gives rank 1, counter 1 gives 16 and counter 2 gives 31, so
        // each page begins right after the previous fifteen.
        final String firstElementRank = String.valueOf(mCounterCallHistoryTransfer * MAX_RETRIEVED_TRANSFER_PER_CALL + 1);
        this.mPerHistoriqueService = new PerHistoriqueService(this, itemByPage, firstElementRank);
        this.mPerHistoriqueService.commit();
        // Incremented after the commit, so the success callback sees 1 when the response belongs
        // to the first page.
        mCounterCallHistoryTransfer++;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View viewRoot = super.onCreateView(inflater, container, savedInstanceState);

        mTransactionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reacts only once scrolling has stopped, not on every scroll frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // ListView at the end
                    if (view.getCount() - 1 == view.getLastVisiblePosition()) {
                        // Load the next page only if the server reports more transfers
                        if (TransferHistoryPerFragment.this.mPerHistoriqueDonneesEntity.isIndicateurSuite()) {
                            retrievePerTransfer();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null service means no page has been requested yet, or the first one failed. In that
        // case, or when the refresh flag is set, the counter is reset so the list is rebuilt from
        // rank 1.
        if (mPerHistoriqueService == null || sHistoryHaveToBeRefreshed) {
            displayLoaderView();
            mCounterCallHistoryTransfer = 0;
            retrievePerTransfer();
            // Cleared only after the new request has been committed.
            sHistoryHaveToBeRefreshed = false;
        } else if (mPerHistoriqueService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
            // A request that is still pending only gets its loader shown again, and no second call
            // is made.
            showLoadingActionBar();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object result) {
        // Responses that arrive after the fragment is detached are ignored, because getString and
        // getActivity need an attached fragment; the loader is still hidden below.
        if (isAdded() && result != null && result instanceof PerHistoriqueResponse) {
            mPerHistoriqueDonneesEntity = ((PerHistoriqueResponse) result).getDonnees();
            StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                    getString(R.string.tag_commander_transferts_et_virement) + "::" + getString(R.string.tag_commander_suivi_virement),
                    getString(R.string.tag_commander_liste_suivi_virement_per));
            // A non-empty error message from the service replaces the list with the empty-history
            // view and its tutorial text.
            if (mPerHistoriqueDonneesEntity.getMessageErreur() != null && !mPerHistoriqueDonneesEntity.getMessageErreur().isEmpty()) {
                setUpAnyTransactionView(getString(R.string.transfer_history_fragment_per_none_transaction),
                        getString(R.string.transfer_history_fragment_per_none_transaction_do_one),
                        getString(R.string.transfer_history_fragment_per_none_transaction_tuto), R.drawable.ic_crossed_calendar);
            } else {

                TransferListViewBaseAdapter adapter = getTransferAdapter();

                // Counter 1 means this is the first page, so a new empty adapter replaces any rows
                // from an earlier load; later pages reuse the current adapter and only append to
                // it.
                if (adapter == null || mCounterCallHistoryTransfer == 1) {
                    adapter = new PERTransferListViewAdapter(getActivity(), new ArrayList<>());
                    setUpListViewData(this, adapter);
                }

                for (PerCommonTransferEntity transfer : mPerHistoriqueDonneesEntity.getVirements()) {
                    // The next due date arrives as yyyyMMdd and is rewritten as dd/MM/yyyy for
                    // display.
                    final String dateFormatted = DateHelper.parseStringDateToAnotherFormat(transfer.getDateProchaineEcheance(), "yyyyMMdd", "dd/MM/yyyy",
                            Locale.FRANCE);
                    // The sender line uses the issuer label and falls back to its number when the
                    // label is null. The status line uses the server's status label when it is
                    // non-empty, and otherwise a next-transfer text containing the formatted due
                    // date.
                    adapter.addRow(new PerTransferLineView(new TransferLineEntry(transfer.getIdVirement(), transfer.getEmetteur().getLibelle() == null ? String
                            .format(this.getString(R.string.transfer_history_fragment_per_sender), transfer.getEmetteur().getNumero()) : String.format(
                            this.getString(R.string.transfer_history_fragment_per_sender), transfer.getEmetteur().getLibelle()), transfer.getMotif(),
                            (transfer.getLibelleStatut() != null && !transfer.getLibelleStatut().isEmpty()) ? transfer.getLibelleStatut() : String.format(
                                    this.getString(R.string.transfer_history_fragment_per_next_transfer), dateFormatted), transfer.getMontant(),
                            PerTransferStateEnum.fromString(transfer.getEtat()), TransferTypeEnum.PER)));
                }

                // Notifies the list once per page, after all of its rows have been added.
                adapter.notifyDataSetChanged();
            }
        }
        // Runs whether or not the response was used, so the loader never stays on screen after a
        // reply.
        hideLoadingActionBar();
    }

    /**
     * Only marks the history as stale for the next onResume of any instance; it does not reload
     * anything by itself.
     */
    public static void haveToBeRefreshHistory() {
        sHistoryHaveToBeRefreshed = true;
    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {
        // On failure the counter steps back so the same page is requested again, and the loader is
        // hidden. Rows already shown stay; a failed first page is requested again on the next
        // resume.
        mCounterCallHistoryTransfer--;
        if (mCounterCallHistoryTransfer == 0) {
            mPerHistoriqueService = null;
        }
        hideLoadingActionBar();
    }

}
