/*
 * Fills the text and image fields of a GDBCategoryAdapter.ViewHolder from required child views of
 * the item view, and clears them again on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.categorize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class GDBCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GDBCategoryAdapter.ViewHolder target;

  public GDBCategoryAdapter$ViewHolder_ViewBinding(GDBCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_category_create_textview, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_category_create_imageview, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GDBCategoryAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind fails here instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mImageView = null;
  }
}
