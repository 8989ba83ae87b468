/*
 * Carries the text of a "donnees" block for a p2p transfer cancellation or validation: built
 * empty, filled through setters, then read through getters that return each stored String as is,
 * or null if it was never set.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.confirmationNew;

/**
 * <p/>
 * This class is responsible for mapping "donnees" bloc responses
 * returned by the call " Annulation/Validation de virements p2p"
 */
public class PaylibP2PConfirmationDonneesEntityNew {

    private String dateAnnulation;

    private String heureAnnulation;

    private String messageErreur;

    /**
     * typeVirement is free text here, and nothing restricts it to a fixed set of values.
     */
    private String typeVirement;

    public PaylibP2PConfirmationDonneesEntityNew() {
    }

    public String getDateAnnulation() {
        return dateAnnulation;
    }

    public String getHeureAnnulation() {
        return heureAnnulation;
    }

    public String getMessageErreur() {
        return messageErreur;
    }

    public String getTypeVirement() {
        return typeVirement;
    }

    public void setDateAnnulation(String dateAnnulation) {
        this.dateAnnulation = dateAnnulation;
    }

    public void setHeureAnnulation(String heureAnnulation) {
        this.heureAnnulation = heureAnnulation;
    }

    public void setMessageErreur(String messageErreur) {
        this.messageErreur = messageErreur;
    }

    public void setTypeVirement(String typeVirement) {
        this.typeVirement = typeVirement;
    }
}
