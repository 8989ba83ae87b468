/*
 * Loading dialog with the loader style and a transparent window background, so only its own layout
 * shows.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import mobi.ixrito.mobile.lappli.R;

public class CustomDialogLoading extends Dialog {

    public CustomDialogLoading(Context context, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.ActivityLoaderStyle);
        // The back key can cancel it, which calls the given listener, but touches outside the
        // dialog are ignored.
        this.setCancelable(true);
        setOnCancelListener(cancelListener);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.custom_dialog_loading);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }
}
