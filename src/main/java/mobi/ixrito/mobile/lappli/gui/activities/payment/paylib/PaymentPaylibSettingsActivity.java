/*
 * Hosts one paylib settings screen, chosen by the FRAGMENT_NAME extra: card choice with the
 * launching extras, password reset, or wallet deactivation. Fragment callbacks then move on within
 * the same container. Card choice leads to the enroll success page, deactivation leads to its own
 * success page, and a validated password reset finishes with RESULT_OK for the caller. From the
 * enroll success page, back or the payment callback opens the payment home.
 */
package mobi.ixrito.mobile.lappli.gui.activities.payment.paylib;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibCardChoiceFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibEnrollSuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibMerchantFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibP2PDesactiveWalletFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibP2PDesactiveWalletSuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentReinitPasswordFragment;
import mobi.ixrito.mobile.lappli.MainActivity;

import mobi.ixrito.mobile.lappli._components.SGContext;

public class PaymentPaylibSettingsActivity extends AbstractMenuSgActivity
        implements PaymentPaylibDiscoverFragment.Callbacks,
        PaymentPaylibCardChoiceFragment.Callbacks,
        PaymentReinitPasswordFragment.Callbacks,
        PaymentPaylibEnrollSuccessFragment.Callbacks,
        PaymentPaylibMerchantFragment.Callbacks,
        PaymentPaylibP2PDesactiveWalletFragment.Callbacks,
        PaymentPaylibP2PDesactiveWalletSuccessFragment.Callbacks {

    /**
     * Extra key naming the screen to show; its value is the name of a SettingsFragmentType
     * constant.
     */
    static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    /**
     * Builds the intent from the application context held by SGContext, so callers need no
     * activity; it carries only the password mode and no wallet.
     */
    public static Intent createPasswordIntent() {
        Intent intent = new Intent(SGContext.getContext(), PaymentPaylibSettingsActivity.class);
        intent.putExtra(FRAGMENT_NAME, SettingsFragmentType.FRAGMENT_PASSWORD.name());
        return intent;
    }

    public enum SettingsFragmentType {
        FRAGMENT_CARD,
        FRAGMENT_PASSWORD,
        FRAGMENT_DESACTIVATE;

        /**
         * Matches by constant name; a null or unknown name returns null.
         */
        public static SettingsFragmentType getFromString(String name) {
            for (SettingsFragmentType discoverTab : SettingsFragmentType.values()) {
                if (discoverTab.name().equals(name)) {
                    return discoverTab;
                }
            }
            return null;
        }
    }

    @Override
    public void onPaylibActivateRequest() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the saved-state check, but only first creation uses it.
        final SettingsFragmentType fragmentName =
                SettingsFragmentType.getFromString(getIntent().getStringExtra(FRAGMENT_NAME));
        Bundle bundle = getIntent().getExtras();

        // A recreated activity keeps its restored fragments.
        if (savedInstanceState != null) {
            return;
        }

        switch (fragmentName) {
            case FRAGMENT_CARD:
                // The card choice fragment receives all launching extras, including the wallet set
                // by the caller.
                Fragment fragment = new PaymentPaylibCardChoiceFragment();
                fragment.setArguments(bundle);
                replaceMainFragment(fragment, true);
                break;
            case FRAGMENT_PASSWORD:
                replaceMainFragment(PaymentReinitPasswordFragment.newInstance(null), true);
                break;
            case FRAGMENT_DESACTIVATE:
                replaceMainFragment(PaymentPaylibP2PDesactiveWalletFragment.newInstance(true), true);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_layout_with_drawer;
    }

    @Override
    public void onPaylibEndCardChoice() {
        replaceMainFragment(new PaymentPaylibEnrollSuccessFragment(), true);
    }

    @Override
    public void onPaylibHome() {
        // Unlike the enroll activity's version, this one leaves the activity on the stack after
        // opening the main screen.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onPaylibPayment() {
        startActivity(new Intent(this, PaymentHomeActivity.class));
    }
    @Override
    public void onBackPressed() {
        // Only the first fragment in the manager's list is checked. On the enroll success page,
        // back opens the payment home without finishing; otherwise the activity closes without the
        // default back handling.
        if (getSupportFragmentManager().getFragments().get(0) instanceof PaymentPaylibEnrollSuccessFragment) {
            onPaylibPayment();
        } else {
            finish();
        }
    }

    @Override
    public void onDesactiveWalletP2P() {
        replaceMainFragment(new PaymentPaylibP2PDesactiveWalletSuccessFragment(), true);
    }

    @Override
    public void onPaylibValidateReinit() {
        // PaymentPaylibHomeActivity pairs this RESULT_OK with its request code to show the success
        // message.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Card choice started from settings returns straight to the caller.
     */
    @Override
    public void onPaylibEndCardChoiceOnSettings() {
        finish();
    }

    /**
     * No action for this callback here.
     */
    @Override
    public void onPaylibPsc() {

    }

    /**
     * Activation requests from the merchant fragment are ignored here.
     */
    @Override
    public void onPaylibActivateRequestMerchant() {

    }


}
