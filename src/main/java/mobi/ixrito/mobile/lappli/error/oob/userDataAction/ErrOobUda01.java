package mobi.ixrito.mobile.lappli.error.oob.userDataAction;

import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;

/**
 * The server refused the user data (SEA_P_UDA_01); its label tells why (a wrong, invalid or
 * expired code, or too many tries), and the screen that sent the data shows it.
 */
public class ErrOobUda01 extends AbstractOOBError {

    private final String mReturnLabel;

    public ErrOobUda01(String returnCode, String returnLabel) {
        super(returnCode);
        mReturnLabel = returnLabel;
    }

    public String getReturnLabel() {
        return mReturnLabel;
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
