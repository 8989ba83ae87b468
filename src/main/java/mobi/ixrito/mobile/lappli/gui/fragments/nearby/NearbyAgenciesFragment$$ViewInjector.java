/*
 * Binds the four view fields of NearbyAgenciesFragment to their layout ids, casting each found
 * view to its field's type. The description string passed to findRequiredView names the field in
 * the error reported when the id is missing from the layout.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.view.View;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

public class NearbyAgenciesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final mobi.ixrito.mobile.lappli.gui.fragments.nearby.NearbyAgenciesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_nearby_agencies_list, "field 'mRecyclerView'");
    target.mRecyclerView = (androidx.recyclerview.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.fragment_nearby_agencies_et, "field 'mAddressEditText'");
    target.mAddressEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.fragment_nearby_agencies_filter_layout, "field 'mFilterLayout'");
    target.mFilterLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_nearby_agencies_filter_title, "field 'mFilterTextView'");
    target.mFilterTextView = (android.widget.TextView) view;
  }

  /**
   * Nulls every bound field so the fragment keeps no references to views after its view is torn
   * down.
   */
  public static void reset(mobi.ixrito.mobile.lappli.gui.fragments.nearby.NearbyAgenciesFragment target) {
    target.mRecyclerView = null;
    target.mAddressEditText = null;
    target.mFilterLayout = null;
    target.mFilterTextView = null;
  }
}
