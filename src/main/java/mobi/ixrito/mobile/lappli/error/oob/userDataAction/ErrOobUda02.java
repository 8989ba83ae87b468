package mobi.ixrito.mobile.lappli.error.oob.userDataAction;

import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;

/**
 * The server refused the user data (SEA_P_UDA_02). The screen that sent the data shows it.
 */
public class ErrOobUda02 extends AbstractOOBError {

    public ErrOobUda02(String returnCode) {
        super(returnCode);
    }

    @Override
    public boolean mustDisplayDefaultPopup() {
        return false;
    }

    @Override
    public String message() {
        return null;
    }
}
