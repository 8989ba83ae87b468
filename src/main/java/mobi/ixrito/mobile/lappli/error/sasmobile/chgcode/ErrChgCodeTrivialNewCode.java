/*
 * Code-change error that reuses every ErrSasSGGeneric flag. Only message() differs: it fetches the
 * trivial-code string resource from SGContext's current context on each call.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.chgcode;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;

public class ErrChgCodeTrivialNewCode extends ErrSasSGGeneric
{
    public String message()
    {
        return SGContext.getContext().getString(R.string.pass_security_change_pwd_error_trivial_code);
    }
}
