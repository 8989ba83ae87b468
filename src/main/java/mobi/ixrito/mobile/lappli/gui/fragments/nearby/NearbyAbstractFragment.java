/*
 * Turns a typed address into coordinates on a background thread, then asks a nearby-agencies
 * service for agencies around that point using the selected filter. searchAgenciesFromAddress
 * starts GetAddressPositionTask, and its onPostExecute calls exactly one of three hooks. On
 * success, onGeocodingSuccess commits NearbyFromLocationService with this fragment as listener.
 * The service answers through onServiceFinishWithSuccess or onServiceFinishWithException, which
 * store the agency list in mData and call overridable hooks. The base hooks only hide the loading
 * indicator, so subclasses extend them, and the selected filter is saved by name for recreation.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.nearby;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.entities.AgencyEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.location.NearbyFromLocationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.location.NearbyFromLocationService;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyAbstractFragment extends AbstractSgFragment implements ServiceListener {

    /**
     * Each constant carries the string resource of its label, and its ordinal is what is sent to
     * the service (ALL_AGENCIES is 0, ALL_ATM is 1), so reordering the constants changes the
     * request.
     */
    public enum AgencyFilterEnum {
        ALL_AGENCIES(R.string.nearby_agencies_fragment_filter_agencies),
        ALL_ATM(R.string.nearby_agencies_fragment_filter_atm);

        private int mStringId;

        AgencyFilterEnum(int stringId){
            mStringId = stringId;
        }

        public int getStringId() {
            return mStringId;
        }
    }

    protected static final String ARG_SELECTED_FILTER = "ARG_SELECTED_FILTER";

    protected AgencyFilterEnum mSelectedFilter = AgencyFilterEnum.ALL_AGENCIES;
    protected static final int REQUEST_CODE_GEOCODING_ERROR = 1;

    /**
     * Starts as an empty list, so getData returns a list before the first result arrives; setData
     * replaces the reference rather than filling this list.
     */
    private ArrayList<AgencyEntity> mData = new ArrayList<>();
    private NearbyFromLocationService mFromLocationService;

    /**
     * The loading indicator shown here is hidden by whichever hook ends the chain: a geocoding
     * failure or error, or the service success or failure hook.
     */
    protected void searchAgenciesFromAddress(String address){
        showLoadingActionBar();
            new GetAddressPositionTask().execute(address);
    }

    /**
     * Reached with geocoded coordinates or directly with an already known position; the filter's
     * ordinal selects the category.
     */
    protected void onGeocodingSuccess(double latitude, double longitude) {
        showLoadingActionBar();
        mFromLocationService = new NearbyFromLocationService(this, latitude, longitude, mSelectedFilter.ordinal());
        mFromLocationService.commit();
    }

    protected void onGeocodingError() {
        hideLoadingActionBar();
    }

    protected void onGeocodingFailed() {
        hideLoadingActionBar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_SELECTED_FILTER, mSelectedFilter.name());
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
        // Assumes the result is a NearbyFromLocationResponse; the list is stored before the hook
        // runs, so overrides can read it through getData.
        setData(((NearbyFromLocationResponse)result).getData().getNearbyFromAddressAgencyList());
        onFromLocationServiceSuccess();
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // The exception itself is dropped; only the failure hook runs.
        onFromLocationServiceFailed();
    }

    protected void onFromLocationServiceSuccess(){
        hideLoadingActionBar();
    }

    protected void onFromLocationServiceFailed(){
        hideLoadingActionBar();
    }

    /**
     * Result contract: a non-null LatLng means a match, null with hasError false means no match,
     * and null with hasError true means a request, status or parse problem.
     */
    private class GetAddressPositionTask extends AsyncTask<String, Integer, LatLng> {

        private boolean hasError = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LatLng doInBackground(String... strings) {
            String address = strings[0];
            // The address is URL-encoded and then followed by an encoded comma and country, so "10
            // rue X" becomes "10%20rue%20X%2CFrance".
            address = Uri.encode(address);

            LatLng position = null;

            HttpGet httpGet = new HttpGet(
                    "https://maps.google.com/maps/api/geocode/json?address=" + address +"%2CFrance&sensor=true&key=" + getString(R.string.env_maps_geocoding_api_key));
            HttpClient client = new DefaultHttpClient();
            HttpResponse response;
            StringBuilder stringBuilder = new StringBuilder();

            // A network or read failure is only logged and leaves the text empty, so the JSON
            // parse below throws and ends in the hasError branch.
            try {
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                InputStream stream = entity.getContent();
                int b;
                while ((b = stream.read()) != -1) {
                    stringBuilder.append((char) b);
                }
                stream.close();
            } catch (Exception e) {
                LogHelper.logError(e.getMessage());
            } finally {
                // Runs whether or not the request succeeded, releasing the client's connections.
                client.getConnectionManager().shutdown();
            }

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(stringBuilder.toString());
                // Only the first result's geometry location is used.
                if (jsonObject.getString("status").equals("OK")) {

                    jsonObject = jsonObject.getJSONArray("results").getJSONObject(0)
                            .getJSONObject("geometry").getJSONObject("location");

                    String lat = jsonObject.getString("lat");
                    String lng = jsonObject.getString("lng");

                    position = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                } else {
                    // ZERO_RESULTS yields null without an error, which routes to
                    // onGeocodingFailed; any other non-OK status marks an error.
                    if (jsonObject.getString("status").equals("ZERO_RESULTS")) {
                        position = null;
                    } else {
                        hasError = true;
                        position = null;
                    }
                }
            } catch(JSONException e) {
                hasError = true;
                position = null;
            }

            return position;
        }

        @Override
        protected void onPostExecute(LatLng position) {
            super.onPostExecute(position);

            // Runs on the main thread, so the hooks may update views.
            if (position != null) {
                onGeocodingSuccess(position.latitude, position.longitude);
            } else if (hasError) {
                onGeocodingError();
            } else {
                onGeocodingFailed();
            }
        }

    }

    public ArrayList<AgencyEntity> getData() {
        return mData;
    }

    public void setData(ArrayList<AgencyEntity> data) {
        this.mData = data;
    }

}
