/*
 * Request body for the getAuthentKeyAction call, with that JSON root name; its only content set
 * here is the SEA terminal information taken from the OOBSDK singleton.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getAuthentKeyAction;

import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

/**
 * Entité de la requête pour l'enrolement de l'user
 *
 */
@JsonRootName ("getAuthentKeyAction")
public class GetAuthentKeyRequestEntity extends AbstractOOBSeaRequestEntity {

  /*--------------------------- NORMAL METHODS ---------------------------*/

  public GetAuthentKeyRequestEntity() {
    // Filled at construction, so each new request carries whatever OOBSDK reports at that moment.
    this.mSeaTerminalInformation = OOBSDK.getInstance().getSeaTerminalInformation();
  }

}
