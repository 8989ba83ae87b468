/*
 * Payload of a PER transfer modification, which carries only the inherited create fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.modifierVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerCommonTransferCreateEntity;

public class PerModifierVirementDonneesEntity extends PerCommonTransferCreateEntity {
    /**
     * The class adds nothing but this override, which still discards unknown JSON keys.
     */
    @Override
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }

}
