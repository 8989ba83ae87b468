/*
 * Response body for the user-data call: the base return code and label plus a list of per-item
 * results declared as SEAUserDataReturn.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction;

import com.alremex.bfi.sea.protocol.common.SEAUserDataReturn;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class UserDataResponseEntity extends OOBSeaResponseEntity {

    protected List<SEAUserDataReturn> seaUserDataReturnList;

    public UserDataResponseEntity() {
        super();
    }

}
