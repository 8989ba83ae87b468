/*
 * Extends the creation payload with idSeuil, so a modification sends every threshold field plus
 * the threshold's id.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ModifyThresholdEntity extends CreateThresholdEntity {

    @JsonProperty("idSeuil")
    private String mId = null;

    /**
     * Convert GbiThresholdEntity into Api entity
     */
    public ModifyThresholdEntity(GbiThresholdEntity inEntity) {
        super(inEntity);
        // String.valueOf turns a null id into the text "null", so the id must be set first.
        mId = String.valueOf(inEntity.getId());
    }
}
