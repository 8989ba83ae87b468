/*
 * Connects the category row holder to its inflated layout. The constructor looks up each required
 * child view by resource id, casts it where a widget type is needed, and stores it in the holder's
 * fields. unbind later releases them. The constructor must finish before the adapter reads any of
 * those fields. unbind works only once: it clears the stored target first, so a second call finds
 * it null and throws.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class GDBCategoryDropDownAdapter$ViewHolderCategory_ViewBinding implements Unbinder {
  /**
   * Holder being populated. Kept so unbind can reach it, and set to null once the bindings are
   * cleared, which marks this binding as spent.
   */
  private GDBCategoryDropDownAdapter.ViewHolderCategory target;

  public GDBCategoryDropDownAdapter$ViewHolderCategory_ViewBinding(
      GDBCategoryDropDownAdapter.ViewHolderCategory target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the source view or
    // the view is not of the requested class. A layout that drops or retypes one of these views
    // therefore fails when the holder is created, instead of leaving a null field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_categorize_category_imageview, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_categorize_category_textview, "field 'mTextView'", TextView.class);
    target.mButtonContent = Utils.findRequiredView(source, R.id.entry_gdb_categorize_category_layout_content, "field 'mButtonContent'");
    target.mFirstBottomHorizontalPadding = Utils.findRequiredView(source, R.id.entry_gdb_categorize_category_view_bottom_first_horizontal_padding, "field 'mFirstBottomHorizontalPadding'");
    target.mSecondBottomHorizontalPadding = Utils.findRequiredView(source, R.id.entry_gdb_categorize_category_view_bottom_second_horizontal_padding, "field 'mSecondBottomHorizontalPadding'");
    target.mBottomVerticalPadding = Utils.findRequiredView(source, R.id.entry_gdb_categorize_category_view_bottom_vertical_padding, "field 'mBottomVerticalPadding'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.entry_gdb_categorize_category_checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GDBCategoryDropDownAdapter.ViewHolderCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.mButtonContent = null;
    target.mFirstBottomHorizontalPadding = null;
    target.mSecondBottomHorizontalPadding = null;
    target.mBottomVerticalPadding = null;
    target.mCheckBox = null;
  }
}
