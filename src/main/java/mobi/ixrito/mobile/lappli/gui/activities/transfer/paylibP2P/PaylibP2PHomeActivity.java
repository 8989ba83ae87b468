/*
 * Hosts the Paylib P2P transfer flow in the drawer layout, starting on PaylibP2PHomeFragment. A
 * back press first hides the home fragment's calculator if it is showing, and only then falls back
 * to the default handling. When the confirm fragment is done, it either asks for another transfer,
 * which swaps in a fresh home fragment, or asks to go home, where EXTRA_KEY_BACK_PAGE picks the
 * destination. Popup button presses are ignored.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P;

import android.os.Bundle;
import android.view.View;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.CalculatorView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PConfirmFragmentNew;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PHomeFragment;

public class PaylibP2PHomeActivity extends  AbstractMenuSgActivity implements   PopupV2DialogFragment.TwoButtonsDialogCallbacksV2, PaylibP2PConfirmFragmentNew.PaylibP2PConfirmFragmentCallbackNew {

    /**
     * The page the customer came from ("Virements" for the transfers hub): after a transfer, the
     * way home leads back there; from anywhere else it leads to the home screen.
     */
    public static final String EXTRA_KEY_BACK_PAGE = "EXTRA_KEY_BACK_PAGE";

    /** The value of {@link #EXTRA_KEY_BACK_PAGE} for the transfers hub. */
    public static final String BACK_PAGE_TRANSFERS = "Virements";

    @Override
    public void onBackPressed() {
        // Only the home fragment has a calculator, so with any other fragment resumed, back goes
        // straight to the default handling.
        if (isFragmentResumed(PaylibP2PHomeFragment.class)) {
            PaylibP2PHomeFragment fragment = getResumedFragment(PaylibP2PHomeFragment.class);

            // Stays true unless the calculator was showing, so one press hides an open calculator
            // and the next press leaves.
            boolean calculatorSetVisibleGone = true;

            CalculatorView calculatorView = fragment.getCalculatorView();
            if (calculatorView.getVisibility() == View.VISIBLE) {
                calculatorView.setVisibility(View.GONE);
                calculatorSetVisibleGone = false;
            }

            if (calculatorSetVisibleGone) {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_layout_with_drawer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replaceMainFragment(new PaylibP2PHomeFragment(), false, false);
    }

    @Override
    public void onPopupV2ButtonPressed(String tag ,int buttonTextInt) {
    }

    @Override
    public void onGoHomePage() {
        // The constant is the receiver of equals, so a missing extra gives false and leads to
        // goToHome instead of failing.
        if (BACK_PAGE_TRANSFERS.equals(getIntent().getStringExtra(EXTRA_KEY_BACK_PAGE))) {
            // Restarts at PaylibP2PAccessActivity with the task cleared down to home, which is the
            // way back to the transfers hub.
            startActivityWithClearTaskUntilHome(PaylibP2PAccessActivity.class, null);
        } else {
            goToHome();
        }
    }
    @Override
    public void doAnotherPaylibTransfer() {
        // Differs from onCreate only in the third flag passed to replaceMainFragment.
        replaceMainFragment(new PaylibP2PHomeFragment(), false, true);
    }
}
