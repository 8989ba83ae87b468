/*
 * Error with the fixed return code "94" that differs from the defaults only in its message, the
 * require-update string resolved from SGContext on each call.
 */
package mobi.ixrito.mobile.lappli.error.oob.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;

public class ErrOobErrUpdate extends AbstractOOBError {

    public ErrOobErrUpdate() {
        super("94");
    }

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.pass_security_sas_oob_require_update);
    }
}
