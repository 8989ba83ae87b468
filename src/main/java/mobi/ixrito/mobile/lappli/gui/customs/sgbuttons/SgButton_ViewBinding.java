/*
 * Connects the three views that SgButton uses. The constructor finds each id under the source view
 * and stores it in the target's fields, failing if a view is missing or of another type. unbind
 * later clears those fields.
 */
package mobi.ixrito.mobile.lappli.gui.customs.sgbuttons;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class SgButton_ViewBinding implements Unbinder {
  private SgButton target;

  public SgButton_ViewBinding(SgButton target, View source) {
    this.target = target;

    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.sg_button_cl, "field 'constraintLayout'", ConstraintLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.sg_button_text, "field 'textView'", TextView.class);
    target.subTextView = Utils.findRequiredViewAsType(source, R.id.sg_button_sub_text, "field 'subTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SgButton target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.textView = null;
    target.subTextView = null;
  }
}
