package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;

/**
 * Classe runtime contenant les données spécifiques au rapport de répartition.
 */
public class GbiRapportRepartitionDonneesEntity extends GbiRapportDonneesEntity {

}
