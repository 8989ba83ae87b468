/*
 * Variant of OkDialogFragment whose button label can be passed as a plain string under
 * BUNDLE_KEY_BTN_STRING. It runs after super.onCreate and overwrites mBtnLabel with that string,
 * or with the default_ok resource text when the key is absent.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;

public class Webview1ButtonDialogFragment  extends OkDialogFragment  {

    //BUNDLE KEY
    public final static String     BUNDLE_KEY_BTN_STRING    = "bundle_key_pos_btn_string";

    
    /*****************************************************************
     * OVERRIDEN METHODS
     *************************************************************/



    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments().containsKey(BUNDLE_KEY_BTN_STRING)) {
            mBtnLabel = getArguments().getString(BUNDLE_KEY_BTN_STRING);
        } else {
            mBtnLabel = getString(R.string.default_ok);
        }

    }

}
