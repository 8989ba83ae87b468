/*
 * Typed response for the context-list call; SEA_P_GCL_01 is the return code GetContextListService
 * maps to a revoked-token error.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

public class GetContextListResponse extends OOBSeaResponse<GetContextListResponseEntity> {
    public static final String RETURN_CODE_SEA_P_GCL_01 = "SEA_P_GCL_01";
}
