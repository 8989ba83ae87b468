/*
 * Request body for the finalize-authentication call, serialized by Jackson under the root name
 * finalizeAuthenticationAction, carrying the transaction id and terminal information taken from
 * the OOBSDK singleton at construction.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.finalizeAuthenticationAction;

import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

@JsonRootName("finalizeAuthenticationAction")
public class FinalizeAuthenticationRequestEntity extends AbstractOOBSeaRequestEntity {
    private String transactionId;

    public FinalizeAuthenticationRequestEntity(String transactionId) {
        this.transactionId = transactionId;
        // Terminal data is captured once here with the getSeaTerminalInformationWithLvl2Result
        // variant, so setTransactionId later does not refresh it.
        mSeaTerminalInformation = OOBSDK.getInstance().getSeaTerminalInformationWithLvl2Result();
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
