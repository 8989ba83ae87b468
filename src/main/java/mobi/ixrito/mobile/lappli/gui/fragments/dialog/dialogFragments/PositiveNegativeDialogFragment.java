/*
 * Shows a yes/no popup with an optional title, an optional icon above a plain or styled message,
 * and an optional close cross, all set through the public BUNDLE_KEY_ constants. onCreate reads
 * the bundle into fields, with a default for each missing key. loadContentView and loadDialog then
 * apply those fields to the inflated layout and the dialog frame. Unlike PopupV2DialogFragment, a
 * click calls the matching callback at once with the dialog's request code and then dismisses. A
 * dismissal without a click reports nothing from this class.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

/**
 * Display a popup with an icon the message and a two button (yes or no)
 *
 */
public class PositiveNegativeDialogFragment extends AbstractDialogFragment implements View.OnClickListener {

    /**
     * Public so callers can build the arguments bundle directly. The label, icon and background
     * keys hold resource ids as ints, not text.
     */
    public static final String BUNDLE_KEY_TITLE = "bundle_key_pos_neg_title";
    public static final String BUNDLE_KEY_MESSAGE = "bundle_key_pos_neg_message";
    public static final String BUNDLE_KEY_ICON = "bundle_key_pos_neg_icon";
    public static final String BUNDLE_KEY_POSITIVE_BTN_LABEL = "bundle_key_pos_neg_positive_label";
    public static final String BUNDLE_KEY_NEGATIVE_BTN_LABEL = "bundle_key_pos_neg_negative_label";
    public static final String BUNDLE_KEY_BACKGROUND = "bundle_key_pos_neg_background_drawable";
    public static final String BUNDLE_KEY_CROSS_VISIBILITY = "bundle_key_yes_no_cross_visible";
    public static final String BUNDLE_KEY_SIDE_BY_SIDE = "bundle_key_yes_no_side_by_side";
    public static final String BUNDLE_KEY_REQUEST_CODE = "basic_warn_request_code";

    protected CharSequence mMessage;

    protected int mIcon;

    protected String mPositiveBtnLabel;

    protected String mNegativeBtnLabel;

    protected String mTitle;

    /**
     * True lays the buttons out horizontally. It defaults to true when the key is absent.
     */
    protected boolean mIsSideBySide;

    private int mBackgroundResId;

    /**
     * Defaults to false, so the cross is hidden unless the caller asks for it.
     */
    private boolean mIsCrossVisible;

    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_positive_negative, null);

        TextView titleView = contentView.findViewById(R.id.fragment_dialog_positive_negative_title);
        TextView messageView = contentView.findViewById(R.id.fragment_dialog_positive_negative_message);

        Button positiveButton = contentView.findViewById(R.id.fragment_dialog_positive_negative_pos_btn);
        Button negativeButton = contentView.findViewById(R.id.fragment_dialog_positive_negative_neg_btn);

        LinearLayout buttonLayout = contentView.findViewById(R.id.fragment_dialog_positive_negative_btn_layout);

        // A missing title sets the view to GONE rather than showing it empty.
        if (mTitle != null) {
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }

        messageView.setText(mMessage);


        // The icon is drawn above the message text at its intrinsic size, as the top compound
        // drawable, not in a separate image view.
        if (mIcon != 0) {
            messageView.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
        }

        if (mIsSideBySide) {
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
        }

        // Both buttons are shown every time. onCreate guarantees non-null labels by falling back
        // to the default yes and no strings.
        positiveButton.setText(mPositiveBtnLabel);
        negativeButton.setText(mNegativeBtnLabel);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        return contentView;
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);

        if (mBackgroundResId != 0) {
            dialog.getContentView().setBackgroundResource(mBackgroundResId);
        }

        // A hidden cross gets no listener. A visible cross sends its click to onCrossClicked
        // through onClick.
        if (mIsCrossVisible) {
            dialog.getCross().setOnClickListener(this);
        } else {
            dialog.getCross().setVisibility(View.GONE);
        }

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each callback fires before dismiss, so the host receives the choice while the dialog is
        // still showing.
        switch (v.getId()) {
            case R.id.fragment_dialog_cross_img:
                mCallbacks.onCrossClicked(mRequestCode);
                break;
            case R.id.fragment_dialog_positive_negative_neg_btn:
                ((PositiveNegativeDialogCallbacks) mCallbacks).onNegativeAction(mRequestCode);
                break;
            case R.id.fragment_dialog_positive_negative_pos_btn:
                ((PositiveNegativeDialogCallbacks) mCallbacks).onPositiveAction(mRequestCode);
                break;
            default:
                //not handled
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();


        // Without arguments an empty bundle is used, so every field below takes its default.
        if (args == null) {
            args = new Bundle();
        }

        if (args.containsKey(BUNDLE_KEY_TITLE)) {
            mTitle = args.getString(BUNDLE_KEY_TITLE);
        }

        if (args.containsKey(BUNDLE_KEY_MESSAGE)) {
            // Read as a CharSequence so styled text keeps its spans. If that returns null,
            // getString is tried with the same key.
            mMessage = args.getCharSequence(BUNDLE_KEY_MESSAGE);
            if (mMessage == null) {
                mMessage = args.getString(BUNDLE_KEY_MESSAGE);
            }
        }

        if (args.containsKey(BUNDLE_KEY_POSITIVE_BTN_LABEL)) {
            // The argument is a string resource id resolved here. An int that is not a string
            // resource makes getString throw.
            mPositiveBtnLabel = getString(args.getInt(BUNDLE_KEY_POSITIVE_BTN_LABEL));
        } else {
            mPositiveBtnLabel = getString(R.string.default_yes);
        }

        if (args.containsKey(BUNDLE_KEY_NEGATIVE_BTN_LABEL)) {
            mNegativeBtnLabel = getString(args.getInt(BUNDLE_KEY_NEGATIVE_BTN_LABEL));
        } else {
            mNegativeBtnLabel = getString(R.string.default_no);
        }

        if (args.containsKey(BUNDLE_KEY_REQUEST_CODE)) {
            // mRequestCode is inherited and is passed to every callback. It is 0 when no code was
            // given.
            mRequestCode = args.getInt(BUNDLE_KEY_REQUEST_CODE);
        } else {
            mRequestCode = 0;
        }

        // A value of 0 keeps the dialog frame's own background.
        if (args.containsKey(BUNDLE_KEY_BACKGROUND)) {
            mBackgroundResId = args.getInt(BUNDLE_KEY_BACKGROUND);
        } else {
            mBackgroundResId = 0;
        }

        if (args.containsKey(BUNDLE_KEY_ICON)) {
            mIcon = args.getInt(BUNDLE_KEY_ICON);
        } else {
            mIcon = 0;
        }

        if (args.containsKey(BUNDLE_KEY_CROSS_VISIBILITY)) {
            mIsCrossVisible = args.getBoolean(BUNDLE_KEY_CROSS_VISIBILITY);
        } else {
            mIsCrossVisible = false;
        }

        if (args.containsKey(BUNDLE_KEY_SIDE_BY_SIDE)) {
            mIsSideBySide = args.getBoolean(BUNDLE_KEY_SIDE_BY_SIDE);
        } else {
            // Side by side is the default here, the opposite of PopupV2DialogFragment's vertical
            // default.
            mIsSideBySide = true;
        }

    }

    @Override
    protected Class<? extends AbstractDialogFragment.AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // The host must implement this interface. onClick casts mCallbacks to it for the two
        // button actions.
        return PositiveNegativeDialogCallbacks.class;
    }

    /**
     * Callbacks to handle the clicks events of dialog buttons
     */
    public interface PositiveNegativeDialogCallbacks extends AbstractDialogFragment.AbstractDialogFragmentCallbacks {

        /**
         * If the positive btn of the dialog is clicked
         *
         * @param requestCode to used
         */
        void onPositiveAction(int requestCode);

        /**
         * If the negative btn of the dialog is clicked
         *
         * @param requestCode to used
         */
        void onNegativeAction(int requestCode);

    }
}
