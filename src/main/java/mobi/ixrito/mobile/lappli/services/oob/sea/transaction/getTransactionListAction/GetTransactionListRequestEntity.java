package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction;

import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

/**
 * Asks for the operations of this device waiting for validation; the root name matches the path
 * segment that GetTransactionListService appends.
 */
@JsonRootName("getTransactionListAction")
public class GetTransactionListRequestEntity extends AbstractOOBSeaRequestEntity {
}
