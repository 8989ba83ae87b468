/*
 * Request body for the context-list call, serialized by Jackson under the root name
 * getContextListAction, holding the transaction id and terminal information taken from the OOBSDK
 * singleton when constructed.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction;

import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

@JsonRootName("getContextListAction")
public class GetContextListRequestEntity extends AbstractOOBSeaRequestEntity {
    protected String transactionId;

    public GetContextListRequestEntity(String transactionId) {
        this.transactionId = transactionId;
        // Uses the getSeaTerminalInformationWithLvl1 variant, unlike the finalize request, and is
        // not refreshed if the id changes later.
        mSeaTerminalInformation = OOBSDK.getInstance().getSeaTerminalInformationWithLvl1();
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
