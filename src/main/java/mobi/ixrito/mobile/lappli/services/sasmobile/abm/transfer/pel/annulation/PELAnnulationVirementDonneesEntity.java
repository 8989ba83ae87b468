/*
 * Binds transfer cancellation data on top of the shared cancellation entity and silently drops any
 * JSON key that has no matching property.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.annulation;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferCancelationEntity;

public class PELAnnulationVirementDonneesEntity extends CommonTransferCancelationEntity {

	public PELAnnulationVirementDonneesEntity() {
		// Neant
	}

	@JsonAnySetter
    public void handleUnknown(String key, Object value) {
    	// Neant
    }

}
