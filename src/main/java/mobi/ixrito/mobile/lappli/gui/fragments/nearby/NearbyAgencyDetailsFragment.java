/*
 * Shows the details of one agency or cash point received as a Parcelable argument, with buttons
 * that open an itinerary or the phone app for it. onCreate reads the entity, onCreateView inflates
 * the layout and binds the widget fields, onViewCreated fills them from the entity, and onResume
 * sets the title and records a page view. Clicks on either button arrive in onClick, which records
 * the action and then calls showItinerary or callAgency. The entity read in onCreate is the only
 * state shared by these steps. The widget fields are valid only between binding and the end of the
 * view's life.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.entities.AgencyEntity;

public class NearbyAgencyDetailsFragment extends AbstractSgFragment implements View.OnClickListener {
    /**
     * The caller must put a Parcelable AgencyEntity in the arguments bundle under this key; the
     * key is public so that the caller and this fragment use the same string.
     */
    public static final String EXTRA_AGENCY_ENTITY = "agency_entity";

    /**
     * Set once in onCreate and read by the view setup and by both button actions; it stays null
     * when there are no arguments or the key is absent.
     */
    private AgencyEntity mAgencyEntity;

    protected TextView mNameTextView;

    protected TextView mAddressTextView;

    protected TextView mCoordinatesTextView;

    protected TextView mOpenHoursTextView;

    protected ImageView mDABImageView;

    protected ImageView mMondayImageView;

    protected TextView mPhoneFaxTextView;

    protected ImageView mOpenImageView;

    protected TextView mOpenTextView;

    /**
     * Each weekday field is a row view holding a day-name text, an hours text and a separator,
     * which are found later by child id.
     */
    protected View mMondayView;

    protected View mTuesdayView;

    protected View mWednesdayView;

    protected View mThursdayView;

    protected View mFridayView;

    protected View mSaturdayView;

    protected View mSundayView;

    protected Button mItineraryButton;

    protected Button mCallButton;

    protected LinearLayout mNotAtmLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getParcelable returns null when the key is missing, so a bundle without the agency
            // leaves the fields unfilled rather than failing here.
            mAgencyEntity = getArguments().getParcelable(EXTRA_AGENCY_ENTITY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here, because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_nearby_agency_details, container, false);
        // Binding must happen before onViewCreated, which calls methods on these fields straight
        // away.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set listeners
        mCallButton.setOnClickListener(this);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        mItineraryButton.setOnClickListener(this);

        // Offer to add a contact instead of calling when the device cannot place calls
        PackageManager pm = getActivity().getPackageManager();
        // On devices without telephony only the label changes; a click still goes through
        // callAgency.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            mCallButton.setText(getString(R.string.nearby_agency_details_fragment_add_contact));
        }

        // Fill details views
        if (mAgencyEntity != null) {
            mNameTextView.setText(mAgencyEntity.getFullName());
            mNameTextView.setTypeface(FontHelper.getSemiBoldTypeFace());
            // The address text holds the address, a blank line and then the phone; for address A
            // and phone P the text is "A\n\nP".
            mAddressTextView.setText(mAgencyEntity.getFullAddress() + "\n\n" + mAgencyEntity.getFullPhone());
            // GONE rather than INVISIBLE, so the icon takes no space when the entry has no DAB.
            mDABImageView.setVisibility(mAgencyEntity.hasDAB() ? View.VISIBLE : View.GONE);

            // The entry types "DAB_CDN" and "DAB_SG" take the else branch; any other type gets the
            // phone, the open state and the weekly hours filled in.
            if (!mAgencyEntity.getTypePOI().equals("DAB_CDN")
                    && !mAgencyEntity.getTypePOI().equals("DAB_SG")) {
                // The Monday icon is shown only when the Monday hours string is not empty.
                mMondayImageView.setVisibility(mAgencyEntity.getOpenHoursMonday().length() > 0 ? View.VISIBLE : View.GONE);
                // Phone and fax each go on their own line, as "P\nF".
                mPhoneFaxTextView.setText(mAgencyEntity.getFullPhone() + "\n" + mAgencyEntity.getFullFax());
                mCoordinatesTextView.setTypeface(FontHelper.getSemiBoldTypeFace());
                mOpenHoursTextView.setTypeface(FontHelper.getSemiBoldTypeFace());

                // isOpen chooses both the icon and the label, so they always agree. The weekday
                // rows that follow each get a semi-bold day name and an hours text; Monday to
                // Saturday fall back to the closed label when their hours string is empty, for
                // example "" shows the closed text.
                if (mAgencyEntity.isOpen()) {
                    mOpenImageView.setImageResource(R.drawable.ic_nearby_open);
                    mOpenTextView.setText(getString(R.string.nearby_agencies_fragment_open));
                } else {
                    mOpenImageView.setImageResource(R.drawable.ic_nearby_close);
                    mOpenTextView.setText(getString(R.string.nearby_agencies_fragment_close));
                }

                ((TextView) mMondayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).setText(
                        getString(R.string.nearby_agency_details_fragment_monday));

                ((TextView) mMondayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).
                        setTypeface(FontHelper.getSemiBoldTypeFace());

                ((TextView) mMondayView.findViewById(R.id.entry_nearby_agency_details_weekday_open_hours_tv)).setText(
                        mAgencyEntity.getOpenHoursMonday().length() > 0 ? mAgencyEntity.getOpenHoursMonday() : getString(R.string.nearby_agencies_fragment_close));

                ((TextView) mTuesdayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).setText(
                        getString(R.string.nearby_agency_details_fragment_tuesday));

                ((TextView) mTuesdayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).
                        setTypeface(FontHelper.getSemiBoldTypeFace());
                ((TextView) mTuesdayView.findViewById(R.id.entry_nearby_agency_details_weekday_open_hours_tv)).setText(
                        mAgencyEntity.getOpenHoursTuesday().length() > 0 ? mAgencyEntity.getOpenHoursTuesday() : getString(R.string.nearby_agencies_fragment_close));

                ((TextView) mWednesdayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).setText(
                        getString(R.string.nearby_agency_details_fragment_wednesday));

                ((TextView) mWednesdayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).
                        setTypeface(FontHelper.getSemiBoldTypeFace());
                ((TextView) mWednesdayView.findViewById(R.id.entry_nearby_agency_details_weekday_open_hours_tv)).setText(
                        mAgencyEntity.getOpenHoursWednesday().length() > 0 ? mAgencyEntity.getOpenHoursWednesday() : getString(R.string.nearby_agencies_fragment_close));

                ((TextView) mThursdayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).setText(
                        getString(R.string.nearby_agency_details_fragment_thursday));

                ((TextView) mThursdayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).
                        setTypeface(FontHelper.getSemiBoldTypeFace());
                ((TextView) mThursdayView.findViewById(R.id.entry_nearby_agency_details_weekday_open_hours_tv)).setText(
                        mAgencyEntity.getOpenHoursThursday().length() > 0 ? mAgencyEntity.getOpenHoursThursday() : getString(R.string.nearby_agencies_fragment_close));

                ((TextView) mFridayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).setText(
                        getString(R.string.nearby_agency_details_fragment_friday));

                ((TextView) mFridayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).
                        setTypeface(FontHelper.getSemiBoldTypeFace());

                ((TextView) mFridayView.findViewById(R.id.entry_nearby_agency_details_weekday_open_hours_tv)).setText(
                        mAgencyEntity.getOpenHoursFriday().length() > 0 ? mAgencyEntity.getOpenHoursFriday() : getString(R.string.nearby_agencies_fragment_close));

                ((TextView) mSaturdayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).setText(
                        getString(R.string.nearby_agency_details_fragment_saturday));

                ((TextView) mSaturdayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).
                        setTypeface(FontHelper.getSemiBoldTypeFace());

                ((TextView) mSaturdayView.findViewById(R.id.entry_nearby_agency_details_weekday_open_hours_tv)).setText(
                        mAgencyEntity.getOpenHoursSaturday().length() > 0 ? mAgencyEntity.getOpenHoursSaturday() : getString(R.string.nearby_agencies_fragment_close));

                ((TextView) mSundayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).setText(
                        getString(R.string.nearby_agency_details_fragment_sunday));

                ((TextView) mSundayView.findViewById(R.id.entry_nearby_agency_details_weekday_tv)).
                        setTypeface(FontHelper.getSemiBoldTypeFace());

                ((TextView) mSundayView.findViewById(R.id.entry_nearby_agency_details_weekday_open_hours_tv)).setText(
                        getString(R.string.nearby_agencies_fragment_close));

                // Only the last row, Sunday, hides its separator, so that no line is drawn below
                // the final day.
                mSundayView.findViewById(R.id.entry_nearby_agency_details_weekday_separator).setVisibility(View.GONE);
            } else {
                // For the two DAB types, the hours block and the call button disappear while the
                // itinerary button stays, so those entries can still be routed to.
                mMondayImageView.setVisibility(View.GONE);
                mNotAtmLayout.setVisibility(View.GONE);
                mCallButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // The title and the page tag are set on every resume, not once, so coming back to this
        // screen sets the title again and counts another page view.
        super.onResume();
        // Configure the activity's title
        getActivity().setTitle(R.string.nearby_agency_details_fragment_title);
        // Trackers
        StatisticHelper.generatePageTag(NavigationSectionEnum.NEARBY.getStatisticLevel2Index(),
                getString(R.string.stat_nearby_detail_agence));
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in onViewCreated reach this method; any other id is
        // ignored by the default case.
        switch (view.getId()) {
            case R.id.fragment_nearby_agency_details_itinerary_bt:
                // Trackers
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.NEARBY.getStatisticLevel2Index(),
                        getString(R.string.stat_nearby_clic_agence_itineraire));
                // The click tag is recorded before the action runs, so it is counted even if the
                // external app fails to open.
                showItinerary();
                break;

            case R.id.fragment_nearby_agency_details_call_bt:
                // Trackers
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.NEARBY.getStatisticLevel2Index(),
                        getString(R.string.stat_nearby_clic_agence_appeler));
                callAgency();
                break;

            default:
                break;
        }
    }

    private void showItinerary() {
        // Builds a maps URL whose destination parameter is getX, then getY, then the name in
        // parentheses. For X 48.8, Y 2.3 and name N, the parameter value is "48.8,2.3 (N)".
        IntentShareHelper.openExternalIntent(
                getActivity(),
                "http://maps.google.com/maps" + "?daddr=" + mAgencyEntity.getX() + "," + mAgencyEntity.getY() + " (" + mAgencyEntity.getFullName() + ")");
    }

    private void callAgency() {
        // Passes getNumTel, not the formatted getFullPhone shown in the text views.
        IntentShareHelper.openPhoneApp(getActivity(), mAgencyEntity.getNumTel());
    }
}
