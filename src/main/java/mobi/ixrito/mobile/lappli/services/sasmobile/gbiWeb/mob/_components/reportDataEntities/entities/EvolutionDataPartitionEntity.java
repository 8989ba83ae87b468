/*
 * Partition entry with couleur, idPosteBudgetaire, libelle and picto strings, a double amount and
 * its own list of EvolutionDataEntity items. getPictoResourceId converts the picto key through
 * GDBPictoHelper.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities;

import mobi.ixrito.mobile.lappli.helpers.gdb.GDBPictoHelper;

import java.io.Serializable;
import java.util.List;

/**
 * Evolution data partition item, sorted by descending amount
 */
public class EvolutionDataPartitionEntity implements Serializable, Comparable{
    private String couleur;
    private List<EvolutionDataEntity> donneesEvolution;
    private String idPosteBudgetaire;
    private String libelle;
    private double montant;
    private String picto;

    @Override
    public int compareTo(Object another) {
        double currentAmount = this.montant;
        double newAmount = ((EvolutionDataPartitionEntity) another).getMontant();
        // Arguments are swapped so larger amounts sort first: this 10.0 against another 4.0 gives
        // Double.compare(4.0, 10.0), a negative value.
        return Double.compare(newAmount, currentAmount);
    }

    public String getCouleur() {
        return this.couleur;
    }

    public List<EvolutionDataEntity> getDonneesEvolution() {
        return this.donneesEvolution;
    }

    public String getIdPosteBudgetaire() {
        return this.idPosteBudgetaire;
    }

    public String getLibelle() {
        return this.libelle;
    }

    public double getMontant() {
        return this.montant;
    }

    /**
     * Resolved on each call from the stored picto string rather than cached.
     */
    public int getPictoResourceId() {
        return GDBPictoHelper.getPictoResourceId(this.picto);
    }
}
