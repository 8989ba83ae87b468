/*
 * Fills an info window adapter's name text, opening text and root layout from the view it is
 * given, and empties them on unbind; the stored target is null once unbound.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.nearby;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the views of NearbyInfoWindowAdapter (the same bindings as its older NearbyInfoWindowAdapter$$ViewInjector).
 */
public class NearbyInfoWindowAdapter_ViewBinding implements Unbinder {
  private NearbyInfoWindowAdapter target;

  public NearbyInfoWindowAdapter_ViewBinding(NearbyInfoWindowAdapter target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup fail with the quoted field named.
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.entry_fragment_nearby_home_info_window_name_tv, "field 'mNameTextView'", android.widget.TextView.class);
    target.mOpenTextView = Utils.findRequiredViewAsType(source, R.id.entry_fragment_nearby_home_info_window_open_tv, "field 'mOpenTextView'", android.widget.TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.entry_fragment_nearby_home_info_window_layout, "field 'mRootLayout'", android.widget.RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NearbyInfoWindowAdapter target = this.target;
    // Unbind may run once: a second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mOpenTextView = null;
    target.mRootLayout = null;
  }
}
