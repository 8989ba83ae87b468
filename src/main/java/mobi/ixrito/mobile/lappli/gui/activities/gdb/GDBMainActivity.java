/*
 * Main budget-management screen with three top tabs, browse, budget and operations, each backed by
 * its fragment class and a custom label view. The tab opened first comes from the
 * EXTRA_TAB_TO_SHOWN intent extra and defaults to browse; TabPosition gives each tab's index.
 * Every start schedules a local-keys service call two seconds later, and the budget fragment's
 * create request opens the threshold editor in creation mode.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSGTopTabActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBBrowseFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBBudgetFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBOperationsFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.threshold.GDBThresholdEditionFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales.GetClesLocalesService;

public class GDBMainActivity extends AbstractMenuSGTopTabActivity implements GDBBrowseFragment.GDBBrowseFragmentCallback,GDBBudgetFragment.GDBBudgetFragmentCallback, GDBOperationsFragment.GDBOperationFragmentCallback
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Title display is turned off in the action bar, although onResume still sets the title
        // text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The order of these addTab calls fixes the tab indices 0, 1 and 2 that TabPosition and
        // the EXTRA_TAB_TO_SHOWN extra rely on; reordering them would open the wrong tab.
        mFragmentTabHost.addTab(
                mFragmentTabHost.newTabSpec(getString(R.string.gdb_main_section_browse))
                        .setIndicator(createTabIndicator(getString(R.string.gdb_main_section_browse))),
                GDBBrowseFragment.class,
                null);
        mFragmentTabHost.addTab(
                mFragmentTabHost.newTabSpec(getString(R.string.gdb_main_section_budget))
                        .setIndicator(createTabIndicator(getString(R.string.gdb_main_section_budget))),
                GDBBudgetFragment.class,
                null);
        mFragmentTabHost.addTab(
                mFragmentTabHost.newTabSpec(getString(R.string.gdb_main_section_operation))
                        .setIndicator(createTabIndicator(getString(R.string.gdb_main_section_operation))),
                GDBOperationsFragment.class,
                null);


        //check the position of tab to open when this activity is opened
        mFragmentTabHost.setCurrentTab(getIntent().getIntExtra("EXTRA_TAB_TO_SHOWN", TabPosition.BROWSE.getPosition()));
    }

    /**
     * A tab's view: its label under the top stroke that marks the selected tab.
     */
    private View createTabIndicator(String label)
    {
        // Inflated with the tab widget as parent so layout parameters apply, but with attach set
        // to false because the tab host adds the indicator view itself.
        View indicator = LayoutInflater.from(this).inflate(R.layout.entry_gdb_tab_indicator, mFragmentTabHost.getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.entry_gdb_tab_indicator_label)).setText(label);
        return indicator;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setTitle(R.string.gdb_global_section_title);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The Handler is created on the main thread, since onStart runs there, so the service call
        // below runs on that thread two seconds after each start, including every return to this
        // screen.
        Handler h = new Handler();
        h.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // This screen does not handle the result; the call only selects the GBI utility
                // type and asks for the default key.
                new GetClesLocalesService(null, null, GetClesLocalesService.UtilityType.GBI, GetClesLocalesService.NeedDefaultKey.YES).commit();
            }
        }, 2000L);

    }

    @Override
    public void onCreateBudgetClick()
    {
        Intent intent = new Intent(this, GDBThresholdEditionActivity.class);
        // The editor receives its mode as the CREATION value of the threshold fragment's state
        // enum under this key.
        intent.putExtra("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE",GDBThresholdEditionFragment.StateViewEnum.CREATION);
        startActivity(intent);
    }

    //**************************************************//
    // ENUM liée au top menu de GDB (chaque item)       //
    //**************************************************//
    public enum TabPosition
    {
        /**
         * Each index matches the order in which the tabs are added in onCreate, with browse first.
         */
        BROWSE(0), BUDGET(1), OPERATION(2);
        private int mPosition;

        TabPosition(int position)
        {
            mPosition = position;
        }

        public int getPosition()
        {
            return mPosition;
        }
    }
}
