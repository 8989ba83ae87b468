/*
 * An AbstractISError whose message is looked up on every call from the string resource
 * err_is_abm_restit_listepresta, through the context held by SGContext, and whose mustGoBack
 * always answers true.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

public class ListePestaErrIS extends AbstractISError {


    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_is_abm_restit_listepresta);
    }


    @Override
    public boolean mustGoBack() {
        return true;
    }
}
