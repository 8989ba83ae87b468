/*
 * Carries the text fields of a "donnees" block for a p2p transfer cancellation or validation. A
 * caller or mapper builds it with the no-argument constructor, fills it through the setters, then
 * reads each value back unchanged through its getter. Every field is a String with no parsing or
 * checks, so each getter returns null until its setter runs.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.confirmation;

/**
 * <p/>
 * This class is responsible for mapping "donnees" bloc responses
 * returned by the call " Annulation/Validation de virements p2p"
 */
public class PaylibP2PConfirmationDonneesEntity {

    private String dateAnnulation;

    private String heureAnnulation;
    /**
     * isContactExist is kept as text rather than a boolean, so readers compare the string
     * themselves and must allow for null.
     */
    private String isContactExist;
    private String message;

    private String messageErreur;

    public PaylibP2PConfirmationDonneesEntity() {
    }

    public String getDateAnnulation() {
        return dateAnnulation;
    }

    public String getHeureAnnulation() {
        return heureAnnulation;
    }

    public String getIsContactExist() {
        return isContactExist;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageErreur() {
        return messageErreur;
    }

    public void setDateAnnulation(String dateAnnulation) {
        this.dateAnnulation = dateAnnulation;
    }

    public void setHeureAnnulation(String heureAnnulation) {
        this.heureAnnulation = heureAnnulation;
    }

    public void setIsContactExist(String isContactExist) {
        this.isContactExist = isContactExist;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageErreur(String messageErreur) {
        this.messageErreur = messageErreur;
    }
}
