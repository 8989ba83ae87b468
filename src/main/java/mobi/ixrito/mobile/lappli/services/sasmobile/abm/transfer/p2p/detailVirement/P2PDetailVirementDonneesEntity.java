/*
 * Maps the detail of one P2P transfer: issuer account and prestation, beneficiary name and phone,
 * amount, account balance, status, reason, cost and validity. Properties match JSON keys by field
 * name. Keys with no matching property go to the any-setter and are discarded.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class P2PDetailVirementDonneesEntity {

    /**
     * Dates, cost and validity are kept as the raw strings sent, with no parsing, while the two
     * money values are MontantEntity objects.
     */
    private String context;
    private String cout;
    private String dateVirement;
    private String idPrestationEmetteur;
    private String idVirement;
    private String libelleCompteEmetteur;
    /**
     * Transfer amount and account balance reuse the same MontantEntity type that the prestation
     * entities use for amounts.
     */
    private MontantEntity montantVirement;
    private String motifVirement;
    private String niveau;
    private String nomBeneficiaire;
    private String numeroCompteEmetteur;
    private MontantEntity soldeCompte;
    private String statutVirement;
    private String telephoneBeneficiaire;
    private String validiteVirement;

    /**
     * Drops unknown keys, so a response carrying extra fields still deserializes into this object.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {}

    public String getContext() {
        return context;
    }

    public String getCout() {
        return cout;
    }

    public String getDateVirement() {
        return dateVirement;
    }

    public String getIdPrestationEmetteur() {
        return idPrestationEmetteur;
    }

    public String getIdVirement() {
        return idVirement;
    }

    public String getLibelleCompteEmetteur() {
        return libelleCompteEmetteur;
    }

    public MontantEntity getMontantVirement() {
        return montantVirement;
    }

    public String getMotifVirement() {
        return motifVirement;
    }

    public String getNiveau() {
        return niveau;
    }

    public String getNomBeneficiaire() {
        return nomBeneficiaire;
    }

    public String getNumeroCompteEmetteur() {
        return numeroCompteEmetteur;
    }

    public MontantEntity getSoldeCompte() {
        return soldeCompte;
    }

    public String getStatutVirement() {
        return statutVirement;
    }

    public String getTelephoneBeneficiaire() {
        return telephoneBeneficiaire;
    }

    public String getValiditeVirement() {
        return validiteVirement;
    }
}
