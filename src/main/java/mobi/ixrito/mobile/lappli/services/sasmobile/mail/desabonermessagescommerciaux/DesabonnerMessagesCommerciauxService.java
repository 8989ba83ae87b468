/*
 * Sends a GET to the unsubscribe endpoint and turns the reply into a listener callback. On "ok"
 * the response itself is dispatched. On "nok" the reason code is mapped to an error object, which
 * is processed and then dispatched through the same success callback. A status other than these
 * two dispatches nothing.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.desabonermessagescommerciaux;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.desabonermessagescommerciaux.ErrDesabonnerMessagesCommerciauxErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

/**
 * Service description :
 * Ce web service permet de lancer l’opération de désabonnement des messages commerciaux de la boite mail.
 */
public class DesabonnerMessagesCommerciauxService extends AbstractMailService {
    /**
     * Constructor
     *
     * @param listener {@link ServiceListener}
     */
    public DesabonnerMessagesCommerciauxService(final ServiceListener listener) {
        super(listener);
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gmsdata/desabonnerMessagesCommerciaux.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Appends to the parent's list so that this operation's response type is also among the
        // classes the reply can be read into.
        final ArrayList<Class<?>> array = super.getResponseBodyClass();
        array.add(DesabonnerMessagesCommerciauxResponse.class);
        return array;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, final Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Results of any other type are left to the parent call above, and nothing is dispatched
        // for them here.
        if (result.get() instanceof DesabonnerMessagesCommerciauxResponse) {
            final DesabonnerMessagesCommerciauxResponse response = (DesabonnerMessagesCommerciauxResponse) result.get();

            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if ("nok".equals(response.getCommun().getStatut())) {
                AbstractSGError error = null;
                try {
                    // An unrecognized reason yields null from the lookup, and switching on null
                    // throws NullPointerException, which the catch below turns into
                    // ErrSasSGGeneric.
                    switch (DesabonnerMessagesCommerciauxResponse.Reasons
                            .getCodeFromReturn(response.getCommun().getRaison())) {
                        // Both technical-error codes, the generic one and the mail one, map to the
                        // same error class.
                        case REASON_GENERIC_ERR_TECH:
                            error = new ErrDesabonnerMessagesCommerciauxErrTech();
                            break;
                        case REASON_GMS_ERR_TECH:
                            error = new ErrDesabonnerMessagesCommerciauxErrTech();
                            break;
                        default:
                            // do nothing
                            break;
                    }

                } catch (Exception e) {
                    error = new ErrSasSGGeneric();
                }
                // The error goes through the success callback, so the listener receives either the
                // response or an AbstractSGError through this one method.
                proceedBackgroundJobAndUI(error);
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

}
