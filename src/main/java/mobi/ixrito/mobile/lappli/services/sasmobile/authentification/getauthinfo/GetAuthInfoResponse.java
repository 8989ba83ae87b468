/*
 * Auth-info response body; adds a reason constant that the service compares against the common
 * block.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class GetAuthInfoResponse extends SasMobServiceResponse {

    public static final String REASON_ERR_AUTRES = "err_autres";

}
