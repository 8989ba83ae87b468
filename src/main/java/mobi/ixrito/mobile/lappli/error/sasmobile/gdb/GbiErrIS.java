/*
 * Gives budget manager disruptions their own text through err_is_gbi, and AbstractISError supplies
 * all other answers.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gdb;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Service disruption of the budget manager services (gbi).
 */
public class GbiErrIS extends AbstractISError {

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_gbi);
    }
}
