/*
 * Connects a checkbox row's view holder to the checkbox and label views found by id in its
 * inflated layout, and nulls those fields again on unbind. Each lookup throws at once if the id is
 * missing or the view has the wrong type.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.common;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class CheckboxAdapter$CheckboxValidationViewHolder_ViewBinding implements Unbinder {
  private CheckboxAdapter.CheckboxValidationViewHolder target;

  public CheckboxAdapter$CheckboxValidationViewHolder_ViewBinding(CheckboxAdapter.CheckboxValidationViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.consent_checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.consentName = Utils.findRequiredViewAsType(source, R.id.consent_label, "field 'consentName'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckboxAdapter.CheckboxValidationViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.consentName = null;
  }
}
