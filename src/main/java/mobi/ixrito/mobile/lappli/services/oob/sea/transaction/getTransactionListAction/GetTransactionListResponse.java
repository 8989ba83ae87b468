package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

/**
 * Answer of getTransactionListAction.
 */
public class GetTransactionListResponse extends OOBSeaResponse<GetTransactionListResponseEntity> {
}
