package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.transfer.PonPelTransferListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.transfer.TransferLineEntry;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferHistoryEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferPonPelStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique.PELHistoriqueDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique.PELHistoriqueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique.PELHistoriqueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique.entity.PELTransferEntity;

/**
 * Fragment used to display the transfer history of the pel account.
 * Implements {@link ServiceListener} to handle web service callback when {@link PELHistoriqueService} has finished.
 */
public class TransferHistoryPelFragment extends AbstractTransferHistoryFragment implements ServiceListener {

    /**
     * Boolean used to know if the PEL history is already loaded or must be updated.
     */
    private static boolean sHistoryHaveToBeRefreshed = false;

    /**
     * Service used to call the application web services to get PEL history.
     */
    private PELHistoriqueService mPelHistoriqueService;

    /**
     * Create list of {@link TransferLineView} from a list of {@link PELTransferEntity} provided as parameter.
     *
     * @param currentPelTransfers {@link PELTransferEntity} list to handle.
     * @return the {@link TransferLineView} list created.
     */
    private List<TransferLineViewInt> handlePelTransfer(List<PELTransferEntity> currentPelTransfers) {
        // A null list throws NullPointerException here, so callers must pass a list; an empty list
        // gives an empty result. Items keep the order of the input.
        List<TransferLineViewInt> result = new ArrayList<>();
        TransferLineEntry data;
        for (CommonTransferHistoryEntity currentTransfer : currentPelTransfers) {
            // Reorders the date from "yyyyMMdd" to "dd/MM/yyyy" using the French locale.
            String paymentDate = DateHelper.parseStringDateToAnotherFormat(currentTransfer.getDate(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);
            data = new TransferLineEntry(currentTransfer.getIdVirement(),
                paymentDate,
                String.format(getString(R.string.transfer_history_fragment_per_sender),
                    currentTransfer.getEmetteur()),
                currentTransfer.getMotif(),
                currentTransfer.getMontant(),
                TransferPonPelStateEnum.fromString(currentTransfer.getEtat()),
                TransferTypeEnum.PEL);
            result.add(new TransferLineView(data));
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
            mPelHistoriqueService = new PELHistoriqueService(this);
            mPelHistoriqueService.commit();
            // Cleared only after the new service has started, so the request is consumed by
            // exactly one reload.
            sHistoryHaveToBeRefreshed = false;
        } else if (mPelHistoriqueService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
            showLoadingActionBar();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService service, Object result) {
        hideLoadingActionBar();
        // Results that arrive after the fragment is detached are dropped, because getString and
        // getActivity need an attached fragment.
        if (isAdded() && result != null && result instanceof PELHistoriqueResponse) {
            PELHistoriqueResponse response = (PELHistoriqueResponse) result;
            PELHistoriqueDonneesEntity entity = response.getDonnees();
            // A non-empty error message replaces the list entirely; transfers in the same response
            // are not shown.
            if (null != entity.getMessageErreur() && !entity.getMessageErreur().isEmpty()) {
                setUpAnyTransactionView(entity.getMessageErreur(), null, null, 0);
            } else {
                List<TransferLineViewInt> history = new ArrayList<>();
                List<TransferLineViewInt> pending = handlePelTransfer(entity.getVirementsEnAttente());
                List<TransferLineViewInt> rejected = handlePelTransfer(entity.getVirementsRejetes());
                List<TransferLineViewInt> canceled = handlePelTransfer(entity.getVirementsAnnules());
                List<TransferLineViewInt> realized = handlePelTransfer(entity.getVirementsRealises());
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
                    new PonPelTransferListViewAdapter(getActivity(), history));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceFinishWithException(AbstractService service, Exception exception) {
        // The action bar indicator is stopped and the technical error message replaces the loader;
        // the history is requested again on the next resume.
        hideLoadingActionBar();
        mPelHistoriqueService = null;
        if (isAdded()) {
            setUpAnyTransactionView(getString(R.string.technical_error), null, null, 0);
        }
    }

    /**
     * Used to call this {@link TransferHistoryPelFragment} from an external process that this history has to be refreshed.
     */
    public static void haveToBeRefreshHistory() {
        TransferHistoryPelFragment.sHistoryHaveToBeRefreshed = true;
    }
}
