/*
 * Describes one existing PER transfer: its sender and recipient accounts, amount, dates, status
 * and two flags saying whether it can be cancelled or modified. It is used as each entry of the
 * history list and as the base of the single-transfer detail payload. All of its methods are
 * read-only getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class PerCommonTransferEntity {
    private PerRecipientAccountEntity beneficiaire;

    private String coutVirement;

    private String dateCreate;

    private String dateDerniereEcheance;

    private String dateProchaineEcheance;

    private PerSenderAccountEntity emetteur;

    private String etat;

    private String idVirement;

    /**
     * Primitive flag, so a missing value reads false rather than null, and callers cannot tell
     * "absent" from "false".
     */
    private boolean indicateurAnnulable;

    /**
     * Same primitive default as indicateurAnnulable: false when nothing is set.
     */
    private boolean indicateurModifiable;

    private String libelleStatut;

    /**
     * The amount is held as the shared MontantEntity, while the cost (coutVirement) and the dates
     * stay as plain strings.
     */
    private MontantEntity montant;

    private String motif;

    private String motifNonAnnulable;

    private String periodicite;

    public PerRecipientAccountEntity getBeneficiaire() {
        return beneficiaire;
    }

    public String getCoutVirement() {
        return coutVirement;
    }

    public String getDateCreation() {
        return dateCreate;
    }

    public String getDateDernierEcheance() {
        return dateDerniereEcheance;
    }

    public String getDateProchaineEcheance() {
        return dateProchaineEcheance;
    }

    public PerSenderAccountEntity getEmetteur() {
        return emetteur;
    }

    public String getEtat() {
        return etat;
    }

    public String getIdVirement() {
        return idVirement;
    }

    public String getLibelleStatut() {
        return libelleStatut;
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

    public String getPeriodicite() {
        return periodicite;
    }

    public boolean isIndicateurAnnulable() {
        return indicateurAnnulable;
    }

    public boolean isIndicateurModifiable() {
        return indicateurModifiable;
    }

}
