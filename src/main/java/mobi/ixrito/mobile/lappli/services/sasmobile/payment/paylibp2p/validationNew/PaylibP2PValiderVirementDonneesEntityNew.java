/*
 * Holds the "donnees" block of a p2p transfer check: contexte, idVirement, messageErreur and
 * typeVirement as Strings. They are set through setters after the empty constructor and returned
 * unchanged by the getters, each null until set.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.validationNew;

/**
 * <p/>
 * This class is responsible for mapping the "donnees" bloc
 * returned by the call "verification du virement p2p"
 */
public class PaylibP2PValiderVirementDonneesEntityNew {
    /**
     * Nothing ties the fields together, so a filled messageErreur does not clear idVirement or
     * contexte. Readers decide which fields apply.
     */
    private String contexte;
    private String idVirement;
    private String messageErreur;
    private String typeVirement;

    public PaylibP2PValiderVirementDonneesEntityNew() {
    }

    public String getContexte() {
        return contexte;
    }

    public String getIdVirement() {
        return idVirement;
    }

    public String getMessageErreur() {
        return messageErreur;
    }

    public String getTypeVirement() {
        return typeVirement;
    }

    public void setContexte(String contexte) {
        this.contexte = contexte;
    }

    public void setIdVirement(String idVirement) {
        this.idVirement = idVirement;
    }

    public void setMessageErreur(String messageErreur) {
        this.messageErreur = messageErreur;
    }

    public void setTypeVirement(String typeVirement) {
        this.typeVirement = typeVirement;
    }
}
