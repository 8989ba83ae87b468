/*
 * Base activity that adds a navigation menu fragment to every screen. In two-pane layouts the
 * fragment sits in the second container; otherwise it sits inside a start-side drawer. The
 * fragment's saved state travels under BUNDLE_KEY_MENU_FRAGMENT_STATE, through the intent extras
 * of each activity started by startActivityWithClearTaskUntilHome and through the instance-state
 * bundle, so the next screen restores the same menu. Picking an entry either asks for confirmation
 * when changes are unsaved or calls handleChangingSection. In drawer mode the section opens only
 * after the drawer has finished closing, and in two-pane mode it opens at once. showSection then
 * logs out, wipes local data, starts the rating dialogs or launches an activity, depending on the
 * entry's launch bundle. Dialog answers come back through the callback methods and are routed by
 * request code.
 */
package mobi.ixrito.mobile.lappli.gui.activities._components;

import android.content.ActivityNotFoundException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobRevokedToken;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassEnrolmentActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.TwoButtonsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.menu.NavigationMenuFragment;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageUnValidOfflineSession;
import mobi.ixrito.mobile.lappli.message.eventbus.statistics.MessageStatistic;
import mobi.ixrito.mobile.lappli.models.navigation.LaunchViewBundle;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.SectionEntry;
import mobi.ixrito.mobile.lappli.models.navigation.menu.SectionMenuDrawerEntry;
import mobi.ixrito.mobile.lappli.persistence._components.DatabaseHelper;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBServiceConfiguration;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceConfiguration;
import mobi.ixrito.mobile.lappli.services.sasmobile.notification.helper.NotificationRegistrationHelper;

public abstract class AbstractMenuSgActivity extends AbstractMultiPaneSgActivity implements OkDialogFragment.OkDialogCallbacks,
        PositiveNegativeDialogFragment.PositiveNegativeDialogCallbacks, TwoButtonsDialogFragment.TwoButtonsDialogCallbacks,
        NavigationMenuFragment.Callbacks, NotificationRegistrationHelper.GooglePlayServiceCallback {

    //////////////////////
    // STATIC FIELDS
    /////////////////////

    public static final String BUNDLE_KEY_MENU_FRAGMENT_STATE = "bundle_key_menu_fragment_state";

    /**
     * Id of the action bar home button, handled in onOptionsItemSelected to toggle the drawer.
     */
    private static final int ID_HOME = android.R.id.home;

    /**
     * Request code of the rating dialog's not-satisfied button. onButtonAction answers it with the
     * comment dialog.
     */
    private static final int REQUEST_CODE_RATE_SATISFIED = 301;

    private static final int REQUEST_CODE_RATE_NOT_SATISFIED = 302;

    /**
     * Request code of the OK dialog that proposes a store review. onOk answers it by opening the
     * store listing.
     */
    private static final int REQUEST_CODE_RATE_PLAY_STORE = 303;

    /**
     * Request code of the OK dialog that asks for a comment. onOk answers it by opening the
     * feedback page.
     */
    private static final int REQUEST_CODE_RATE_COMMENT = 304;

    /**
     * Request code of the unsaved-changes warning shown before changing section, answered in
     * onPositiveAction, onNegativeAction and onCrossClicked.
     */
    private static final int REQUEST_CODE_SECTION_MENU_CHANGE_POPUP = 512;

    /**
     * Static, so it is shared by every instance of the class. It is set once the user has answered
     * the Play services dialog in any way, and googlePlayServiceHaveToBeUpdated then stops showing
     * that dialog while the class stays loaded.
     */
    private static boolean isGooglePlayServicesLinkDisplayed = false;

    ///////////////////////
    // FIELDS
    //////////////////////

    // Keep DrawerLayout to get it's location in the view hierarchy
    private DrawerLayout mDrawerLayout;

    // View containing the menu fragment inside the drawer
    private View mFragmentMenuContainerView;

    /**
     * Set by handleChangingSection and read in onDrawerClosed, so that only a close caused by
     * picking an entry opens a section. A swipe or a toggle closes the drawer without navigating.
     * showSection clears it.
     */
    private boolean mDrawerCloseAfterClickFromUser = false;

    /**
     * Replaced in onCreate, and in onResume when a pending saved state exists. Callers must not
     * keep an older reference.
     */
    protected NavigationMenuFragment mMenuFragment;


    private Fragment.SavedState mSavedMenuState;

   ////////////////////////////
   // ABSTRACT METHODS
   ////////////////////////////

    /**
     * Get the NavigationSectionEnum linked to this activity. By default it is the section of the
     * drawer entry that opens this activity, NO_SECTION when none does.
     * @return the section of this activity
     */
    protected NavigationSectionEnum getSection() {
        // Guarded because the fragment exists only once onCreate has run. Before that, and for
        // classes that no drawer entry opens, the result is NO_SECTION.
        return mMenuFragment == null ? NavigationSectionEnum.NO_SECTION : mMenuFragment.getSectionOfActivity(getClass());
    }

    //////////////////////////////
    // ACTIVITY METHODS
    //////////////////////////////

    /**
     * On create performed after call onCreate from AbstractMultiPaneSgActivity
     * Initialize Menu Fragment
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent sets mTwoPane from the inflated layout, and the branch below
        // depends on it.
        super.onCreate(savedInstanceState);
        // Initialize menu fragment
        mMenuFragment = new NavigationMenuFragment();

        // Intent extras take precedence over savedInstanceState. The state handed over by the
        // previous activity wins over this activity's own saved state on the first creation.
        Bundle data = getIntent().getExtras();
        // Restore Menu Fragment state
        if (data != null && data.containsKey(BUNDLE_KEY_MENU_FRAGMENT_STATE)) {
            Fragment.SavedState state = data.getParcelable(BUNDLE_KEY_MENU_FRAGMENT_STATE);
            // The initial saved state has to be set before the transaction adds the fragment, or
            // it is ignored.
            mMenuFragment.setInitialSavedState(state);
        } else if ((savedInstanceState != null) && savedInstanceState.containsKey(BUNDLE_KEY_MENU_FRAGMENT_STATE)) {
            Fragment.SavedState state = savedInstanceState.getParcelable(BUNDLE_KEY_MENU_FRAGMENT_STATE);
            mMenuFragment.setInitialSavedState(state);
        }

        // In two-pane mode, show the menu fragment in the second container
        if (mTwoPane){
            // The fragment is tagged with its class name so that later replace calls swap out the
            // same entry.
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_second_container, mMenuFragment, mMenuFragment.getClass().getName()).commit();
        } else {
            // Otherwise, set the menu fragment in the drawer
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_drawer_container, mMenuFragment, mMenuFragment.getClass().getName()).commit();
            // The drawer is set up only in single-pane mode. In two-pane mode mDrawerLayout stays
            // null, which is why isDrawerOpen, onCreateOptionsMenu and handleChangingSection check
            // it.
            setUpDrawer(R.id.activity_drawer_container, (DrawerLayout) findViewById(R.id.drawer_layout));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending saved state rebuilds the menu fragment once, restored from that state, into
        // the same container as onCreate uses. Clearing the field afterwards makes later resumes
        // keep the current fragment.
        if (mSavedMenuState != null) {
            mMenuFragment = new NavigationMenuFragment();
            mMenuFragment.setInitialSavedState(mSavedMenuState);
            if (mTwoPane) {
                // In two-pane mode, show the menu fragment in the second container
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_second_container, mMenuFragment, mMenuFragment.getClass().getName()).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_drawer_container, mMenuFragment, mMenuFragment.getClass().getName()).commit();
            }
            mSavedMenuState = null;
        }

        // Highlights the entry matching this activity on every resume, including after the
        // fragment has been rebuilt above.
        mMenuFragment.setSelectedEntry(getSection());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In two-pane mode the menu is always shown in its own container, so the action bar toggle
        // icon is hidden.
        if (mTwoPane) {
            // Disable menu icon
            ((ImageView) getSupportActionBar().getCustomView().findViewById(R.id.menu_item_menu)).setVisibility(View.GONE);
        }
    }

    ////////////////////////////
    // MENU DRAWERS METHODS
    ////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Called again after each supportInvalidateOptionsMenu from the drawer listener. It
        // chooses between the drawer's action bar state and the screen's own title.
        if (mDrawerLayout != null && isDrawerOpen()) {
            showDrawerContextActionBar();
        } else {
            restoreActionBar();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ID_HOME:
                // The home button toggles the drawer: it closes the drawer when any part is
                // visible and opens it otherwise.
                if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
                break;
        }
        // Returns true for every item, so every menu selection counts as handled here.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the menu state under the same key that onCreate looks for when the activity is
        // recreated.
        Fragment.SavedState state = getSupportFragmentManager().saveFragmentInstanceState(mMenuFragment);
        outState.putParcelable(BUNDLE_KEY_MENU_FRAGMENT_STATE, state);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUpCustomActionBar() {
        super.setUpCustomActionBar();

        ImageView menuView = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.menu_item_menu);
        menuView.setVisibility(View.VISIBLE);
        // The authentication level picks which of the two menu icon drawables the action bar
        // shows.
        if (UserInfoHelper.isAuthenticatedPossiblyLvl2()){
            menuView.setImageResource(R.drawable.ic_action_menu);
        } else {
            menuView.setImageResource(R.drawable.ic_action_menu_black);
        }
        // Toggle the drawer on menu icon click
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    ////////////////////////////
    // NAVIGATION FRAGMENT CALLBACKS
    ////////////////////////////

    /***
     * Menu entry selected callback
     *
     * @param position      section selected position
     * @param sectionChoice section selected bundle
     */
    @Override
    public void onBasicSectionSelected(int position, SectionMenuDrawerEntry sectionChoice) {
        // With unsaved changes, a yes/no warning is shown instead of navigating. The answer
        // returns with REQUEST_CODE_SECTION_MENU_CHANGE_POPUP in onPositiveAction,
        // onNegativeAction or onCrossClicked.
        if (changesAreNotSaved()) {
            DialogFragmentBuilder.buildYesNoWarningDialog(null,
                    getString(R.string.menu_change_popup),
                    REQUEST_CODE_SECTION_MENU_CHANGE_POPUP).show(getSupportFragmentManager(), "REQUEST_CODE_SECTION_MENU_CHANGE_POPUP");
        } else {
            handleChangingSection();
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof MessageStatistic) {
            // Builds the page statistic tag from this activity's section level-2 index combined
            // with the tag carried by the event.
            StatisticHelper.generatePageTag(getSection().getStatisticLevel2Index(), ((MessageStatistic) event).getStatisticTag());
        }

        if (event instanceof MessageUnValidOfflineSession) {
            // An invalid offline session disables the disconnect entry. onAuthentSuccess enables
            // it again.
            mMenuFragment.enableDisconnectEntry(false);
        }
    }

    @Override
    protected void onAuthentSuccess(Object event) {
        super.onAuthentSuccess(event);
        mMenuFragment.enableDisconnectEntry(true);
    }

    private void handleChangingSection() {
        if (mDrawerLayout != null) {
            // Drawer mode defers navigation: the flag makes onDrawerClosed call showSection once
            // the close animation ends.
            mDrawerCloseAfterClickFromUser = true;
            mDrawerLayout.closeDrawer(mFragmentMenuContainerView);
        } else {
            // Without a drawer, only the options menu is refreshed here.
            supportInvalidateOptionsMenu();
        }

        if (mTwoPane) {
            // Two-pane mode has no drawer close to wait for, so the selected section opens
            // immediately.
            showSection(mMenuFragment.getSelectedEntry());
        }
    }

    ///////////////////////////////////////////////////////////////
    // Drawer UI and menu methods
    ///////////////////////////////////////////////////////////////

    public boolean isDrawerOpen() {
        // Always false in two-pane mode, where no drawer layout is kept.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentMenuContainerView);
    }

    public void setUpDrawer(int fragmentId, DrawerLayout drawerLayout) {
        // fragmentId is the id of the view that holds the menu fragment. That view is what the
        // drawer opens and closes.
        mFragmentMenuContainerView = findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The close callback can arrive while the menu fragment is not attached. In that
                // case neither navigation nor the menu refresh happens.
                if (mMenuFragment.isAdded()) {
                    if (mDrawerCloseAfterClickFromUser) {
                        // Navigation happens only when the close was started by
                        // handleChangingSection.
                        showSection(mMenuFragment.getSelectedEntry());
                    }
                    supportInvalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    public NavigationMenuFragment getNavigationMenuFragment() {
        return mMenuFragment;
    }

    protected void showSection(SectionEntry sectionEntry) {
        LaunchViewBundle launchViewBundle = sectionEntry.getSectionLaunchData();

        // Cleared before any branch so that a later manual close of the drawer does not open the
        // section again.
        mDrawerCloseAfterClickFromUser = false;

        // Check filter
        if ((sectionEntry.getFilter() == null || SectionFiltersHelper.checkSectionFilterForSection(sectionEntry.getFilter(), false))
                && (sectionEntry.getRight() == null || UserRightsHelper.hasRight(new WeakReference<>(this), sectionEntry.getRight()))) {
            // The launch bundle flags are tested in order and only the first match acts: logout,
            // then local data deletion, then rating, and otherwise an activity launch.
            if ((launchViewBundle.getActivityBundle() != null) && launchViewBundle.getActivityBundle().getBoolean("ARG_LAUNCH_VIEW_LOGOUT")) {
                onLogoutRequested();
            } else if ((launchViewBundle.getActivityBundle() != null) && launchViewBundle.getActivityBundle().getBoolean("delete")) {
                // Deletion steps run in this order: cookies of both services, database drop and
                // recreate, service cache, shared preferences, OOB secrets, the logout call, and
                // finally the third-party profiles.
                LogHelper.logInfo("Deleting local data, to be able to reconnect with different account.");
                LogHelper.logInfo("Clear app cookies");
                new SasMobServiceConfiguration().getCookieStore().clear();
                LogHelper.logInfo("Clear OOB cookies");
                new OOBServiceConfiguration().getCookieStore().clear();
                LogHelper.logInfo("Drop database / Create database");
                DatabaseHelper.getInstance().dropDataBase();
                DatabaseHelper.getInstance().createDataBase();
                LogHelper.logInfo("Clear cache");
                CacheHelper.getCacheManagerForService().invalidate();
                LogHelper.logInfo("Clear shared preferences");
                SharedPreferencesHelper.clearAllSharedPreferences();
                LogHelper.logInfo("Remove local oob data");
                OOBSDK.getInstance().uninstallSecrets();
                LogHelper.logInfo("Logout service call");
                onLogoutRequested();
                LogHelper.logInfo("Clear user profile");
                UserInfoHelper.setThirdProfiles(new HashMap<>());
            } else if ((launchViewBundle.getActivityBundle() != null) && launchViewBundle.getActivityBundle().getBoolean("ARG_LAUNCH_VIEW_RATE")) {
                // Starts the rating flow with a two-button dialog whose buttons carry
                // REQUEST_CODE_RATE_NOT_SATISFIED and REQUEST_CODE_RATE_SATISFIED, which
                // onButtonAction answers.
                DialogFragmentBuilder.buildTwoButtonsDialog(null,
                        getString(R.string.rate_section_satisfy_title),
                        R.string.default_no, R.string.default_yes,
                        REQUEST_CODE_RATE_NOT_SATISFIED, REQUEST_CODE_RATE_SATISFIED, 0, 0, DialogFragmentBuilder.STYLE_INFO, true)
                        .show(getSupportFragmentManager(), getClass().getName());
            } else if ((launchViewBundle.getActivityToLaunch() != null) && !launchViewBundle.getActivityToLaunch().isInstance(this)) {
                // Skipped when this activity is already an instance of the target class, so
                // choosing the current section does not restart it.
                startActivityWithClearTaskUntilHome(launchViewBundle.getActivityToLaunch(), launchViewBundle.getActivityBundle());
            }
        }
    }

    @Override
    public void startActivityWithClearTaskUntilHome(Class<? extends AbstractSgActivity> activityToLoad, Bundle params) {
        // Create params if it is null
        if (params == null) {
            // A null params bundle is replaced so the menu state can still be attached.
            params = new Bundle();
        }

        // Add current menu fragment saved state to return loading also
        Fragment.SavedState state = getSupportFragmentManager().saveFragmentInstanceState(mMenuFragment);
        // The next activity's onCreate finds this state in its intent extras and restores the menu
        // from it.
        params.putParcelable(BUNDLE_KEY_MENU_FRAGMENT_STATE, state);

        super.startActivityWithClearTaskUntilHome(activityToLoad, params);
    }

    private void showDrawerContextActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, in which case the mode is left as is.
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
    }

    private void restoreActionBar() {
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // Puts the screen's own title back after the drawer state has been shown.
        setTitle(title);
    }

    ///////////////////////////////////////////////////////////////
    // Dialog actions
    ///////////////////////////////////////////////////////////////

    @Override
    public void onPositiveAction(int requestCode) {
        super.onPositiveAction(requestCode);
        switch (requestCode) {
            case REQUEST_CODE_SECTION_MENU_CHANGE_POPUP:
                handleChangingSection();
                break;
            // The request code of the Play services dialog built in
            // googlePlayServiceHaveToBeUpdated.
            case NotificationRegistrationHelper.PLAY_SERVICES_RESOLUTION_REQUEST:
                // Opens the Play services update path. The flag then stops
                // googlePlayServiceHaveToBeUpdated from showing the dialog again.
                onUpdateGooglePlayServices();
                isGooglePlayServicesLinkDisplayed = true;
                break;
        }
    }

    @Override
    public void onNegativeAction(int requestCode) {
        super.onNegativeAction(requestCode);
        // Declining the section change keeps the current section. In single-pane mode only the
        // drawer is closed, and in two-pane mode the menu stays visible.
        if (requestCode == REQUEST_CODE_SECTION_MENU_CHANGE_POPUP) {
            // Keep a tablet navigation menu opened
            if (!mTwoPane){
                // Close drawer
                mDrawerLayout.closeDrawer(mFragmentMenuContainerView);
            }
        } else if (requestCode == NotificationRegistrationHelper.PLAY_SERVICES_RESOLUTION_REQUEST) {
            isGooglePlayServicesLinkDisplayed = true;
        }
    }

    @Override
    public void onCrossClicked(int requestCode) {
        super.onCrossClicked(requestCode);
        if (requestCode == REQUEST_CODE_SECTION_MENU_CHANGE_POPUP) {
            // Keep a tablet navigation menu opened
            if (!mTwoPane){
                // Close drawer
                mDrawerLayout.closeDrawer(mFragmentMenuContainerView);
            }
        } else if (requestCode == ErrOobRevokedToken.getStaticRequestCode(ErrOobRevokedToken.class)) {
            // Redirect to home
            goToHome();
        } else if (requestCode == NotificationRegistrationHelper.PLAY_SERVICES_RESOLUTION_REQUEST) {
            isGooglePlayServicesLinkDisplayed = true;
        }
    }

    @Override
    public void onDialogBackPressed(int requestCode) {
        super.onDialogBackPressed(requestCode);
        if (requestCode == NotificationRegistrationHelper.PLAY_SERVICES_RESOLUTION_REQUEST) {
            isGooglePlayServicesLinkDisplayed = true;
        }
    }

    @Override
    public void googlePlayServiceHaveToBeUpdated() {
        // Shows the update prompt only until the user has answered it once. Its positive button
        // leads to onUpdateGooglePlayServices.
        if (!isGooglePlayServicesLinkDisplayed) {
            DialogFragmentBuilder.buildPositiveNegativeDialog(
                    getString(R.string.default_warning),
                    getString(R.string.notification_helper_info),
                    R.string.notification_helper_install,
                    R.string.default_cancel,
                    NotificationRegistrationHelper.PLAY_SERVICES_RESOLUTION_REQUEST,
                    0,
                    DialogFragmentBuilder.STYLE_INFO,
                    false, true)
                    .show(getSupportFragmentManager(), "google_play_service_hasnt_up_to_date");
        }
    }

    private void onUpdateGooglePlayServices() {
        // Stays false when the store package is missing, so that case reaches the not-installed
        // branch.
        boolean googlePlayStoreEnabled = false;
        try {
            boolean googlePlayStoreInstalled;
            try {
                // Looks up the Play Store package. NameNotFoundException means it is not
                // installed, and otherwise its enabled flag decides the branch.
                PackageInfo info = getPackageManager().getPackageInfo("com.android.vending", 0);
                googlePlayStoreInstalled = true;
                googlePlayStoreEnabled = info.applicationInfo.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                googlePlayStoreInstalled = false;
            }

            if (googlePlayStoreInstalled) {
                if (googlePlayStoreEnabled) {
                    LogHelper.logInfo("GCM - Google play store is enabled");
                    // The market URI is tried first. If no activity can handle it, the web store
                    // page is opened instead.
                    try {
                        LogHelper.logInfo("GCM - Launch GCM update with play store app");
                        IntentShareHelper.openExternalIntent(this, "market://details?id=com.google.android.gms");
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        LogHelper.logInfo("GCM - Launch GCM update with play store web app ");
                        IntentShareHelper.openExternalIntent(this, "https://play.google.com/store/apps/details?id=com.google.android.gms");
                    }
                } else {
                    LogHelper.logInfo("GCM - Google play store is disabled");
                    // A disabled store cannot open the update page, so the store's own settings
                    // screen is opened for the user to enable it.
                    IntentShareHelper.openAndroidSettings(this, "package:com.android.vending");
                }
            } else {
                LogHelper.logInfo("GCM - Google play store doesn't installed");
                IntentShareHelper.openExternalIntent(this, "com.android.vending");
            }
        } catch (Exception e) {
            LogHelper.logWarning("GCM - User don't have Google Play Store installed");
            e.printStackTrace();
            // Show google play store doesn't available dialog
            DialogFragmentBuilder.buildOkDialog(
                    getString(R.string.default_information),
                    getString(R.string.notification_helper_play_store_anavailable),
                    0, 0, 0,
                    DialogFragmentBuilder.STYLE_ALERT,
                    true, true)
                    .show(getSupportFragmentManager(), "notification_play_store_not_installed");
        }
    }

    //////////////////////
    // DIALOG ACTIONS
    /////////////////////

    @Override
    public void onButtonAction(int requestCode) {
        // First button selected
        if (requestCode == REQUEST_CODE_RATE_NOT_SATISFIED) {
            // Display comment request dialog
            DialogFragmentBuilder.buildOkDialog(null,
                    getString(R.string.rate_section_comments_title),
                    R.string.rate_section_comments,
                    REQUEST_CODE_RATE_COMMENT,
                    0, DialogFragmentBuilder.STYLE_INFO,
                    true, true).
                    // Force show dialog
                    forceShow(getSupportFragmentManager(), getClass().getName());
        } else if (requestCode == REQUEST_CODE_RATE_SATISFIED) {
            // Display Google play store request dialog
            DialogFragmentBuilder.buildOkDialog(null,
                    getString(R.string.rate_section_play_store_title),
                    R.string.rate_section_play_store,
                    REQUEST_CODE_RATE_PLAY_STORE,
                    0, DialogFragmentBuilder.STYLE_INFO, true, true).
                    // Force show dialog
                    forceShow(getSupportFragmentManager(), getClass().getName());
        }
    }

    @Override
    public void onOk(int requestCode) {
        super.onOk(requestCode);
        // Confirming the revoked-token dialog starts security pass enrolment, redirected to the
        // activation request, with a cleared task.
        if (requestCode == ErrOobRevokedToken.getStaticRequestCode(ErrOobRevokedToken.class)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_PASS_REDIRECT_TO", SecurityPassEnrolmentActivity.RedirectEnum.PASS_ACTIVATE_REQUEST);
            startActivityWithClearTaskUntilHome(SecurityPassEnrolmentActivity.class, bundle);
        } else if (requestCode == REQUEST_CODE_RATE_PLAY_STORE) {
            // The store dialog's OK opens the app's store listing.
            IntentShareHelper.openExternalIntent(this, "market://details?id=com.example.bankapp");
        } else if (requestCode == REQUEST_CODE_RATE_COMMENT) {
            // The comment dialog's OK opens the feedback page.
            IntentShareHelper.openExternalIntent(this, "http://feedback.example");
        }
    }

}
