/*
 * Runs the Pass-deactivation flow. It opens on the disabling fragment and replaces it with the
 * success fragment when disabling reports completion. From there it either opens phone
 * registration as a separate activity or returns to the Pass home screen.
 */
package mobi.ixrito.mobile.lappli.gui.activities.securityPass;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.settings.PassSecurityDisableSuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.settings.PassSecurityDisablingFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class SecurityPassDisableActivity extends AbstractMenuSgActivity implements
															PassSecurityDisableSuccessFragment.PassSecurityDisableSuccessFragmentCallbacks,
															PassSecurityDisablingFragment.PassSecurityDisablingFragmentCallbacks {

	@Override
	protected NavigationSectionEnum getSection() {
		return NavigationSectionEnum.SECURITY;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Guarded by savedInstanceState, so a recreated activity keeps its restored fragment.
		if (savedInstanceState == null) {
			replaceMainFragment(new PassSecurityDisablingFragment(), false);
		}
	}

	@Override
	public void onDisablingPassSecurity() {
		// Replaces the disabling fragment in place; no transaction id is kept, since nothing in
		// this activity pops back to it.
		replaceMainFragment(new PassSecurityDisableSuccessFragment(), false);
	}

	@Override
	public void onRequestRegisterPhone() {
		// The phone registration activity is started on top of this one, which is not finished.
		Intent intent = new Intent(this, SecurityPassPhoneRegisterActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRequestFinish() {
		// SecurityPassHomeActivity gets no extras here, so it starts on its home fragment.
		startActivityWithClearTaskUntilHome(SecurityPassHomeActivity.class);
	}

}
