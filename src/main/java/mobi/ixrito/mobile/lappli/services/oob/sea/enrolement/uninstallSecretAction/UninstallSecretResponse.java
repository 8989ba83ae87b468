/*
 * Response wrapper for the uninstall call, typed to the plain base response entity because only
 * its return code is read.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.uninstallSecretAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class UninstallSecretResponse extends OOBSeaResponse<OOBSeaResponseEntity> {

}
