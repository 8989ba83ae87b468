/*
 * Extends the base SgButton binding with the arrow view. The parent constructor binds the shared
 * title, sub-title and layout fields, then this class binds the arrow.
 */
package mobi.ixrito.mobile.lappli.gui.customs.sgbuttons;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class SgTransparentButton_ViewBinding extends SgButton_ViewBinding {
  private SgTransparentButton target;

  public SgTransparentButton_ViewBinding(SgTransparentButton target, View source) {
    super(target, source);

    this.target = target;

    target.arrow = Utils.findRequiredViewAsType(source, R.id.sg_white_button_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // This class keeps its own target reference, separate from the parent's, so each level checks
    // for a repeated unbind on its own.
    SgTransparentButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;

    // The subclass field is cleared first, then the base fields.
    super.unbind();
  }
}
