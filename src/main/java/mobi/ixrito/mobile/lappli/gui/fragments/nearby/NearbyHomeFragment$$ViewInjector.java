/*
 * Binds the four widgets of NearbyHomeFragment from its layout and clears them again. inject looks
 * up each view by id in the source through the finder, casts it to its widget type and stores it
 * in the matching field. reset sets the same fields to null so the fragment keeps no views once
 * its layout is gone.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.view.View;

import butterknife.ButterKnife;

public class NearbyHomeFragment$$ViewInjector {
  /**
   * findRequiredView reports a missing id with the quoted field description, so a layout that
   * lacks one of these ids stops binding at that view.
   */
  public static void inject(ButterKnife.Finder finder, final mobi.ixrito.mobile.lappli.gui.fragments.nearby.NearbyHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, mobi.ixrito.mobile.lappli.R.id.fragment_nearby_home_et, "field 'mAddressEditText'");
    target.mAddressEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, mobi.ixrito.mobile.lappli.R.id.fragment_nearby_home_snapshot_iv, "field 'mSnapshotImageView'");
    target.mSnapshotImageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, mobi.ixrito.mobile.lappli.R.id.fragment_nearby_home_agencies_bt, "field 'mAgenciesButton'");
    target.mAgenciesButton = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, mobi.ixrito.mobile.lappli.R.id.fragment_nearby_home_user_position_bt, "field 'mUserPositionButton'");
    target.mUserPositionButton = (android.widget.ImageButton) view;
  }

  /**
   * Must mirror inject field for field, or a view would outlive its layout.
   */
  public static void reset(mobi.ixrito.mobile.lappli.gui.fragments.nearby.NearbyHomeFragment target) {
    target.mAddressEditText = null;
    target.mSnapshotImageView = null;
    target.mAgenciesButton = null;
    target.mUserPositionButton = null;
  }
}
