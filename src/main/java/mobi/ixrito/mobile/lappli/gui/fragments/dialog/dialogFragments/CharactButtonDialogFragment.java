/*
 * Builds the body of a one-button message dialog from the fields it inherits, inflating the
 * fragment_dialog_charact_button layout. Title, message, optional icon and button are filled in
 * turn. A click on the button reports the request code to the OK callbacks and then closes the
 * dialog.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;

public class CharactButtonDialogFragment extends OkDialogFragment {


	@Override
	protected View loadContentView(Bundle savedInstanceState) {
		View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_charact_button, null);

		TextView title = (TextView) content.findViewById(R.id.fragment_dialog_ok_title);
		if (mTitle != null) {
			title.setText(mTitle);
		} else {
			title.setVisibility(View.GONE);
		}

		TextView message = (TextView) content.findViewById(R.id.fragment_dialog_ok_message);
		// A null mMessage falls back to mCharSequenceMessage, so either a plain or a styled text
		// source can feed the message.
		CharSequence messageToSet = mMessage == null ? mCharSequenceMessage : mMessage;
		message.setText(messageToSet);

		message.setGravity(mGravityMessage);
		if(mIcon != 0) {

			// The icon sits above the title when there is one and above the message otherwise, so
			// it tops the first visible text.
			if (mTitle == null) {
				message.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
				message.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.default_padding));
			} else {
				title.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
				title.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.default_padding));
			}

		}

		message.setMovementMethod(new ScrollingMovementMethod());

		final Button ok = (Button)content.findViewById(R.id.fragment_dialog_ok_btn);
		ok.setText(mBtnLabel);
		if(mIsBtnVisible) {
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// notify the callbacks of a click
					((OkDialogCallbacks)mCallbacks).onOk(mRequestCode);
					dismiss();
				}
			});
		}else{
			ok.setVisibility(View.GONE);
		}


		return(content);
	}
}
