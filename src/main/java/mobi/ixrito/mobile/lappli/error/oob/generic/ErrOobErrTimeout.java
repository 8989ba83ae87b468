/*
 * Error with the fixed return code "97" whose message depends on a flag passed to the constructor.
 */
package mobi.ixrito.mobile.lappli.error.oob.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;

public class ErrOobErrTimeout extends AbstractOOBError {

    /**
     * The initializer never survives, because the only constructor always overwrites it.
     */
    private boolean mIsATimeOutServer = true;

    public ErrOobErrTimeout(boolean isATimeOutServer){
        super("97");
        mIsATimeOutServer = isATimeOutServer;
    }

    @Override
    public String message() {
        String ret;

        // True yields the generic technical message; false, as with new ErrOobErrTimeout(false),
        // yields the timeout-specific string.
        if(mIsATimeOutServer) {
            ret = SGContext.getContext().getString(R.string.pass_security_err_tech);
        } else {
            ret = SGContext.getContext().getString(R.string.pass_security_sas_oob_timeout);
        }

        return ret;
    }
}
