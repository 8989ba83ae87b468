package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBOperationsFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;

/**
 * Activity displaying the GDBOperationsFragment. It only provides arguments to
 * the displayed fragment.
 *
 * Required arguments are :
 * - EXTRA_KEY_GDB_THRESHOLD_ACTIVITY_THRESHOLD_ID : id of the threshold
 */
public class GDBThresholdOperationActivity extends AbstractMenuSgActivity implements GDBOperationsFragment.GDBOperationFragmentCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, because the restored fragment keeps its arguments after
        // recreation.
        if (savedInstanceState == null) {
            final Bundle arguments = new Bundle();

            // The threshold id is passed under the fragment's report-id key and tagged with
            // GbiRestitutionType.THRESHOLD below. Extras must be present here, and a missing id key
            // yields 0.
            arguments.putLong("EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_REPORT_ID", getIntent().getExtras().getLong("EXTRA_KEY_GDB_THRESHOLD_ACTIVITY_THRESHOLD_ID"));
            arguments.putSerializable("EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_RESTIT_TYPE", GbiRestitutionType.THRESHOLD);
            arguments.putSerializable("EXTRA_STATE_VIEW",GDBOperationsFragment.StateView.OTHER);
            final Fragment fragment = new GDBOperationsFragment();
            fragment.setArguments(arguments);

            replaceMainFragment(fragment, false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.gdb_threshold_detail_activity_title));
    }
}
