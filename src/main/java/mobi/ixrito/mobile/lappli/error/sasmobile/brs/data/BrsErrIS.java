/*
 * Gives securities account disruptions their own text through err_is_brs, with every other answer
 * inherited from AbstractISError.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.brs.data;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Service disruption of the securities account services (brs).
 */
public class BrsErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_brs);
    }
}
