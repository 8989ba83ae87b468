package mobi.ixrito.mobile.lappli.services.sasmobile.mail.supprimerMessage;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.supprimerMessage.ErrSupprimerMessageErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.supprimerMessage.ErrSupprimerMessageNonSupprimable;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

/**
 * Deletes one message (a message out of the trash goes to the trash, one in the trash or a draft
 * is deleted), or, with no message id, empties the trash.
 */
public class SupprimerMessageService extends AbstractMailService {

    /**
     * Constructor: empties the trash.
     *
     * @param listener {@link ServiceListener}
     */
    public SupprimerMessageService(final ServiceListener listener) {
        super(listener);
    }

    /**
     * Constructor: deletes one message.
     *
     * @param listener {@link ServiceListener}
     * @param idMsg    id of the message to delete
     */
    public SupprimerMessageService(final ServiceListener listener, final String idMsg) {
        super(listener);
        addParameter("b64E_idMsg", idMsg);
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gmsdata/supprimerMessage.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        final ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(SupprimerMessageResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, final Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof SupprimerMessageResponse) {
            SupprimerMessageResponse response = (SupprimerMessageResponse) result.get();

            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if ("nok".equals(response.getCommun().getStatut())) {
                AbstractSGError error = null;
                try {
                    // An unknown raison gives null, which makes the switch throw into the catch.
                    switch (SupprimerMessageResponse.Reasons.getCodeFromReturn(response.getCommun().getRaison())) {
                        case REASON_MSG_NON_SUPPRIMABLE_OU_DEPLACEABLE:
                            error = new ErrSupprimerMessageNonSupprimable();
                            break;
                        default:
                            error = new ErrSupprimerMessageErrTech();
                            break;
                    }
                } catch (Exception e) {
                    error = new ErrSupprimerMessageErrTech();
                    LogHelper.logError(getClass().getSimpleName(), e.getMessage());
                }
                proceedBackgroundJobAndUI(error);
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
