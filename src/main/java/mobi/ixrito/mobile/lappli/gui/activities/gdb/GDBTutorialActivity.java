package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;

import categorize.CategorizeServiceTask;

import errors.BudgetInactiveError;

import java.lang.ref.WeakReference;

import prefs.PreferencesHelper;

import bfi.lib.rest.service.AbstractService;

import utils.EddSettings;
import utils.FeatureGate;
import utils.Navigator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBTutoriaFragment;

public class GDBTutorialActivity extends AbstractMenuSgActivity implements GDBTutoriaFragment.BudgetFragmentHomeCallBacks {

    //-- SERVICES --//
    private CategorizeServiceTask categorizeTask;

    @Override
    public void onClickButtonAccess() {
        Navigator.openActivity(this, GDBMainActivity.class);
        // Once this flag is set, later categorize results open GDBMainActivity directly instead of
        // showing the tutorial.
        PreferencesHelper.putValue("sgmobile_prefs_name_7", "sgmobile_prefs_name_7_0", Boolean.TRUE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.gdb_global_section_title));
        FeatureGate.checkFeature(new WeakReference<>(this), EddSettings.Feature.ACCOUNTS_GDB_METEO);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService s, Object o) {
        // Results arriving while stopped are dropped, and the loader stays visible. onStart shows
        // the loader again and re-runs a terminated task.
        if (isStarted()){
            if (s instanceof CategorizeServiceTask) {
                // A deactivated budget tool arrives as a successful result, not an exception. The
                // tutorial is then shown without the activated argument.
                if (o instanceof BudgetInactiveError) { //error budget tool has been desactivated.
                    replaceMainFragment(new GDBTutoriaFragment(), false, false);
                } else {
                    boolean neverActivated = PreferencesHelper.getBoolean("sgmobile_prefs_name_7", "sgmobile_prefs_name_7_0", false);
                    // True only after onClickButtonAccess has stored the flag.
                    if (neverActivated) { //already activated in the past
                        Navigator.openActivity(this, GDBMainActivity.class);
                    } else {
                        // The budget tool is active but access was never confirmed, so the
                        // tutorial is shown in its activated form.
                        final Bundle arguments = new Bundle();
                        arguments.putBoolean("ARG_GDB_IS_ACTIVATED", true);
                        final Fragment fragment = new GDBTutoriaFragment();
                        fragment.setArguments(arguments);
                        replaceMainFragment(fragment, false, false);
                    }
                }
            }
            hideLoadingActionBar();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showLoadingActionBar();
        // One task per activity instance. It is re-executed only once terminated, so a request
        // still running is not started twice.
        if (categorizeTask == null) {
            categorizeTask = new CategorizeServiceTask(this);
            categorizeTask.execute();
        } else if (categorizeTask.getStatus() == AbstractService.BfiRestServiceStatus.TERMINATED) {
            categorizeTask.execute();
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService s, Exception e) {
        // On failure only the loader is hidden, and no fragment is shown.
        hideLoadingActionBar();
    }
}
