/*
 * Request body for initEnrolmentAction. It carries level 1 terminal information from OOBSDK,
 * filled at construction, plus a trusted session key and a list of trusted user data entries. The
 * caller sets these before handing the entity to InitEnrolmentService. Both fields are serialized
 * under explicit JSON names.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction;

import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEATrustedDataDetail;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

/**
 * Entité de la requête pour l'enrolement de l'user
 *
 */
@JsonRootName ("initEnrolmentAction")
public class InitEnrolmentRequestEntity extends AbstractOOBSeaRequestEntity {

  /*--------------------------- MEMBERS ---------------------------*/

  @JsonProperty ("seaTrustedSessionKey")
  protected SEATrustedData seaTrustedSessionKey;
  // Stays null unless setSeaTrustedUserDataList is called; the list reference is stored as given.
  @JsonProperty ("seaTrustedUserDataList")
  protected List<SEATrustedDataDetail> seaTrustedUserDataList;

  /*--------------------------- NORMAL METHODS ---------------------------*/

  public InitEnrolmentRequestEntity() {
    // Uses the level 1 variant, unlike the level 2 result used by the challenge key request.
    this.mSeaTerminalInformation = OOBSDK.getInstance().getSeaTerminalInformationWithLvl1();
  }

  // Stays null until set, since the constructor only fills terminal information.
  public void setSeaTrustedSessionKey(SEATrustedData seaTrustedSessionKey) {
    this.seaTrustedSessionKey = seaTrustedSessionKey;
  }

  public void setSeaTrustedUserDataList(List<SEATrustedDataDetail> seaTrustedUserDataList) {
    this.seaTrustedUserDataList = seaTrustedUserDataList;
  }

}
