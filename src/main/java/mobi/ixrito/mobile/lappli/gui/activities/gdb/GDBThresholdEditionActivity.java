/*
 * Reads the screen state and, for any state other than CREATION, the threshold id from the
 * launching intent. It copies them under the fragment's own argument keys and installs one
 * GDBThresholdEditionFragment on a fresh start. A missing state, or a missing id for a
 * non-creation state, throws IllegalArgumentException instead of showing the screen.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.threshold.GDBThresholdEditionFragment;

/**
 * Activity displaying the GDBThresholdEditionFragment. It only provides arguments to
 * the displayed fragment.
 */

public class GDBThresholdEditionActivity extends AbstractMenuSgActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When state is restored, nothing is built or replaced here, so the fragment is added only
        // on the first creation.
        if (savedInstanceState == null){
            final Bundle arguments = new Bundle();

            // The state key must be present even for creation, and its value is forwarded
            // unchanged.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE")){
                final GDBThresholdEditionFragment.StateViewEnum stateView = (GDBThresholdEditionFragment.StateViewEnum) getIntent().getExtras().getSerializable("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE");
                arguments.putSerializable("EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_STATE",stateView);
                // A null state also reaches this check and, not being CREATION, needs the id as
                // well.
                if (stateView != GDBThresholdEditionFragment.StateViewEnum.CREATION){
                    if (getIntent().getExtras().containsKey("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_THRESHOLD_ID")){
                        arguments.putLong("EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_THRESHOLD_ID", getIntent().getExtras().getLong("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_THRESHOLD_ID"));
                    } else {
                        throw new IllegalArgumentException("Threshold ID needed for threshold modification view");
                    }
                }
            } else {
                throw new IllegalArgumentException("Mandatory variables are not respected ");
            }
            final Fragment fragment = new GDBThresholdEditionFragment();
            fragment.setArguments(arguments);
            replaceMainFragment(fragment, false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(title);
    }
}
