/*
 * Gives secure mail disruptions their own text through err_is_gms, leaving all other answers to
 * AbstractISError.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Service disruption of the secure mail services (gms).
 */
public class GmsErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_gms);
    }
}
