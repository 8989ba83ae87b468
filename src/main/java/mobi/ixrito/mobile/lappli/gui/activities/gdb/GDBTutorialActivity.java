/*
 * Decides, after a parameters request, whether to show the budget tutorial or go straight to
 * GDBMainActivity. onStart shows the progress bar and commits a GbiRecuperationParametresService,
 * and its success callback picks the screen and hides the bar. An ErrSasSGGDBFirstAccess result
 * shows the tutorial without arguments. Any other result goes to the main screen if a stored
 * preference flag is true, and otherwise shows the tutorial with ARG_GDB_IS_ACTIVATED true. The
 * flag is set to true when the user taps the access button.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;



import java.lang.ref.WeakReference;


import bfi.lib.rest.service.AbstractService;


import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBFirstAccess;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBTutoriaFragment;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;

public class GDBTutorialActivity extends AbstractMenuSgActivity implements GDBTutoriaFragment.BudgetFragmentHomeCallBacks {

    //-- SERVICES --//
    private GbiRecuperationParametresService categorizeTask;

    @Override
    public void onClickButtonAccess() {
        // Storing the flag means a later successful parameters request skips the tutorial and
        // opens the main screen directly.
        startActivity(new Intent(this, GDBMainActivity.class));
        SharedPreferencesHelper.putBoolean(SharedPreferencesHelper.PREFS_NAME_BUDGET_PRESENTATION, SharedPreferencesHelper.PREFS_KEY_LAUNCHER_PRESENTATION, Boolean.TRUE);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.gdb_global_section_title));
        UserRightsHelper.hasRight(new WeakReference<>(this), UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService s, Object o) {
        // Results that arrive while stopped are dropped entirely, progress bar included. The next
        // onStart shows the bar again and commits the request anew once it has terminated.
        if (isStarted()){
            if (s instanceof GbiRecuperationParametresService) {
                if (o instanceof ErrSasSGGDBFirstAccess) { //error budget tool has been desactivated.
                    replaceMainFragment(new GDBTutoriaFragment(), false, false);
                } else {
                    boolean neverActivated = SharedPreferencesHelper.getBoolean(SharedPreferencesHelper.PREFS_NAME_BUDGET_PRESENTATION, SharedPreferencesHelper.PREFS_KEY_LAUNCHER_PRESENTATION, false);
                    if (neverActivated) { //already activated in the past
                        startActivity(new Intent(this, GDBMainActivity.class));
                        finish();
                    } else {
                        final Bundle arguments = new Bundle();
                        arguments.putBoolean("ARG_GDB_IS_ACTIVATED", true);
                        final Fragment fragment = new GDBTutoriaFragment();
                        fragment.setArguments(arguments);
                        replaceMainFragment(fragment, false, false);
                    }
                }
            }
            hideProgressBar();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgressBar();
        // One service instance is kept. It is created on the first start and committed again only
        // when TERMINATED, so a start while it is still running commits nothing more.
        if (categorizeTask == null) {
            categorizeTask = new GbiRecuperationParametresService(this);
            categorizeTask.commit();
        } else if (categorizeTask.getStatus() == AbstractService.BfiRestServiceStatus.TERMINATED) {
            categorizeTask.commit();
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService s, Exception e) {
        // On failure the bar is hidden and this class installs no fragment.
        hideProgressBar();
    }
}
