package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

/**
 * Mailbox counters (unread messages, drafts). Its answers are cached; SGServiceCache lowers the
 * cached unread count of the entries asked with a100_nonLusOnly "true" when a message is read.
 */
public class RestituerNbMessagesService extends AbstractMailService {

    /**
     * Constructor
     *
     * @param listener   {@link ServiceListener}
     * @param nonLusOnly true to count the unread messages only
     */
    public RestituerNbMessagesService(final ServiceListener listener, final boolean nonLusOnly) {
        super(listener);
        addParameter("a100_nonLusOnly", Boolean.toString(nonLusOnly));
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gmsdata/restituerNbMessages.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        final ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(RestituerNbMessagesResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, final Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof RestituerNbMessagesResponse) {
            RestituerNbMessagesResponse response = (RestituerNbMessagesResponse) result.get();
            // As for the forbidden functions, only an ok answer is dispatched: the counters
            // are badges, and a refused count leaves them as they are.
            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);
            }
        }
    }
}
