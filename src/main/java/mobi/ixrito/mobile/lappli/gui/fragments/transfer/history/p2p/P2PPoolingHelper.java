package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import signinfo.P2PSignInfoService;
import signinfo.P2PSignInfoResult;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.oobSend.OOBSendDonneesEntity;

import oobdelete.OOBDeleteService;
import oobdelete.OOBDeleteResult;

import oobsend.OOBSendService;
import oobsend.OOBSendResult;

import oobtransactions.OobTransactionManager;

/**
 * Chains service calls for one transfer. It deletes the stored OOB transactions one by one, then
 * fetches sign info, then sends OOB for "OOB" or "csa" and saves the new transaction id.
 */
public class P2PPoolingHelper implements ServiceListener {

    /**
     * A no-op callback swapped in after the first notification, so the real callback fires at most
     * once.
     */
    private static P2PPoolingHelperCallback sDummyCallbacks = new P2PPoolingHelperCallback() {
        @Override
        public void onPoolingIsDone(String idVirement) {
        }
    };

    /**
     * Pending deletions. The head is removed as each deletion is launched.
     */
    private ArrayList<String> mTransactionsOOBToDeleteList;

    private P2PPoolingHelperCallback mCallback;
    private String idVirement;
    private String contexte;

    public P2PPoolingHelper(P2PPoolingHelperCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Launches a single request per call. The next step comes from the service callbacks.
     */
    private void launchP2PSignInfo() {
        if (mTransactionsOOBToDeleteList.isEmpty()) {
            new P2PSignInfoService(this).execute();
        }
        else {
            new OOBDeleteService(this, mTransactionsOOBToDeleteList.get(0)).execute();
            mTransactionsOOBToDeleteList.remove(0);
        }
    }

    public void handleP2PPooling(String idVirement, String contexte) {
        this.idVirement = idVirement;
        this.contexte = contexte;
        // Must run before any callback arrives, because launchP2PSignInfo() reads this list.
        mTransactionsOOBToDeleteList = OobTransactionManager.getInstance().getOobTransactionsToDelete(idVirement);
        launchP2PSignInfo();

    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {

        // A failed deletion does not stop the remaining ones; any other error stops the process
        if (serviceRequest instanceof OOBDeleteService) {
            launchP2PSignInfo();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object result) {
        if (result != null) {
            if(result instanceof OOBDeleteResult){
                launchP2PSignInfo();
            } else if (result instanceof P2PSignInfoResult) {
                P2PSignInfoResult p2pSignInfo = (P2PSignInfoResult) result;
                if (p2pSignInfo.getResult() != null) {
                    // A null sign-info result, or any procedure other than the two below, ends the
                    // chain without notifying.
                    final String proc = p2pSignInfo.getResult().getSignProc();

                    // Launch OOB sending in "OOB" and "csa" cases
                    if ("OOB".equals(proc) ||
                            "csa".equals(proc) ){
                        new OOBSendService(this, contexte).execute();
                    }
                    // Other case do nothing
                }
            }
            else if (result instanceof OOBSendResult) {
                OOBSendResult oobSendResult = (OOBSendResult) result;
                OOBSendDonneesEntity eedonneesEntity = oobSendResult.getResult();
                if (eedonneesEntity != null) {
                    // The new transaction is linked to the transfer and context before the
                    // callback receives its transaction id.
                    OobTransactionManager.getInstance().saveTransactionId(eedonneesEntity.getTransactionId(), idVirement,contexte);
                    mCallback.onPoolingIsDone(eedonneesEntity.getTransactionId());
                    mCallback = sDummyCallbacks;
                }
            }
        }
    }

    public interface P2PPoolingHelperCallback {
        void onPoolingIsDone(String transactionId);
    }

}
