/*
 * Builds a two-button message dialog whose title, message, top icon, button labels, per-button
 * request codes, background and cross visibility all come from the fragment arguments. onCreate
 * copies each argument into a field and uses a default for any missing key. loadContentView and
 * loadDialog apply those fields to the inflated layout and to the dialog. onClick turns a button
 * or cross click into a call on the host's callbacks and then dismisses. Subclasses can replace
 * mLeftBtnLabel and mRightBtnLabel after this onCreate runs, because the buttons read them only
 * when the content view is built.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class TwoButtonsDialogFragment extends AbstractDialogFragment implements View.OnClickListener {

    //BUNDLE KEYS
    public static final String     BUNDLE_KEY_TITLE                 = "bundle_key_two_buttons_title";
    public static final String     BUNDLE_KEY_MESSAGE               = "bundle_key_two_buttons_message";
    public static final String     BUNDLE_KEY_LEFT_BTN_LABEL        = "bundle_key_two_buttons_left_label";
    public static final String     BUNDLE_KEY_RIGHT_BTN_LABEL       = "bundle_key_two_buttons_right_label";
    public static final String     BUNDLE_KEY_LEFT_BTN_REQUEST_CODE = "basic_left_button_request_code";
    public static final String     BUNDLE_KEY_RIGHT_BTN_REQUEST_CODE= "basic_right_button_request_code";
    public static final String     BUNDLE_KEY_REQUEST_CODE          = "basic_warn_request_code";
    public static final String     BUNDLE_KEY_BACKGROUND            = "bundle_key_two_buttons_background_drawable";
    public static final String     BUNDLE_KEY_ICON                  = "bundle_key_two_buttons_icon";
    public static final String     BUNDLE_KEY_CROSS_VISIBILITY      = "bundle_key_two_buttons_cross_visible";
    public static final String     BUNDLE_KEY_SIDE_BY_SIDE          = "bundle_key_two_buttons_side_by_side";

    private String                 mTitle;
    private String                 mMessage;
    private int                    mIcon;
    /**
     * Protected so subclasses can overwrite the resolved labels; an empty string when no label
     * argument is given.
     */
    protected String               mLeftBtnLabel;
    protected String               mRightBtnLabel;
    /**
     * Passed to onButtonAction on a left click and defaults to 0. If neither code is set, both
     * buttons report 0 and the host cannot tell them apart.
     */
    private int                    mLeftBtnRequestCode              = 0;
    private int                    mRightBtnRequestCode             = 0;
    private int                    mBackgroundResId;
    private boolean                mIsCrossVisible;
    private boolean                mIsSideBySide;
/*****************************************************************
  * OVERRIDEN METHODS
  ************************************************************ */

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return TwoButtonsDialogCallbacks.class;
    }

    @Override
    protected View loadContentView(final Bundle savedInstanceState) {
        final View view = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.fragment_dialog_two_buttons, null);
        TextView title = (TextView) view.findViewById(R.id.fragment_dialog_two_buttons_title);
        TextView message = (TextView) view.findViewById(R.id.fragment_dialog_two_buttons_message);
        Button leftBtn = (Button) view.findViewById(R.id.fragment_dialog_two_buttons_left_button);
        Button rightBtn = (Button) view.findViewById(R.id.fragment_dialog_two_buttons_right_button);
        LinearLayout btnContainer = (LinearLayout) view.findViewById(R.id.fragment_dialog_two_buttons_btn_layout);
        // An empty title counts as missing, and the title view is then removed from the layout
        // with GONE.
        if (mTitle != null && !mTitle.isEmpty()) {
            title.setText(mTitle);
        } else {
            title.setVisibility(View.GONE);
        }
        message.setText(mMessage);
        // mIcon is a drawable resource id, and 0 means no icon. A non-zero id is drawn above the
        // message text at its intrinsic size.
        if (mIcon != 0) {
            message.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
        }
        // mIsSideBySide defaults to true in onCreate, so the buttons sit in a row unless the
        // argument is explicitly false.
        if (mIsSideBySide) {
            btnContainer.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            btnContainer.setOrientation(LinearLayout.VERTICAL);
        }
        leftBtn.setText(mLeftBtnLabel);
        rightBtn.setText(mRightBtnLabel);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        return view;
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        // With 0, the content view keeps the background the base dialog gave it.
        if (mBackgroundResId != 0) {
            dialog.getContentView().setBackgroundResource(mBackgroundResId);
        }
        // When visible, cross clicks go to onClick, which reports them through onCrossClicked with
        // mRequestCode; otherwise the cross is hidden and never fires.
        if (mIsCrossVisible) {
            dialog.getCross().setOnClickListener(this);
        } else {
            dialog.getCross().setVisibility(View.GONE);
        }
        return dialog;
    }


    /**
     * Handle left button, right button and cross clicks and dismiss the dialog fragment.
     *
     * @param v the view clicked
     */
    @Override
    public void onClick(final View v) {
        // Each branch calls back before dismiss runs. Any other view wired to this listener hits
        // the default branch and only dismisses.
        switch (v.getId()) {
            case R.id.fragment_dialog_two_buttons_left_button:
                ((TwoButtonsDialogCallbacks) mCallbacks).onButtonAction(mLeftBtnRequestCode);
            break;
            case R.id.fragment_dialog_two_buttons_right_button:
                ((TwoButtonsDialogCallbacks) mCallbacks).onButtonAction(mRightBtnRequestCode);
            break;
            case R.id.fragment_dialog_cross_img:
                mCallbacks.onCrossClicked(mRequestCode);
            break;
            default:
            break;
        }
        dismiss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();

        if (arguments.containsKey(BUNDLE_KEY_TITLE)) {
            mTitle = arguments.getString(BUNDLE_KEY_TITLE);
        }
        if (arguments.containsKey(BUNDLE_KEY_MESSAGE)) {
            mMessage = (arguments.getString(BUNDLE_KEY_MESSAGE));
        }
        // This key expects an int string resource id, which is read with getInt and resolved with
        // getString; plain-string labels go under the Webview2ButtonDialogFragment keys instead.
        if (arguments.containsKey(BUNDLE_KEY_LEFT_BTN_LABEL)) {
            mLeftBtnLabel = getString(arguments.getInt(BUNDLE_KEY_LEFT_BTN_LABEL));
        } else {
            mLeftBtnLabel = "";
        }
        if (arguments.containsKey(BUNDLE_KEY_RIGHT_BTN_LABEL)) {
            mRightBtnLabel = getString(arguments.getInt(BUNDLE_KEY_RIGHT_BTN_LABEL));
        } else {
            mRightBtnLabel = "";
        }
        if (arguments.containsKey(BUNDLE_KEY_REQUEST_CODE)) {
            // In this class mRequestCode is passed only with cross clicks; the buttons report
            // their own codes.
            mRequestCode = arguments.getInt(BUNDLE_KEY_REQUEST_CODE);
        } else {
            mRequestCode = 0;
        }
        if (arguments.containsKey(BUNDLE_KEY_LEFT_BTN_REQUEST_CODE)) {
            mLeftBtnRequestCode = arguments.getInt(BUNDLE_KEY_LEFT_BTN_REQUEST_CODE);
        } else {
            mLeftBtnRequestCode = 0;
        }
        if (arguments.containsKey(BUNDLE_KEY_RIGHT_BTN_REQUEST_CODE)) {
            mRightBtnRequestCode = arguments.getInt(BUNDLE_KEY_RIGHT_BTN_REQUEST_CODE);
        } else {
            mRightBtnRequestCode = 0;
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
            // The cross stays hidden unless this flag is present and true.
            mIsCrossVisible = arguments.getBoolean(BUNDLE_KEY_CROSS_VISIBILITY);
        } else {
            mIsCrossVisible = false;
        }
        if (arguments.containsKey(BUNDLE_KEY_SIDE_BY_SIDE)) {
            mIsSideBySide = arguments.getBoolean(BUNDLE_KEY_SIDE_BY_SIDE);
        } else {
            mIsSideBySide = true;
        }
    }

    /*****************************************************************
     * CHILD CALLBACK METHODS
     ************************************************************ */
    public interface TwoButtonsDialogCallbacks extends AbstractDialogFragmentCallbacks {
        /**
         * Receives mLeftBtnRequestCode or mRightBtnRequestCode depending on which button was
         * clicked; cross clicks go to the inherited onCrossClicked instead.
         */
        void onButtonAction(final int requestCode);
    }
}
