/*
 * Looks up each of the dialog's bound views by id in the inflated source view and stores it in the
 * matching field, then clears them all again in unbind. Typed fields go through
 * findRequiredViewAsType, plain View fields through findRequiredView.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.timeLine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class CategorizeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the dialog until unbind; null means the bindings were already cleared.
     */
    private CategorizeDialogFragment target;

    public CategorizeDialogFragment_ViewBinding(CategorizeDialogFragment target, View source) {
        this.target = target;

        // Fails when the id is missing or the view has the wrong type; the quoted field name goes
        // into that error message.
        target.mImageCat = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_image, "field 'mImageCat'", ImageView.class);
        target.mTextTop = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_text_center_top, "field 'mTextTop'", TextView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_text_center_middle, "field 'mTextName'", TextView.class);
        target.mTextBottom = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_text_center_bottom, "field 'mTextBottom'", TextView.class);
        target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_amount, "field 'mTextAmount'", TextView.class);
        // A plain lookup, because the field is declared as View and needs no type check.
        target.mBottomTriangle = Utils.findRequiredView(source, R.id.entry_gdb_operations_triangle, "field 'mBottomTriangle'");
        target.mBottomDecorator = Utils.findRequiredView(source, R.id.entry_gdb_operations_operation_layout_bottom_decorator, "field 'mBottomDecorator'");
        target.mImageViewCheck = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_image_check, "field 'mImageViewCheck'", ImageView.class);
        target.mCatRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_timeline_cat_selector_recyclerview_cat, "field 'mCatRecycleView'", RecyclerView.class);
        target.mSubCatRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_timeline_cat_selector_recyclerview_sub_cat, "field 'mSubCatRecycleView'", RecyclerView.class);
        target.mButtonCancel = Utils.findRequiredView(source, R.id.fragment_dialog_timeline_cat_selector_button_cancel, "field 'mButtonCancel'");
        target.mButtonValidate = Utils.findRequiredView(source, R.id.fragment_dialog_timeline_cat_selector_button_validate, "field 'mButtonValidate'");
    }

    @Override
    public void unbind() {
        CategorizeDialogFragment target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageCat = null;
        target.mTextTop = null;
        target.mTextName = null;
        target.mTextBottom = null;
        target.mTextAmount = null;
        target.mBottomTriangle = null;
        target.mBottomDecorator = null;
        target.mImageViewCheck = null;
        target.mCatRecycleView = null;
        target.mSubCatRecycleView = null;
        target.mButtonCancel = null;
        target.mButtonValidate = null;
    }
}
