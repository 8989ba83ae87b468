/*
 * Supplies the transfer-specific disruption text and, unlike the other disruption classes here,
 * also asks to go back; the remaining answers come from AbstractISError.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.vir;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Service disruption (err_is) of the one-off transfer services.
 */
public class VirErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_abm_vir);
    }

    @Override
    public boolean mustGoBack() {
        return true;
    }
}
