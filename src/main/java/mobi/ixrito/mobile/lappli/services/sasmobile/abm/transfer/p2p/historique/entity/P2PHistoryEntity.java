/*
 * One row of P2P transfer history: date, id, amount, reason, beneficiary name and phone, and
 * status. The class exposes getters only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.entity;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class P2PHistoryEntity {

    /**
     * Date and status are plain strings, so any ordering or formatting must handle the raw text.
     */
    private String dateVirement;
    private String idVirement;
    /**
     * Amount uses the shared MontantEntity type, as the detail entity does.
     */
    private MontantEntity montantVirement;
    private String motifVirement;
    private String nomBeneficiaire;
    private String statutVirement;
    private String telBeneficiaire;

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
}
