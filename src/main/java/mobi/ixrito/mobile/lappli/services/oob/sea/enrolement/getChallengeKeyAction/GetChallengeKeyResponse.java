package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

/**
 * Wraps GetChallengeKeyResponseEntity; the service checks its return code before dispatching.
 */
public class GetChallengeKeyResponse extends OOBSeaResponse<GetChallengeKeyResponseEntity> {
  /*
  Réponse qui contient la clef dite challenge
   */

}
