/*
 * Shows the timeline, preceded on the first visit by a tutorial whose access button records that
 * the tutorial was seen.
 */
package mobi.ixrito.mobile.lappli.gui.activities.timeline;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.timeline.TimeLineFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.timeline.TimelineTutorialFragment;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;

public class TimeLineActivity extends AbstractMenuSgActivity implements TimelineTutorialFragment.TimelineHomeCallBacks {

    @Override
    public void onClickButtonAccess() {
        // on retient que le tutoriel a été consulté
        SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_12", "sgmobile_prefs_name_12_1", Boolean.TRUE);
        // The flag is written before the fragments are switched, and its file name and key must
        // match the ones read in onCreate, or the tutorial would show again.
        replaceMainFragment(new TimeLineFragment(), false, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, including recreation, so any restored fragment is replaced;
        // a missing flag defaults to false and shows the tutorial.
        if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_12", "sgmobile_prefs_name_12_1", false)) {
            replaceMainFragment(new TimeLineFragment(), false, false);
        } else {
            replaceMainFragment(new TimelineTutorialFragment(), false, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set again on every resume.
        setTitle(getString(R.string.timeline_title));
    }
}
