/*
 * Describes a mandatory password change. There is no default popup, no title, message or redirect,
 * no going back, and every deletion flag is false, so the only effect is the custom dialog
 * returned by mustDisplayCustomDialogFragment. That dialog is an OK-only alert built from string
 * resources and carries this error's request code.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.authent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class ErrChgPWDMandatory extends AbstractSGError {
	@Override
	public boolean mustDisplayDefaultPopup() {
		return false;
	}

	@Override
	public String title() {
		return null;
	}

	@Override
	public String message() {
		return null;
	}

	@Override
	public Class<? extends AbstractSgActivity> redirectActivityClass() {
		return null;
	}

	@Override
	public boolean mustGoBack() {
		return false;
	}

	@Override
	public boolean mustDeleteToken() {
		return false;
	}

	@Override
	public boolean mustDeleteUserInfoData() {
		return false;
	}

	@Override
	public boolean mustDeleteSIKey() {
		return false;
	}

	@Override
	public boolean mustDeleteOtherKey() {
		return false;
	}

	@Override
	public boolean mustDeleteLocalData() {
		return false;
	}

	@Override
	public boolean mustDeleteSIData() {
		return false;
	}

	@Override
	public boolean mustDeleteCookies() {
		return false;
	}

	@Override
	public AbstractDialogFragment mustDisplayCustomDialogFragment() {
		// A new dialog is built on each call. Title, description and button label are resolved
		// through SGContext at that moment, and getRequestCode() is passed so the dialog carries
		// the request code of this error instance; the remaining arguments go to
		// DialogFragmentBuilder unchanged.
		return DialogFragmentBuilder.buildOkDialog(SGContext.getContext().getString(R.string.authent_chg_pwd_mandatory_title), SGContext.getContext().getString(R.string.authent_chg_pwd_mandatory_desc), R.string.authent_chg_pwd_mandatory_button, getRequestCode(), 0, DialogFragmentBuilder.STYLE_ALERT, false, true);
	}
}
