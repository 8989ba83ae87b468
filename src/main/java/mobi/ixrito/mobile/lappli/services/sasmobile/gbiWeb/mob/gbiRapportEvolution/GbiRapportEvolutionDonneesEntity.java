package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;

/**
 * Classe runtime contenant les données spécifiques au rapport d'évolution.
 */
public class GbiRapportEvolutionDonneesEntity extends GbiRapportDonneesEntity {

}
