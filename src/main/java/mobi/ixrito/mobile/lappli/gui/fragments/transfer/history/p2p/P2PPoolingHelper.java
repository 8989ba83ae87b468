/*
 * Runs the P2P out-of-band signing sequence for one transfer as a chain of service calls, each
 * started from the previous call's callback. handleP2PPooling first aborts, one at a time, the
 * earlier OOB transactions that OobTransactionManager lists for the transfer, then asks for the
 * signing info. When the signing procedure is "OOB" or "csa", it sends an OOB request with the
 * stored context. The resulting transaction id is saved with the transfer id and context and
 * passed to the callback once.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.abortSign.P2PAbortSignResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.abortSign.P2PAbortSignService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.oobSend.OOBSendDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.oobSend.OOBSendResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.oobSend.OOBSendService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.signInfo.P2PGetSignInfoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.signInfo.P2PGetSignInfoService;

public class P2PPoolingHelper implements ServiceListener {

    /**
     * No-op callback swapped in after the first completion, so later successes do not notify the
     * caller again and mCallback is never null.
     */
    private static P2PPoolingHelperCallback sDummyCallbacks = new P2PPoolingHelperCallback() {
        @Override
        public void onPoolingIsDone(String idVirement) {
        }
    };

    /**
     * Queue of pending aborts, consumed from the front; handleP2PPooling must fill it before
     * launchP2PSignInfo runs.
     */
    private ArrayList<String> mTransactionsOOBToDeleteList;

    private P2PPoolingHelperCallback mCallback;
    private String idVirement;
    private String contexte;

    public P2PPoolingHelper(P2PPoolingHelperCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Driven by callbacks: each abort response calls this method again, so with three queued ids
     * it runs four times, three aborts and then one sign-info request.
     */
    private void launchP2PSignInfo() {
        if (mTransactionsOOBToDeleteList.isEmpty()) {
            new P2PGetSignInfoService(this).commit();
        }
        else {
            new P2PAbortSignService(this, mTransactionsOOBToDeleteList.get(0)).commit();
            // The head has already been passed to the service, so removing it here lets the next
            // call take the following id.
            mTransactionsOOBToDeleteList.remove(0);
        }
    }

    /**
     * Entry point. The stored idVirement and contexte are used later by the OOB send and when
     * saving the id, so they are set before the chain starts.
     */
    public void handleP2PPooling(String idVirement, String contexte) {
        this.idVirement = idVirement;
        this.contexte = contexte;
        mTransactionsOOBToDeleteList = OobTransactionManager.getInstance().getOobTransactionsToDelete(idVirement);
        launchP2PSignInfo();

    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {

        // A failed deletion does not stop the remaining ones; any other error stops the process
        if (serviceRequest instanceof P2PAbortSignService) {
            launchP2PSignInfo();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object result) {
        if (result != null) {
            // An abort response only advances the queue; its content is not checked.
            if(result instanceof P2PAbortSignResponse){
                launchP2PSignInfo();
            } else if (result instanceof P2PGetSignInfoResponse) {
                P2PGetSignInfoResponse p2pSignInfo = (P2PGetSignInfoResponse) result;
                if (p2pSignInfo.getDonnees() != null) {
                    final String proc = p2pSignInfo.getDonnees().getSignProc();

                    // Launch OOB sending in "OOB" and "csa" cases
                    if ("OOB".equals(proc) ||
                            "csa".equals(proc) ){
                        new OOBSendService(this, contexte).commit();
                    }
                    // Other case do nothing
                }
            }
            else if (result instanceof OOBSendResponse) {
                OOBSendResponse oobSendResult = (OOBSendResponse) result;
                OOBSendDonneesEntity eedonneesEntity = oobSendResult.getDonnees();
                // Without data nothing is saved and the callback is not called, which ends the
                // chain.
                if (eedonneesEntity != null) {
                    OobTransactionManager.getInstance().saveTransactionId(eedonneesEntity.getTransactionId(), idVirement,contexte);
                    mCallback.onPoolingIsDone(eedonneesEntity.getTransactionId());
                    mCallback = sDummyCallbacks;
                }
            }
        }
    }

    /**
     * Receives the OOB transaction id returned by the send service, not the transfer id.
     */
    public interface P2PPoolingHelperCallback {
        void onPoolingIsDone(String transactionId);
    }

}
