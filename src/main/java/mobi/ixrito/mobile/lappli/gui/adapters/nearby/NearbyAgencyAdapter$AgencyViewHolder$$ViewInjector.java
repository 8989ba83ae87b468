/*
 * Binds the six views of a nearby-agency row into an AgencyViewHolder by id through ButterKnife's
 * Finder, and clears them again. inject looks up each id in source with findRequiredView, which
 * fails with the quoted field name when a view is missing, then casts the view to the field's
 * widget type.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.nearby;

import android.view.View;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

// CHECKSTYLE:OFF
public class NearbyAgencyAdapter$AgencyViewHolder$$ViewInjector {
  /**
   * Each lookup must succeed before its field is assigned, so a missing view stops the injection
   * at that field.
   */
  public static void inject(ButterKnife.Finder finder, mobi.ixrito.mobile.lappli.gui.adapters.nearby.NearbyAgencyAdapter.AgencyViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_fragment_nearby_agencies_agency_name_tv, "field 'textName'");
    target.textName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.entry_fragment_nearby_agencies_agency_address_tv, "field 'textAddress'");
    target.textAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.entry_fragment_nearby_agencies_agency_open_tv, "field 'textOpen'");
    target.textOpen = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.entry_fragment_nearby_agencies_agency_open_iv, "field 'imageOpen'");
    target.imageOpen = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.entry_fragment_nearby_agencies_agency_details_bt, "field 'detailsButton'");
    target.detailsButton = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.entry_fragment_nearby_agencies_agency_itinerary_bt, "field 'itineraryButton'");
    target.itineraryButton = (android.widget.Button) view;
  }

  /**
   * Sets the same six fields to null so the holder no longer references the row's views.
   */
  public static void reset(mobi.ixrito.mobile.lappli.gui.adapters.nearby.NearbyAgencyAdapter.AgencyViewHolder target) {
    target.textName = null;
    target.textAddress = null;
    target.textOpen = null;
    target.imageOpen = null;
    target.detailsButton = null;
    target.itineraryButton = null;
  }
}
