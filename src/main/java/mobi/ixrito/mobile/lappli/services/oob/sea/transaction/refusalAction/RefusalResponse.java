package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.refusalAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

/**
 * Answer of refusalAction: the common fields only.
 */
public class RefusalResponse extends OOBSeaResponse<OOBSeaResponseEntity> {
}
