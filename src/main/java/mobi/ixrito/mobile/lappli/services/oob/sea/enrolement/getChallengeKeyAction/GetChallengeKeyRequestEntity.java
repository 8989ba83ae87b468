/*
 * Request body for getChallengeKeyAction. It differs from the authentication-key request only in
 * its terminal information, which is the variant with the level 2 result from OOBSDK.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction;

import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

/**
 * Entité de la requête pour l'enrolement de l'user
 *
 */
@JsonRootName ("getChallengeKeyAction")
public class GetChallengeKeyRequestEntity extends AbstractOOBSeaRequestEntity {

  /*--------------------------- NORMAL METHODS ---------------------------*/

  public GetChallengeKeyRequestEntity() {
    // Captured at construction, so the level 2 result that OOBSDK holds at that moment is what
    // gets sent.
    this.mSeaTerminalInformation = OOBSDK.getInstance().getSeaTerminalInformationWithLvl2Result();
  }

}
