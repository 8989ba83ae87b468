/*
 * Fills the eight view fields of a converter rate row holder, from its SwipeLayout to its delete
 * button, with the views found by id in the row, and resets them to null on unbind. All lookups
 * run once in the constructor, so the row layout must contain every listed id with the matching
 * view type. Calling unbind again after it has cleared the fields throws.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.converter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import mobi.ixrito.mobile.lappli.R;

public class ConverterHomeAdapter$ConverterHomeViewHolder_ViewBinding implements Unbinder {
  private ConverterHomeAdapter.ConverterHomeViewHolder target;

  public ConverterHomeAdapter$ConverterHomeViewHolder_ViewBinding(
      ConverterHomeAdapter.ConverterHomeViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type stops binding with an error that names the field,
    // so renaming an id in the layout breaks here at runtime.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_swipe_root, "field 'rootView'", RelativeLayout.class);
    target.textCode = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_code_tv, "field 'textCode'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_name_tv, "field 'textName'", TextView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_value_tv, "field 'textValue'", TextView.class);
    target.imageFlag = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_flag_iv, "field 'imageFlag'", ImageView.class);
    target.imageArrow = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_arrow_iv, "field 'imageArrow'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.entry_converter_home_trash_bt, "field 'deleteButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ConverterHomeAdapter.ConverterHomeViewHolder target = this.target;
    // Guards against a double unbind. The reference is cleared before the fields, so a later call
    // hits the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.rootView = null;
    target.textCode = null;
    target.textName = null;
    target.textValue = null;
    target.imageFlag = null;
    target.imageArrow = null;
    target.deleteButton = null;
  }
}
