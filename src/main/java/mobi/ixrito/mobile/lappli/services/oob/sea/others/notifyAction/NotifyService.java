/*
 * Sends the notifyAction request and parses replies as NotifyResponse. When a reply has return
 * code "0", it tells the listener, logs that push enrolment worked and records through
 * NotificationRegistrationHelper that the OOB push token is set. Unlike the terminal-name
 * services, its success override does not call the base handler first.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;
import mobi.ixrito.mobile.lappli.services.sasmobile.notification.helper.NotificationRegistrationHelper;

public class NotifyService extends AbstractOOBService {

    public NotifyService(ServiceListener listener, NotifyRequestEntity request) {
        super(listener, request);
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        if (result.get() instanceof NotifyResponse) {
            // Comparing from the literal means a null return code simply skips this branch.
            if ("0".equals(((NotifyResponse)result.get()).getResponse().getReturnCode())) {
                dispatchOnServiceFinishWithSuccess(result.get());
                LogHelper.logInfo("GCM - OOB Push Enrolment OK");
                // The flag is set only on this path, after the listener dispatch; other codes
                // leave it as it was.
                NotificationRegistrationHelper.setOOBTokenPush(true);
            }
        }
    }

    @Override
    public String getPathUrl() {
        return super.getPathUrl()+"/notifyAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(NotifyResponse.class);
        return result;
    }
}
