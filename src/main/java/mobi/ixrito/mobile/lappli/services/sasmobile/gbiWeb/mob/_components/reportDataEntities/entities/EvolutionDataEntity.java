/*
 * Evolution data item carrying a year, a label, a float amount and a period number, all exposed
 * read-only through getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities;

/**
 * Single evolution data item, sorted by descending amount
 */
public class EvolutionDataEntity implements Comparable {

    private int annee;
    private String libelle;
    private float montant;
    private int periode;

    @Override
    public int compareTo(Object another) {
        // Orders by descending montant: amounts 5 and 3 give -1, so 5 sorts first, and equal
        // amounts give 0; the cast fails if another is not this type.
        float currentAmount = this.montant;
        float newAmount = ((EvolutionDataEntity) another).getMontant();

        if (currentAmount > newAmount) {
            return -1;
        }
        return currentAmount < newAmount ? 1 : 0;
    }

    public int getAnnee() {
        return this.annee;
    }

    public String getLibelle() {
        return this.libelle;
    }

    public float getMontant() {
        return this.montant;
    }

    public int getPeriode() {
        return this.periode;
    }
}
