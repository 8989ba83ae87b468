/*
 * Maps a P2P transfer confirmation response carrying a cancellation date, a cancellation time and
 * an error message. Keys without a matching property go to the any-setter and are dropped.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.confirmation;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class P2PConfirmationDonneesEntity {

    /**
     * Date and time arrive as separate strings with no parsing; the fields are protected, so
     * subclasses in the same hierarchy can set them.
     */
    protected String dateAnnulation;
    protected String heureAnnulation;

    private String messageErreur;

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {}

    public String getDateAnnulation() {
        return dateAnnulation;
    }

    public String getHeureAnnulation() {
        return heureAnnulation;
    }

    public String getMessageErreur() {
        return messageErreur;
    }
}
