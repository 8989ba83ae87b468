package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import ag.DateFormatter;

import dh.PelHistoryResponse;
import dh.PelHistoryService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jg.TransferHistoryData;

import l1.AsyncService;
import l1.ServiceCallback;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferHistoryEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferPonPelStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique.PELHistoriqueDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique.entity.PELTransferEntity;

import sf.TransferHistoryAdapter;

import zf.HistoryListItem;
import zf.TransferHistoryItem;

/**
 * Fragment used to display the transfer history of the pel account.
 * Implements {@link ServiceCallback} to handle web service callback when {@link PelHistoryService} has finished.
 */
public class TransferHistoryPelFragment extends AbstractTransferHistoryFragment implements ServiceCallback {

    /**
     * Boolean used to know if the PEL history is already loaded or must be updated.
     */
    private static boolean sHistoryHaveToBeRefreshed = false;

    /**
     * Service used to call the application web services to get PEL history.
     */
    private PelHistoryService mPelHistoriqueService;

    /**
     * Create list of {@link TransferHistoryItem} from a list of {@link PELTransferEntity} provided as parameter.
     *
     * @param currentPelTransfers {@link PELTransferEntity} list to handle.
     * @return the {@link TransferHistoryItem} list created.
     */
    private List<TransferHistoryItem> handlePelTransfer(List<PELTransferEntity> currentPelTransfers) {
        // A null list throws NullPointerException here, so callers must pass a list; an empty list
        // gives an empty result. Items keep the order of the input.
        List<TransferHistoryItem> result = new ArrayList<>();
        TransferHistoryData data;
        for (CommonTransferHistoryEntity currentTransfer : currentPelTransfers) {
            // Reorders the date from "yyyyMMdd" to "dd/MM/yyyy" using the French locale.
            String paymentDate = DateFormatter.formatDate(currentTransfer.getDate(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);
            data = new TransferHistoryData(currentTransfer.getIdVirement(),
                paymentDate,
                String.format(getString(R.string.transfer_history_fragment_per_sender),
                    currentTransfer.getEmetteur()),
                currentTransfer.getMotif(),
                currentTransfer.getMontant(),
                TransferPonPelStateEnum.fromString(currentTransfer.getEtat()),
                TransferTypeEnum.PEL);
            result.add(new TransferHistoryItem(data));
        }

        return result;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Launches the service loading the PEL history when none was started yet or a refresh was requested,
     * otherwise shows the loading indicator while the running service is still committed.
     * </p>
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is static, so a refresh requested through haveToBeRefreshHistory applies to
        // every instance. Without a request, an existing service is reused and no new call is
        // made.
        if (mPelHistoriqueService == null || sHistoryHaveToBeRefreshed) {
            showLoadingActionBar();
            displayLoaderView();
            mPelHistoriqueService = new PelHistoryService(this);
            mPelHistoriqueService.start();
            // Cleared only after the new service has started, so the request is consumed by
            // exactly one reload.
            sHistoryHaveToBeRefreshed = false;
        } else if (mPelHistoriqueService.getState() == AsyncService.ServiceState.COMMITTED) {
            showLoadingActionBar();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceFinishWithSuccess(AsyncService service, Object result) {
        // Results that arrive after the fragment is detached are dropped, because getString and
        // getActivity need an attached fragment.
        if (isAdded() && result != null && result instanceof PelHistoryResponse) {
            PelHistoryResponse response = (PelHistoryResponse) result;
            PELHistoriqueDonneesEntity entity = response.getEntity();
            // A non-empty error message replaces the list entirely; transfers in the same response
            // are not shown.
            if (null != entity.getMessageErreur() && !entity.getMessageErreur().isEmpty()) {
                setUpAnyTransactionView(entity.getMessageErreur(), null, null, 0);
            } else {
                List<HistoryListItem> history = new ArrayList<>();
                List<TransferHistoryItem> pending = handlePelTransfer(entity.getVirementsEnAttente());
                List<TransferHistoryItem> rejected = handlePelTransfer(entity.getVirementsRejetes());
                List<TransferHistoryItem> canceled = handlePelTransfer(entity.getVirementsAnnules());
                List<TransferHistoryItem> realized = handlePelTransfer(entity.getVirementsRealises());
                // The list groups transfers by state in this order: pending, rejected, canceled,
                // then realized.
                if (!pending.isEmpty()) {
                    history.addAll(pending);
                }
                if (!rejected.isEmpty()) {
                    history.addAll(rejected);
                }
                if (!canceled.isEmpty()) {
                    history.addAll(canceled);
                }
                if (!realized.isEmpty()) {
                    history.addAll(realized);
                }
                setUpListViewData(this,
                    new TransferHistoryAdapter(getActivity(), history));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceFinishWithException(AsyncService service, Exception exception) {
        // Only the action bar indicator is stopped here; no error view is set up.
        hideLoadingActionBar();
    }

    /**
     * Used to call this {@link TransferHistoryPelFragment} from an external process that this history has to be refreshed.
     */
    public static void haveToBeRefreshHistory() {
        TransferHistoryPelFragment.sHistoryHaveToBeRefreshed = true;
    }
}
