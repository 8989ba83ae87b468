/*
 * Hosts the settings screens. It starts on the home settings fragment and, when that fragment's
 * callbacks ask for it, pushes the account or theme fragment onto the back stack. It keeps the
 * back stack id of whichever of those two was opened last, so an intent carrying the go-home extra
 * can pop straight back to the home screen. Picking a theme restarts the activity from its own
 * intent, and service results only dismiss the loading dialog.
 */
package mobi.ixrito.mobile.lappli.gui.activities.settings;

import android.content.Intent;
import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHelpContextualMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.setting.SettingAccountFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.setting.SettingHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.setting.SettingThemeFragment;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class SettingActivity extends AbstractHelpContextualMenuSgActivity implements ServiceListener, SettingHomeFragment.SettingHomeFragmentCallbacks, SettingThemeFragment.ChangeThemeCallback
{
    /**
     * Boolean extra read in onNewIntent. When it is true, the account or theme screen is popped to
     * return to the home settings screen.
     */
    public static final String EXTRA_MUST_GO_HOME_SETTING = "EXTRA_MUST_GO_HOME_SETTING";

    /**
     * Back stack id of the transaction that opened the account screen; -1 unless that screen was
     * the last one opened.
     */
    private int mTransactionIDAccountFragment = -1;
    /**
     * Back stack id of the theme screen, with the same role as the account id. The two open
     * methods keep at most one of them non-negative.
     */
    private int mTransactionIDThemeFragment = -1;

    @Override
    protected NavigationSectionEnum getSection()
    {
        return NavigationSectionEnum.PARAMETERS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs only on first creation. After recreation the fragment manager restores the shown
        // fragments, and adding the home fragment again would stack a duplicate.
        if (savedInstanceState == null)
        {
            replaceMainFragment(new SettingHomeFragment(), false, false);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.SETTINGS, true);
    }

    @Override
    public void onAccountSetting()
    {
        final AbstractSgFragment fragment = new SettingAccountFragment();
        // Clear the other id first, so onNewIntent pops only the screen opened most recently.
        mTransactionIDThemeFragment = -1;
        mTransactionIDAccountFragment = replaceMainFragment(fragment, true, true);
    }

    @Override
    public void onAppearanceSetting()
    {
        final AbstractSgFragment fragment = new SettingThemeFragment();
        mTransactionIDAccountFragment = -1;
        mTransactionIDThemeFragment = replaceMainFragment(fragment, true, true);
    }

    @Override
    public void newThemeIsSelected()
    {
        // Relaunching with the same intent and then finishing replaces this instance with a fresh
        // one, so every view is rebuilt.
        startActivity(getIntent());
        finish();

        // No animation when recreating the page
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPositiveAction(int requestCode)
    {
        super.onPositiveAction(requestCode);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        if (intent.getBooleanExtra(EXTRA_MUST_GO_HOME_SETTING, false))
        {
            // 1: pop inclusive
            if (mTransactionIDAccountFragment >= 0)
            {
                // Popping inclusive also removes the account transaction itself. The home fragment
                // was added without a back stack entry, so it is what remains visible.
                getSupportFragmentManager().popBackStack(mTransactionIDAccountFragment, 1);
            }
            else if (mTransactionIDThemeFragment >= 0)
            {
                getSupportFragmentManager().popBackStack(mTransactionIDThemeFragment, 1);
            }
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService pService, Object pResult)
    {
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithException(AbstractService pService, Exception pException)
    {
        hideLoadingDialog();
    }
}
