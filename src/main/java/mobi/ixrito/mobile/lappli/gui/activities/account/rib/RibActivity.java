/*
 * Shows RIB data either as a list or for a single account. With EXTRA_DISPLAY_LIST_RIB true the
 * list fragment is shown; otherwise the detail fragment opens at once for the EXTRA_PRESTA_ID
 * found in the intent. Picking an item in the list calls onAccountRibRequest, which pushes a
 * detail fragment for that id.
 */
package mobi.ixrito.mobile.lappli.gui.activities.account.rib;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHelpContextualMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.account.rib.RibDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.account.rib.RibListFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class RibActivity
        extends AbstractHelpContextualMenuSgActivity implements RibListFragment.Callbacks {

    public static final String EXTRA_DISPLAY_LIST_RIB = "EXTRA_DISPLAY_LIST_RIB";

    /**
     * Set only when the activity opens straight on a detail; getSection reads it to report the
     * account section instead of the RIB one.
     */
    private boolean mLaunchedFromAccount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // The list flag is checked before the orientation check, so the dirty test only guards
            // building the list, not the direct detail screen.
            if (getIntent().getBooleanExtra(EXTRA_DISPLAY_LIST_RIB, false)) {
                if (!isDirtyBecauseOfOrientation()) {
                    LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "not dirty onCreate()");

                    // Building the screen.
                    replaceMainFragment(new RibListFragment(), false, false);
                } else {
                    LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "dirty onCreate()");
                }
            } else {
                // This flag is set only inside the savedInstanceState == null branch, so a
                // re-created activity keeps the default false and reports the RIB section.
                mLaunchedFromAccount = true;
                Bundle b = new Bundle();
                // Without extras or without the id, the detail fragment still opens, but with an
                // empty argument bundle.
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXTRA_PRESTA_ID")) {
                    b.putString("EXTRA_PRESTA_ID", getIntent().getExtras().getString("EXTRA_PRESTA_ID"));
                }

                AbstractSgFragment f = new RibDetailFragment();
                f.setArguments(b);

                replaceMainFragment(f, false, false);
            }


        }
    }

    @Override
    protected NavigationSectionEnum getSection() {
        return mLaunchedFromAccount ? NavigationSectionEnum.ACCOUNT : NavigationSectionEnum.RIB;
    }

    @Override
    public void onAccountRibRequest(String accountSelected) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_PRESTA_ID", accountSelected);

        RibDetailFragment ribDetailFragment = new RibDetailFragment();
        ribDetailFragment.setArguments(extras);
        // A list selection uses the two-argument replace with true, unlike the initial screens
        // built in onCreate with both flags false.
        replaceMainFragment(ribDetailFragment, true);
    }

}
