/*
 * Reply of the save call: the inherited header, a payload kept as a plain string, and one reason
 * code.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.enregistrer;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class EnregistrerResponse extends SasMobServiceResponse {

    private String donnees;
    public static final String REASON_ERR_PARAM_INCORRECT = "err_param_incorrect";
	
}
