/*
 * Payload type of the finalize-authentication response; it adds nothing to its base entity.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.finalizeAuthenticationAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class FinalizeAuthenticationResponseEntity extends OOBSeaResponseEntity {
}
