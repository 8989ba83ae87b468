/*
 * Holds one label string, libelle, read through its single getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities;

public class DataEvolutionEtiquetteEntity {
    private String libelle;

    public String getLibelle() {
        return this.libelle;
    }
}
