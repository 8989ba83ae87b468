/*
 * Runs the security pass phone registration as three fragments shown in turn in the main
 * container: phone entry, then the SMS step, then success. Each fragment reports back through its
 * callback interface, and this activity swaps in the next fragment. The flow ends when the task is
 * cleared back to the home screen, or when a retry steps back one screen.
 */
package mobi.ixrito.mobile.lappli.gui.activities.securityPass;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnrollPhoneRegisterFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnrollPhoneRegisterSmsFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnrollPhoneRegisterSuccessFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Display the PassEnrollPhoneRegisterFragment
 * 
 */
public class SecurityPassPhoneRegisterActivity extends AbstractMenuSgActivity
    implements PassEnrollPhoneRegisterFragment.PassEnrollPhoneRegisterFragmentCallbacks,
               PassEnrollPhoneRegisterSmsFragment.PassEnrollPhoneRegisterSmsFragmentCallbacks,
               PassEnrollPhoneRegisterSuccessFragment.PassEnrollPhoneRegisterSuccessFragmentCallbacks {

    /**
     * {@inheritDoc}
     */
    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.SECURITY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation, start with the phone entry fragment; on recreation the restored
        // fragments are kept.
        if (savedInstanceState == null) {
            replaceMainFragment(new PassEnrollPhoneRegisterFragment(), false);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onContinueToRegisterPhoneSms(Bundle phoneSmsArgs) {
        // The arguments built by the phone entry fragment go to the SMS fragment unchanged.
        PassEnrollPhoneRegisterSmsFragment passEnrollPhoneRegisterSmsFragment = new PassEnrollPhoneRegisterSmsFragment();
        passEnrollPhoneRegisterSmsFragment.setArguments(phoneSmsArgs);
        // Both this step and the success step pass true, while the first fragment passes false;
        // onRetryEnrollPhone relies on popping one entry to step back.
        replaceMainFragment(passEnrollPhoneRegisterSmsFragment, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendPassSmsPhoneRegister() {
        replaceMainFragment(new PassEnrollPhoneRegisterSuccessFragment(), true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishEnrollPhone() {
        // The task is cleared up to home rather than just finished, so the enrollment screens are
        // not left behind.
        startActivityWithClearTaskUntilHome(HomeActivity.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRetryEnrollPhone() {
        // Pops a single entry, so a retry returns to the step before success rather than to phone
        // entry.
        popBackStackFragmentForCount(1);
    }
}
