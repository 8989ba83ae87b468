/*
 * Builds the body of a one-button information dialog from fields inherited from OkDialogFragment:
 * an optional title, a message, an optional icon and an OK button. The button reports the
 * inherited request code to the host callbacks and then closes the dialog.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;

/**
 * A simple one button OK dialog for information.
 */
public class InformationDialogFragment extends OkDialogFragment
{
    @Override
    protected View loadContentView(Bundle savedInstanceState)
    {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_information, null);

        TextView title = (TextView) v.findViewById(R.id.fragment_dialog_information_title);
        // A null title hides the title view entirely rather than leaving an empty line.
        if (mTitle != null)
        {
            title.setText(mTitle);
        }
        else
        {
            title.setVisibility(View.GONE);
        }

        TextView message = (TextView) v.findViewById(R.id.fragment_dialog_information_message);
        // mMessage takes priority; the char sequence message is used only when mMessage is null.
        message.setText(mMessage == null ? mCharSequenceMessage : mMessage);
        message.setGravity(mGravityMessage);

        // An icon id of 0 means no icon. The icon sits above the title when there is one,
        // otherwise above the message, so it heads the first visible text.
        if (mIcon != 0)
        {
            if (mTitle == null)
            {
                message.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
                message.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.default_padding));
            }
            else
            {
                title.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
                title.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.default_padding));
            }
        }

        // Lets a message longer than the view scroll inside the TextView.
        message.setMovementMethod(new ScrollingMovementMethod());

        Button btn = (Button) v.findViewById(R.id.fragment_dialog_information_btn);

        btn.setText(mBtnLabel);
        // When the button is hidden no click listener is attached, so onOk is never reported from
        // this view.
        if (mIsBtnVisible)
        {
            btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ((OkDialogCallbacks) mCallbacks).onOk(mRequestCode);
                    dismiss();
                }
            });
        }
        else
        {
            btn.setVisibility(View.GONE);
        }

        return v;
    }

}
