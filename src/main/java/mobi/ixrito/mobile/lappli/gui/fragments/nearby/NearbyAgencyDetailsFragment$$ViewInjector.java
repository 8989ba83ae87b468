/*
 * Binds the details screen's widgets to the fragment's fields and later clears them. inject looks
 * up each id in a source and casts the view into the matching field. reset sets the same fields
 * back to null. inject must run before the fragment reads its views, and reset must not be
 * followed by view access until inject runs again.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

/**
 * Holds only static methods and no state; every call works on the target that is passed in, so one
 * class serves every fragment instance.
 */
public class NearbyAgencyDetailsFragment$$ViewInjector {
    /**
     * Assigns all nineteen view fields from source, one id at each step; the quoted text names the
     * field so that a failed lookup can say which field had no view. The casts assume the layout
     * types match, for example the itinerary id must be a Button or the cast throws
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final mobi.ixrito.mobile.lappli.gui.fragments.nearby.NearbyAgencyDetailsFragment target, Object source) {
        View view;
        // findRequiredView is used for every lookup, so an id missing from the layout fails the
        // whole inject call instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_name_tv, "field 'mNameTextView'");
        target.mNameTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_address_tv, "field 'mAddressTextView'");
        target.mAddressTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_coordinates_tv, "field 'mCoordinatesTextView'");
        target.mCoordinatesTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_open_hours_tv, "field 'mOpenHoursTextView'");
        target.mOpenHoursTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_dab_iv, "field 'mDABImageView'");
        target.mDABImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_monday_iv, "field 'mMondayImageView'");
        target.mMondayImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_phone_fax_tv, "field 'mPhoneFaxTextView'");
        target.mPhoneFaxTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_open_iv, "field 'mOpenImageView'");
        target.mOpenImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_open_tv, "field 'mOpenTextView'");
        target.mOpenTextView = (TextView) view;
        // The seven weekday fields keep the plain View type with no cast, because each is a row
        // that the fragment searches later for its own child text views.
        view = finder.findRequiredView(source, R.id.entry_nearby_agency_details_weekday_monday, "field 'mMondayView'");
        target.mMondayView = view;
        view = finder.findRequiredView(source, R.id.entry_nearby_agency_details_weekday_tuesday, "field 'mTuesdayView'");
        target.mTuesdayView = view;
        view = finder.findRequiredView(source, R.id.entry_nearby_agency_details_weekday_wednesday, "field 'mWednesdayView'");
        target.mWednesdayView = view;
        view = finder.findRequiredView(source, R.id.entry_nearby_agency_details_weekday_thursday, "field 'mThursdayView'");
        target.mThursdayView = view;
        view = finder.findRequiredView(source, R.id.entry_nearby_agency_details_weekday_friday, "field 'mFridayView'");
        target.mFridayView = view;
        view = finder.findRequiredView(source, R.id.entry_nearby_agency_details_weekday_saturday, "field 'mSaturdayView'");
        target.mSaturdayView = view;
        view = finder.findRequiredView(source, R.id.entry_nearby_agency_details_weekday_sunday, "field 'mSundayView'");
        target.mSundayView = view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_itinerary_bt, "field 'mItineraryButton'");
        target.mItineraryButton = (Button) view;
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_call_bt, "field 'mCallButton'");
        target.mCallButton = (Button) view;
        // The last field bound is the layout that the fragment hides for ATM-type entries.
        view = finder.findRequiredView(source, R.id.fragment_nearby_agency_details_not_atm_layout, "field 'mNotAtmLayout'");
        target.mNotAtmLayout = (LinearLayout) view;
    }

    /**
     * Clears exactly the fields that inject sets, in the same order. After this call, any code
     * that touches these fields before the next inject gets a NullPointerException.
     */
    public static void reset(mobi.ixrito.mobile.lappli.gui.fragments.nearby.NearbyAgencyDetailsFragment target) {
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
