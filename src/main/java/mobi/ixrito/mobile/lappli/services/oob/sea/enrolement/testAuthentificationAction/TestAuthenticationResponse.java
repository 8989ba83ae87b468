/*
 * Response wrapper for the test-authentication call, typed to an entity with no extra fields;
 * TestAuthenticationService reads only its return code.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

public class TestAuthenticationResponse extends OOBSeaResponse<TestAuthenticationResponseEntity> {
    /**
     * Non-zero return code that TestAuthenticationService turns into an ErrOobGeneric.
     */
    public static final String RETURN_CODE_SEA_P_TAU_01 = "SEA_P_TAU_01";

    public TestAuthenticationResponse() {
        super();
    }

}
