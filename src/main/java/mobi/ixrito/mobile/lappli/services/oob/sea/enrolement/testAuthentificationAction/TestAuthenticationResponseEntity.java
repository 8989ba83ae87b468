/*
 * Response body for the test-authentication call; it adds nothing to the base response entity,
 * whose return code is all the service reads.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class TestAuthenticationResponseEntity extends OOBSeaResponseEntity {

    public TestAuthenticationResponseEntity() {
        super();
    }

}
