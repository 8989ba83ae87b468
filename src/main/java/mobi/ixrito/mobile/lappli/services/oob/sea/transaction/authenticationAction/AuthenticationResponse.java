/*
 * Reply wrapper for authentication that names two SEA return codes; AuthenticationService treats
 * SEA_P_AUT_02 as a revoked token.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

public class AuthenticationResponse extends OOBSeaResponse<AuthenticationResponseEntity>
{
    public static final String RETURN_CODE_SEA_P_AUT_01 = "SEA_P_AUT_01";
    public static final String RETURN_CODE_SEA_P_AUT_02 = "SEA_P_AUT_02";
}
