/*
 * Binds the fragment's six @BindView fields to views inside the inflated popup layout, and clears
 * them again. The constructor looks up each id in the given view. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or has the wrong type, so the layout must
 * contain all six. unbind sets every field to null and drops the target, so the fields must not be
 * used after it.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PopupV2DialogFragment_ViewBinding implements Unbinder {
    private PopupV2DialogFragment target;

    @UiThread
    public PopupV2DialogFragment_ViewBinding(PopupV2DialogFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the lookup fails.
        target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_popup_v2_icon, "field 'mIconImageView'", ImageView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_popup_v2_content, "field 'mContentTextView'", WebView.class);
        target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_positive_negative_neg_btn, "field 'mNegativeButton'", Button.class);
        target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_positive_negative_pos_btn, "field 'mPositiveButton'", Button.class);
        target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_popup_v2_btn_layout, "field 'mButtonLayout'", LinearLayout.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_popup_v2_title, "field 'mTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PopupV2DialogFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconImageView = null;
        target.mContentTextView = null;
        target.mNegativeButton = null;
        target.mPositiveButton = null;
        target.mButtonLayout = null;
        target.mTitleTextView = null;
    }
}
