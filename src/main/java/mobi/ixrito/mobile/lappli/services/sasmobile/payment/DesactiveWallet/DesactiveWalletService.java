/*
 * Posts a wallet deactivation to "/abm/peps/v2/peps_desactivateWallet.json", optionally with a
 * mode parameter. The parser is told to expect WalletResponse, and the success hook checks its
 * common status. An "ok" status hands the response to the listener. Any other status maps the
 * reason string through DesactiveWalletEnum, builds a wallet-deactivation technical error, and
 * runs the shared background and UI handling for it. It then reports a plain exception through the
 * failure callback, whereas the security services pass their error object as a success.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.DesactiveWallet;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletDesactivate.ErrWalletDesactivePepsErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;

/**
 * Service to desactive wallet
 */
public class DesactiveWalletService extends AbstractPepsService {
    //--------------------------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------------------------


    public DesactiveWalletService(ServiceListener serviceListener) {
        // This constructor adds no parameters of its own.
        super(serviceListener);

    }

    /** The mode of the Paylib deactivation: P2P closes the wallet, with its P2P enrolment where there is one. */
    public enum EnrollmentMode {
        P2P
    }

    public DesactiveWalletService(ServiceListener serviceListener, EnrollmentMode mode) {
        // Chains to the one-argument constructor so the parent setup runs before the mode is
        // added.
        this(serviceListener);
        // The constant's name is what gets sent, so P2P goes out as "P2P" and renaming the
        // constant changes the value sent. A null mode throws here.
        addParameter("a15_mode", mode.name());
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/peps/v2/peps_desactivateWallet.json";
    }

    // --------------------------------------------------------------------------------------------
    // Class responseBodyClass
    // Add all the expected classses in the response to the request sended to the webservice
    // --------------------------------------------------------------------------------------------
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> responseBodyClass = super.getResponseBodyClass();
        // The expected reply type comes from the creationWallet package. It is added to the
        // parent's list rather than replacing it.
        responseBodyClass.add(WalletResponse.class);
        return responseBodyClass;
    }

    // --------------------------------------------------------------------------------------------
    // Response
    // --------------------------------------------------------------------------------------------
    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller,
                                                  Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        Object response = result.get();
        if (response instanceof WalletResponse) {
            if (((WalletResponse) response).getCommun().getStatut().equals("ok")) {
                this.dispatchOnServiceFinishWithSuccess(response);
            } else {
                // getCodeFromReturn compares each enum code with the reason, so a null or unknown
                // reason yields null. Example: the reason "err_tech" gives REASON_ERR_TECH, and
                // the reason "other" gives null.
                final DesactiveWalletEnum specificReturnCode = DesactiveWalletEnum.getCodeFromReturn(((WalletResponse) response).getCommun().getRaison());

                AbstractSGError walletError = null;

                // unknown reason codes are handled as technical errors
                switch (specificReturnCode != null ? specificReturnCode : DesactiveWalletEnum.REASON_ERR_TECH) {

                    case REASON_ERR_TECH:
                        // Both branches build the same error type, so every non-"ok" status ends
                        // with this error whatever the reason.
                        walletError = new ErrWalletDesactivePepsErrTech();
                        break;

                    default:
                        walletError = new ErrWalletDesactivePepsErrTech();
                        break;
                }
                if (walletError != null) {
                    // The error goes through the parent's background and UI handling before the
                    // listener hears of the failure.
                    proceedBackgroundJobAndUI(walletError);
                }
                // The listener gets a new Exception with no message, so it cannot tell reasons
                // apart from this object. Any detail lives only in the error handled above.
                this.dispatchOnServiceFinishWithException(new Exception());
            }

        }
    }
}
