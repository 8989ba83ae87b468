/*
 * Supplies the disruption text for the bank details service and inherits every other answer from
 * AbstractISError.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.rib;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Service disruption of the bank details (RIB) service.
 */
public class RibErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_abm_restit_rib);
    }
}
