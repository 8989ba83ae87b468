/*
 * Binds every view of an agency's detail page when constructed: name, address, coordinates, hours,
 * the mDABImageView and Monday icons, phone and fax, the open state, one row per weekday, the
 * itinerary and call buttons and mNotAtmLayout. It unbinds them all in one call. The constructor
 * and unbind must list the same fields, or a field left out of unbind keeps its view referenced
 * afterwards.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the views of NearbyAgencyDetailsFragment (the same bindings as its older NearbyAgencyDetailsFragment$$ViewInjector).
 */
public class NearbyAgencyDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private NearbyAgencyDetailsFragment target;

  /**
   * source is the root searched. All nineteen lookups are required, so the first absent id or
   * wrong view class throws, and the fields after it stay unset.
   */
  public NearbyAgencyDetailsFragment_ViewBinding(NearbyAgencyDetailsFragment target, View source) {
    this.target = target;

    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_name_tv, "field 'mNameTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_address_tv, "field 'mAddressTextView'", TextView.class);
    target.mCoordinatesTextView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_coordinates_tv, "field 'mCoordinatesTextView'", TextView.class);
    target.mOpenHoursTextView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_open_hours_tv, "field 'mOpenHoursTextView'", TextView.class);
    // The class passed is checked against the view found, so changing this ImageView to another
    // class in the layout means changing this line too.
    target.mDABImageView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_dab_iv, "field 'mDABImageView'", ImageView.class);
    target.mMondayImageView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_monday_iv, "field 'mMondayImageView'", ImageView.class);
    target.mPhoneFaxTextView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_phone_fax_tv, "field 'mPhoneFaxTextView'", TextView.class);
    target.mOpenImageView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_open_iv, "field 'mOpenImageView'", ImageView.class);
    target.mOpenTextView = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_open_tv, "field 'mOpenTextView'", TextView.class);
    // The seven weekday rows are bound as plain View, so any view class in the layout passes the
    // type check. Their ids, prefixed entry_ unlike the others, must still lie somewhere under
    // source.
    target.mMondayView = Utils.findRequiredViewAsType(source, R.id.entry_nearby_agency_details_weekday_monday, "field 'mMondayView'", View.class);
    target.mTuesdayView = Utils.findRequiredViewAsType(source, R.id.entry_nearby_agency_details_weekday_tuesday, "field 'mTuesdayView'", View.class);
    target.mWednesdayView = Utils.findRequiredViewAsType(source, R.id.entry_nearby_agency_details_weekday_wednesday, "field 'mWednesdayView'", View.class);
    target.mThursdayView = Utils.findRequiredViewAsType(source, R.id.entry_nearby_agency_details_weekday_thursday, "field 'mThursdayView'", View.class);
    target.mFridayView = Utils.findRequiredViewAsType(source, R.id.entry_nearby_agency_details_weekday_friday, "field 'mFridayView'", View.class);
    target.mSaturdayView = Utils.findRequiredViewAsType(source, R.id.entry_nearby_agency_details_weekday_saturday, "field 'mSaturdayView'", View.class);
    target.mSundayView = Utils.findRequiredViewAsType(source, R.id.entry_nearby_agency_details_weekday_sunday, "field 'mSundayView'", View.class);
    target.mItineraryButton = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_itinerary_bt, "field 'mItineraryButton'", Button.class);
    target.mCallButton = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_call_bt, "field 'mCallButton'", Button.class);
    target.mNotAtmLayout = Utils.findRequiredViewAsType(source, R.id.fragment_nearby_agency_details_not_atm_layout, "field 'mNotAtmLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NearbyAgencyDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a second call stops at the check above.
    this.target = null;

    // These are the same nineteen fields as the constructor, in the same order; nulling them means
    // the fragment no longer references the layout's views.
    target.mNameTextView = null;
    target.mAddressTextView = null;
    target.mCoordinatesTextView = null;
    target.mOpenHoursTextView = null;
    target.mDABImageView = null;
    target.mMondayImageView = null;
    target.mPhoneFaxTextView = null;
    target.mOpenImageView = null;
    target.mOpenTextView = null;
    target.mMondayView = null;
    target.mTuesdayView = null;
    target.mWednesdayView = null;
    target.mThursdayView = null;
    target.mFridayView = null;
    target.mSaturdayView = null;
    target.mSundayView = null;
    target.mItineraryButton = null;
    target.mCallButton = null;
    target.mNotAtmLayout = null;
  }
}
