/*
 * Gives NearbyHomeFragment its address field, snapshot image, and the agencies and user-position
 * image buttons from the layout root, and nulls those four fields on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the views of NearbyHomeFragment (the same bindings as its older NearbyHomeFragment$$ViewInjector).
 */
public class NearbyHomeFragment_ViewBinding implements Unbinder {
  private NearbyHomeFragment target;

  /**
   * Must run after the layout is inflated, since every view is looked up under source.
   */
  public NearbyHomeFragment_ViewBinding(NearbyHomeFragment target, View source) {
    this.target = target;

    // Each class is spelled out fully qualified. A missing id or a view of a different class
    // throws with the quoted field name.
    target.mAddressEditText = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_home_et, "field 'mAddressEditText'", android.widget.EditText.class);
    target.mSnapshotImageView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_home_snapshot_iv, "field 'mSnapshotImageView'", android.widget.ImageView.class);
    target.mAgenciesButton = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_home_agencies_bt, "field 'mAgenciesButton'", android.widget.ImageButton.class);
    target.mUserPositionButton = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_home_user_position_bt, "field 'mUserPositionButton'", android.widget.ImageButton.class);
  }

  @Override
  public void unbind() {
    NearbyHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws rather than running twice.
    this.target = null;

    target.mAddressEditText = null;
    target.mSnapshotImageView = null;
    target.mAgenciesButton = null;
    target.mUserPositionButton = null;
  }
}
