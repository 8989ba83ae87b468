/*
 * Binds and later clears the recList field of a PopupCheckboxDialogFragment for ButterKnife. The
 * constructor looks the view up by id in the given root and assigns it; unbind nulls it once.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterRecyclerView;

public class PopupCheckboxDialogFragment_ViewBinding implements Unbinder {
    private PopupCheckboxDialogFragment target;

    public PopupCheckboxDialogFragment_ViewBinding(PopupCheckboxDialogFragment target, View source) {
        this.target = target;

        target.recList = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_checkbox_recyclerview, "field 'recList'", BetterRecyclerView.class);
    }

    @Override
    public void unbind() {
        PopupCheckboxDialogFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recList = null;
    }
}
