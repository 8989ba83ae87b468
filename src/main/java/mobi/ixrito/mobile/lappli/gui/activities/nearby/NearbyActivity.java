/*
 * Hosts the nearby-agency screens. It starts on a home fragment, then swaps in a list fragment or
 * a details fragment when the fragments call back with results. Geocoding errors all go through
 * one error display. An error raised while the home fragment is visible is held in mMessageError
 * and shown only once the home fragment reports, through onSnapshotTaken, that its snapshot is
 * ready; the back and button callbacks then hide that snapshot. The list and map detail callbacks
 * both end in goToDetails.
 */
package mobi.ixrito.mobile.lappli.gui.activities.nearby;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.nearby.NearbyAgenciesFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.nearby.NearbyAgencyDetailsFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.nearby.NearbyHomeFragment;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.error.MessageError;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.entities.AgencyEntity;

/**
 * Activity de l'écran "Agence proche"
 */
public class NearbyActivity extends AbstractMenuSgActivity implements NearbyAgenciesFragment.NearbyAgenciesFragmentCallbacks, NearbyHomeFragment.NearbyHomeFragmentCallbacks {

    /**
     * Fragment de la Vue "Agences proches"
     */
    private NearbyHomeFragment mHomeFragment;
    /**
     * Error held back while the home fragment is visible. Only displayErrorFromMessageError sets
     * it, and onSnapshotTaken clears it once the error is shown.
     */
    private MessageError mMessageError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start creates the home fragment. After recreation from saved state,
        // mHomeFragment stays null, so errors are shown at once and the snapshot is never hidden
        // here.
        if (savedInstanceState == null) {
            mHomeFragment = new NearbyHomeFragment();
            replaceMainFragment(mHomeFragment, false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.NEARBY, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHomeFragment = null;
    }

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.NEARBY;
    }

    /**
     * Each call builds a new list fragment instead of reusing one, so the screen always shows the
     * list and position passed in this call.
     */
    @Override
    public void onAgencyList(ArrayList<AgencyEntity> agencyList, LatLng position) {
        // Fragment "Résultat Agences proches" - "liste"
        NearbyAgenciesFragment agenciesFragment = new NearbyAgenciesFragment();

        Bundle extra = new Bundle();
        extra.putParcelableArrayList("agency_entity_list", agencyList);
        extra.putParcelable("user_position", position);

        agenciesFragment.setArguments(extra);

        replaceMainFragment(agenciesFragment, true);
    }

    @Override
    public void onMapAgencyDetails(AgencyEntity agency) {
        goToDetails(agency);
    }

    @Override
    public void onSnapshotTaken() {
        // Calls the superclass directly. Going through the override would store the error again
        // and request another snapshot while the home fragment is still visible. Clearing the
        // field afterwards keeps the same error from being shown twice.
        if (mMessageError != null) {
            super.displayErrorFromMessageError(mMessageError);
            mMessageError = null;
        }
    }

    @Override
    public void onMapGeocodingError() {
        // Both geocoding callbacks build the same technical error and send it through the
        // override, so it is deferred whenever the home fragment is visible.
        displayErrorFromMessageError(new MessageError(new ErrSasSGErrTech()));
    }

    @Override
    public void onAgencyDetails(AgencyEntity agency) {
        goToDetails(agency);
    }

    @Override
    public void onGeocodingError() {
        displayErrorFromMessageError(new MessageError(new ErrSasSGErrTech()));
    }

    /**
     * Affiche la vue du détail de l'agence.
     *
     * @param agency agence
     */
    private void goToDetails(AgencyEntity agency) {
        NearbyAgencyDetailsFragment agencyDetailsFragment = new NearbyAgencyDetailsFragment();
        Bundle extra = new Bundle();

        extra.putParcelable("agency_entity", agency);
        agencyDetailsFragment.setArguments(extra);

        replaceMainFragment(agencyDetailsFragment, true);
    }

    @Override
    protected void displayErrorFromMessageError(MessageError message) {
        // While the home fragment is visible, the error is deferred until its snapshot is taken. A
        // second error arriving before that replaces the first. When mHomeFragment is null, the
        // error is shown at once.
        if (mHomeFragment != null && mHomeFragment.isVisible()) {
            mMessageError = message;
            mHomeFragment.prepareSnapshot();
        } else {
            super.displayErrorFromMessageError(message);
        }
    }

    @Override
    public void onRequestBack(int requestCode) {
        super.onRequestBack(requestCode);
        // The snapshot is hidden after super has handled the request, when mHomeFragment is
        // non-null.
        if (mHomeFragment != null) {
            mHomeFragment.hideSnapshot();
        }
    }

    @Override
    public void onButtonClick(int requestCode) {
        super.onButtonClick(requestCode);
        if (mHomeFragment != null) {
            // Mirrors onRequestBack, so either callback leads to the snapshot being hidden after
            // the superclass has run.
            mHomeFragment.hideSnapshot();
        }
    }
}
