/*
 * Describes one transfer in detail: its id, date, amount, motif and status, the beneficiary's name
 * and phone, the sender account's number and label, an account balance, and the cancellation date,
 * time and motif. Each field has a getter and a setter, so the object can be filled from JSON or
 * built and changed by code. Dates and times are kept as plain strings, and nothing here parses
 * them.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.detailVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class PaylibP2PDetailVirementDonneesEntity {
    /**
     * soldeCompte and montantVirement share the MontantEntity type, so the compiler won't catch
     * one passed in place of the other.
     */
    private MontantEntity soldeCompte;
    private String idVirement;
    /**
     * The cancellation is spread over three strings (date, time and motif); each stays null until
     * set, and nothing here checks that the three are filled together.
     */
    private String dateAnnulation;
    private String motifAnnulation;
    private String heureAnnulation;
    private String dateVirement;
    private String nomBeneficiaire;
    private String telephoneBeneficiaire;
    private MontantEntity montantVirement;
    private String motifVirement;
    private String numeroCompteEmetteur;
    private String libelleCompteEmetteur;
    /**
     * statutVirement is free text; no allowed values are checked here.
     */
    private String statutVirement;

    public String getDateAnnulation() {
        return dateAnnulation;
    }

    public String getDateVirement() {
        return dateVirement;
    }

    public String getHeureAnnulation() {
        return heureAnnulation;
    }

    public String getIdVirement() {
        return idVirement;
    }

    public MontantEntity getMontantVirement() {
        return montantVirement;
    }

    public MontantEntity getSoldeCompte() {
        return soldeCompte;
    }

    public String getMotifVirement() {
        return motifVirement;
    }

    public String getNomBeneficiaire() {
        return nomBeneficiaire;
    }

    public String getTelephoneBeneficiaire() {
        return telephoneBeneficiaire;
    }

    public String getLibelleCompteEmetteur() {
        return libelleCompteEmetteur;
    }

    public String getMotifAnnulation() {
        return motifAnnulation;
    }

    public String getNumeroCompteEmetteur() {
        return numeroCompteEmetteur;
    }

    public String getStatutVirement() {
        return statutVirement;
    }

    /**
     * Setters store the reference given, with no check, so null or empty strings are accepted.
     */
    public void setDateAnnulation(String dateAnnulation) {
        this.dateAnnulation = dateAnnulation;
    }

    public void setDateVirement(String dateVirement) {
        this.dateVirement = dateVirement;
    }

    public void setHeureAnnulation(String heureAnnulation) {
        this.heureAnnulation = heureAnnulation;
    }

    public void setIdVirement(String idVirement) {
        this.idVirement = idVirement;
    }

    public void setLibelleCompteEmetteur(String libelleCompteEmetteur) {
        this.libelleCompteEmetteur = libelleCompteEmetteur;
    }

    public void setMontantVirement(MontantEntity montantVirement) {
        this.montantVirement = montantVirement;
    }

    public void setMotifAnnulation(String motifAnnulation) {
        this.motifAnnulation = motifAnnulation;
    }

    public void setMotifVirement(String motifVirement) {
        this.motifVirement = motifVirement;
    }

    public void setNomBeneficiaire(String nomBeneficiaire) {
        this.nomBeneficiaire = nomBeneficiaire;
    }

    public void setNumeroCompteEmetteur(String numeroCompteEmetteur) {
        this.numeroCompteEmetteur = numeroCompteEmetteur;
    }

    public void setSoldeCompte(MontantEntity soldeCompte) {
        this.soldeCompte = soldeCompte;
    }

    public void setStatutVirement(String statutVirement) {
        this.statutVirement = statutVirement;
    }

    public void setTelephoneBeneficiaire(String telephoneBeneficiaire) {
        this.telephoneBeneficiaire = telephoneBeneficiaire;
    }

    /**
     * Any JSON key with no matching field is dropped here rather than failing deserialization.
     */
    @JsonAnySetter()
    public void handleUnknown(String key, Object value) {
        //Do nothing
    }
}
