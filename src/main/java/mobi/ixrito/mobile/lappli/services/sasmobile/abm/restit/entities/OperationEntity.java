/*
 * Represents one operation line: an amount, a journal date kept as a raw string, a label and
 * sub-label, and a cumulative flag. Unmapped JSON properties go to the empty any-setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class OperationEntity extends AbstractEntity implements Serializable {

    private MontantEntity montant;
    private String dateJournal;
    private String libelle;
    private String sousLibelle;
    private boolean isCumul;

    public MontantEntity getMontant() {
        return montant;
    }

    public String getDateJournal() {
        return dateJournal;
    }

    public String getLibelle() {
        return libelle;
    }

    public String getSousLibelle() {
        return sousLibelle;
    }

    /**
     * Because the getter is named isCumul, bean-style tools such as Jackson see the property as
     * cumul rather than isCumul.
     */
    public boolean isCumul() {
        return isCumul;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
