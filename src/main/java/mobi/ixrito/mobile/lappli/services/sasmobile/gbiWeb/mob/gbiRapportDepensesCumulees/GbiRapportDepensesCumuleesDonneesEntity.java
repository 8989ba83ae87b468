/*
 * Declares a named subtype of GbiRapportDonneesEntity that adds no fields or methods and takes all
 * its behaviour from its parent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportDepensesCumulees;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;

public class GbiRapportDepensesCumuleesDonneesEntity extends GbiRapportDonneesEntity {

}
