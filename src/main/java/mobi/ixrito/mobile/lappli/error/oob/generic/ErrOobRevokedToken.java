/*
 * Error with the fixed return code "98" that replaces the default popup with a custom OK dialog
 * fragment and uninstalls secrets through OOBSDK during UI handling. The default popup is off and
 * message() is null, because the fragment carries its own title, text and button label.
 */
package mobi.ixrito.mobile.lappli.error.oob.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;

public class ErrOobRevokedToken extends AbstractOOBError {

    public ErrOobRevokedToken(){
        super("98");
    }

    @Override
    public AbstractDialogFragment mustDisplayCustomDialogFragment() {
        // getRequestCode() comes from this class's name, so every instance builds the dialog with
        // the same request code.
        final OkDialogFragment dialog = DialogFragmentBuilder.buildOkDialog(SGContext.getContext().getString(R.string.pass_security_sas_oob_warning), SGContext.getContext().getString(R.string.pass_security_sas_oob_token_revoked),
                R.string.pass_security_sas_oob_re_enable, getRequestCode(), 0,DialogFragmentBuilder.STYLE_INFO,true,true);
        // Not cancelable, so a back press or a touch outside does not dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public boolean mustDisplayDefaultPopup() { return false; }

    @Override
    public String message() { return null; }

    @Override
    public void doUI(){
        // super.doUI() runs first, so any logout and the error post happen before the secrets are
        // uninstalled.
        super.doUI();
        LogHelper.logInfo("Override doUi() method to uninstall OOB");
        OOBSDK.getInstance().uninstallSecrets();
    }
}
