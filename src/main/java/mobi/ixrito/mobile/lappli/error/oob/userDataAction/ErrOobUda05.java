package mobi.ixrito.mobile.lappli.error.oob.userDataAction;

import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;

/**
 * The code is no longer valid (SEA_P_UDA_05). The screen that sent the data shows it.
 */
public class ErrOobUda05 extends AbstractOOBError {

    public ErrOobUda05(String returnCode) {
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
