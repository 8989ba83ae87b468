/*
 * Variant of TwoButtonsDialogFragment that takes its button labels as plain strings rather than
 * string resource ids. The parent onCreate reads every other argument first, and then both labels
 * are overwritten here.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.os.Bundle;

public class Webview2ButtonDialogFragment extends TwoButtonsDialogFragment {


    //BUNDLE KEY
    public static final String     BUNDLE_KEY_LEFT_BTN_STRING       = "bundle_key_two_buttons_left_string";
    public static final String     BUNDLE_KEY_RIGHT_BTN_STRING      = "bundle_key_two_buttons_right_string";

/*****************************************************************
  * OVERRIDEN METHODS
  ************************************************************ */
 
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing string key blanks the label even when the parent resolved a resource-id label.
        // With only BUNDLE_KEY_LEFT_BTN_LABEL set, the left button ends up empty.
        if (getArguments().containsKey(BUNDLE_KEY_LEFT_BTN_STRING)) {
            mLeftBtnLabel =  getArguments().getString(BUNDLE_KEY_LEFT_BTN_STRING);
        } else {
            mLeftBtnLabel = "";
        }
        if (getArguments().containsKey(BUNDLE_KEY_RIGHT_BTN_STRING)) {
            mRightBtnLabel = getArguments().getString(BUNDLE_KEY_RIGHT_BTN_STRING);
        } else {
            mRightBtnLabel = "";
        }

    }

  
}
