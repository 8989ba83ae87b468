/*
 * Error with a caller-supplied return code that turns the default popup off and has no message, so
 * generatePopup returns null for it.
 */
package mobi.ixrito.mobile.lappli.error.oob.generic;

import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;

public class ErrOobGeneric extends AbstractOOBError {

    public ErrOobGeneric(String returnCode){
        super(returnCode);
    }

    @Override
    public boolean mustDisplayDefaultPopup() { return false; }

    @Override
    public String message() {
        return null;
    }
}
