/*
 * Each message call reads the text from resources through SGContext, which must already hold a
 * context. mustGoBack returns true, asking for going back after the error.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Service disruption (err_is) of the P2P transfer services.
 */
public class P2pErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_abm_p2p);
    }

    @Override
    public boolean mustGoBack() {
        return true;
    }
}
