/*
 * Each message call reads the text from resources through SGContext, which must already hold a
 * context. All other behaviour comes unchanged from AbstractISError.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Service disruption of the wallet services (peps).
 */
public class PepsErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_peps);
    }
}
