/*
 * Shows the first screen of first access and routes its choices. On a fresh start it shows
 * FirstAccessUpdateFragment or FirstAccessFreshInstallFragment, depending on a stored flag. It
 * then clears the one-time update flags and stores the current version code. Fragment callbacks
 * either swap in further fragments or start FirstAccessClientActivity for a result. When that
 * activity returns RESULT_CODE_FINISH, this one finishes too, so both leave the task together.
 */
package mobi.ixrito.mobile.lappli.gui.activities.firstAccess;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.FirstAccessFreshInstallFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.FirstAccessUpdateFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.discover.FirstAccessBrowseAppFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.discover.FirstAccessNotClientDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.discover.FirstAccessNotClientFragment;
import mobi.ixrito.mobile.lappli.helpers.GenericUserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;

/**
 * First access activity
 */
public class FirstAccessActivity extends AbstractSgActivity implements FirstAccessFreshInstallFragment.FirstAccessFragmentCallbacks, FirstAccessNotClientDiscoverFragment.FirstAccessNotClientDiscoverFragmentCallbacks, FirstAccessNotClientFragment.FirstAccessNotClientFragmentCallbacks {

    /**
     * Constants
     */
    private static final int      REQUEST_CODE_FINISH  = 1;
    /**
     * Public because FirstAccessClientActivity sets it as its result before finishing, and
     * onActivityResult below matches it.
     */
    public static final  int      RESULT_CODE_FINISH   = 2;

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshActionBarTheme(boolean animated) {
        //Do nothing in this activity
    }

    @Override
    public void setTheme(int resid) {
        // The resid argument is ignored, so any theme requested through this method becomes
        // FirstAccessActivityTheme.
        super.setTheme(R.style.FirstAccessActivityTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.FirstAccessActivityTheme);
        getSupportActionBar().hide();

        // Runs only on a fresh start. After recreation the restored fragment is kept, and the
        // stored flags are not read or changed again.
        if (savedInstanceState == null) {
            if(GenericUserInfoHelper.isUpdatedFromR2()){
                //- Show updated from R2 upgrade fragment
                replaceMainFragment(new FirstAccessUpdateFragment(), false, false);
                // The update path marks first access completed at once, so pressing back on the
                // update fragment leads to HomeActivity through onBackPressed.
                GenericUserInfoHelper.setFirstAccessCompleted(true);
            }
            else{
                //- Show default fragment
                replaceMainFragment(new FirstAccessFreshInstallFragment(), false, false);
            }

            // Cleared in both branches, so the update fragment is chosen on at most one fresh
            // start.
            GenericUserInfoHelper.setIsUpdatedFromR2(false);
            // -1 : not determined yet, 1 : updated from 4.0.1 or lower
            if(GenericUserInfoHelper.isAppUpdated() && GenericUserInfoHelper.isUpdatedFrom401orLower() == -1){
                // Set only while the value is still -1, so a value recorded earlier is never
                // overwritten.
                GenericUserInfoHelper.setIsUpdatedFrom401orLower(1);
            }
            
            // Stored last, after the update checks above have read their flags.
            GenericUserInfoHelper.saveCurrentVersionCode();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_access;
    }

    /**
     * Called when call is requested
     * @param numberToCall      : the number to call
     */
    @Override
    public void onCallRequest(final String numberToCall) {
        IntentShareHelper.openPhoneApp(getApplicationContext(), numberToCall);
    }

    /**
     * Called when start is requested
     */
    @Override
    public void onStartRequested() {
        Intent startIntent = new Intent(this, FirstAccessClientActivity.class);
        // The result comes back in onActivityResult with REQUEST_CODE_FINISH.
        startActivityForResult(startIntent, REQUEST_CODE_FINISH);
    }

    /**
     * Called when im not client is requested
     */
    @Override
    public void onNotClientRequested() {
        replaceMainFragment(new FirstAccessNotClientFragment(), true, true);
    }

    /**
     * Called when discover requested
     */
    @Override
    public void onDiscoverRequested() {
        replaceMainFragment(new FirstAccessNotClientDiscoverFragment(), true, true);
    }

    /**
     * Called when browseApp is requested
     */
    @Override
    public void onBrowseAppRequested() {
        replaceMainFragment(new FirstAccessBrowseAppFragment(), true, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other outcome keeps this screen. For example, backing out of the identifier fragment
        // finishes the client activity without a result, and the user returns here.
        if (requestCode == REQUEST_CODE_FINISH && resultCode == RESULT_CODE_FINISH) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes home only when first access is completed and an entry fragment is showing. After
        // the update path both hold; after a fresh install the flag is still false, so the default
        // back handling applies.
        if (GenericUserInfoHelper.isFirstAccessCompleted() &&
                (isFragmentResumed(FirstAccessFreshInstallFragment.class) || isFragmentResumed(FirstAccessUpdateFragment.class))) {
            startActivityWithClearTaskUntilHome(HomeActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
