package mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.validation;

/**
 * <p/>
 * This class is responsible for mapping the "donnees" bloc
 * returned by the call "verification du virement p2p"
 */
public class PaylibP2PValiderVirementDonneesEntity {
    /**
     * contexte and idVirement are stored as given; nothing here checks or fills them, so both may
     * be null.
     */
    private String contexte;
    private String idVirement;
    private String messageErreur;

    /**
     * Explicit no-argument constructor survives adding others.
     */
    public PaylibP2PValiderVirementDonneesEntity() {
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

    public void setContexte(String contexte) {
        this.contexte = contexte;
    }

    public void setIdVirement(String idVirement) {
        this.idVirement = idVirement;
    }

    public void setMessageErreur(String messageErreur) {
        this.messageErreur = messageErreur;
    }
}
