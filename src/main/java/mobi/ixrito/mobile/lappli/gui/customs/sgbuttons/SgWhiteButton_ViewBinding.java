/*
 * Binds the icon and arrow views of SgWhiteButton on top of the base button fields. The parent
 * constructor binds the title, sub-title and layout first, and unbind clears the two image fields
 * before delegating to the parent.
 */
package mobi.ixrito.mobile.lappli.gui.customs.sgbuttons;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class SgWhiteButton_ViewBinding extends SgButton_ViewBinding {
  private SgWhiteButton target;

  public SgWhiteButton_ViewBinding(SgWhiteButton target, View source) {
    super(target, source);

    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.sg_white_button_icon, "field 'icon'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.sg_white_button_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SgWhiteButton target = this.target;
    // A repeated unbind throws, because the first one nulls this level's target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.arrow = null;

    super.unbind();
  }
}
