/*
 * Request payload for the test-authentication call. It carries one trusted-data object on top of
 * the fields inherited from the base request entity, and TestAuthenticationService sends it to its
 * own path.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction;

import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

@JsonRootName("testAuthenticationAction")
public class TestAuthenticationRequestEntity extends AbstractOOBSeaRequestEntity {

    protected SEATrustedData seaTrustedAuthData;

    /**
     * Stores the given trusted data as is, without a null check; the setter can replace it before
     * the request is sent.
     */
    public TestAuthenticationRequestEntity(SEATrustedData seaTrustedAuthData) {
        this.seaTrustedAuthData = seaTrustedAuthData;
    }

    public SEATrustedData getSeaTrustedAuthData() {
        return seaTrustedAuthData;
    }

    public void setSeaTrustedAuthData(SEATrustedData seaTrustedAuthData) {
        this.seaTrustedAuthData = seaTrustedAuthData;
    }
}
