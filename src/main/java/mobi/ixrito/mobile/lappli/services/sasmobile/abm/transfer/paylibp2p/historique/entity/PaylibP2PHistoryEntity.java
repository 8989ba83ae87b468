/*
 * Describes one entry of a transfer history: dates, id, amount, motif, beneficiary name and phone,
 * and status, all readable through getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.entity;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class PaylibP2PHistoryEntity {
    /**
     * dateDerniereMaj is the only field with a setter, so it is the one value code can change
     * after the object is filled.
     */
    private String dateDerniereMaj;
    private String dateVirement;
    private String idVirement;
    private MontantEntity montantVirement;
    private String motifVirement;
    private String nomBeneficiaire;
    private String statutVirement;
    private String telBeneficiaire;

    public String getDateDerniereMaj() {
        return dateDerniereMaj;
    }

    public String getDateVirement() {
        return dateVirement;
    }

    public String getIdVirement() {
        return idVirement;
    }

    public MontantEntity getMontantVirement() {
        return montantVirement;
    }

    public String getMotifVirement() {
        return motifVirement;
    }

    public String getNomBeneficiaire() {
        return nomBeneficiaire;
    }

    public String getStatutVirement() {
        return statutVirement;
    }

    public String getTelBeneficiaire() {
        return telBeneficiaire;
    }

    /**
     * Overwrites the stored date string as given, with no format check.
     */
    public void setDateDerniereMaj(String dateDerniereMaj) {
        this.dateDerniereMaj = dateDerniereMaj;
    }
}
