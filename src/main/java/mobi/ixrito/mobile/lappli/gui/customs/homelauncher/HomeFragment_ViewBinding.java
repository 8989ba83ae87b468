/*
 * Looks up the two error text views in the given root view when constructed and writes them into
 * the fragment's fields, then clears those fields on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds both error texts of HomeFragment (the same bindings as its older HomeFragment$$ViewInjector).
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the exception thrown when the id is missing from the root
    // view or is not a TextView.
    target.mErrorTopTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_pulldown_error_textview_top, "field 'mErrorTopTv'", TextView.class);
    target.mErrorBottomTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_pulldown_error_textview_bottom, "field 'mErrorBottomTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding is cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTopTv = null;
    target.mErrorBottomTv = null;
  }
}
