/*
 * Code-change error with ErrSasSGGeneric's behaviour except message(), which returns the
 * forbidden-code string resource and looks it up through SGContext each time it is called.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.chgcode;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;

public class ErrChgForbiddenNewCode extends ErrSasSGGeneric
{
    public String message()
    {
        return SGContext.getContext().getString(R.string.pass_security_change_pwd_error_forbidden_code);
    }
}
