/*
 * Hosts the currency converter. It opens on the home fragment and, through the home fragment's
 * callbacks, swaps in the configure or selection fragment with the chosen currency codes as
 * arguments. The home fragment is placed with the three-argument replace, while both swaps use the
 * two-argument form with true.
 */
package mobi.ixrito.mobile.lappli.gui.activities.converter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.converter.ConverterConfigureFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.converter.ConverterHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.converter.ConverterSelectionFragment;

public class ConverterActivity extends AbstractMenuSgActivity implements ConverterHomeFragment.ConverterHomeFragmentCallBacks
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // that was shown, so placing another home fragment would add a duplicate.
        if (savedInstanceState == null)
        {
            replaceMainFragment(new ConverterHomeFragment(), false, false);
        }
    }

    @Override
    public void goToConfigure(String firstCurrencyRateCode, String secondCurrencyRateCode)
    {
        Fragment fragment = new ConverterConfigureFragment();
        Bundle args = new Bundle();
        // The codes travel as fragment arguments under these keys, so the configure fragment still
        // has them after it is recreated.
        args.putString("ARG_FIRST_CURRENCY_RATE_CODE", firstCurrencyRateCode);
        args.putString("ARG_SECOND_CURRENCY_RATE_CODE", secondCurrencyRateCode);
        fragment.setArguments(args);

        replaceMainFragment(fragment, true);
    }

    @Override
    public void goToSelection(String currencyCode)
    {
        Fragment fragment = new ConverterSelectionFragment();
        Bundle args = new Bundle();
        args.putString("ARG_CURRENCY_CODE", currencyCode);
        fragment.setArguments(args);

        replaceMainFragment(fragment, true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

}
