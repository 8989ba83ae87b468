/*
 * Gives NearbyAgenciesFragment its result list, address field, filter layout and filter title from
 * the layout root passed to the constructor, and empties those four fields in unbind.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the views of NearbyAgenciesFragment (the same bindings as its older NearbyAgenciesFragment$$ViewInjector).
 */
public class NearbyAgenciesFragment_ViewBinding implements Unbinder {
  private NearbyAgenciesFragment target;

  public NearbyAgenciesFragment_ViewBinding(NearbyAgenciesFragment target, View source) {
    this.target = target;

    // The classes are written fully qualified rather than imported; each lookup throws, naming its
    // field, if its id is absent or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agencies_list, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.mAddressEditText = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agencies_et, "field 'mAddressEditText'", android.widget.EditText.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agencies_filter_layout, "field 'mFilterLayout'", android.widget.LinearLayout.class);
    target.mFilterTextView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agencies_filter_title, "field 'mFilterTextView'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    NearbyAgenciesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a repeated unbind fails on the check above instead of clearing a
    // fragment twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mAddressEditText = null;
    target.mFilterLayout = null;
    target.mFilterTextView = null;
  }
}
