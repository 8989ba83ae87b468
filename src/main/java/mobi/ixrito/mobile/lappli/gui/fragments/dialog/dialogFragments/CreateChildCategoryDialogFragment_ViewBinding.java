/*
 * Binds the four views of CreateChildCategoryDialogFragment by ID when constructed and clears them
 * again on unbind, following the ButterKnife Unbinder contract.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class CreateChildCategoryDialogFragment_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind; null marks the bindings as cleared.
     */
    private CreateChildCategoryDialogFragment target;

    public CreateChildCategoryDialogFragment_ViewBinding(CreateChildCategoryDialogFragment target, View source) {
        this.target = target;

        // Each lookup fails if the ID is missing or the view has another type; the quoted field
        // name is used in that error message.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_create_child_cat_recyclerview, "field 'mRecycleView'", RecyclerView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_create_child_cat_edittext, "field 'mEditText'", EditText.class);
        target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_create_child_cat_button_cancel, "field 'mButtonCancel'", Button.class);
        target.mButtonValidate = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_create_child_cat_button_validate, "field 'mButtonValidate'", Button.class);
    }

    @Override
    public void unbind() {
        CreateChildCategoryDialogFragment target = this.target;
        // A second unbind throws, because the first call clears the target reference before
        // nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mEditText = null;
        target.mButtonCancel = null;
        target.mButtonValidate = null;
    }
}
