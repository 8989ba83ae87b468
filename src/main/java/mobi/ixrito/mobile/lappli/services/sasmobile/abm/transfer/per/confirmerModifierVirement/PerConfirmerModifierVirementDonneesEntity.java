/*
 * Payload of a PER transfer modification confirmation, which adds typeVirement to the shared
 * create fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerModifierVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerCommonTransferCreateEntity;

public class PerConfirmerModifierVirementDonneesEntity extends PerCommonTransferCreateEntity {
    private String typeVirement;

    public String getTypeVirement() {
        return this.typeVirement;
    }

    /**
     * The override keeps the parent's behaviour: unknown keys are consumed and ignored instead of
     * stopping deserialization.
     */
    @Override
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
