/*
 * Sends a login value by POST to the payment login check and turns the reply into one dispatched
 * outcome. The caller sets the login with updateLogin before the request runs. The base class
 * performs the call and decodes the body into one of the classes from getResponseBodyClass, then
 * invokes the success callback. That callback passes an ok response on unchanged. For any other
 * status it maps the reason code to a specific error object and dispatches that error instead.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif.ErrLoginVerifPepsErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif.ErrLoginVerifPepsInvalidLogin;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif.ErrLoginVerifPepsLoginAlreadyExist;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif.ErrLoginVerifPepsNoLogin;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;

/**
 * <p>
 * Service checking login validity for payment
 * </p>
 */
public class VerifLoginPepsService extends AbstractPepsService {

    /*
     * CONSTRUCTOR
     */
    public VerifLoginPepsService(ServiceListener listener) {
        super(listener);
    }

    /**
     * Update a255_login parameter
     *
     * @param encodedLogin : login value to send.
     */
    public void updateLogin(String encodedLogin) {
        // The value is stored under the a255_login request parameter as given, with no encoding
        // applied here.
        addParameter("a255_login", encodedLogin);
    }

    /*
     * CALLBACK
     */

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handling runs before any dispatch from this class.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        Object object = result.get();
        // Results of any other type are not dispatched from this method.
        if (object instanceof VerifLoginPepsResponse) {


            // If the status is ok
            if (((VerifLoginPepsResponse) object).getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(object);
            }
            // Otherwise map the reason to an error
            else {
                // Looks up the reason string among the enum codes, so "login_existant" selects
                // REASON_LOGIN_ALREADY_EXIST.
                VerifLoginPepsResponse.VerifLoginEnum specificReturnCode = VerifLoginPepsResponse.VerifLoginEnum.getCodeFromReturn(((VerifLoginPepsResponse) object).getCommun().getRaison());
                // Unknown reasons are handled as technical errors
                if (specificReturnCode == null) {
                    specificReturnCode = VerifLoginPepsResponse.VerifLoginEnum.REASON_ERR_TECH;
                }

                AbstractSGError error;
                // Each reason builds its own error class, and both REASON_ERR_TECH and the default
                // branch fall back to the technical error.
                switch (specificReturnCode) {
                    case REASON_NO_LOGIN:
                        error = new ErrLoginVerifPepsNoLogin();
                        break;
                    case REASON_INVALID_LOGIN:
                        error = new ErrLoginVerifPepsInvalidLogin();
                        break;
                    case REASON_LOGIN_ALREADY_EXIST:
                        error = new ErrLoginVerifPepsLoginAlreadyExist();
                        break;
                    case REASON_ERR_TECH:
                        error = new ErrLoginVerifPepsErrTech();
                        break;
                    default:
                        error = new ErrLoginVerifPepsErrTech();
                        break;
                }
                if (error != null) {
                    // The error goes through proceedBackgroundJobAndUI before it is dispatched.
                    proceedBackgroundJobAndUI(error);
                }
                // The error object, not the response, goes out through the success dispatch, so
                // the listener gets either the response or an AbstractSGError through the same
                // callback.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }


    /*
     * GETTER
     */
    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Extends the parent's list instead of replacing it, so the classes it already lists stay
        // decodable.
        ArrayList<Class<?>> responseBodyClasses = super.getResponseBodyClass();
        responseBodyClasses.add(VerifLoginPepsResponse.class);
        return responseBodyClasses;
    }

    @Override
    public String getPathUrl() {
        // Path only, which the base class combines with its own host.
        return "/abm/peps/v2/peps_checkLogin.json";
    }
}
