/*
 * Logout response body carrying only the inherited common status and reason fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.logout;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class LogoutResponse extends SasMobServiceResponse {
	
	public LogoutResponse(){
		super();
	}
}
