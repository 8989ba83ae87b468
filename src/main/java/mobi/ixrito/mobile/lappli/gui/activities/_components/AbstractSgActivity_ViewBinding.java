package mobi.ixrito.mobile.lappli.gui.activities._components;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the toolbar field of AbstractSgActivity to the layout's R.id.toolbar view.
 */
public class AbstractSgActivity_ViewBinding implements Unbinder {
  private AbstractSgActivity target;

  public AbstractSgActivity_ViewBinding(AbstractSgActivity target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.toolbar view of type Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AbstractSgActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
