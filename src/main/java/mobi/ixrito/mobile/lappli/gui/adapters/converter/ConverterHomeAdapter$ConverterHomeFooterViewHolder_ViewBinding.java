/*
 * Connects the three view fields of the converter footer holder to the views with matching ids in
 * its row, and sets them back to null on unbind. The constructor does the lookups, and unbind may
 * run only once.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.converter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class ConverterHomeAdapter$ConverterHomeFooterViewHolder_ViewBinding implements Unbinder {
  private ConverterHomeAdapter.ConverterHomeFooterViewHolder target;

  public ConverterHomeAdapter$ConverterHomeFooterViewHolder_ViewBinding(
      ConverterHomeAdapter.ConverterHomeFooterViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field in quotes if the id is missing from the
    // row or the view has another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_footer_layout, "field 'rootLayout'", LinearLayout.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_footer_tv, "field 'textValue'", TextView.class);
    target.imageAdd = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_footer_iv, "field 'imageAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConverterHomeAdapter.ConverterHomeFooterViewHolder target = this.target;
    // A second call throws. The target is read and nulled before its fields are reset, so this
    // binding no longer refers to the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.textValue = null;
    target.imageAdd = null;
  }
}
