/*
 * Specialises the shared transfer detail. Its override keeps the @JsonAnySetter annotation and,
 * like the base method, drops every unknown key and value.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.detailVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferDetailEntity;

public class PELDetailVirementDonneesEntity extends CommonTransferDetailEntity {

	public PELDetailVirementDonneesEntity() {
		// Neant
	}
	
    @Override
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
    	// Neant
    }
}
