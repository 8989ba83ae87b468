/*
 * Payload of a PER transfer cancellation confirmation, holding only an error message. Every other
 * JSON key is accepted and dropped by the empty any-setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerAnnulerVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class PerConfirmerAnnulerVirementDonneesEntity {
    protected String messageErreur;

    public String getMessageErreur() {
        return this.messageErreur;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
