/*
 * Report data model with three lists of partition entries named balance, depenses and recettes,
 * their matching cumulative totals, and a list of label entries from etiquettesX. It only exposes
 * getters. Any JSON key with no matching member is handed to handleUnknown and dropped.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.DataEvolutionEtiquetteEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

public class GbiRapportDonneesEntity {
    private List<EvolutionDataPartitionEntity> balance;
    private double cumulBalance;
    private double cumulDepenses;
    private double cumulRecettes;
    private List<EvolutionDataPartitionEntity> depenses;
    private List<DataEvolutionEtiquetteEntity> etiquettesX;
    private List<EvolutionDataPartitionEntity> recettes;

    public List<EvolutionDataPartitionEntity> getBalance() {
        return this.balance;
    }

    public double getCumulBalance() {
        return this.cumulBalance;
    }

    public double getCumulDepenses() {
        return this.cumulDepenses;
    }

    public double getCumulRecettes() {
        return this.cumulRecettes;
    }

    public List<EvolutionDataPartitionEntity> getDepenses() {
        return this.depenses;
    }

    public List<DataEvolutionEtiquetteEntity> getEtiquettes() {
        return this.etiquettesX;
    }

    public List<EvolutionDataPartitionEntity> getRecettes() {
        return this.recettes;
    }

    /**
     * Receives each JSON property Jackson cannot bind and discards it, so unknown keys do not fail
     * deserialization.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
    }
}
