/*
 * Adapts the shared service-disruption error to the standing order screens by overriding only its
 * message and its go-back flag; every other behaviour comes from AbstractISError.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.per;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Service disruption (err_is) of the standing order services.
 */
public class PerErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_abm_per);
    }

    @Override
    public boolean mustGoBack() {
        return true;
    }
}
