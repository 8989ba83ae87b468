/*
 * Holds the full detail of one transfer: both parties, the amount, the reason, the execution date
 * and the state, whether and until when it can be cancelled, and the error and rejection messages.
 * Nothing here sets the fields; they are only read through getters. The @JsonAnySetter method
 * receives every JSON key that has no matching property, so deserialization does not fail on such
 * a key.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class CommonTransferDetailEntity {

    /**
     * Stays false when nothing sets it, so the transfer then reads as not cancellable.
     */
    protected boolean annulable;
    protected String dateExec;
    protected String dateLimAnnulation;
    /**
     * Holds the raw state code; TransferPonPelStateEnum.fromString can map it to a constant and
     * returns null for a code it does not know.
     */
    protected String etat;
    protected String heureLimAnnulation;
    protected String idVirement;
    protected String libelleBeneficiaire;
    protected String libelleEmetteur;
    protected String messageErreur;
    protected String messageRejet;
    protected MontantEntity montant;
    protected String motif;
    protected String motifNonAnnulable;
    protected String numeroBeneficiaire;
    protected String numeroEmetteur;
    protected String origine;

	public CommonTransferDetailEntity() {
		// Neant
	}

	public String getDateExec() {
        return dateExec;
    }

    public String getDateLimAnnulation() {
        return dateLimAnnulation;
    }

    public String getEtat() {
        return etat;
    }

    public String getHeureLimAnnulation() {
        return heureLimAnnulation;
    }

    public String getIdVirement() {
        return idVirement;
    }

    public String getLibelleBeneficiaire() {
        return libelleBeneficiaire;
    }

    public String getLibelleEmetteur() {
        return libelleEmetteur;
    }

    public String getMessageErreur() {
        return messageErreur;
    }

    public String getMessageRejet() {
        return messageRejet;
    }

    public MontantEntity getMontant() {
        return montant;
    }

    public String getMotif() {
        return motif;
    }

    public String getMotifNonAnnulable() {
        return motifNonAnnulable;
    }

    public String getNumeroBeneficiaire() {
        return numeroBeneficiaire;
    }

    public String getNumeroEmetteur() {
        return numeroEmetteur;
    }

    public String getOrigine() {
        return origine;
    }

    public boolean isAnnulable() {
        return annulable;
    }
    
    /**
     * Drops every unknown key and its value. Without this method, a mapper configured to fail on
     * unknown properties would reject input that carries extra fields.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
    	// Neant
    }
}
