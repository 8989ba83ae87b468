/*
 * Holds one error message with both a getter and a setter, so callers can read or replace it;
 * handleUnknown drops every unknown JSON key.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.annulation;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class PaylibP2PAnnulationDonneesEntity {
    private String messageErreur;

    public String getMessageErreur() {
        return messageErreur;
    }

    public void setMessageErreur(String messageErreur) {
        this.messageErreur = messageErreur;
    }

    @JsonAnySetter()
    public void handleUnknown(String key, Object value) {
        //Do nothing
    }
}
