/*
 * Posts a request to "/sec/oob_sendca.json" that carries an SSE identifier and a terminal name,
 * both supplied by the caller. The parent runs the POST, and the parser is told to expect
 * OOBSendCAServiceResponse. On an "ok" status the success hook forwards the response. On any other
 * status it builds a generic technical error, hands it to the shared background and UI handling,
 * and passes it to the listener. OOBResendCSAService reuses this whole flow and changes only the
 * path.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.oob.csaSend;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

/**
 * service to generate CA
 */
public class OOBSendCAService extends AbstractSecService {

    /**
     * Request parameter names used by the constructor. They are kept as constants so subclasses
     * send the same keys.
     */
    private static final String ID_SSE = "n10_id_sse";
    private static final String TERMINAL_NAME = "a50_nom_du_terminal";

    //--------------------------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------------------------

    public OOBSendCAService(ServiceListener serviceListener, String id_sse, String terminal_name) {
        super(serviceListener);

        // Both values are added exactly as passed; nothing here checks for null or empty strings.
        addParameter(ID_SSE, id_sse);
        addParameter(TERMINAL_NAME, terminal_name);
        
    }
    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    // --------------------------------------------------------------------------------------------
    // Class responseBodyClass
    // Addes all the expected classses in the response to the request sended to the webservice
    // --------------------------------------------------------------------------------------------
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {

        ArrayList<Class<?>> responseBodyClass = super.getResponseBodyClass();
        responseBodyClass.add(OOBSendCAServiceResponse.class);
        return responseBodyClass;
    }

    @Override
    public String getPathUrl() {
        // Subclasses can override this path while keeping the parameters, the method and the
        // response handling.
        return "/sec/oob_sendca.json";
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof OOBSendCAServiceResponse) {

            final OOBSendCAServiceResponse response = (OOBSendCAServiceResponse) result.get();

            // Only an exact "ok" status counts as success. Any other status goes to the error
            // branch.
            if (response.getCommun().getStatut().equals("ok")) {

                this.dispatchOnServiceFinishWithSuccess(result.get());
            } else {
                ErrSasSGErrTech error = new ErrSasSGErrTech();
                proceedBackgroundJobAndUI(error);
                // The listener receives the error object instead of the response, through the
                // success callback, after the shared handling above has run.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
