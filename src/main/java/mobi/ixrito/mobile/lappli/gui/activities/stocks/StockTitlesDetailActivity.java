/*
 * Shows the detail of one stock-title account by reusing AccountDetailFragment, which gets the
 * account id from the launching intent plus a fixed filter value. The activity also answers that
 * fragment's callbacks. Contextual-menu entries aimed at the info or lists fragments relaunch
 * StocksActivity on the matching tab, and the call button opens the phone app.
 */
package mobi.ixrito.mobile.lappli.gui.activities.stocks;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.account.AccountDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StocksInfoFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StocksMyListsFragment;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listecartes.ListeCartesDonneesEntity;

public class StockTitlesDetailActivity extends StockAbstractActivity
		implements AccountDetailFragment.Callbacks {

	/**
	 * Key shared by the launching intent and the fragment arguments;
	 * StocksActivity.onStockTitleSelected fills it.
	 */
	public static final String EXTRA_SELECT_ID = "extra_select_id";

	@Override
	protected NavigationSectionEnum getSection() {
		return NavigationSectionEnum.STOCK;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {

			// get The Title account id
			String stockTitleAccountId = "";
			// With no intent the id stays an empty string. getStringExtra returns null when the
			// extra is absent, so the fragment may still receive null.
			if (getIntent() != null) {
				stockTitleAccountId = getIntent().getStringExtra(EXTRA_SELECT_ID);
			}

			// add detail fragment
			AccountDetailFragment accountDetailFragment = new AccountDetailFragment();
			Bundle extra = new Bundle();
			extra.putString(EXTRA_SELECT_ID, stockTitleAccountId);
			// The filter is passed under a literal key, so whatever reads it must use exactly this
			// string.
			extra.putString("extra_filter", "BRS");
			accountDetailFragment.setArguments(extra);
			replaceMainFragment(accountDetailFragment, false);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The page statistic is sent on every resume, so coming back from another screen counts as
        // a new view of this page.
        StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_detail_titre));
    }

    @Override
    public void onClickOnItem(int position, ContextualMenuEntry entry) {
        // The base class handles the entry first. The branches below then pick the StocksActivity
        // tab whose fragment class matches the entry's target.
        super.onClickOnItem(position, entry);
        //special case to redirect to the correct activity plus fragment
        if (entry.getRedirectTo().equals(StocksInfoFragment.class)){
            Bundle args = new Bundle();
            args.putSerializable(StocksActivity.EXTRA_STATE, StocksActivity.TabViewIndicatorState.INFO);
            // The chosen tab travels in EXTRA_STATE, which StocksActivity.onCreate reads only on a
            // fresh start.
            startActivityWithClearTaskUntilHome(StocksActivity.class, args);
        } else if (entry.getRedirectTo().equals(StocksMyListsFragment.class)){
            Bundle args = new Bundle();
            args.putSerializable(StocksActivity.EXTRA_STATE, StocksActivity.TabViewIndicatorState.LISTS);
            startActivityWithClearTaskUntilHome(StocksActivity.class, args);
        } else {
            // Any other target is only logged, and no navigation happens.
            LogHelper.logWarning("Missing handler for the contextual menu "+entry.getRedirectTo().getSimpleName());
        }
    }

    @Override
	public void onChooseTwoCard(ListeCartesDonneesEntity donneesEntity) {

	}

	@Override
	public void onCallButtonClick() {
		// Opens the phone app with the same fixed number that StocksActivity uses.
		IntentShareHelper.openPhoneApp(this, "3933");
	}
}
