/*
 * Error with the fixed return code "96", a localized message read through SGContext, and
 * HomeActivity as its redirect target in place of the inherited null; all other inherited defaults
 * stay.
 */
package mobi.ixrito.mobile.lappli.error.oob.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;

public class ErrOOBBlockedToken extends AbstractOOBError {

    public ErrOOBBlockedToken(){
        super("96");
    }

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.pass_security_sas_oob_blocked_token);
    }

    /**
     * The only behavioural override besides the message.
     */
    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return HomeActivity.class;
    }
}
