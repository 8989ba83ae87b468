/*
 * Builds the body of a two-button confirmation dialog from its parent's fields, then registers
 * this fragment as the click listener for both buttons.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;

public class ChdpwdTwoBtnDialogFragment extends PositiveNegativeDialogFragment {

	@Override
	protected View loadContentView(Bundle savedInstanceState) {
		View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_positive_negative, null);

		TextView title = (TextView) content.findViewById(R.id.fragment_dialog_positive_negative_title);
		TextView message = (TextView) content.findViewById(R.id.fragment_dialog_positive_negative_message);
		Button positiveBtn = (Button) content.findViewById(R.id.fragment_dialog_positive_negative_pos_btn);
		Button negativeBtn = (Button) content.findViewById(R.id.fragment_dialog_positive_negative_neg_btn);
		LinearLayout buttonsLayout = (LinearLayout) content.findViewById(R.id.fragment_dialog_positive_negative_btn_layout);

		if (this.mTitle != null) {
			title.setText(mTitle);
		} else {
			title.setVisibility(View.GONE);
		}

		// Only mMessage is shown here; unlike the one-button dialogs, there is no fallback to
		// another message field.
		message.setText(this.mMessage);

		// Unlike the one-button dialogs, the icon gets no extra padding here.
		if (mIcon != 0) {
			if (mTitle == null) {
				message.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
			} else {
				title.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
			}
		}

		// When mIsSideBySide is set, the positive and negative buttons sit in a row; otherwise
		// they stack vertically.
		if (mIsSideBySide) {
			buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			buttonsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		positiveBtn.setText(mPositiveBtnLabel);

		negativeBtn.setText(mNegativeBtnLabel);
		positiveBtn.setOnClickListener(this);
		negativeBtn.setOnClickListener(this);

		return(content);
	}
}
