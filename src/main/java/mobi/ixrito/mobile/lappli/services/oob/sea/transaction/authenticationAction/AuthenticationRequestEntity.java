/*
 * Request body for the authenticationAction call, with Jackson given authenticationAction as its
 * root name. It holds the chosen context id, optional clear data and the trusted data that the
 * SDK's authentication step produced. The constructor also fills the inherited
 * terminal-information field from OOBSDK with a level-2 check, so building one depends on that SDK
 * instance.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction;

import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

@JsonRootName("authenticationAction")
public class AuthenticationRequestEntity extends AbstractOOBSeaRequestEntity {

    protected String contextId;
    /**
     * May be null: OOBSeaTransactionHelper builds this entity with null here.
     */
    protected String seaClearData;
    protected SEATrustedData seaTrustedAuthData;

    public AuthenticationRequestEntity(String contextId, String seaClearData, SEATrustedData seaTrustedAuthData) {
        super();
        this.contextId = contextId;
        this.seaClearData = seaClearData;
        this.seaTrustedAuthData = seaTrustedAuthData;
        // Assigned after super() returns, so it replaces any value the base constructor left in
        // this inherited field.
        this.mSeaTerminalInformation =
            OOBSDK.getInstance().getSeaTerminalInformationWithLvl2Check();
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getSeaClearData() {
        return seaClearData;
    }

    public void setSeaClearData(String seaClearData) {
        this.seaClearData = seaClearData;
    }

    public SEATrustedData getSeaTrustedAuthData() {
        return seaTrustedAuthData;
    }

    public void setSeaTrustedAuthData(SEATrustedData seaTrustedAuthData) {
        this.seaTrustedAuthData = seaTrustedAuthData;
    }
}
