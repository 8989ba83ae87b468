/*
 * Hosts the three-tab stock home screen: info, my lists and my titles. onCreate builds or restores
 * one fragment per tab and the selected tab. handleFragmentForPosition shows that tab's fragment
 * and hides the other two, and setUpTabView wires a TabViewIndicator whose taps call back into
 * handleFragmentForPosition. The current tab is kept in mTabViewIndicatorState and saved, together
 * with every added fragment, in onSaveInstanceState. While the info tab is shown an Azure
 * Engagement activity runs; it is ended on switching to another tab or on pause.
 */
package mobi.ixrito.mobile.lappli.gui.activities.stocks;

import android.content.Intent;
import android.os.Bundle;

import com.microsoft.azure.engagement.EngagementActivityManager;
import com.microsoft.azure.engagement.EngagementAgent;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.TabViewIndicator;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockMyTitlesFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockMylistsAddValueFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StocksInfoFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StocksMyListsFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockGenericCallbacks;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.stocks.lists.MyListsEntry;

public class StocksActivity extends StockAbstractActivity
		implements TabViewIndicator.OnTabSelectedListener, StockMyTitlesFragment.Callbacks, StocksMyListsFragment.Callbacks, StockGenericCallbacks {

	/**
	 * Intent extra holding a TabViewIndicatorState that selects the starting tab; it is read only
	 * on a fresh start.
	 */
	public static final String EXTRA_STATE = "EXTRA_STATE";
	/**
	 * Intent extra with the id of the list that the my-lists fragment loads first.
	 */
	public static final String EXTRA_STATE_CURRENT_LIST = "EXTRA_STATE_CURRENT_LIST";
	private static final String SAVE_STATE = "SAVE_STATE_";
	private static final String SAVE_STATE_CURRENT_TAB = SAVE_STATE + "CURRENT_TAB";
	/**
	 * Saved-state keys are built from class names; for example, this one becomes
	 * SAVE_STATE_STOCKSINFOFRAGMENT.
	 */
	private static final String SAVE_STATE_INFO = SAVE_STATE + StocksInfoFragment.class.getSimpleName().toUpperCase();
	private static final String SAVE_STATE_MY_LISTS = SAVE_STATE + StocksMyListsFragment.class.getSimpleName().toUpperCase();
	private static final String SAVE_STATE_MY_TITLES = SAVE_STATE + StockMyTitlesFragment.class.getSimpleName().toUpperCase();
	private static final String TAG = StocksActivity.class.getName();
	private StocksInfoFragment mInfoFragment;
	private StocksMyListsFragment mMyListsFragment;
	private StockMyTitlesFragment mMyTitlesFragment;
	private TabViewIndicator mTabViewIndicator;
	/**
	 * The selected tab defaults to INFO, and handleFragmentForPosition keeps it in step with the
	 * shown fragment.
	 */
	private TabViewIndicatorState mTabViewIndicatorState = TabViewIndicatorState.INFO;

	@Override
	protected NavigationSectionEnum getSection() {
		return NavigationSectionEnum.STOCK;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation only fragments that were added at save time can be fetched back from the
		// fragment manager; the rest are rebuilt below.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(SAVE_STATE_CURRENT_TAB)) {
				// The saved value is an ordinal but is matched here against positions. This works
				// because for INFO, LISTS and TITLES both are 0, 1 and 2.
				mTabViewIndicatorState = TabViewIndicatorState.getFromInt(savedInstanceState.getInt(SAVE_STATE_CURRENT_TAB));
			} else {
				mTabViewIndicatorState = TabViewIndicatorState.INFO;
			}

			mInfoFragment = (StocksInfoFragment) getSupportFragmentManager().getFragment(savedInstanceState, SAVE_STATE_INFO);
			mMyListsFragment = (StocksMyListsFragment) getSupportFragmentManager().getFragment(savedInstanceState, SAVE_STATE_MY_LISTS);
			mMyTitlesFragment = (StockMyTitlesFragment) getSupportFragmentManager().getFragment(savedInstanceState, SAVE_STATE_MY_TITLES);

			// tabs never shown before were not saved, recreate them
			if (mInfoFragment == null) {
				mInfoFragment = new StocksInfoFragment();
				// Rebuilt fragments get the intent extras as arguments, just as on a fresh start.
				mInfoFragment.setArguments(getIntent().getExtras());
			}
			if (mMyListsFragment == null) {
				mMyListsFragment = new StocksMyListsFragment();
				mMyListsFragment.setArguments(getIntent().getExtras());
			}
			if (mMyTitlesFragment == null) {
				mMyTitlesFragment = new StockMyTitlesFragment();
				mMyTitlesFragment.setArguments(getIntent().getExtras());
			}

		} else {
			// On a fresh start all three fragments are created up front, but each is added to the
			// fragment manager only when its tab is first shown.
			mInfoFragment = new StocksInfoFragment();
			mMyListsFragment = new StocksMyListsFragment();
			mMyTitlesFragment = new StockMyTitlesFragment();

			Bundle bundle = getIntent().getExtras();

			if (bundle != null) {
				// INFO is kept unless EXTRA_STATE holds a value.
				if (bundle.getSerializable(EXTRA_STATE) != null) {
					mTabViewIndicatorState = (TabViewIndicatorState) bundle.getSerializable(EXTRA_STATE);
				}
			}

			if (bundle != null) {
				if (bundle.getSerializable(EXTRA_STATE_CURRENT_LIST) != null) {
					// The list id is read as a String and handed to the lists fragment before its
					// arguments are set.
					String listIdHolder = bundle.getString(EXTRA_STATE_CURRENT_LIST);
					mMyListsFragment.setIdListToLoad(listIdHolder);
				}
			}


			// All three fragments receive the same intent extras bundle as their arguments.
			mInfoFragment.setArguments(getIntent().getExtras());
			mMyListsFragment.setArguments(getIntent().getExtras());
			mMyTitlesFragment.setArguments(getIntent().getExtras());
		}

		// The fragment is shown before the indicator is built; setUpTabView then marks the same
		// position as selected.
		handleFragmentForPosition(mTabViewIndicatorState.getPosition());
		setUpTabView();
	}

    @Override
    public void onResume() {
        super.onResume();

        // Runs the stock section filter check on every resume.
        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.STOCK, true);
    }

    private void setUpTabView() {
		LogHelper.logInfo(TAG, "setUpTabView");
		String[] tabsTitle = {
				getString(R.string.stocks_home_fragment_tab_name_info),
				getString(R.string.stocks_home_fragment_tab_name_my_lists),
				getString(R.string.stocks_home_fragment_tab_name_my_titles)
		};
		mTabViewIndicator = (TabViewIndicator) findViewById(R.id.activity_tabviewindicator);
		// Titles are in position order (info 0, lists 1, titles 2), so indicator indexes map
		// directly onto TabViewIndicatorState positions.
		mTabViewIndicator.setTabs(mTabViewIndicatorState.getPosition(), tabsTitle);
		mTabViewIndicator.setCallbacks(this);
	}

	/**
	 * Shows the fragment for a position and hides the other two; a position matching no state
	 * changes nothing. Each fragment is added at most once, tracked by isAddedToTab, and later
	 * switches only hide and show it.
	 */
	private void handleFragmentForPosition(int position) {
		LogHelper.logInfo(TAG, "handleFragmentForPosition");
		if (position == TabViewIndicatorState.INFO.getPosition()) {

            // Starts the Engagement activity under the stock alias; the other branches and onPause
            // end it.
            EngagementAgent.getInstance(this).startActivity(this, getString(R.string.azure_activity_stock), null);
            LogHelper.logVerbose("azure activity started with tag : " + getString(R.string.azure_activity_stock));
            StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_accueil_infos_boursieres));

			mTabViewIndicatorState = TabViewIndicatorState.INFO;
			hideFragment(mMyListsFragment);
			hideFragment(mMyTitlesFragment);
            if (!mInfoFragment.isAddedToTab()){
                addFragment(mInfoFragment, false);
            }
            showFragment(mInfoFragment);
		} else if (position == TabViewIndicatorState.LISTS.getPosition()) {
			mTabViewIndicatorState = TabViewIndicatorState.LISTS;
            // The activity is ended only when the stock alias is current, so switching between
            // lists and titles leaves any other activity alone.
            if (EngagementActivityManager.getInstance().getCurrentActivityAlias() != null && EngagementActivityManager.getInstance().getCurrentActivityAlias().equals(getString(R.string.azure_activity_stock))) {
                EngagementAgent.getInstance(this).endActivity();
                LogHelper.logVerbose("azure activity stopped");
            }
            hideFragment(mInfoFragment);
            hideFragment(mMyTitlesFragment);
            if (!mMyListsFragment.isAddedToTab()){
                addFragment(mMyListsFragment, false);
            }
            showFragment(mMyListsFragment);
        } else if (position == TabViewIndicatorState.TITLES.getPosition()) {
            StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_mes_titres));
            mTabViewIndicatorState = TabViewIndicatorState.TITLES;
            if (EngagementActivityManager.getInstance().getCurrentActivityAlias() != null && EngagementActivityManager.getInstance().getCurrentActivityAlias().equals(getString(R.string.azure_activity_stock))) {
                EngagementAgent.getInstance(this).endActivity();
                LogHelper.logVerbose("azure activity stopped");
            }
			//Redirect to the My Titles Fragment
            hideFragment(mInfoFragment);
            hideFragment(mMyListsFragment);
            if (!mMyTitlesFragment.isAddedToTab()){
                addFragment(mMyTitlesFragment, false);
            }
            showFragment(mMyTitlesFragment);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
        // Ends the stock Engagement activity on pause. It restarts only when
        // handleFragmentForPosition runs for the info tab, as in onCreate or on a tab tap, not on
        // resume.
        if (EngagementActivityManager.getInstance().getCurrentActivityAlias() !=null && EngagementActivityManager.getInstance().getCurrentActivityAlias().equals(getString(R.string.azure_activity_stock))) {
            EngagementAgent.getInstance(this).endActivity();
            LogHelper.logVerbose("azure activity stopped");
        }
	}

    @Override
    protected int getLayoutId() {
        // The layout must contain R.id.activity_tabviewindicator, which setUpTabView looks up.
        return R.layout.activity_top_tabview_layout_with_drawer;
    }

	@Override
	public void onTabSelected(int tabSelected) {
		// The tapped index is read as a TabViewIndicatorState position.
		handleFragmentForPosition(tabSelected);
		LogHelper.logInfo(TAG, "onTabSelected-------" + tabSelected);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putInt(SAVE_STATE_CURRENT_TAB, mTabViewIndicatorState.ordinal());
		// Only added fragments are put into the bundle; tabs never shown are left out and
		// recreated in onCreate.
		if (mInfoFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, SAVE_STATE_INFO, mInfoFragment);
		}
		if (mMyListsFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, SAVE_STATE_MY_LISTS, mMyListsFragment);
		}
		if (mMyTitlesFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, SAVE_STATE_MY_TITLES, mMyTitlesFragment);
		}
		super.onSaveInstanceState(outState);
	}

    @Override
    public void modifyButton(List<MyListsEntry> lists,int position) {
		// Opens the list editor in ADD mode with every list and the tapped index. The List is cast
		// to Serializable, so the caller's list must be a serializable implementation.
		Intent i = new Intent(StocksActivity.this, StockEditMyListsActivity.class);

        Bundle b = new Bundle();
        b.putSerializable("news_entity", (Serializable) lists);
        b.putSerializable("news_entity_current_position", position);
        b.putString("MODE_FRAGMENT",StockMylistsAddValueFragment.MODE.ADD.name());

		i.putExtras(b);
        startActivity(i);
    }

	@Override
	public void onStockTitleSelected(String idStockTitleAccount) {
		// StockTitlesDetailActivity forwards this id to its AccountDetailFragment.
		Intent intent = new Intent(this, StockTitlesDetailActivity.class);
		intent.putExtra(StockTitlesDetailActivity.EXTRA_SELECT_ID, idStockTitleAccount);
		startActivity(intent);
	}

	/**
	 * Tab states with their indicator positions; each position equals the constant's ordinal.
	 */
	public enum TabViewIndicatorState {
		INFO(0),
		LISTS(1),
		TITLES(2);

		private int mPosition;

		TabViewIndicatorState(int position) {
			mPosition = position;
		}

		/**
		 * Linear search over the three states; returns null for any position outside 0 to 2.
		 */
		public static TabViewIndicatorState getFromInt(int position) {
			for (TabViewIndicatorState state : values()) {
				if (position == state.mPosition) {
					return state;
				}
			}
			return null;
		}

		public int getPosition() {
			return mPosition;
		}
	}

	@Override
	public void onCallButtonClick() {
		IntentShareHelper.openPhoneApp(this, "3933");
	}

    /**
     * Hides the fragment and cancels its pending service calls.
     *
     * @param f
     */
    private void hideFragment(StockAbstractFragment f) {
        // Null fragments are skipped; otherwise the fragment is hidden through the base class
        // before its services are cancelled.
        if (f != null){
            super.hideFragment(f);
            f.cancelServices();
        }
    }

	/**
	 * Adds the fragment and marks it as part of the tab layout.
	 *
	 * @param f
	 * @param mustBeAddedToBackStack
	 */
	private void addFragment(StockAbstractFragment f, boolean mustBeAddedToBackStack) {
		super.addFragment(f, mustBeAddedToBackStack);
		// handleFragmentForPosition checks this flag so the same fragment is never added twice.
		f.setIsAddedToTab(true);
	}
}
