/*
 * Response body for the evolution report, adding to GbiWebMobResponse a donnees payload that can
 * only be read, through getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiRapportEvolutionResponse extends GbiWebMobResponse {

    private GbiRapportEvolutionDonneesEntity donnees;

    public GbiRapportEvolutionDonneesEntity getDonnees() {
        return donnees;
    }
}
