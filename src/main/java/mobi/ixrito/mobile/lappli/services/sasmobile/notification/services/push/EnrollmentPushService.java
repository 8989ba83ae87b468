/*
 * Sends the device's push registration id together with the user's mail and budget enrolment flags
 * to the gateway, and records that the gateway token was sent when the reply status is "ok". The
 * constructor builds the request body once, so the flags and the id are the values read when the
 * service is constructed. The parent's parsing is told to accept EnrollmentPushServiceResponse.
 * The success hook then checks that response's status before passing the parsed reply to the
 * listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.notification.services.push;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;
import mobi.ixrito.mobile.lappli.services.sasmobile.notification.helper.NotificationRegistrationHelper;

/**
 * gTW Send Token push for GCM notification to SGGTW
 */
public class EnrollmentPushService extends AbstractGTWService {


    public EnrollmentPushService(ServiceListener listener) {
        super(listener);

        // A missing registration id is sent as an empty string, so the entities always get a
        // non-null token. The helper is read twice, once for the test and once for the value.
        EnrollmentPushServiceRequestEntities enrollmentPushServiceRequestEntities = new EnrollmentPushServiceRequestEntities(UserInfoHelper.isEnrolledMail(),UserInfoHelper.isEnrolledBudget(),NotificationRegistrationHelper.getRegistrationId() != null ? NotificationRegistrationHelper.getRegistrationId() : "");
        EnrollmentPushServiceRequest enrollmentPushServiceRequest = new EnrollmentPushServiceRequest(enrollmentPushServiceRequestEntities);
        // The whole request object is attached under the single parameter name "json"; turning it
        // into the request body is left to the parent service.
        this.addParameter("json", enrollmentPushServiceRequest);
    }


    @SuppressWarnings("rawtypes")
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> responseBodyClass = super.getResponseBodyClass();
        // Appends to the parent's list rather than replacing it, so the types the parent expects
        // stay available to the parser.
        responseBodyClass.add(EnrollmentPushServiceResponse.class);
        return responseBodyClass;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller,
                                                  Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if(result.get() instanceof EnrollmentPushServiceResponse) {
            EnrollmentPushServiceResponse response = (EnrollmentPushServiceResponse) result.get();
            // Any status other than "ok" leaves the stored token flag unchanged and only logs the
            // outcome.
            if(null != response && response.getCommun().getStatut().equals("ok")) {

                NotificationRegistrationHelper.setGTWTokenPush(true);
                LogHelper.logInfo("GCM - GTW PUSH Enrolment OK");
            }else {
                LogHelper.logInfo("GCM - GTW PUSH Enrolment KO");
            }
            // The listener gets the parsed reply whatever its status. Results of any other type
            // are not dispatched from this method.
            this.dispatchOnServiceFinishWithSuccess(result.get());
        }
    }


}
