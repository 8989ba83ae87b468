package mobi.ixrito.mobile.lappli.error.oob.userDataAction;

import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;

/**
 * Too many wrong codes (SEA_P_UDA_04). The screen that sent the data shows it.
 */
public class ErrOobUda04 extends AbstractOOBError {

    public ErrOobUda04(String returnCode) {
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
