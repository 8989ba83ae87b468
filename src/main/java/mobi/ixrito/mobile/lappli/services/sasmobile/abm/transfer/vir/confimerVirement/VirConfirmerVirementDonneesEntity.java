/*
 * VIR transfer confirmation payload that adds only an empty any-setter to
 * CommonTransferConfirmEntity, so unknown JSON keys are dropped.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.confimerVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferConfirmEntity;

public class VirConfirmerVirementDonneesEntity extends CommonTransferConfirmEntity {

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
