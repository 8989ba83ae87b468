/*
 * Shows agencies near a place on a Google map and passes list, detail, snapshot and error events
 * to the host activity through NearbyHomeFragmentCallbacks. The layout sits inside a MapWrapper
 * whose touch handling marks drags, and the camera change that follows a drag searches around the
 * visible center. Location comes from a GoogleApiClient that connects in onResume and disconnects
 * in onPause. The first update after the map is ready restores the saved camera or centers on the
 * user. Geocoding and agency lookups run in the parent class, and the hooks overridden here move
 * the camera, refresh markers and show a snapshot with a no-result dialog.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.adapters.nearby.NearbyInfoWindowAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.KeyboardHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.entities.AgencyEntity;

public class NearbyHomeFragment extends NearbyAbstractFragment
        implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.SnapshotReadyCallback, OkDialogFragment.OkDialogCallbacks {
    /**
     * Zoom used whenever onGeocodingSuccess moves the camera to a searched or user position.
     */
    protected static final int                    DEFAULT_MAP_ZOOM                         = 14;
    /**
     * Bundle key for the camera saved in onSaveInstanceState and read back in onViewCreated.
     */
    private static final   String                 ARG_POSITION                             = "ARG_POSITION";
    /**
     * Shared by all instances: updates every 30000 ms, accepted as often as every 16 ms, at high
     * accuracy.
     */
    private static final   LocationRequest        REQUEST                                  = LocationRequest.create()
                                                                                                            .setInterval(30000)
                                                                                                            .setFastestInterval(16)
                                                                                                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    /**
     * No-op callbacks used while no activity is attached, so calls made after onDetach do nothing
     * instead of reaching a detached activity.
     */
    private static         NearbyHomeFragmentCallbacks sDummyCallbacks = new NearbyHomeFragmentCallbacks() {
        @Override public void onAgencyList(ArrayList<AgencyEntity> agencyList, LatLng position) {
        }

        @Override public void onMapAgencyDetails(AgencyEntity agency) {
        }

        @Override public void onSnapshotTaken() {
        }

        @Override public void onMapGeocodingError() {
        }
    };

    protected EditText   mAddressEditText;
    protected ImageView  mSnapshotImageView;
    protected ImageButton mAgenciesButton;
    protected ImageButton mUserPositionButton;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Markers for the current agencies, matched to agencies by title; updateMap keeps, adds and
     * removes entries so the list mirrors getData().
     */
    private List<Marker>            mMarkerList                              = new ArrayList<>();
    private SupportMapFragment      mMapFragment;
    /** The map of mMapFragment, once it is ready. */
    private GoogleMap               mMap;
    /**
     * Set by MapWrapper when a touch ends and cleared when one starts or a position is chosen in
     * code; true means the next camera change came from the user.
     */
    private boolean                 mMapDragged                              = false;
    /**
     * Camera saved across recreation; onLocationChanged uses it once and then sets it to null.
     */
    private CameraPosition          mOldCameraPosition;
    /**
     * True once the first location update has placed the camera for this view; mMap is set by
     * then, so onSaveInstanceState can read it.
     */
    private boolean                 initialized                              = false;
    /**
     * Frame that holds mRootView and is returned as the fragment's view; it is kept across view
     * recreations.
     */
    private MapWrapper              mMapWrapper;
    private View                    mRootView;
    private NearbyHomeFragmentCallbacks mCallbacks                               = sDummyCallbacks;
    /**
     * When false, the next snapshot shows the no-result dialog instead of calling onSnapshotTaken;
     * snapshotTaken sets it back to true.
     */
    private boolean                 mShouldCallCallbackAfterSnapshotTaken    = true;

    /**
     * Implemented by the host activity; onAttach rejects any activity that does not implement it.
     */
    public interface NearbyHomeFragmentCallbacks {
        /**
         * Show the agencies as a list
         */
        void onAgencyList(ArrayList<AgencyEntity> agencyList, LatLng position);
        /**
         * An agency was selected from its info window on the map
         */
        void onMapAgencyDetails(AgencyEntity agency);

        /**
         * Snapshot is ready and can be displayed
         */
        void onSnapshotTaken();

        /**
         * The geocoding returned an error
         */
        void onMapGeocodingError();
    }

    /**
     * Returns the wrapper, not the inflated layout; on InflateException the wrapper from the
     * earlier view is returned with its old content.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wrapper is reused across view recreations. It must leave its old parent first,
        // because a view that still has a parent cannot be added to a new container. The support
        // library kept it in a frame of its own; AndroidX takes it out of the container itself.
        if (mMapWrapper != null && mMapWrapper.getParent() != null) {
            ((ViewGroup) mMapWrapper.getParent()).removeView(mMapWrapper);
        }

        try {
            mRootView = inflater.inflate(R.layout.fragment_nearby_home, container, false);
            ButterKnife.bind(this, mRootView);
            // A new wrapper is made for each successful inflation, built with the context from
            // SGContext rather than the inflater's.
            mMapWrapper = new MapWrapper(SGContext.getContext());
            mMapWrapper.addView(mRootView);
            return mMapWrapper;
        } catch (InflateException e) {
            /* map is already there, just return view as it is */
        }
        return mMapWrapper;
    }

    /**
     * Returns the inflated layout rather than the wrapper, so code calling getView works with the
     * layout itself.
     */
    @Override public View getView() {
        return mRootView;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof NearbyHomeFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (NearbyHomeFragmentCallbacks) activity;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view means a new map: the first-fix flag, the map reference and the markers are
        // reset so nothing from the old map is reused.
        initialized = false;
        mMap = null;
        mMarkerList = new ArrayList<>();

        mAgenciesButton.setOnClickListener(this);
        mUserPositionButton.setOnClickListener(this);
        mAddressEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled: a non-empty address is tagged and searched,
                // and the keyboard closes even when the field is empty. Other actions return false
                // so their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mAddressEditText.getText().toString().length() > 0) {
                        StatisticHelper.generateClickActionTag(NavigationSectionEnum.NEARBY.getStatisticLevel2Index(),
                                SGContext.getContext()
                                         .getString(R.string.stat_nearby_clic_agence_recherche));

                        searchAgenciesFromAddress(mAddressEditText.getText()
                                                                  .toString());
                    }
                    KeyboardHelper.closeIMEKeyboard(v);
                    return true;
                }
                return false;
            }
        });

        // Built for each view; connected in onResume and disconnected in onPause.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_nearby_home_map);
        // The map comes asynchronously; without Play services there is none, and the search, list
        // and locate controls are then hidden.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
            mMapFragment.getMapAsync(map -> {
                // Until this runs mMap stays null, which onLocationChanged and onGeocodingSuccess
                // check before moving the camera.
                mMap = map;
                mMap.setMyLocationEnabled(true);
                final UiSettings uiSettings = mMap.getUiSettings();
                // The built-in controls are turned off; mUserPositionButton provides the locate
                // action instead.
                uiSettings.setMyLocationButtonEnabled(false);
                uiSettings.setZoomControlsEnabled(false);
                uiSettings.setMapToolbarEnabled(false);
                // A camera at zoom 5 or lower is moved to a fixed start point at zoom 5 until a
                // position is chosen.
                if(mMap.getCameraPosition().zoom <= 5) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.539720, 2.430280), 5));
                }
                final WeakReference<NearbyHomeFragment> weakRef = new WeakReference<>(this);
                mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override public void onCameraChange(CameraPosition cameraPosition) {
                        // Only a camera change after a finished touch counts. onGeocodingSuccess
                        // runs while the flag is still true, so it searches around the visible
                        // center without moving the camera, and clearing the flag afterwards stops
                        // later animations from searching again.
                        if (mMapDragged) {
                            LatLng center = mMap.getProjection().getVisibleRegion().latLngBounds.getCenter();
                            weakRef.get().onGeocodingSuccess(center.latitude, center.longitude);
                            mMapDragged = false;
                        }
                    }
                });

                // Info windows are drawn by NearbyInfoWindowAdapter with this fragment's inflater.
                mMap.setInfoWindowAdapter(new NearbyInfoWindowAdapter(getLayoutInflater(null)));
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override public void onInfoWindowClick(Marker marker) {
                        // A marker carries only a title, so the agency is found by comparing it
                        // with each full name; the first match wins and no match does nothing.
                        for (AgencyEntity agency : getData()) {
                            if (marker.getTitle().equals(agency.getFullName())) {
                                mCallbacks.onMapAgencyDetails(agency);
                                /* break looping */
                                break;
                            }
                        }

                    }
                });
            });
        } else {
            // INVISIBLE keeps the space these controls take in the layout.
            mAddressEditText.setVisibility(View.INVISIBLE);
            mAgenciesButton.setVisibility(View.INVISIBLE);
            mUserPositionButton.setVisibility(View.INVISIBLE);
        }
        // The saved camera is applied later, on the first location update, since the map is not
        // ready at this point.
        if (savedInstanceState != null) {
            mOldCameraPosition = savedInstanceState.getParcelable(ARG_POSITION);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the first location update nothing is saved, so a position still waiting in
        // mOldCameraPosition is not carried into the new state.
        if (initialized) {
            outState.putParcelable(ARG_POSITION, mMap.getCameraPosition());
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // Switches back to the no-op callbacks so late results do not reach the detached activity.
        mCallbacks = sDummyCallbacks;
    }

    @Override public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.nearby_home_fragment_title);
        StatisticHelper.generatePageTag(NavigationSectionEnum.NEARBY.getStatisticLevel2Index(),
                                        getString(R.string.stat_nearby_accueil_localisation));
        // Connecting shows the loading bar; onConnected, onConnectionSuspended and
        // onConnectionFailed each hide it again.
        if (!mGoogleApiClient.isConnected()) {
            showLoadingActionBar();
            mGoogleApiClient.connect();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // We stop location updates here
        mGoogleApiClient.disconnect();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_nearby_home_agencies_bt:
                // The list goes to the host with the camera target as reference point; with no
                // agencies the position is null.
                ArrayList<AgencyEntity> agenciesData = getData();
                mCallbacks.onAgencyList(agenciesData,
                        agenciesData.size() > 0 ? mMap
                                                              .getCameraPosition().target : null);
                break;
            case R.id.fragment_nearby_home_user_position_bt:
                displayUserLocation();
                break;
            default:
                break;
        }
    }

    private void displayUserLocation() {
        // The last known fix may be null, for example with no fix yet or no connection. In that
        // case nothing happens.
        Location location = mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
        if (location != null) {
            // Clearing the drag flag makes onGeocodingSuccess animate the camera to the fix at
            // DEFAULT_MAP_ZOOM.
            mMapDragged = false;
            onGeocodingSuccess(location.getLatitude(), location.getLongitude());
        }
    }

    @Override public void onConnected(Bundle bundle) {
        hideLoadingActionBar();
        // Updates go to onLocationChanged, which only acts on the first one for this view.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, REQUEST, this);
    }

    @Override public void onConnectionSuspended(int cause) {
        hideLoadingActionBar();
    }

    @Override public void onLocationChanged(Location location) {
        // Runs once per view once the map is ready, since the flag is only reset when the view is
        // created. It restores the saved camera if there is one, otherwise it centers on the user.
        if (!initialized && mMap != null) {
            initialized = true;
            if (mOldCameraPosition != null) {
                // The parent's onGeocodingSuccess is called directly so the zoom-14 move of this
                // class does not run; a saved zoom of 17, for example, is kept by the animation
                // below instead of being replaced by 14.
                super.onGeocodingSuccess(mOldCameraPosition.target.latitude, mOldCameraPosition.target.longitude);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mOldCameraPosition.target, mOldCameraPosition.zoom);
                mMap.animateCamera(cameraUpdate);
                mOldCameraPosition = null;
            } else {
                displayUserLocation();
            }
        }
    }

    @Override public void onConnectionFailed(ConnectionResult connectionResult) {
        hideLoadingActionBar();
    }

    @Override protected void searchAgenciesFromAddress(String address) {
        // A typed search always recenters the camera, because the drag flag is cleared before the
        // lookup starts.
        mMapDragged = false;
        super.searchAgenciesFromAddress(address);
    }

    @Override protected void onGeocodingSuccess(double latitude, double longitude) {
        super.onGeocodingSuccess(latitude, longitude);
        // A drag-driven search leaves the camera where the user put it; otherwise, once the map is
        // ready, the camera animates to the point at zoom 14.
        if (!mMapDragged && mMap != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), DEFAULT_MAP_ZOOM);
            mMap.animateCamera(cameraUpdate);
        }
    }

    @Override protected void onGeocodingError() {
        super.onGeocodingError();
        // The parent's handling runs first, then the host is told.
        mCallbacks.onMapGeocodingError();
    }

    @Override protected void onGeocodingFailed() {
        super.onGeocodingFailed();
        //localisation has failed, take a snapshot before showing the no-result dialog
        if (!mMapDragged) {
            mShouldCallCallbackAfterSnapshotTaken = false;
            prepareSnapshot();
        }
    }

    @Override protected void onFromLocationServiceSuccess() {
        super.onFromLocationServiceSuccess();
        // The parent has refreshed getData(), so the markers are brought in line with it.
        updateMap();
    }

    @Override protected void onFromLocationServiceFailed() {
        super.onFromLocationServiceFailed();
    }

    /**
     * A marker whose title matches an agency moves from mMarkerList to the new list, an agency
     * without one gets a new pin, and whatever is left in mMarkerList belongs to no current agency
     * and is removed from the map. For example, old markers A and B with agencies B and C keep B,
     * add C and remove A.
     */
    private void updateMap() {
        List<Marker> newMarkerList = new ArrayList<>();
        for (AgencyEntity agency : getData()) {
            Marker sameMarkerAlreadyContained = null;
            for (Marker marker : mMarkerList) {
                if (marker.getTitle().equals(agency.getFullName())) {
                    sameMarkerAlreadyContained = marker;
                    break;
                }
            }
            if (sameMarkerAlreadyContained == null) {
                String snippet;
                // The snippet shows the open or closed text in the info window.
                if (agency.isOpen()) {
                    snippet = getString(R.string.nearby_agencies_fragment_open);
                } else {
                    snippet = getString(R.string.nearby_agencies_fragment_close);
                }

                Marker locationMarker = mMap
                                                    .addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(agency.getX()),
                                                            Double.parseDouble(agency.getY())))
                                                                                  .icon(
                                                                                          BitmapDescriptorFactory.fromResource(
                                                                                                  R.drawable.ic_nearby_agency_pin))
                                                                                  .snippet(
                                                                                          snippet)
                                                                                  .title(
                                                                                          agency.getFullName()));
                newMarkerList.add(locationMarker);
            } else {
                mMarkerList.remove(sameMarkerAlreadyContained);
                newMarkerList.add(sameMarkerAlreadyContained);
            }
        }
        for (Marker marker : mMarkerList) {
            marker.remove();
        }
        mMarkerList = newMarkerList;
    }

    public void prepareSnapshot() {
        // The bitmap arrives in onSnapshotReady, which passes control to snapshotTaken.
        mMap.snapshot(this);
    }

    public void hideSnapshot() {
        mSnapshotImageView.setVisibility(View.GONE);
    }

    public void snapshotTaken() {
        // A normal snapshot goes to the host; in the no-result case a warning dialog is shown,
        // then the flag is set back to true for the next snapshot.
        if (mShouldCallCallbackAfterSnapshotTaken) {
            mCallbacks.onSnapshotTaken();
        } else {
            OkDialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null,getString(R.string.nearby_agencies_fragment_no_result),
                    1);
            // The target fragment and code 1 send the dialog's OK to onOk, which hides the
            // snapshot.
            dialog.setTargetFragment(this, 1);
            dialog.show(getFragmentManager(), getClass().getSimpleName());
            mShouldCallCallbackAfterSnapshotTaken = true;
        }
    }


    @SuppressWarnings("deprecation") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override public void onSnapshotReady(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // setBackground exists only from Jelly Bean on, so the deprecated setter is used below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mSnapshotImageView.setBackgroundDrawable(drawable);
        } else {
            mSnapshotImageView.setBackground(drawable);
        }
        // The image is shown before snapshotTaken runs and stays visible until hideSnapshot is
        // called.
        mSnapshotImageView.setVisibility(View.VISIBLE);
        snapshotTaken();
    }

    @Override public void onOk(int requestCode) {
        switch (requestCode) {
            // Code 1 is the no-result dialog from snapshotTaken.
            case 1:
                hideSnapshot();
                break;
            default:
                break;
        }
    }

    @Override public void onCrossClicked(int requestCode) {

    }

    /**
     * Frame around the layout that watches touches before passing them on: a press clears
     * mMapDragged and a release sets it, so the camera change that follows a drag starts a search.
     */
    private class MapWrapper extends FrameLayout {

        public MapWrapper(Context context) {
            super(context);
        }

        @Override public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mMapDragged = false;
                    break;
                case MotionEvent.ACTION_UP:
                    mMapDragged = true;
                    break;
            }
            // Every event is passed on unchanged, so the map still receives all touches.
            return super.dispatchTouchEvent(ev);
        }
    }

}
