/*
 * Fetches the advisors a client can write to with a GET, passing the whole response to listeners
 * when the status is "ok". On "nok", the reason code becomes a technical error that is processed
 * and then sent through the same success dispatch; other statuses lead to no dispatch from this
 * method.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerListerInterlocuteurs.ErrRestituerListeInterlocuteursErrTech;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

public class RestituerListeInterlocuteursService extends AbstractMailService {

    public RestituerListeInterlocuteursService(ServiceListener service_listener) {
        super(service_listener);
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gmsdata/restituerListeInterlocuteurs.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Extends the inherited candidate body classes with this response type, which the
        // instanceof check below relies on.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(RestituerListeInterlocuteursResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> serviceCaller, Holder<Object> retrievedDatas) {
        super.onRetrievalTaskFinishWitchSuccess(serviceCaller, retrievedDatas);

        if (retrievedDatas.get() instanceof RestituerListeInterlocuteursResponse) {
            RestituerListeInterlocuteursResponse response = (RestituerListeInterlocuteursResponse) retrievedDatas.get();
            // The literal is the receiver of equals, so a null status falls through both branches
            // without throwing.
            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if ("nok".equals(response.getCommun().getStatut())) {
                AbstractSGError error = null;
                try {
                    // Both known codes give the same error; an unknown or null reason makes the
                    // switch on a null enum throw NullPointerException, which the catch converts
                    // into that error too and logs with this class's simple name.
                    switch (RestituerListeInterlocuteursResponse.Reasons.getCodeFromReturn(response.getCommun().getRaison())) {
                        case REASON_GENERIC_ERR_TECH:
                            error = new ErrRestituerListeInterlocuteursErrTech();
                            break;
                        case REASON_GMS_ERR_TECH:
                            error = new ErrRestituerListeInterlocuteursErrTech();
                            break;
                    }
                } catch (Exception e) {
                    error = new ErrRestituerListeInterlocuteursErrTech();
                    LogHelper.logError(this.getClass().getSimpleName(), e.getMessage());
                }
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                // Listeners receive the error through the success callback and must tell it apart
                // from a response by its type.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
