/*
 * Typed wrapper of the initEnrolmentAction reply around InitEnrolmentResponseEntity; it also
 * defines the return code that InitEnrolmentService handles as a revoked token.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

public class InitEnrolmentResponse extends OOBSeaResponse<InitEnrolmentResponseEntity> {

  /*--------------------------- CONSTANTS ---------------------------*/

  public static final String RETURN_CODE_SEA_P_IEN_01 = "SEA_P_IEN_01";

}
