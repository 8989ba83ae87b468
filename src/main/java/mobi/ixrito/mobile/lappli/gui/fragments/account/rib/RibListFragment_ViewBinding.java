/*
 * Attaches RibListFragment's message text and sticky-header list from an inflated layout, and
 * detaches them again. The constructor fills both fields from the given root view, and unbind,
 * which may run once, sets them back to null.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.account.rib;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Binds the two views of RibListFragment (the same bindings as its older RibListFragment$$ViewInjector).
 */
public class RibListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null once unbind has run; that null is how a second unbind is
   * detected.
   */
  private RibListFragment target;

  public RibListFragment_ViewBinding(RibListFragment target, View source) {
    this.target = target;

    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.fragment_rib_list_tv_mess, "field 'mMessageTextView'", TextView.class);
    target.mAccountListView = Utils.findRequiredViewAsType(source, R.id.fragment_rib_list, "field 'mAccountListView'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    RibListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTextView = null;
    target.mAccountListView = null;
  }
}
