/*
 * Response to the buffer upload, adding nothing beyond the common GBI fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiBuffer;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiBufferResponse extends GbiWebMobResponse {
}
