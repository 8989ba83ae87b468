/*
 * Response payload of getChallengeKeyAction, holding two SEATrustedData values and one
 * SEAAuthContext behind plain getters and setters. It also has what OOBSeaResponseEntity adds,
 * including the return code that GetChallengeKeyService checks before dispatching.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class GetChallengeKeyResponseEntity extends OOBSeaResponseEntity {
  /*
  Contient la clef dite challenge
   */

  protected SEATrustedData seaTrustedAuthContext;

  /**
   * These fields are protected and have no annotations, so Jackson's default detection binds them
   * through the public getter and setter names.
   */
  protected SEATrustedData seaTrustedChallengeKey;
  /**
   * This plain SEAAuthContext and the SEATrustedData seaTrustedAuthContext are set independently;
   * nothing in this class keeps them consistent.
   */
  protected SEAAuthContext seaAuthContext;

  /*--------------------------- GETTERS/SETTERS METHODS ---------------------------*/

  public SEATrustedData getSeaTrustedChallengeKey() {
    return seaTrustedChallengeKey;
  }

  public void setSeaTrustedChallengeKey(SEATrustedData seaTrustedChallengeKey) {
    this.seaTrustedChallengeKey = seaTrustedChallengeKey;
  }

  public SEAAuthContext getSeaAuthContext() {
    return seaAuthContext;
  }

  public void setSeaAuthContext(SEAAuthContext seaAuthContext) {
    this.seaAuthContext = seaAuthContext;
  }

  public SEATrustedData getSeaTrustedAuthContext() {
    return seaTrustedAuthContext;
  }

  public void setSeaTrustedAuthContext(SEATrustedData seaTrustedAuthContext) {
    this.seaTrustedAuthContext = seaTrustedAuthContext;
  }
}
