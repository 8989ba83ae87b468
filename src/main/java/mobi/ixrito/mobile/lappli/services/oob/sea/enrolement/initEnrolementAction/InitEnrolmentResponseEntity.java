/*
 * Reply payload of initEnrolmentAction: an SEA identifier, a random identifier, a plain-text level
 * 2 script string and a list of user data results. Each is exposed through plain getters and
 * setters for JSON binding.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction;

import com.alremex.bfi.sea.protocol.common.SEAUserDataReturn;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class InitEnrolmentResponseEntity extends OOBSeaResponseEntity {

  /*--------------------------- MEMBERS ---------------------------*/

  protected String seaId;
  protected String randomId;
  /**
   * Kept as a String; nothing in this class parses or checks it.
   */
  protected String plainTextScriptTRCLevel2;
  /**
   * Null if the reply leaves it out; the setter stores the list reference as given.
   */
  protected List<SEAUserDataReturn> seaUserDataReturnList;

  /*--------------------------- GETTERS/SETTERS METHODS ---------------------------*/

  public String getSeaId() {
    return seaId;
  }

  public void setSeaId(String seaId) {
    this.seaId = seaId;
  }

  public String getRandomId() {
    return randomId;
  }

  public void setRandomId(String randomId) {
    this.randomId = randomId;
  }

  public String getPlainTextScriptTRCLevel2() {
    return plainTextScriptTRCLevel2;
  }

  public void setPlainTextScriptTRCLevel2(String plainTextScriptTRCLevel2) {
    this.plainTextScriptTRCLevel2 = plainTextScriptTRCLevel2;
  }

  public List<SEAUserDataReturn> getSeaUserDataReturnList() {
    return seaUserDataReturnList;
  }

  public void setSeaUserDataReturnList(List<SEAUserDataReturn> seaUserDataReturnList) {
    this.seaUserDataReturnList = seaUserDataReturnList;
  }

}
