/*
 * Error whose return code is chosen by the caller and whose message is always the generic
 * technical-error string, resolved from SGContext on each call.
 */
package mobi.ixrito.mobile.lappli.error.oob.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;

public class ErrOobErrTech extends AbstractOOBError {

    public ErrOobErrTech(String returnCode){
        super(returnCode);
    }

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.pass_security_err_tech);
    }
}
