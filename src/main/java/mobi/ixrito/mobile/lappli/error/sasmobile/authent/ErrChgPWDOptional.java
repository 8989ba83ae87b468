/*
 * Describes an optional password change reminder that carries the number of days left. Like the
 * mandatory variant, it turns off the default popup, redirect, going back and every deletion flag.
 * Instead it returns a Yes/No alert whose body states the remaining days in bold between two
 * resource sentence parts.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.authent;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class ErrChgPWDOptional extends AbstractSGError {
	/**
	 * Days remaining, set once in the constructor and read only when the dialog text is built; no
	 * range check is made on it.
	 */
	private int mDaysLeft;

	public ErrChgPWDOptional(int daysLeft) {
		mDaysLeft = daysLeft;
	}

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
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
		spanBuilder.append(SGContext.getContext().getString(R.string.authent_chg_pwd_optional_desc_part_1) + " ");
		// startBold is taken after the first part and its trailing space have been appended, and
		// endBold before the leading space of the second part, so only the count and its unit,
		// such as "3 days", fall inside the bold range.
		int startBold = spanBuilder.length();
		// Only counts above 1 take the plural resource. For example, 3 gives "3 " plus
		// R.string.days, while 1, 0 or a negative value all use R.string.day.
		spanBuilder.append(mDaysLeft + " " + (mDaysLeft > 1 ? SGContext.getContext().getString(R.string.days) : SGContext.getContext().getString(R.string.day)));
		int endBold = spanBuilder.length();
		spanBuilder.append(" " + SGContext.getContext().getString(R.string.authent_chg_pwd_optional_desc_part_2));
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps any text later inserted at either edge of the range from
		// becoming bold.
		spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), startBold, endBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return DialogFragmentBuilder.buildPositiveNegativeDialog(SGContext.getContext().getString(R.string.authent_chg_pwd_optional_title), spanBuilder, R.string.Yes, R.string.No, getRequestCode(), 0, DialogFragmentBuilder.STYLE_ALERT, false, true);
	}
}
