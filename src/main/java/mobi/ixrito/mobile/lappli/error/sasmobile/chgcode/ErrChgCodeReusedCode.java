/*
 * Code-change error that inherits ErrSasSGGeneric's popup and no-deletion flags but returns the
 * reused-code string resource as its message.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.chgcode;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;

public class ErrChgCodeReusedCode extends ErrSasSGGeneric
{
    public String message()
    {
        return SGContext.getContext().getString(R.string.pass_security_change_pwd_error_reused_code);
    }
}
