/*
 * Shows a popup whose message is rendered as HTML in a WebView, with an optional icon, an optional
 * bold title and up to two buttons, and reports how it was closed as a string code. newInstance
 * packs every option into the arguments bundle. onCreate turns those arguments into labels and
 * resource ids, and loadContentView and loadDialog apply them to the inflated views and the dialog
 * frame. A click only records a code in requestCode and dismisses. onDismiss then hands that code,
 * or the cross code when none was recorded, to the TwoButtonsDialogCallbacksV2 host together with
 * the dialog's request code.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;


import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSPopupButtonEntity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;


/**
 * Display a popup with an icon the message and a two button (yes or no)
 *
 */
public class PopupV2DialogFragment extends AbstractDialogFragment implements View.OnClickListener {

    /**
     * Result codes passed to onPopupV2ButtonPressed. The cross code also covers any dismissal that
     * did not come through onClick with a known button id.
     */
    public static final String POSITIVE_RESULT_CODE = "2";
    public static final String NEGATIVE_RESULT_CODE = "1";
    public static final String CROSS_DISMISS_RESULT_CODE = "0";
    /**
     * Argument keys shared between newInstance and onCreate. Renaming a key on one side and not
     * the other silently drops that option.
     */
    private static final String BUNDLE_KEY_TYPE = "bundle_key_pv2_type";
    private static final String BUNDLE_KEY_MESSAGE = "bundle_key_pv2_message";
    private static final String BUNDLE_KEY_ICON = "bundle_key_pv2_icon";
    private static final String BUNDLE_KEY_NEGATIVE_BTN_LABEL = "bundle_key_pv2_negative_label";
    private static final String BUNDLE_KEY_NEGATIVE_BTN_COLOR = "bundle_key_pv2_negative_color";
    private static final String BUNDLE_KEY_POSITIVE_BTN_LABEL = "bundle_key_pv2_positive_label";
    private static final String BUNDLE_KEY_POSITIVE_BTN_COLOR = "bundle_key_pv2_positive_color";
    private static final String BUNDLE_KEY_TITLE = "bundle_key_pv2_title";
    private static final String BUNDLE_KEY_BTN_LAYOUT_ORIENTATION_IS_VERTICAL = "bundle_key_pv2_layout_orientation";
    private static final String BUNDLE_KEY_HEIGHT = "bundle_key_height";

    /**
     * Renders the message as HTML through loadDataWithBaseURL.
     */
    @BindView(R.id.fragment_dialog_popup_v2_content)
    protected WebView mContentTextView;

    @BindView(R.id.fragment_dialog_popup_v2_icon)
    protected ImageView mIconImageView;

    @BindView(R.id.fragment_dialog_popup_v2_title)
    protected TextView mTitleTextView;

    @BindView(R.id.fragment_dialog_popup_v2_btn_layout)
    protected LinearLayout mButtonLayout;

    @BindView(R.id.fragment_dialog_positive_negative_pos_btn)
    protected Button mPositiveButton;

    @BindView(R.id.fragment_dialog_positive_negative_neg_btn)
    protected Button mNegativeButton;

    protected String mMessage;

    protected int mIcon;

    protected String mPositiveBtnLabel;

    protected String mNegativeBtnLabel;

    /**
     * Drawable used as the positive button background, chosen from the colour tag by
     * getColorDrawableRes.
     */
    protected int mPositiveBtnColor;

    /**
     * Holds a colour resource id, not a colour value. It is resolved with ContextCompat.getColor
     * when the button is shown.
     */
    protected int mPositiveBtnTxtColor;

    protected int mNegativeBtnColor;

    protected int mNegativeBtnTxtColor;

    protected String mTitleText;

    /**
     * True stacks the buttons vertically. onCreate sets it to true when the key is absent.
     */
    protected boolean mIsLayoutVertical;

    /**
     * Dialog frame background derived from the type argument. A value of 0 keeps the frame's own
     * background.
     */
    private int mBackgroundResId;

    /**
     * Result code set by onClick and read by onDismiss. It stays null until a handled view is
     * clicked.
     */
    private String requestCode;

    /**
     * Create a new instance of the fragment
     *
     * @return the object
     */
    public static PopupV2DialogFragment newInstance(int type, String icon, String message, List<JSPopupButtonEntity> buttons, boolean isLayoutVertical, String title, String height) {
        // Buttons are positional: index 0 becomes the negative button and index 1 the positive
        // one. A button whose label is null or empty is not stored, so onCreate leaves its label
        // null and loadContentView hides it. For example, a one-element list yields only a
        // negative button.
        PopupV2DialogFragment fragment = new PopupV2DialogFragment();

        Bundle args = new Bundle();

        args.putInt(BUNDLE_KEY_TYPE, type);
        args.putString(BUNDLE_KEY_MESSAGE, message);
        args.putString(BUNDLE_KEY_ICON, icon);
        if (buttons != null && !buttons.isEmpty()) {
            JSPopupButtonEntity negativeButton = buttons.get(0);
            if (!TextUtils.isEmpty(negativeButton.getButtonLabel())) {
                args.putString(BUNDLE_KEY_NEGATIVE_BTN_LABEL, negativeButton.getButtonLabel());
                // The colour tag is stored only alongside a non-empty label, because onCreate
                // reads it only when the label key exists.
                args.putString(BUNDLE_KEY_NEGATIVE_BTN_COLOR, negativeButton.getButtonColor());
            }
            if (buttons.size() > 1 && !TextUtils.isEmpty(buttons.get(1).getButtonLabel())) {
                args.putString(BUNDLE_KEY_POSITIVE_BTN_LABEL, buttons.get(1).getButtonLabel());
                args.putString(BUNDLE_KEY_POSITIVE_BTN_COLOR, buttons.get(1).getButtonColor());
            }
        }
        // Written unconditionally, so onCreate's vertical default never applies to instances made
        // here.
        args.putBoolean(BUNDLE_KEY_BTN_LAYOUT_ORIENTATION_IS_VERTICAL, isLayoutVertical);

        // A null title or height is left out of the bundle. onCreate then leaves the title null
        // and loadDialog keeps the layout height.
        if (title != null) {
            args.putString(BUNDLE_KEY_TITLE, title);
        }

        if (height != null) {
            args.putString(BUNDLE_KEY_HEIGHT, height);
        }
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Convert the icon tag name to a id
     *
     * @param value the tag name
     * @return id of the icon or 0
     */
    private int getIconDrawableRes(String value) {
        // Looks the tag up by exact, case-sensitive name among the icon enum entries. An unknown
        // or null tag gives 0, which loadContentView treats as no icon.
        PopupV2IconEnum item = PopupV2IconEnum.getIconForValue(value);
        if (item != null) {
            return item.getIconRes();
        }
        return 0;
    }

    /**
     * Get the color id of a color tag name
     *
     * @param value the color tag name
     * @return id of the colo or the default background
     */
    private int getColorDrawableRes(String value) {
        // Matching is case-insensitive through upper-casing. "v" or "V" selects the green gradient
        // drawable, while "G", any other tag and null all fall back to the basic button drawable.
        if (value != null) {
            switch (value.toUpperCase(Locale.getDefault())) {
                case "V":
                    return R.drawable.basic_green_button_gradient;
                case "G":
                    return R.drawable.basic_button;
                default:
                    return  R.drawable.basic_button;
            }
        }
        return R.drawable.basic_button;
    }

    /**
     * Get the text color id of a color tag name
     *
     * @param value the color tag name
     * @return id of the text color or the default text color
     */
    private int getTextColorDrawableRes(String value) {
        // Uses the same tags as getColorDrawableRes so text and background stay paired. "V" gives
        // the white text colour that goes with the green gradient, and everything else gives black
        // text.
        if (value != null) {
            switch (value.toUpperCase(Locale.getDefault())) {
                case "V":
                    return R.color.text_color_disable_white;
                case "G":
                    return R.color.black_text;
                default:
                    return R.color.black_text;
            }
        }
        return R.color.black_text;
    }
    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        // The base class builds the frame and this override only adjusts it. It depends on
        // onCreate having filled mBackgroundResId earlier in the fragment lifecycle.
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);

        // Height is given in dp as a string, and only a non-empty, all-digit value is applied. For
        // example, "300" becomes 300 dp converted to pixels, while "300dp" or "-1" leaves the
        // layout height unchanged.
        String height = getArguments().getString(BUNDLE_KEY_HEIGHT);
        if (!TextUtils.isEmpty(height) && TextUtils.isDigitsOnly(height)) {
            dialog.getContentView().getLayoutParams().height = ConversionHelper.convertDpToPixel(Integer.parseInt(height), getActivity());
        }

        if (mBackgroundResId != 0) {
            dialog.getContentView().setBackgroundResource(mBackgroundResId);
        }

        // The cross is wired unconditionally and reported through onClick as the cross code.
        dialog.getCross().setOnClickListener(this);

        return dialog;
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        // Inflated without a parent. ButterKnife must bind the @BindView fields before any of them
        // is touched below.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_popup_v2, null);
        ButterKnife.bind(this, contentView);

        // With no base URL given, the message is treated as self-contained HTML decoded as UTF-8.
        mContentTextView.loadDataWithBaseURL(null, mMessage, "text/html", "utf-8", null);

        // mIcon is 0 when the tag was absent or unknown, so the icon view is removed from the
        // layout rather than left empty.
        if (mIcon != 0) {
            mIconImageView.setImageResource(mIcon);
            mIconImageView.setVisibility(View.VISIBLE);
        } else {
            mIconImageView.setVisibility(View.GONE);
        }

        if (mIsLayoutVertical) {
            mButtonLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        // A null label means the button was never configured. It is then hidden and gets no click
        // listener, so its code cannot be produced.
        if (mPositiveBtnLabel != null) {
            mPositiveButton.setText(mPositiveBtnLabel);
            mPositiveButton.setOnClickListener(this);
            mPositiveButton.setVisibility(View.VISIBLE);
            // mPositiveBtnTxtColor holds a colour resource, so it is resolved against the context
            // before being applied.
            mPositiveButton.setTextColor(ContextCompat.getColor(getContext(), mPositiveBtnTxtColor));
            mPositiveButton.setBackgroundResource(mPositiveBtnColor);
        } else {
            mPositiveButton.setVisibility(View.GONE);
        }

        if (mNegativeBtnLabel != null) {
            mNegativeButton.setText(mNegativeBtnLabel);
            mNegativeButton.setOnClickListener(this);
            mNegativeButton.setVisibility(View.VISIBLE);
            mNegativeButton.setTextColor(ContextCompat.getColor(getContext(), mNegativeBtnTxtColor));
            mNegativeButton.setBackgroundResource(mNegativeBtnColor);
        } else {
            mNegativeButton.setVisibility(View.GONE);
        }

        // Only a non-null title changes the title view; otherwise it keeps the visibility the
        // layout gives it.
        if (mTitleText != null) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(mTitleText);
            mTitleTextView.setTypeface(null, Typeface.BOLD);
        }

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Only the code is recorded here. dismiss leads to onDismiss, and that is where the
        // callback fires.
        switch (v.getId()) {
            case R.id.fragment_dialog_cross_img:
                requestCode = CROSS_DISMISS_RESULT_CODE;
                break;
            case R.id.fragment_dialog_positive_negative_neg_btn:
                requestCode = NEGATIVE_RESULT_CODE;
                break;
            case R.id.fragment_dialog_positive_negative_pos_btn:
                requestCode = POSITIVE_RESULT_CODE;
                break;
            // An unexpected id leaves requestCode as it was. onDismiss reports it as the cross
            // code if nothing was set before.
            default:
                //not handled
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments written by newInstance.
        Bundle args = getArguments();

        // The type argument is a DialogFragmentBuilder style, turned into its dialog background.
        if (args.containsKey(BUNDLE_KEY_TYPE)) {
            mBackgroundResId = DialogFragmentBuilder.parseStyle(args.getInt(BUNDLE_KEY_TYPE));
        } else {
            mBackgroundResId = 0;
        }

        mMessage = args.getString(BUNDLE_KEY_MESSAGE);

        // Colour lookups run only for a configured button. An absent button keeps 0 in its
        // drawable and colour fields, which loadContentView does not read because that button is
        // hidden.
        if (args.containsKey(BUNDLE_KEY_POSITIVE_BTN_LABEL)) {
            mPositiveBtnLabel = args.getString(BUNDLE_KEY_POSITIVE_BTN_LABEL);
            String positiveColor = args.getString(BUNDLE_KEY_POSITIVE_BTN_COLOR);
            mPositiveBtnColor = getColorDrawableRes(positiveColor);
            mPositiveBtnTxtColor = getTextColorDrawableRes(positiveColor);
        }

        if (args.containsKey(BUNDLE_KEY_NEGATIVE_BTN_LABEL)) {
            mNegativeBtnLabel = args.getString(BUNDLE_KEY_NEGATIVE_BTN_LABEL);
            String negativeColor = args.getString(BUNDLE_KEY_NEGATIVE_BTN_COLOR);
            mNegativeBtnColor = getColorDrawableRes(negativeColor);
            mNegativeBtnTxtColor = getTextColorDrawableRes(negativeColor);
        }

        if (args.containsKey(BUNDLE_KEY_ICON)) {
            mIcon = getIconDrawableRes(args.getString(BUNDLE_KEY_ICON));
        } else {
            mIcon = 0;
        }

        if (args.containsKey(BUNDLE_KEY_TITLE)) {
            mTitleText = args.getString(BUNDLE_KEY_TITLE);
        }

        // Vertical unless the key is present and false. Since newInstance always writes the key,
        // the caller's flag decides there.
        mIsLayoutVertical = !args.containsKey(BUNDLE_KEY_BTN_LAYOUT_ORIENTATION_IS_VERTICAL)
                || args.getBoolean(BUNDLE_KEY_BTN_LAYOUT_ORIENTATION_IS_VERTICAL);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissal that did not pass through a handled click arrives with a null code and is
        // reported as a cross dismissal.
        if (requestCode == null) {
            requestCode = CROSS_DISMISS_RESULT_CODE;
        }
        ((TwoButtonsDialogCallbacksV2) mCallbacks).onPopupV2ButtonPressed(requestCode, mRequestCode);
        // The host is notified before the base class's dismissal handling runs.
        super.onDismiss(dialog);
    }

    @Override
    protected Class<? extends AbstractDialogFragment.AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // Declares the callbacks type the host must implement. onDismiss casts mCallbacks to this
        // type.
        return TwoButtonsDialogCallbacksV2.class;
    }

    /**
     * Callbacks to handle the clicks events of dialog buttons
     */
    public interface TwoButtonsDialogCallbacksV2 extends AbstractDialogFragment.AbstractDialogFragmentCallbacks {

        /**
         * When you click on a button
         *
         * @param requestCodeBtn the btn pressed tag
         * @param requestCode    the dialog request code
         */
        void onPopupV2ButtonPressed(String requestCodeBtn, int requestCode);

    }
}
