/*
 * Carries the context id of the operation the user refuses, and is serialized under the
 * refusalAction root name.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.refusalAction;

import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

/**
 * The operation context that the user refuses (refusalAction).
 */
@JsonRootName("refusalAction")
public class RefusalRequestEntity extends AbstractOOBSeaRequestEntity {
    /**
     * Only the constructor sets it; there is no setter.
     */
    private String contextId;

    public RefusalRequestEntity(String contextId) {
        this.contextId = contextId;
    }

    public String getContextId() {
        return contextId;
    }
}
