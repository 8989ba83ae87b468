/*
 * Validation result for a transfer: all data comes from CommonTransferValidateEntity, and
 * handleUnknown discards JSON properties that match nothing, so unexpected keys do not abort
 * deserialization.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.validerVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferValidateEntity;

public class VirValiderVirementDonneesEntity extends CommonTransferValidateEntity {
    @JsonAnySetter
    public void handleUnknown(final String key, final Object value) {

    }
}
