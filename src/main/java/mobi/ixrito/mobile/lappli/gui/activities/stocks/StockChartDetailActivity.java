/*
 * Shows the chart of an index or a value full screen, with one tab per period from one day to
 * three years. On first creation it picks a value or index chart fragment from the intent's
 * entity; after recreation it takes the fragment back from the saved state along with the selected
 * tab. A tab selection maps the tab position to a period and asks the existing fragment to redraw
 * for it rather than swapping fragments. The action bar is hidden and the layout is the landscape
 * detail one.
 */
package mobi.ixrito.mobile.lappli.gui.activities.stocks;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.TabViewIndicator;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockIndexChartDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockValueChartDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractChartDetailFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

/**
 * Activity displaying the chart of an index or a value in landscape, one tab per period.
 */
public class StockChartDetailActivity extends StockAbstractActivity implements  TabViewIndicator.OnTabSelectedListener
{

	/**
	 * Tab states in tab order. Each position equals the constant's ordinal, so saving the ordinal
	 * and reading it back through getFromInt gives the same state.
	 */
	private static enum TabViewIndicatorState
	{
		ONE_DAY        (0, StockDataHelper.StockPeriodsEnum.ONE_DAY_PERIOD),
		ONE_MONTH      (1, StockDataHelper.StockPeriodsEnum.ONE_MONTH_PERIOD),
		SIX_MONTHS     (2, StockDataHelper.StockPeriodsEnum.SIX_MONTHS_PERIOD),
		ONE_YEAR       (3, StockDataHelper.StockPeriodsEnum.ONE_YEAR_PERIOD),
		THREE_YEARS    (4, StockDataHelper.StockPeriodsEnum.THREE_YEAR_PERIOD);

		private StockDataHelper.StockPeriodsEnum mStockPeriodsEnum;

		private int mPosition;

		private TabViewIndicatorState(int pPosition, StockDataHelper.StockPeriodsEnum pStockPeriodsEnum)
		{
			mPosition = pPosition;
			mStockPeriodsEnum = pStockPeriodsEnum;
		}

		/**
		 * Linear search over the five states; returns null when no state has that position.
		 */
		public static TabViewIndicatorState getFromInt(int pPosition)
		{
			for( final TabViewIndicatorState stocksState : TabViewIndicatorState.values() )
			{
				if (pPosition == stocksState.mPosition)
				{
					return stocksState;
				}
			}
			return null;
		}

		public StockDataHelper.StockPeriodsEnum getPeriod()
		{
			return mStockPeriodsEnum;
		}
	}

	public static final String EXTRA_ENTITY = "extra_entity";

	/**
	 * Key of the saved chart fragment; the current tab key below is built from it.
	 */
	private static final String SAVE_STATE = "SAVE_STATE_" + StockAbstractChartDetailFragment.class.getSimpleName().toUpperCase();


	private static final String SAVE_STATE_CURRENT_TAB = SAVE_STATE + "CURRENT_TAB";


	//Fragment displaying the chart.
	private StockAbstractChartDetailFragment mChartDetailFragment;

	private TabViewIndicator mTabViewIndicator;
	/**
	 * One day is the initial tab when nothing was saved.
	 */
	private TabViewIndicatorState mTabViewIndicatorState = TabViewIndicatorState.ONE_DAY;


	@Override
	protected NavigationSectionEnum getSection()
	{
		return NavigationSectionEnum.STOCK;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		// Set ahead of super.onCreate, so the flag is already false while the base class creates
		// the activity.
		mIsOrientationHandleAutomatically = false;


		super.onCreate(pSavedInstanceState);

		getSupportActionBar().hide();

		if(pSavedInstanceState != null)
		{
			if(pSavedInstanceState.containsKey(SAVE_STATE_CURRENT_TAB))
			{
				// Example: SIX_MONTHS saved as ordinal 2; getFromInt(2) matches position 2 and
				// restores SIX_MONTHS.
				mTabViewIndicatorState = TabViewIndicatorState.getFromInt(pSavedInstanceState.getInt(SAVE_STATE_CURRENT_TAB));
			}
			else
			{
				mTabViewIndicatorState = TabViewIndicatorState.ONE_DAY;
			}
		}


		SEIndexEntity entity = null;
		final Bundle extras = new Bundle();

		if(pSavedInstanceState != null)
		{
			// Restores the fragment reference by key. It is only present if the fragment was added
			// when state was saved.
			mChartDetailFragment = (StockAbstractChartDetailFragment) getSupportFragmentManager().getFragment(pSavedInstanceState, SAVE_STATE);
		}
		else
		{
			// The fragment receives the intent's whole extras bundle, so the entity reaches it
			// under EXTRA_ENTITY.
			final Bundle bundle = getIntent().getExtras();
			if (getIntent() != null)
			{
				entity = (SEIndexEntity) getIntent().getSerializableExtra(EXTRA_ENTITY);
				extras.putSerializable(EXTRA_ENTITY, entity);
			}

			// A value entity gets the value chart; anything else, including a null entity, gets
			// the index chart.
			if(entity instanceof SEValueEntity)
			{
				mChartDetailFragment = new StockValueChartDetailFragment();
			}
			else
			{
				mChartDetailFragment = new StockIndexChartDetailFragment();
			}
			mChartDetailFragment.setArguments(bundle);
			addFragment(mChartDetailFragment, false);
		}

		setUpTabView();
	}

	private void setUpTabView()
	{

		final String[] tabsTitle = {
				getString(R.string.stocks_chart_fragment_tab_name_one_day),
				getString(R.string.stocks_chart_fragment_tab_name_one_month),
				getString(R.string.stocks_chart_fragment_tab_name_six_months),
				getString(R.string.stocks_chart_fragment_tab_name_one_year),
				getString(R.string.stocks_chart_fragment_tab_name_three_years)};


		mTabViewIndicator = (TabViewIndicator) findViewById(R.id.activity_tabviewindicator);
		// Opens on the tab of the current state, so a restored tab is shown selected.
		mTabViewIndicator.setTabs(mTabViewIndicatorState.mPosition, tabsTitle);
		mTabViewIndicator.setCallbacks(this);

	}

	private void handleFragmentForPosition(int pPosition)
	{
		mTabViewIndicatorState = TabViewIndicatorState.getFromInt(pPosition);
		// The same fragment is kept and only its period changes. For example, tab 3 gives ONE_YEAR
		// and the one-year period.
		mChartDetailFragment.changeChartPeriod(mTabViewIndicatorState.getPeriod());
	}
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_stock_detail_landscape;
	}

	@Override
	public void onTabSelected(int pTabSelected)
	{
		handleFragmentForPosition(pTabSelected);
	}

	@Override
	protected void onSaveInstanceState(Bundle pSaveInstanceState)
	{
		// Saved before the fragment, for both first and restored instances.
		pSaveInstanceState.putInt(SAVE_STATE_CURRENT_TAB, mTabViewIndicatorState.ordinal());

		// Only a fragment still attached to the manager can be stored with putFragment; otherwise
		// the key is left out and restore finds nothing.
		if(mChartDetailFragment != null && mChartDetailFragment.isAdded())
		{
			getSupportFragmentManager().putFragment(pSaveInstanceState, SAVE_STATE, mChartDetailFragment);
		}

		super.onSaveInstanceState(pSaveInstanceState);
	}

}
