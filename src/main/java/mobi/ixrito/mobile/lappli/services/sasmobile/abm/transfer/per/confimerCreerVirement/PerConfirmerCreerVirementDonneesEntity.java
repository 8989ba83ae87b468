/*
 * Payload returned when a PER transfer creation is confirmed: the shared create fields plus
 * typeVirement.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confimerCreerVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerCommonTransferCreateEntity;

public class PerConfirmerCreerVirementDonneesEntity extends PerCommonTransferCreateEntity {

    private String typeVirement;

    public String getTypeVirement() {
        return this.typeVirement;
    }

    /**
     * The any-setter is repeated on the override, so unknown JSON keys are still accepted and
     * discarded for this subclass.
     */
    @Override
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
