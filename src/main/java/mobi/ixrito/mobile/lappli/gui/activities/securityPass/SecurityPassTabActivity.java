package mobi.ixrito.mobile.lappli.gui.activities.securityPass;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.TabViewIndicator;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.operations.PassSecurityOperationsFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.settings.PassSecuritySettingsFragment;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Display the SecurityPass tabs activity
 * 
 */
public class SecurityPassTabActivity extends AbstractMenuSgActivity
        implements OkDialogFragment.OkDialogCallbacks,
        PassSecuritySettingsFragment.PassSecuritySettingsFragmentCallbacks {

    /**
     * Extra containing the type of tab selected when the activity is openned
     */
    public static final String EXTRA_SELECTED_TAB = "EXTRA_SELECTED_TAB";

    /**
     * Extra containing the type of operations filter to a specific pass security enrollement process
     */
    public static final String EXTRA_OPERATIONS_FILTER = "EXTRA_OPERATIONS_FILTER";

    private static final String SAVE_STATE_FRAGMENT_OPERATIONS = "SAVE_STATE_FRAGMENT_OPERATIONS";
    private static final String SAVE_STATE_FRAGMENT_SETTINGS = "SAVE_STATE_FRAGMENT_SETTINGS";

    /**
     * TabviewIndicator of the activity
     */
    private TabViewIndicator mTabViewIndicator;

    /**
     * Fragments member
     */
    private PassSecurityOperationsFragment mPassSecurityOperationsFragment;
    private PassSecuritySettingsFragment mPassSecuritySettingsFragment;

    /**
     * Tab currently active
     */
    private SecurityPassTabActivitySelectedTab mSelectedTab;

    /**
     * Tab number to display
     */
    public enum SecurityPassTabActivitySelectedTab {
        /**
         * Positions must match the order of tabTitleList: pending operations first, settings
         * second. onTabSelected maps indexes back through getPosition().
         */
        PENDING_OPERATIONS ( 0 ),
        SETTINGS ( 1 );

        private int mPosition;

        SecurityPassTabActivitySelectedTab(int position) {
            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }
    }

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
    protected int getLayoutId() {
        return R.layout.activity_top_tabview_layout_with_drawer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        mTabViewIndicator = (TabViewIndicator) findViewById(R.id.activity_tabviewindicator);

        String[] tabTitleList = new String[] {
                getString(R.string.pass_security_tab_pending_operations),
                getString(R.string.pass_security_tab_settings) };
        // The initial index 0 is overridden by selectTab once the selected tab is known.
        mTabViewIndicator.setTabs(0, tabTitleList);

        // Reaction to select right tab
        mTabViewIndicator.setCallbacks(new TabViewIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tabSelected) {
                // An index matching neither position keeps the previous mSelectedTab.
                if(tabSelected == SecurityPassTabActivitySelectedTab.PENDING_OPERATIONS.getPosition()){
                    mSelectedTab = SecurityPassTabActivitySelectedTab.PENDING_OPERATIONS;
                }
                else if (tabSelected == SecurityPassTabActivitySelectedTab.SETTINGS.getPosition()){
                    mSelectedTab = SecurityPassTabActivitySelectedTab.SETTINGS;
                }
                changeState(mSelectedTab);
            }
        });

        if (savedInstanceState == null) {

            // Store the tab selected at the view open to select it
            mSelectedTab = (SecurityPassTabActivitySelectedTab) getIntent().getSerializableExtra(EXTRA_SELECTED_TAB);

            // Create fragment and give them their parameters
            Bundle operationsFragmentBundle = new Bundle();
            // Without a filter extra the operations tab defaults to PASS_SECURITY operations.
            if (getIntent().getSerializableExtra(EXTRA_OPERATIONS_FILTER) != null) {
                operationsFragmentBundle.putSerializable("ARG_OPERATION_TYPE", getIntent().getSerializableExtra(EXTRA_OPERATIONS_FILTER));
            } else {
                operationsFragmentBundle.putSerializable("ARG_OPERATION_TYPE", PassSecurityOperationsFragment.OperationType.PASS_SECURITY);
            }
            mPassSecurityOperationsFragment = new PassSecurityOperationsFragment();
            mPassSecurityOperationsFragment.setArguments(operationsFragmentBundle);
            mPassSecuritySettingsFragment = new PassSecuritySettingsFragment();

            // Add both fragments
            addFragment(mPassSecurityOperationsFragment, false);
            addFragment(mPassSecuritySettingsFragment, false);

        } else {
            // Restore selected tab
            mSelectedTab = (SecurityPassTabActivitySelectedTab) savedInstanceState.getSerializable(EXTRA_SELECTED_TAB);

            // Restoring fragment during rotation
            mPassSecurityOperationsFragment = (PassSecurityOperationsFragment) getSupportFragmentManager().getFragment(savedInstanceState, SAVE_STATE_FRAGMENT_OPERATIONS);
            mPassSecuritySettingsFragment = (PassSecuritySettingsFragment) getSupportFragmentManager().getFragment(savedInstanceState, SAVE_STATE_FRAGMENT_SETTINGS);
        }

        mTabViewIndicator.selectTab(mSelectedTab.getPosition());
        // changeState also records a statistics page tag, so every creation, including rotation,
        // logs a page view for the shown tab.
        changeState(mSelectedTab);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Check the section filter of the security pass
        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.SECURITY_PASS, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is stored under EXTRA_SELECTED_TAB, the same key read back in onCreate on
        // recreation.
        outState.putSerializable(EXTRA_SELECTED_TAB, mSelectedTab);

        // Storing fragment during rotation
        getSupportFragmentManager().putFragment(outState, SAVE_STATE_FRAGMENT_OPERATIONS, mPassSecurityOperationsFragment);
        getSupportFragmentManager().putFragment(outState, SAVE_STATE_FRAGMENT_SETTINGS, mPassSecuritySettingsFragment);
    }

    /**
     * Show the right fragments for each tab selected
     *
     * @param toShow Tab to display
     */
    private void changeState(SecurityPassTabActivitySelectedTab toShow) {

        // Update the tabviewindicator
        mTabViewIndicator.selectTab(toShow.getPosition());

        // Hide the right fragments for each tab selected
        if (toShow.equals(SecurityPassTabActivitySelectedTab.PENDING_OPERATIONS)) {
            // Hide or show the fragments
            hideFragment(mPassSecuritySettingsFragment);
            // Each tab switch, user-driven or from onCreate, hides the other fragment, shows this
            // one and sends this tab's page tag.
            showFragment(mPassSecurityOperationsFragment);

            // Statistics
            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_prefix_pass_securite),
                    getString(R.string.stat_security_suffix_operations_a_valider));

        } else if (toShow.equals(SecurityPassTabActivitySelectedTab.SETTINGS)) {
            // Hide or show the fragments
            hideFragment(mPassSecurityOperationsFragment);
            showFragment(mPassSecuritySettingsFragment);

            // Statistics
            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_prefix_pass_securite),
                    getString(R.string.stat_security_suffix_reglages));
        }
    }

    /**
     * Launch the discovery process when the user click on PassSecuritySettings view
     */
    @Override
    public void onRequestDiscoverSecurityPass() {
        // Started on top of this activity, which stays in the task and is resumed on return.
        Intent intent = new Intent(SecurityPassTabActivity.this, SecurityPassDiscoverActivity.class);
        startActivity(intent);
    }

    /**
     * Launch the disabling process when the user click on PassSecuritySettings view
     */
    @Override
    public void onRequestDisablingSecurityPass() {
        Intent intent = new Intent(SecurityPassTabActivity.this, SecurityPassDisableActivity.class);
        startActivity(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onOk(int dialogId) {
        super.onOk(dialogId);
    }
}
