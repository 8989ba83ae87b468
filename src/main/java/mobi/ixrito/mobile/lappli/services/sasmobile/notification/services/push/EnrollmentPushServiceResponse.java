package mobi.ixrito.mobile.lappli.services.sasmobile.notification.services.push;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Response POJO
 */
public class EnrollmentPushServiceResponse extends SasMobServiceResponse {

}
