/*
 * Reply wrapper for the notify action; its entity is the plain base response entity, with no extra
 * fields.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class NotifyResponse extends OOBSeaResponse<OOBSeaResponseEntity> {

}
