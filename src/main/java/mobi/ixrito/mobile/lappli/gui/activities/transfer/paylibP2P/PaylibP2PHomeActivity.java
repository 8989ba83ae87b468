package mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P;

import android.os.Bundle;
import android.view.View;

import navigation.Analytics;
import navigation.NavigationRoute;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.CalculatorView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PConfirmFragmentNew;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PHomeFragment;
import mobi.ixrito.mobile.lappli.react.module.NavigationModule;

/**
 * Hosts the Paylib P2P flow. It starts on the home fragment and returns to it when another
 * transfer is requested from the confirmation screen.
 */
public class PaylibP2PHomeActivity extends  AbstractMenuSgActivity implements   PopupV2DialogFragment.TwoButtonsDialogCallbacksV2, PaylibP2PConfirmFragmentNew.PaylibP2PConfirmFragmentCallbackNew {

    @Override
    public void onBackPressed() {
        // When the home fragment is resumed and its calculator is showing, back only hides the
        // calculator. Back is consumed only in that case.
        if (isFragmentResumed(PaylibP2PHomeFragment.class)) {
            PaylibP2PHomeFragment fragment = getResumedFragment(PaylibP2PHomeFragment.class);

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs on every creation, including recreation with saved state.
        replaceMainFragment(new PaylibP2PHomeFragment(), false, false);
    }

    @Override
    public void onPopupV2ButtonPressed(String tag ,int buttonTextInt) {
    }

    @Override
    public void onGoHomePage() {
        // valueOf throws when backPagePaylib is null or matches no NavigationRoute name. Only
        // Virements returns there; every other route goes to Accueil.
        switch (NavigationRoute.valueOf(NavigationModule.backPagePaylib)) {
            case Virements:
                Analytics.navigate(NavigationRoute.Virements,null);
                break;
            default:
                Analytics.navigate(NavigationRoute.Accueil,null);
                break;
        }
    }
    @Override
    public void doAnotherPaylibTransfer() {
        // This differs from onCreate only in the third flag.
        replaceMainFragment(new PaylibP2PHomeFragment(), false, true);
    }
}
