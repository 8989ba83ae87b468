/*
 * Binds the five view fields of a currency selection row holder to the views with matching ids in
 * its row, and sets them back to null on unbind. The lookups run once in the constructor. A
 * missing id or a wrong view type fails with the field name in the message, and calling unbind
 * twice throws.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.converter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class ConverterSelectionAdapter$SelectionViewHolder_ViewBinding implements Unbinder {
  private ConverterSelectionAdapter.SelectionViewHolder target;

  public ConverterSelectionAdapter$SelectionViewHolder_ViewBinding(
      ConverterSelectionAdapter.SelectionViewHolder target, View source) {
    this.target = target;

    // rootView is fetched without a type check because the field is a plain View, while the other
    // four are checked against their declared types.
    target.rootView = Utils.findRequiredView(source, R.id.entry_converter_selection_root, "field 'rootView'");
    target.textCode = Utils.findRequiredViewAsType(source, R.id.entry_converter_selection_code_tv, "field 'textCode'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.entry_converter_selection_name_tv, "field 'textName'", TextView.class);
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.entry_converter_selection_check_iv, "field 'imageCheck'", ImageView.class);
    target.imageFlag = Utils.findRequiredViewAsType(source, R.id.entry_converter_selection_flag_iv, "field 'imageFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConverterSelectionAdapter.SelectionViewHolder target = this.target;
    // Clearing target before the fields makes any further unbind call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.textCode = null;
    target.textName = null;
    target.imageCheck = null;
    target.imageFlag = null;
  }
}
