/*
 * Code-change error built on ErrSasSGGeneric whose message() reads the wrong-password string
 * resource instead of the text stored by the generic constructor.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.chgcode;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;

public class ErrChgCodeWrongNewCode extends ErrSasSGGeneric
{
    public String message()
    {
        return SGContext.getContext().getString(R.string.pass_security_change_pwd_error_wrong_pwd);
    }
}
