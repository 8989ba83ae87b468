package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.interceptAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

/**
 * Answer of interceptAction.
 */
public class InterceptActionResponse extends OOBSeaResponse<InterceptActionResponseEntity> {
}
