package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiSuppressionSeuil;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

/**
 * @see GbiSuppressionSeuilService
 */
public class GbiSuppressionSeuilResponse extends GbiWebMobResponse {
}
