/*
 * Adds an error message to the shared confirmation data and discards unknown JSON keys through
 * handleUnknown, so extra fields do not stop binding.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.confirmerVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferConfirmEntity;

public class PELConfirmerVirementDonneesEntity extends CommonTransferConfirmEntity {

    /**
     * Declared here because the base confirmation entity has no error message field.
     */
    private String messageErreur;

    public PELConfirmerVirementDonneesEntity() {
		// Neant
	}

	public String getMessageErreur() {
        return messageErreur;
    }
    
	@JsonAnySetter
    public void handleUnknown(String key, Object value) {
    	// Neant
    }
}
