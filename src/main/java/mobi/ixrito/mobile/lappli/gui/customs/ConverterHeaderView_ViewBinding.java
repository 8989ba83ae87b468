/*
 * Connects the five ConverterHeaderView fields to their views in the inflated header layout and
 * clears them again on unbind. Each lookup goes through findRequiredViewAsType, which fails with
 * the given field description when the view is missing or has another type.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterEditText;

public class ConverterHeaderView_ViewBinding implements Unbinder {
  private ConverterHeaderView target;

  public ConverterHeaderView_ViewBinding(ConverterHeaderView target, View source) {
    this.target = target;

    target.mCodeTextView = Utils.findRequiredViewAsType(source, R.id.entry_converter_header_code_tv, "field 'mCodeTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.entry_converter_header_name_tv, "field 'mNameTextView'", TextView.class);
    target.mFlagImageView = Utils.findRequiredViewAsType(source, R.id.entry_converter_header_flag_iv, "field 'mFlagImageView'", ImageView.class);
    // The amount field's view in the layout must be a BetterEditText for this lookup to succeed.
    target.mValueEditText = Utils.findRequiredViewAsType(source, R.id.entry_converter_header_value_et, "field 'mValueEditText'", BetterEditText.class);
    target.mUnitTextView = Utils.findRequiredViewAsType(source, R.id.entry_converter_header_unit_tv, "field 'mUnitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ConverterHeaderView target = this.target;
    // unbind works only once; target is nulled before the fields are cleared, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeTextView = null;
    target.mNameTextView = null;
    target.mFlagImageView = null;
    target.mValueEditText = null;
    target.mUnitTextView = null;
  }
}
