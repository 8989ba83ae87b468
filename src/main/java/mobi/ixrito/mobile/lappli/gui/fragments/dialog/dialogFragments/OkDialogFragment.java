/*
 * Shows a message dialog with an optional title, icon and single OK button, set up entirely
 * through the argument bundle. onCreate reads every option into fields and fills defaults for
 * absent keys. loadContentView and loadDialog then build the view and adjust the surrounding
 * dialog from those fields, so they rely on onCreate having run. A button tap reports onOk with
 * the request code and then dismisses.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class OkDialogFragment extends AbstractDialogFragment {

    public static final String BUNDLE_KEY_TITLE = "bundle_key_title";
    public static final String BUNDLE_KEY_MESSAGE = "bundle_key_message";
    /**
     * Holds a string resource id, not the label text itself.
     */
    public static final String BUNDLE_KEY_BTN_LABEL = "bundle_key_pos_btn_label";
    public static final String BUNDLE_KEY_REQUEST_CODE = "basic_warn_request_code";
    public static final String BUNDLE_KEY_BACKGROUND = "bundle_key_background_drawable";
    public static final String BUNDLE_KEY_ICON = "bundle_key_icon";
    public static final String BUNDLE_KEY_CROSS_VISIBILITY = "bundle_key_cross_visible";
    public static final String BUNDLE_KEY_BTN_VISIBILITY = "bundle_key_btn_visible";
    public static final String BUNDLE_KEY_MSG_GRAVITY = "bundle_key_msg_gravity";
    protected String mMessage;

    protected String mBtnLabel;

    protected String mTitle;

    protected boolean mIsBtnVisible;
    /**
     * Gravity flags for the message text; defaults to CENTER_HORIZONTAL.
     */
    protected int mGravityMessage;
    protected CharSequence mCharSequenceMessage;
    /**
     * Drawable resource id drawn above the message; 0 means no icon.
     */
    protected int mIcon;
    private boolean mIsCrossVisible;
    private int mBackgroundResId;


    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_ok, null);
        TextView title = rootView.findViewById(R.id.fragment_dialog_ok_title);
        if (mTitle != null) {
            title.setText(mTitle);
        } else {
            title.setVisibility(View.GONE);
        }

        TextView textView = rootView.findViewById(R.id.fragment_dialog_ok_message);
        // mMessage wins when both are set, and both have their text parsed as HTML. With neither
        // set, the message keeps its layout text.
        if (mMessage != null) {
            textView.setText(Html.fromHtml(mMessage));
        } else if (mCharSequenceMessage != null) {
            textView.setText(Html.fromHtml(mCharSequenceMessage.toString()));
        }
        textView.setGravity(mGravityMessage);


        // The icon goes in the top slot, so it sits above the text, spaced by the default padding.
        if (mIcon != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
            textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.default_padding));
        }
        // Lets a message longer than the view scroll inside the text view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        Button okButton = rootView.findViewById(R.id.fragment_dialog_ok_btn);

        okButton.setText(mBtnLabel);


        // The button is hidden unless BUNDLE_KEY_BTN_VISIBILITY was set to true, so by default the
        // dialog has no button. When shown, a tap tells the host before dismissing.
        if (mIsBtnVisible) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OkDialogCallbacks) mCallbacks).onOk(mRequestCode);
                    dismiss();
                }
            });
        } else {
            okButton.setVisibility(View.GONE);
        }

        return rootView;
    }


    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        // 0 keeps the background the base dialog gives.
        if (mBackgroundResId != 0) {
            dialog.getContentView().setBackgroundResource(mBackgroundResId);
        }

        // The cross is hidden unless BUNDLE_KEY_CROSS_VISIBILITY was set to true.
        if (!mIsCrossVisible) {
            dialog.getCross().setVisibility(View.GONE);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must exist; every option below is read from it without a null
        // check.
        Bundle arguments = this.getArguments();

        if (arguments.containsKey(BUNDLE_KEY_TITLE)) {
            mTitle = arguments.getString(BUNDLE_KEY_TITLE);
        }
        Object message = null;

        if (arguments.containsKey(BUNDLE_KEY_MESSAGE)) {
            message = arguments.get(BUNDLE_KEY_MESSAGE);
            // A String matches both checks, since String is a CharSequence, so both fields get it
            // and loadContentView uses mMessage. Any other CharSequence fills only
            // mCharSequenceMessage and is turned into plain text before HTML parsing.
            if (message instanceof String) {
                mMessage = arguments.getString(BUNDLE_KEY_MESSAGE);
            }
            if (message instanceof CharSequence) {
                mCharSequenceMessage = arguments.getCharSequence(BUNDLE_KEY_MESSAGE);
            }
        }

        if (arguments.containsKey(BUNDLE_KEY_BTN_LABEL)) {
            // Resolved here; an int that names no string resource makes getString throw.
            mBtnLabel = getString(arguments.getInt(BUNDLE_KEY_BTN_LABEL));
        } else {
            mBtnLabel = getString(R.string.default_ok);
        }

        if (arguments.containsKey(BUNDLE_KEY_REQUEST_CODE)) {
            // Absent keys fall back to 0 for the request code, background and icon, and to false
            // for both visibility flags.
            mRequestCode = arguments.getInt(BUNDLE_KEY_REQUEST_CODE);
        } else {
            mRequestCode = 0;
        }

        if (arguments.containsKey(BUNDLE_KEY_BACKGROUND)) {
            mBackgroundResId = arguments.getInt(BUNDLE_KEY_BACKGROUND);
        } else {
            mBackgroundResId = 0;
        }

        if (arguments.containsKey(BUNDLE_KEY_ICON)) {
            mIcon = arguments.getInt(BUNDLE_KEY_ICON);
        } else {
            mIcon = 0;
        }
        if (arguments.containsKey(BUNDLE_KEY_CROSS_VISIBILITY)) {
            mIsCrossVisible = arguments.getBoolean(BUNDLE_KEY_CROSS_VISIBILITY);
        } else {
            mIsCrossVisible = false;
        }

        if (arguments.containsKey(BUNDLE_KEY_BTN_VISIBILITY)) {
            mIsBtnVisible = arguments.getBoolean(BUNDLE_KEY_BTN_VISIBILITY);
        } else {
            mIsBtnVisible = false;
        }

        if (arguments.containsKey(BUNDLE_KEY_MSG_GRAVITY)) {
            mGravityMessage = arguments.getInt(BUNDLE_KEY_MSG_GRAVITY);
        } else {
            mGravityMessage = Gravity.CENTER_HORIZONTAL;
        }
    }


    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return OkDialogCallbacks.class;
    }

    public interface OkDialogCallbacks extends AbstractDialogFragmentCallbacks {
        void onOk(final int requestCode);
    }
}
