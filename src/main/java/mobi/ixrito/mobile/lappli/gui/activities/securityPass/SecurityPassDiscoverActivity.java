/*
 * Shows the Pass discovery fragment in demo mode within the security section menu.
 */
package mobi.ixrito.mobile.lappli.gui.activities.securityPass;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.discover.PassDiscoverFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class SecurityPassDiscoverActivity extends AbstractMenuSgActivity {
	@Override
	protected NavigationSectionEnum getSection() {
		return NavigationSectionEnum.SECURITY;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// There is no savedInstanceState check, so a recreated activity replaces any restored
		// fragment with a new one.
		PassDiscoverFragment passDiscover = new PassDiscoverFragment();

		Bundle args = new Bundle();
		args.putBoolean("ARG_DEMO_MODE", true);
		passDiscover.setArguments(args);

		replaceMainFragment(passDiscover, false);
	}

}
