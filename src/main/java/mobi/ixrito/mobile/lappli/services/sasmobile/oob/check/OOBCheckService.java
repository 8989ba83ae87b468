/*
 * Posts an out-of-band check to "/sec/oob_check.json", always with the mode parameter "oob". The
 * parent security service runs the call and the parsing; this class adds OOBCheckServiceResponse
 * to the types the parser may produce and then inspects the parsed status. An "ok" status hands
 * the response to the listener. Any other status builds a generic technical error, runs the shared
 * background and UI handling for it, and passes that error to the listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.oob.check;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

public class OOBCheckService extends AbstractSecService{
    //--------------------------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------------------------

    public OOBCheckService(ServiceListener serviceListener) {
        super(serviceListener);
        // Added in the constructor, so every instance carries the same fixed mode value and
        // callers supply nothing else.
        this.addParameter("a50_moyen", "oob");
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        // Overrides the HTTP method so this request always goes out as POST.
        return AbstractService.HTTP_METHOD.POST;
    }

    // --------------------------------------------------------------------------------------------
    // Class responseBodyClass
    // Addes all the expected classses in the response to the request sended to the webservice
    // --------------------------------------------------------------------------------------------
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {

        ArrayList<Class<?>> responseBodyClass = super.getResponseBodyClass();
        // Adds to the parent's list instead of replacing it, which keeps any types the parent
        // already expects.
        responseBodyClass.add(OOBCheckServiceResponse.class);
        return responseBodyClass;
    }

    @Override
    public String getPathUrl() {
        return "/sec/oob_check.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof OOBCheckServiceResponse) {
            final OOBCheckServiceResponse response = (OOBCheckServiceResponse) result.get();
            // Only an exact, case-sensitive "ok" counts as success. Every other status takes the
            // error branch.
            if (response.getCommun().getStatut().equals("ok")) {

                this.dispatchOnServiceFinishWithSuccess(result.get());
            } else {
                ErrSasSGErrTech error = new ErrSasSGErrTech();
                // The parent's background and UI handling runs for the error before the listener
                // is notified.
                proceedBackgroundJobAndUI(error);
                // In this branch the listener receives the error object instead of the response,
                // and it arrives through the success callback.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

}
