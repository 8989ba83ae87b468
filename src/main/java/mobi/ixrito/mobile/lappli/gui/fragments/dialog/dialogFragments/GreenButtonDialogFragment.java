/*
 * Fills the fragment_dialog_green_button layout with the inherited title, message, icon and button
 * settings to show a one-button dialog. It matches the other OK dialogs except that a visible
 * button is stretched to the full width of its parent. Its click reports mRequestCode through the
 * OK callbacks and then dismisses.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;

public class GreenButtonDialogFragment extends OkDialogFragment {


	@Override
	protected View loadContentView(Bundle savedInstanceState) {
		View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_green_button, null);

		TextView title = (TextView) content.findViewById(R.id.fragment_dialog_ok_title);
		if (mTitle != null) {
			title.setText(mTitle);
		} else {
			title.setVisibility(View.GONE);
		}

		TextView message = (TextView) content.findViewById(R.id.fragment_dialog_ok_message);
		// mMessage wins when set; otherwise mCharSequenceMessage is shown.
		CharSequence messageToSet = mMessage == null ? mCharSequenceMessage : mMessage;
		message.setText(messageToSet);

		message.setGravity(mGravityMessage);
		if(mIcon != 0) {

			if (mTitle == null) {
				message.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
				message.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.default_padding));
			} else {
				title.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
				title.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.default_padding));
			}

		}

		// Makes an overlong message scroll within its view.
		message.setMovementMethod(new ScrollingMovementMethod());

		final Button ok = (Button)content.findViewById(R.id.fragment_dialog_ok_btn);
		ok.setText(mBtnLabel);
		if(mIsBtnVisible) {
			// New LinearLayout params with MATCH_PARENT width replace whatever the layout file
			// gave the button.
			LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ok.setLayoutParams(params);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// notify the callbacks of a click
					((OkDialogCallbacks)mCallbacks).onOk(mRequestCode);
					dismiss();
				}
			});
		}else{
			// GONE also removes the button's space from the layout.
			ok.setVisibility(View.GONE);
		}


		return(content);
	}
}
