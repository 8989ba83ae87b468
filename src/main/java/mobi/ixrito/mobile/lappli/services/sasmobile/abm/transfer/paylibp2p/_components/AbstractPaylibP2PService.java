package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p._components;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

/**
 * A Paylib P2P call (/abm/p2p/paylib/*): an "ok" answer reaches the listener as the response of
 * {@link #getResponseClass()}; a "nok" one as the P2P technical error (whose message the error bus
 * shows), unless {@link #isAnswer(String)} takes its reason as an answer.
 */
public abstract class AbstractPaylibP2PService extends AbstractP2PService {

    public AbstractPaylibP2PService(ServiceListener listener) {
        super(listener);
    }

    /** The class of the answer's body. */
    protected abstract Class<? extends SasMobServiceResponse> getResponseClass();

    /** Whether a "nok" with that reason is an answer for the screen rather than an error. */
    protected boolean isAnswer(String reason) {
        return false;
    }

    /** Done once the answer is "ok", before the listener gets it. */
    protected void onAnswerOk(SasMobServiceResponse response) {
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = super.getResponseBodyClass();
        result.add(getResponseClass());
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (getResponseClass().isInstance(result.get())) {
            SasMobServiceResponse response = (SasMobServiceResponse) result.get();
            String status = response.getCommun().getStatut();
            if ("ok".equals(status)) {
                onAnswerOk(response);
                dispatchOnServiceFinishWithSuccess(response);
            } else if ("nok".equals(status)) {
                if (isAnswer(response.getCommun().getRaison())) {
                    dispatchOnServiceFinishWithSuccess(response);
                } else {
                    ErrP2pErrTech error = new ErrP2pErrTech();
                    proceedBackgroundJobAndUI(error);
                    dispatchOnServiceFinishWithSuccess(error);
                }
            }
        }
    }
}
