/*
 * Requests one message's detail from the mail server with a GET on a fixed path, sending the
 * message id as a parameter. When the retrieval finishes, the parent handles error codes first.
 * Then an "ok" status passes the response to the listener, and a "nok" status is turned into an
 * error object that is both processed and dispatched. A status other than these two dispatches
 * nothing from this method.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerDetailMessage.ErrRestituerDetailMessageErrTech;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

public class RestituerDetailMessageService extends AbstractMailService {
    /**
     * Constructor
     *
     * @param listener : the listener
     * @param idMsg : id of the message to retrieve
     */
    public RestituerDetailMessageService(ServiceListener listener,String idMsg) {
        super(listener) ;
        addParameter("b64E_idMsg",idMsg);
    }

    /**
     * Response Class
     */
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {

        // Extends the parent's list rather than replacing it, keeping whatever classes the parent
        // registers alongside this reply type.
        ArrayList<Class<?>> responseClass = super.getResponseBodyClass();

        responseClass.add(RestituerDetailMessageResponse.class) ;
        return responseClass ;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET ;
    }

    @Override
    public String getPathUrl() {
        return "/gmsdata/restituerDetailMessage.json" ;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // call super to handle error code and dispatch errors
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        // Results of any other type are left to the parent call above and get no further handling
        // here.
        if (result.get() instanceof RestituerDetailMessageResponse) {

            RestituerDetailMessageResponse response = (RestituerDetailMessageResponse) result.get();

            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);

            } else if ("nok".equals(response.getCommun().getStatut())) {

                AbstractSGError error = null ;

                try {
                    // handle error code & reasons
                    RestituerDetailMessageResponse.Reasons reason = RestituerDetailMessageResponse.Reasons.getCodeFromReturn(response.getCommun().getRaison());

                    // A null reason, from an unknown or missing code, makes this switch throw
                    // NullPointerException, which the catch below turns into the technical error;
                    // both known reasons also map to it, so every nok path ends with the same
                    // error type.
                    switch (reason) {

                        case REASON_GENERIC_ERR_TECH :
                            error = new ErrRestituerDetailMessageErrTech() ;
                            break ;
                        case REASON_GMS_ERR_TECH :
                            error = new ErrRestituerDetailMessageErrTech() ;
                            break ;
                    }

                } catch (Exception ex) {
                    error = new ErrRestituerDetailMessageErrTech();
                    LogHelper.logError(getClass().getSimpleName(),ex.getMessage());
                }

                if (null != error) {
                    proceedBackgroundJobAndUI(error);
                }

                // The error also reaches the listener through the success dispatch, after the
                // background and UI handling above.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

}
