/*
 * PER transfer history response: a list of PerCommonTransferEntity items, a total occurrence
 * count, an indicateurSuite flag and an error message. Unknown JSON keys are dropped.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.historique;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerCommonTransferEntity;

public class PerHistoriqueDonneesEntity {
    private boolean indicateurSuite;

    private String messageErreur;

    /**
     * Primitive int, so a missing value reads 0, not null.
     */
    private int nombreTotalOccurrences;

    /**
     * Stays null when no list is set, because the field has no initialiser; check for null before
     * iterating.
     */
    private List<PerCommonTransferEntity> virements;

    public String getMessageErreur() {
        return this.messageErreur;
    }

    public int getNombreTotalOccurrences() {
        return this.nombreTotalOccurrences;
    }

    public List<PerCommonTransferEntity> getVirements() {
        return this.virements;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }

    public boolean isIndicateurSuite() {
        return this.indicateurSuite;
    }

}
