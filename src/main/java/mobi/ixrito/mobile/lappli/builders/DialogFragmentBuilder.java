package mobi.ixrito.mobile.lappli.builders;

import android.os.Bundle;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.TwoButtonsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.Webview1ButtonDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.Webview2ButtonDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

/**
 * Builder for dialog
 */
public final class DialogFragmentBuilder {

    /**
     * Fully qualified class name, used only for the parseStyle fallback log.
     */
    private static final String TAG = DialogFragmentBuilder.class.getName();

    /**
     * Info style
     */
    public static final int STYLE_INFO = 1;

    /**
     * Error style
     */
    public static final int STYLE_ALERT = 2;

    /**
     * Success style
     */
    public static final int STYLE_SUCCESS = 3;


    /**
     * Not instantiable, since every builder is static.
     */
    private DialogFragmentBuilder() {
        super();
    }


    /**
     * Builds the warning yes/no dialog fragment.
     *
     * @param message     The warning message
     * @param requestCode The request code.
     * @return The yes/no dialog fragment.
     */
    public static PositiveNegativeDialogFragment buildYesNoWarningDialog(String message, int requestCode) {
        // No title. The cross is hidden and the buttons are side by side.
        return buildPositiveNegativeDialog(null, message, R.string.default_yes, R.string.default_no, requestCode, R.drawable.ic_warning, STYLE_ALERT, false, true);
    }


    /**
     * Builds the warning yes/no dialog fragment.
     *
     * @param title       The dialog title
     * @param message     The warning message
     * @param requestCode The request code.
     * @return The yes/no dialog fragment.
     */
    public static PositiveNegativeDialogFragment buildYesNoWarningDialog(String title, String message, int requestCode) {
        return buildPositiveNegativeDialog(title, message, R.string.default_yes, R.string.default_no, requestCode, R.drawable.ic_warning, STYLE_ALERT, false, true);
    }

    /**
     * Builds an ok warning dialog.
     *
     * @param title   The title message, or null to not display it.
     * @param message The warning message.
     * @return The dialog
     */
    public static OkDialogFragment buildOkWarningDialog(String title, String message, int requestCode) {
        // Passing 0 as the label leaves the button text to the fragment. The cross is hidden and
        // the button is shown.
        return buildOkDialog(title, message, 0, requestCode, R.drawable.ic_warning, STYLE_ALERT, false, true);
    }

    /**
     * Builds an ok info dialog.
     *
     * @param title   The title message or null to not display it.
     * @param message The message.
     * @return The dialog
     */
    public static OkDialogFragment buildOkInfoDialog(String title, String message, int requestCode, int customIcon) {
        return buildOkDialog(title, message, 0, requestCode, customIcon, STYLE_INFO, false, true);
    }


    /**
     * Builds an ok info dialog.
     *
     * @param title   The title message or null to not display it.
     * @param message The message.
     * @return The dialog
     */
    public static OkDialogFragment buildOkInfoDialog(String title, String message, int requestCode) {
        // With icon 0 no icon key is written, so the fragment decides what to show.
        return buildOkDialog(title, message, 0, requestCode, 0, STYLE_INFO, false, true);
    }

    /**
     * Builds an info dialog.
     *
     * @param message         The message.
     * @param customIconResId The custom icon res id.
     * @param requestCode     The request code.
     * @return The dialog
     */
    public static PositiveNegativeDialogFragment buildYesNoInfoDialog(String message, int customIconResId,
                                                                      int requestCode) {
        return buildPositiveNegativeDialog(null, message, R.string.default_yes, R.string.default_no, requestCode, customIconResId, STYLE_INFO,
                false, true);
    }

    /**
     * Builds an ok dialog with cancellable button.
     *
     * @param title            The title message or null to not display it.
     * @param message          The message.
     * @param buttonTitleResId The button label, or 0 to use the fragment's default.
     * @param requestCode      The button request code.
     * @param style            alert, info or success
     * @return The dialog
     */
    public static OkDialogFragment buildCustomButtonDialog(String title, String message, int buttonTitleResId, int requestCode, int style) {
        // style is not checked here. An unknown value gets the info background through parseStyle.
        return buildOkDialog(title, message, buttonTitleResId, requestCode, 0, style, true, true);
    }

    /**
     * Builds an info ok dialog with cancellable button.
     *
     * @param title            The title message or null to not display it.
     * @param message          The message.
     * @param buttonTitleResId The button label, or 0 to use the fragment's default.
     * @param requestCode      The button request code.
     * @return The dialog
     */
    public static OkDialogFragment buildCustomButtonInfoDialog(String title, String message, int buttonTitleResId, int requestCode) {
        return buildOkDialog(title, message, buttonTitleResId, requestCode, 0, STYLE_INFO, true, true);
    }


    /**
     * Builds a success dialog
     *
     * @param title       The title message or null to not display it.
     * @param message     The message.
     * @param requestCode The button request code.
     * @return The dialog
     */
    public static OkDialogFragment buildConfirmationDialog(String title, String message, int requestCode) {
        // The button is hidden and the cross is shown.
        return buildOkDialog(title, message, 0, requestCode, R.drawable.ic_success_ok, STYLE_SUCCESS, true, false);
    }


    /**
     * CharSequence overload: putCharSequence keeps styled text. A plain String argument resolves
     * to the String overload below, which writes the same keys and must stay in step with this
     * one.
     */
    public static PositiveNegativeDialogFragment buildPositiveNegativeDialog(String title, CharSequence message,
                                                                             int positiveBtnLabelRes, int negativeBtnLabelRes, int requestCode, int customIcon, int style, boolean isCrossVisible, boolean sideBySide) {
        Bundle args = new Bundle();

        // The background key is always written, even for an unsupported style, because parseStyle
        // never fails.
        int backgroundResId = parseStyle(style);
        args.putInt("bundle_key_pos_neg_background_drawable", backgroundResId);

        // When customIcon is 0 the icon key is left out entirely rather than stored as 0.
        if (customIcon != 0) {
            args.putInt("bundle_key_pos_neg_icon", customIcon);
        }
        // The title may be null. The key is then present with a null value.
        args.putString("bundle_key_pos_neg_title", title);
        args.putCharSequence("bundle_key_pos_neg_message", message);
        args.putInt("bundle_key_pos_neg_positive_label", positiveBtnLabelRes);
        args.putInt("bundle_key_pos_neg_negative_label", negativeBtnLabelRes);
        // This request-code key is shared by every dialog type built here.
        args.putInt("basic_warn_request_code", requestCode);
        args.putBoolean("bundle_key_yes_no_cross_visible", isCrossVisible);
        args.putBoolean("bundle_key_yes_no_side_by_side", sideBySide);

        PositiveNegativeDialogFragment fragment = new PositiveNegativeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * String overload. When message is null, Java picks this more specific overload over the
     * CharSequence one.
     */
    public static PositiveNegativeDialogFragment buildPositiveNegativeDialog(String title, String message,
                                                                             int positiveBtnLabelRes, int negativeBtnLabelRes, int requestCode, int customIcon, int style, boolean isCrossVisible, boolean sideBySide) {
        Bundle args = new Bundle();

        int backgroundResId = parseStyle(style);
        args.putInt("bundle_key_pos_neg_background_drawable", backgroundResId);

        if (customIcon != 0) {
            args.putInt("bundle_key_pos_neg_icon", customIcon);
        }
        args.putString("bundle_key_pos_neg_title", title);
        args.putString("bundle_key_pos_neg_message", message);
        args.putInt("bundle_key_pos_neg_positive_label", positiveBtnLabelRes);
        args.putInt("bundle_key_pos_neg_negative_label", negativeBtnLabelRes);
        args.putInt("basic_warn_request_code", requestCode);
        args.putBoolean("bundle_key_yes_no_cross_visible", isCrossVisible);
        args.putBoolean("bundle_key_yes_no_side_by_side", sideBySide);

        PositiveNegativeDialogFragment fragment = new PositiveNegativeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds an ok dialog with cancellable button.
     *
     * @param title           The title message or null to not display it.
     * @param message         The message.
     * @param btnLabelRes     The button label, or 0 to use the fragment's default.
     * @param requestCode     The button request code.
     * @param customIcon      The icon custom res id.
     * @param style           alert, info or success
     * @param isCrossVisible  display the cross button.
     * @param isButtonVisible display the button.
     * @return The dialog
     */
    public static OkDialogFragment buildOkDialog(String title, String message,
                                                 int btnLabelRes, int requestCode, int customIcon, int style, boolean isCrossVisible, boolean isButtonVisible) {
        Bundle args = new Bundle();

        int backgroundResId = parseStyle(style);
        args.putInt("bundle_key_background_drawable", backgroundResId);

        if (customIcon != 0) {
            args.putInt("bundle_key_icon", customIcon);
        }
        args.putString("bundle_key_title", title);
        args.putString("bundle_key_message", message);
        // The label key is omitted when 0, so the fragment's default label applies.
        if (btnLabelRes != 0) {
            args.putInt("bundle_key_pos_btn_label", btnLabelRes);
        }
        args.putInt("basic_warn_request_code", requestCode);
        args.putBoolean("bundle_key_cross_visible", isCrossVisible);
        args.putBoolean("bundle_key_btn_visible", isButtonVisible);

        OkDialogFragment fragment = new OkDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Build a TwoButton Dialog
     *
     * @param title               title of dialog
     * @param message             message inside dialog
     * @param leftBtnLabelRes     resId for left btn String
     * @param rightBtnLabelRes    resId for right btn String
     * @param leftBtnRequestCode  request code for left btn
     * @param rightBtnRequestCode request code for right btn
     * @param requestCode         cancel request request code
     * @param customIcon          custom Icon
     * @param style               type of dialog
     * @param isCrossVisible      visibility of btn cross
     * @return TwoButtonsDialogFragment
     */
    public static TwoButtonsDialogFragment buildTwoButtonsDialog(String title, String message,
                                                                 int leftBtnLabelRes, int rightBtnLabelRes,
                                                                 int leftBtnRequestCode, int rightBtnRequestCode, int requestCode,
                                                                 int customIcon,
                                                                 int style, boolean isCrossVisible) {
        // requestCode is for cancelling, and each side button carries its own code. Unlike the
        // icon, both label resource ids are written even when 0.
        Bundle args = new Bundle();

        int backgroundResId = parseStyle(style);
        args.putInt("bundle_key_two_buttons_background_drawable", backgroundResId);

        args.putString("bundle_key_two_buttons_title", title);
        args.putString("bundle_key_two_buttons_message", message);
        if (customIcon != 0) {
            args.putInt("bundle_key_two_buttons_icon", customIcon);
        }
        args.putInt("bundle_key_two_buttons_left_label", leftBtnLabelRes);
        args.putInt("bundle_key_two_buttons_right_label", rightBtnLabelRes);
        args.putInt("basic_warn_request_code", requestCode);
        args.putInt("basic_left_button_request_code", leftBtnRequestCode);
        args.putInt("basic_right_button_request_code", rightBtnRequestCode);
        args.putBoolean("bundle_key_two_buttons_cross_visible", isCrossVisible);

        TwoButtonsDialogFragment fragment = new TwoButtonsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An ok dialog whose button label is the given text, as a web page asks for it.
     *
     * @param message     message inside dialog
     * @param btnLabel    the button's text
     * @param requestCode the button request code
     * @param style       alert, info or success
     */
    public static Webview1ButtonDialogFragment buildWebview1ButtonDialog(String message, String btnLabel, int requestCode, int style) {
        Bundle args = buildOkDialog(null, message, 0, requestCode, 0, style, false, true).getArguments();
        args.putString(Webview1ButtonDialogFragment.BUNDLE_KEY_BTN_STRING, btnLabel);

        Webview1ButtonDialogFragment fragment = new Webview1ButtonDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A two buttons dialog whose button labels are the given texts, as a web page asks for them.
     */
    public static Webview2ButtonDialogFragment buildWebview2ButtonDialog(String message, String leftBtnLabel, String rightBtnLabel,
                                                                         int leftBtnRequestCode, int rightBtnRequestCode, int requestCode, int style) {
        Bundle args = buildTwoButtonsDialog(null, message, 0, 0, leftBtnRequestCode, rightBtnRequestCode, requestCode, 0, style, false).getArguments();
        // The labels are texts here, not string resources.
        args.remove(TwoButtonsDialogFragment.BUNDLE_KEY_LEFT_BTN_LABEL);
        args.remove(TwoButtonsDialogFragment.BUNDLE_KEY_RIGHT_BTN_LABEL);
        args.putString(Webview2ButtonDialogFragment.BUNDLE_KEY_LEFT_BTN_STRING, leftBtnLabel);
        args.putString(Webview2ButtonDialogFragment.BUNDLE_KEY_RIGHT_BTN_STRING, rightBtnLabel);

        Webview2ButtonDialogFragment fragment = new Webview2ButtonDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No style background is set here. The list goes in as Serializable, so every entry must be
     * serializable when the bundle is written.
     */
    public static ContextualMenuDialogFragment buildContextualMenuDialog(String title, ArrayList<ContextualMenuEntry> contextualMenuEntries) {
        Bundle args = new Bundle();

        args.putString("bundle_key_contextual_menu_title", title);
        args.putSerializable("bundle_key_contextual_menu_list", contextualMenuEntries);

        ContextualMenuDialogFragment dialogFragment = new ContextualMenuDialogFragment();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }


    /**
     * Maps a STYLE_* value to a dialog background. Any other value, such as 0 or 4, is logged and
     * falls back to the info background, so callers are never rejected.
     */
    public static int parseStyle(int style) {
        int backgroundResId;
        switch (style) {
            case STYLE_ALERT:
                backgroundResId = R.drawable.dialog_error_background;
                break;
            case STYLE_INFO:
                backgroundResId = R.drawable.dialog_info_background;
                break;
            case STYLE_SUCCESS:
                backgroundResId = R.drawable.dialog_success_background;
                break;
            default:
                LogHelper.logInfo(TAG, "Style unsupported, use info as default style");
                backgroundResId = R.drawable.dialog_info_background;
        }

        return backgroundResId;
    }


}
