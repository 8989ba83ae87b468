/*
 * Holds an error message; the field is protected, so subclasses and this package can write it, and
 * handleUnknown drops unknown JSON keys.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.annulerVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class PerAnnulerVirementDonneesEntity {

    protected String messageErreur;

    public String getMessageErreur() {
        return messageErreur;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Do nothing here
    }
}
