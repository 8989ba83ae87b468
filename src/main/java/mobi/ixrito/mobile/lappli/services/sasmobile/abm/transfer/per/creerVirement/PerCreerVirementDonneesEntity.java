/*
 * Payload returned when a PER transfer is created: the shared create fields plus the new
 * transfer's idVirement.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerCommonTransferCreateEntity;

public class PerCreerVirementDonneesEntity extends PerCommonTransferCreateEntity {
    private String idVirement;

    public String getIdVirement() {
        return this.idVirement;
    }

    /**
     * Unknown keys are swallowed here exactly as in the parent handler.
     */
    @Override
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
