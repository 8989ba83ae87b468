/*
 * VIR transfer cancellation payload: the CommonTransferCancelationEntity fields, with every
 * unknown JSON key accepted and ignored.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.annulation;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferCancelationEntity;

public class VirAnnulationVirementDonneesEntity extends CommonTransferCancelationEntity {
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
