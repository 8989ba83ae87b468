/*
 * Code-change error that keeps all of ErrSasSGGeneric's flags and replaces only the message with
 * the new-client-code string resource.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.chgcode;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;

public class ErrChgCodeNewCodeIdent extends ErrSasSGGeneric
{
    public String message()
    {
        return SGContext.getContext().getString(R.string.pass_security_change_pwd_error_new_client_code);
    }
}
