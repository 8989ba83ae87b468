package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * Read by the deserializer's shared ObjectMapper for "capacitePaiement" and the "retrait" keys.
 * Only "periode" and "montant" are bound.
 */
public class CelluleEntityWithDrawalEntity implements Serializable {
    private String periode;

    private MontantEntity montant;

    /**
     * Needed by Jackson to create the instance before setting fields.
     */
    public CelluleEntityWithDrawalEntity() {
        // nothing to do
    }

    public CelluleEntityWithDrawalEntity(String periode, MontantEntity montant) {
        this.periode = periode;
        this.montant = montant;
    }

    /**
     * Retourne la valeur de montant.
     * @return MontantEntity
     */
    public MontantEntity getMontant() {
        return montant;
    }

    /**
     * Retourne la valeur de periode.
     * @return String
     */
    public String getPeriode() {
        return periode;
    }

    /**
     * Swallows every other property so that extra fields do not fail deserialization.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // ignore les propriétés inconnues
    }

    /**
     * Définit une nouvelle valeur à montant.
     * @param pMontant
     */
    public void setMontant(MontantEntity pMontant) {
        montant = pMontant;
    }

    /**
     * Définit une nouvelle valeur à periode.
     * @param pPeriode
     */
    public void setPeriode(String pPeriode) {
        periode = pPeriode;
    }
}
