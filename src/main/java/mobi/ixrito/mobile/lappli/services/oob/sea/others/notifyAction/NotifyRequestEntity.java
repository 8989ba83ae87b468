package mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

/**
 * Tells the server of an event of this device (notifyAction): its type, by code, and its details
 * (a push id, an operation's context id), which may be null.
 */
@JsonRootName("notifyAction")
public class NotifyRequestEntity extends AbstractOOBSeaRequestEntity {

    @JsonProperty("notifyActionType")
    protected String notifyActionType;

    @JsonProperty("notifyActionDetails")
    protected String notifyActionDetails;

    public NotifyRequestEntity(OOBSeaNotifyActionType type, String details) {
        this.notifyActionType = type.getCode();
        this.notifyActionDetails = details;
    }
}
