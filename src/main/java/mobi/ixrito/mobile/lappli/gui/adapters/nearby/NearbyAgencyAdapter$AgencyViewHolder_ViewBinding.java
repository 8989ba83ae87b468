/*
 * Fills an agency row's holder with views looked up in the row: its name, address and opening
 * text, its opening icon, and its details and itinerary buttons. Unbind empties those six fields
 * again. The binding keeps the holder until unbind, which sets it to null so a later call can tell
 * the bindings are gone.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.nearby;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the views of AgencyViewHolder (the same bindings as its older NearbyAgencyAdapter$AgencyViewHolder$$ViewInjector).
 */
public class NearbyAgencyAdapter$AgencyViewHolder_ViewBinding implements Unbinder {
  private NearbyAgencyAdapter.AgencyViewHolder target;

  public NearbyAgencyAdapter$AgencyViewHolder_ViewBinding(NearbyAgencyAdapter.AgencyViewHolder target, View source) {
    this.target = target;

    // Every id must be present in the row with the named widget class, or the lookup fails and
    // names the field in its error.
    target.textName = Utils.findRequiredViewAsType(source, R.id.entry_fragment_nearby_agencies_agency_name_tv, "field 'textName'", android.widget.TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.entry_fragment_nearby_agencies_agency_address_tv, "field 'textAddress'", android.widget.TextView.class);
    target.textOpen = Utils.findRequiredViewAsType(source, R.id.entry_fragment_nearby_agencies_agency_open_tv, "field 'textOpen'", android.widget.TextView.class);
    target.imageOpen = Utils.findRequiredViewAsType(source, R.id.entry_fragment_nearby_agencies_agency_open_iv, "field 'imageOpen'", android.widget.ImageView.class);
    target.detailsButton = Utils.findRequiredViewAsType(source, R.id.entry_fragment_nearby_agencies_agency_details_bt, "field 'detailsButton'", android.widget.Button.class);
    target.itineraryButton = Utils.findRequiredViewAsType(source, R.id.entry_fragment_nearby_agencies_agency_itinerary_bt, "field 'itineraryButton'", android.widget.Button.class);
  }

  @Override
  public void unbind() {
    NearbyAgencyAdapter.AgencyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind throw at the check above.
    this.target = null;

    target.textName = null;
    target.textAddress = null;
    target.textOpen = null;
    target.imageOpen = null;
    target.detailsButton = null;
    target.itineraryButton = null;
  }
}
