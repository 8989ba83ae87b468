/*
 * Error type whose message is read from a string resource through the shared application context,
 * and which asks to go back. Everything else is inherited from AbstractISError.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

public class GenericABMErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_abm_restit);
    }

    @Override
    public boolean mustGoBack() {
        return true;
    }
}
