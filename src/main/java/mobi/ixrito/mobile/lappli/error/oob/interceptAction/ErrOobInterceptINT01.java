/*
 * Error with the fixed return code "SEA_P_INT_01" that disables the default popup and has no
 * message, so generatePopup builds no dialog for it.
 */
package mobi.ixrito.mobile.lappli.error.oob.interceptAction;

import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;

public class ErrOobInterceptINT01 extends AbstractOOBError {

    public ErrOobInterceptINT01() {
        super("SEA_P_INT_01");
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
