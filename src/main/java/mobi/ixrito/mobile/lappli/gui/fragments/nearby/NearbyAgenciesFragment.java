/*
 * Shows a list of nearby agencies on top of the base fragment's geocoding and search chain. The
 * first list and the user position come from the arguments, the search key of the address box
 * starts a new search, and the filter picker reruns the search with another category. Search
 * results arrive through the base's hooks and are pushed into the RecyclerView adapter. An empty
 * result or an unmatched address shows a no-result popup, while geocoding errors and agency taps
 * are forwarded to the hosting activity. The filter survives recreation through the base's saved
 * state, which onViewStateRestored reads before reloading.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.adapters.nearby.NearbyAgencyAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.StringPickerDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.KeyboardHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.entities.AgencyEntity;

public class NearbyAgenciesFragment extends NearbyAbstractFragment implements NearbyAgencyAdapter.NearbyAgencyAdapterCallbacks, StringPickerDialogFragment.StringPickerDialogCallbacks {

    public interface NearbyAgenciesFragmentCallbacks {
        void onAgencyDetails(AgencyEntity agency);

        void onGeocodingError();
    }

    /**
     * No-op implementation used while detached, so mCallbacks is never null and a task that
     * finishes after detach does not reach a departed activity.
     */
    private static NearbyAgenciesFragmentCallbacks sDummyCallbacks = new NearbyAgenciesFragmentCallbacks() {

        @Override
        public void onAgencyDetails(AgencyEntity agency) {

        }

        @Override
        public void onGeocodingError() {

        }
    };

    public static final String EXTRA_AGENCY_ENTITY_LIST = "agency_entity_list";
    public static final String EXTRA_USER_POSITION = "user_position";

    @BindView(R.id.fragment_nearby_agencies_list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.fragment_nearby_agencies_et)
    protected EditText mAddressEditText;
    @BindView(R.id.fragment_nearby_agencies_filter_layout)
    protected LinearLayout mFilterLayout;
    @BindView(R.id.fragment_nearby_agencies_filter_title)
    protected TextView mFilterTextView;


    private LinearLayoutManager mLayoutManager;
    private NearbyAgencyAdapter mAdapter;
    private LatLng mUserPosition;

    private NearbyAgenciesFragmentCallbacks mCallbacks = sDummyCallbacks;

    private List<String> mFilters;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement callbacks
        if (!(activity instanceof NearbyAgenciesFragmentCallbacks)) {
            // The host activity must implement the callbacks; attaching to any other activity
            // fails immediately.
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        mCallbacks = (NearbyAgenciesFragmentCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument list is taken only on first creation; after recreation the list starts
            // empty and is refetched by reloadData in onViewStateRestored.
            if (savedInstanceState == null) {
                setData(getArguments().<AgencyEntity>getParcelableArrayList(EXTRA_AGENCY_ENTITY_LIST));
            }
            // Kept in every case, because reloadData falls back to this position when the address
            // box is empty.
            mUserPosition = getArguments().getParcelable(EXTRA_USER_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nearby_agencies, container, false);
        ButterKnife.bind(this, rootView);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter receives the same list object that getData returns and holds this fragment
        // only through a weak reference.
        mAdapter = new NearbyAgencyAdapter(new WeakReference<NearbyAgencyAdapter.NearbyAgencyAdapterCallbacks>(this), getData());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAddressEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; with empty text the keyboard still closes
                // but no search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mAddressEditText.getText().toString().length() > 0) {
                        searchAgenciesFromAddress(mAddressEditText.getText().toString());
                    }
                    KeyboardHelper.closeIMEKeyboard(v);
                    handled = true;
                }
                return handled;
            }
        });
        // Labels are built in enum order, but the selection is matched back by text in
        // onStringSelected rather than by position.
        mFilters = new ArrayList<>();
        for(AgencyFilterEnum filter : AgencyFilterEnum.values()){
            mFilters.add(getResources().getString(filter.getStringId()));
        }
        mFilterTextView.setText(getResources().getString(mSelectedFilter.getStringId()));
        mFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringPickerDialogFragment stringPickerDialog = new StringPickerDialogFragment();
                stringPickerDialog.setTargetFragment(NearbyAgenciesFragment.this, 0);
                Bundle bundle = new Bundle();
                // The current label is passed as the value to preselect in the picker.
                bundle.putString("STRING_PICKER_KEY_DIALOG_DEFAULT_STRING", mFilterTextView.getText().toString());
                bundle.putStringArrayList("STRING_PICKER_KEY_DIALOG_VALUES", (ArrayList)mFilters);
                stringPickerDialog.setArguments(bundle);
                stringPickerDialog.show(getFragmentManager(), NearbyAgenciesFragment.this.getClass().getName());
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Needs the name that the base stored under ARG_SELECTED_FILTER; valueOf throws for a
            // missing or unknown name.
            mSelectedFilter = AgencyFilterEnum.valueOf(savedInstanceState.getString(ARG_SELECTED_FILTER));
            mFilterTextView.setText(getResources().getString(mSelectedFilter.getStringId()));

            // Needed because a recreated fragment's list is empty until a new search runs.
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(getString(R.string.nearby_agencies_fragment_title));
        StatisticHelper.generatePageTag(NavigationSectionEnum.NEARBY.getStatisticLevel2Index(), getString(R.string.stat_nearby_liste_agences));
    }

    @Override
    protected void onGeocodingError() {
        super.onGeocodingError();

        mCallbacks.onGeocodingError();
    }

    @Override
    protected void onGeocodingFailed() {
        super.onGeocodingFailed();

        displayNoResultPopup();
    }

    @Override
    protected void onFromLocationServiceSuccess(){
        super.onFromLocationServiceSuccess();

        StatisticHelper.generatePageTag(NavigationSectionEnum.NEARBY.getStatisticLevel2Index(), getString(R.string.stat_nearby_liste_agences_resultat_recherche));
        // The base's setData replaced the list reference, so the adapter must be given the new
        // list explicitly.
        mAdapter.setData(getData());

        // A successful call with no agencies still shows the no-result popup.
        if(getData().size() == 0){
            displayNoResultPopup();
        }
    }

    @Override
    public void onAgencyDetails(AgencyEntity agency) {
        mCallbacks.onAgencyDetails(agency);
    }

    @Override
    public void onAgencyItinerary(AgencyEntity agency) {
        // Opens a directions URL with x and y as the destination and the name as its label, for
        // example "daddr=48.85,2.35 (Name)".
        IntentShareHelper.openExternalIntent(getActivity(),
                "http://maps.google.com/maps?daddr=" + agency.getX() + "," + agency.getY() + " (" + agency.getFullName() + ")");
    }

    @Override
    public void onCrossClicked(int requestCode) {

    }

    /**
     * Shared by the unmatched-address case and the empty-result case.
     */
    protected void displayNoResultPopup() {
        final OkDialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(
                null, getString(R.string.nearby_agencies_fragment_no_result), REQUEST_CODE_GEOCODING_ERROR);
        dialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onStringSelected(String selectedString) {
        for(AgencyFilterEnum filter : AgencyFilterEnum.values()){
            // Reselecting the current filter does nothing; only a different filter updates the
            // label and reloads.
            if(selectedString.equals(getResources().getString(filter.getStringId())) && filter != mSelectedFilter){
                mSelectedFilter = filter;
                mFilterTextView.setText(selectedString);
                reloadData();
            }
        }
    }

    /**
     * Prefers the typed address, which is geocoded again; otherwise it uses the known user
     * position and skips geocoding. With neither, nothing is requested and no loading indicator
     * appears.
     */
    private void reloadData(){
        if(!mAddressEditText.getText().toString().isEmpty()){
            searchAgenciesFromAddress(mAddressEditText.getText().toString());
        } else if(mUserPosition != null){
            onGeocodingSuccess(mUserPosition.latitude, mUserPosition.longitude);
        }
    }

}
