/*
 * Typed response for the finalize-authentication call; SEA_P_FAU_01 is the return code the service
 * maps to a revoked-token error.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.finalizeAuthenticationAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

public class FinalizeAuthenticationResponse extends OOBSeaResponse<FinalizeAuthenticationResponseEntity> {
    public static final String RETURN_CODE_SEA_P_FAU_01 = "SEA_P_FAU_01";
}
