/*
 * Looks up the name text, open-state text and root layout of a map info window by id in source
 * through ButterKnife's Finder and stores them in NearbyInfoWindowAdapter's fields.
 * findRequiredView fails with the quoted field name if one is absent, and reset nulls the same
 * three fields.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.nearby;

import android.view.View;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

// CHECKSTYLE:OFF
public class NearbyInfoWindowAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, mobi.ixrito.mobile.lappli.gui.adapters.nearby.NearbyInfoWindowAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_fragment_nearby_home_info_window_name_tv, "field 'mNameTextView'");
    target.mNameTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.entry_fragment_nearby_home_info_window_open_tv, "field 'mOpenTextView'");
    target.mOpenTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.entry_fragment_nearby_home_info_window_layout, "field 'mRootLayout'");
    target.mRootLayout = (android.widget.RelativeLayout) view;
  }

  public static void reset(mobi.ixrito.mobile.lappli.gui.adapters.nearby.NearbyInfoWindowAdapter target) {
    target.mNameTextView = null;
    target.mOpenTextView = null;
    target.mRootLayout = null;
  }
}
