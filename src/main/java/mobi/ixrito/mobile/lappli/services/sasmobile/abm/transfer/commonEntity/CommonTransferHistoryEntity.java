/*
 * Holds one summary row of a transfer history: the date, sender, state code, id, amount, reason,
 * origin and a cancellable flag. It exposes getters only, and unlike the detail entity it has no
 * handler for unknown JSON keys.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class CommonTransferHistoryEntity {

    /**
     * Defaults to false when nothing sets it.
     */
    protected boolean annulable;
    protected String date;
    protected String emetteur;
    protected String etat;
    protected String idVirement;
    protected MontantEntity montant;
    protected String motif;
    protected String origine;

    public String getDate() {
        return date;
    }

    public String getEmetteur() {
        return emetteur;
    }

    public String getEtat() {
        return etat;
    }

    public String getIdVirement() {
        return idVirement;
    }

    public MontantEntity getMontant() {
        return montant;
    }

    public String getMotif() {
        return motif;
    }

    public String getOrigine() {
        return origine;
    }

    public boolean isAnnulable() {
        return annulable;
    }
}
