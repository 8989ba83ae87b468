/*
 * Shows the Pass home screen and dispatches its menu actions. The password change and discovery
 * stay in this activity as fragments, while activation and the two tabbed views start other
 * activities. Boolean intent extras let a caller open directly on the password change and have
 * this activity finish once the change succeeds.
 */
package mobi.ixrito.mobile.lappli.gui.activities.securityPass;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.PassHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.changePWD.PassChangePWDFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.changePWD.PassChangePWDSuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.discover.PassDiscoverFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class SecurityPassHomeActivity
		extends AbstractMenuSgActivity
		implements PassHomeFragment.PassHomeFragmentCallbacks,
		           PassChangePWDFragment.PassChangePWDFragmentCallbacks {


	/**
	 * Extra permettant lors de l'ouverture de l'écran
	 * de rediriger automatiquement vers le changement de PWD
	 */
	public static final String EXTRA_REDIRECT_TO_CHG_PWD = "BUNDLE_GO_TO_CHG_PWD";

	/**
	 * Extra permettant de préciser s'il est nécessaire de terminer l'activité en
	 * cas de changement de PWD réussi.
	 */
	public static final String EXTRA_FINISH_ON_SUCCESSFUL_CHG_PWD = "EXTRA_FINISH_ON_SUCCESSFUL_CHG_PWD";

	@Override
	protected NavigationSectionEnum getSection() {
		return NavigationSectionEnum.SECURITY;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {

			// A missing extra reads as false, so a plain start shows the home fragment.
			if (getIntent().getBooleanExtra(EXTRA_REDIRECT_TO_CHG_PWD, false)) {
				replaceMainFragment(new PassChangePWDFragment(), false);
			}
			else {
				//Initial fragment :
				replaceMainFragment(new PassHomeFragment(), false, false);
			}
		}
	}

	// region IMPLEMENTATION DES INTERFACES PassHomeFragment

	@Override
	public void onRequestPassActivationFromPassHomeFragment() {
		// No redirect extra is passed, so the enrolment activity opens on its discovery fragment.
		Intent intent = new Intent(this, SecurityPassEnrolmentActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRequestChangePWDFromPassHomeFragment() {
		replaceMainFragment(new PassChangePWDFragment(), true);
	}

	@Override
	public void onRequestDiscoverFromPassHomeFragment() {
		PassDiscoverFragment passDiscover = new PassDiscoverFragment();

		Bundle args = new Bundle();
		// Same demo-mode argument that SecurityPassDiscoverActivity sets.
		args.putBoolean("ARG_DEMO_MODE", true);
		passDiscover.setArguments(args);

		replaceMainFragment(passDiscover, true);
	}

	@Override
	public void onRequestValidateOperationsFromPassHomeFragment() {
		Intent intent = new Intent(this, SecurityPassTabActivity.class);
		// Both tab requests open the same activity and differ only in the EXTRA_SELECTED_TAB
		// value.
		intent.putExtra("EXTRA_SELECTED_TAB", SecurityPassTabActivity.SecurityPassTabActivitySelectedTab.PENDING_OPERATIONS);
		startActivity(intent);
	}

	@Override
	public void onRequestSettingsFromPassHomeFragment() {
		Intent intent = new Intent(this, SecurityPassTabActivity.class);
		intent.putExtra("EXTRA_SELECTED_TAB", SecurityPassTabActivity.SecurityPassTabActivitySelectedTab.SETTINGS);
		startActivity(intent);
	}

	@Override
	public void onChangePWDSuccess() {
		// When the caller asked for it, finishing returns to that caller instead of showing the
		// success fragment. A missing extra counts as false.
		if (getIntent().getBooleanExtra(EXTRA_FINISH_ON_SUCCESSFUL_CHG_PWD, false)) {
			finish();
		}
		else {
			replaceMainFragment(new PassChangePWDSuccessFragment(), true);
		}
	}

}
