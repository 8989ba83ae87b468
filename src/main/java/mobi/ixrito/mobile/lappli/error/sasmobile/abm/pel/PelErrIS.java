/*
 * Each message call reads the text from resources through SGContext, which must already hold a
 * context. mustGoBack returns true, asking for going back after the error.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.pel;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Service disruption (err_is) of the savings plan transfer services.
 */
public class PelErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_abm_pel);
    }

    @Override
    public boolean mustGoBack() {
        return true;
    }
}
