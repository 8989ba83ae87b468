/*
 * Base class for the stock screens; it turns contextual menu choices and list selections from the
 * stock fragments into navigation. The menu handler compares an entry's redirect target against
 * known classes. It then either starts the matching activity, logs a click statistic for most
 * targets, or opens the add-to-lists dialog with the entry's model. The selection callbacks either
 * start a detail or news activity with the entity as an extra, or replace the main fragment on the
 * back stack.
 */
package mobi.ixrito.mobile.lappli.gui.activities.stocks;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHelpContextualMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.AddToMyListsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockNewsListFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockValueDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockGenericCallbacks;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

/**
 * Abstract class for stock activity
 */
public abstract class StockAbstractActivity extends AbstractHelpContextualMenuSgActivity implements ContextualMenuDialogFragment.ContextualMenuCallbacks, StockGenericCallbacks
{

	@Override
	public void onClickOnItem(int position, ContextualMenuEntry entry)
	{
		super.onClickOnItem(position, entry);

		// The redirect target is compared to each class in turn. An entry matching none of them
		// does nothing beyond the base class handling.
		if(StockPalmaresActivity.class.equals(entry.getRedirectTo()))
		{
			StatisticHelper.generateClickActionTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_clic_menu_indice_palmares));

			final Intent intent = new Intent(this, StockPalmaresActivity.class);
			startActivity(intent);
		}
		else if(StockEditMyListsActivity.class.equals(entry.getRedirectTo()))
		{
			StatisticHelper.generateClickActionTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_clic_menu_indice_recherche));

			final Intent intent = new Intent(this, StockEditMyListsActivity.class);
			// The entry's params must hold a MODE_FRAGMENT value. Its string form is later parsed
			// as a mode name by the target activity, and a missing key fails here on toString.
			intent.putExtra(StockEditMyListsActivity.MODE_FRAGMENT, entry.getParams().get(StockEditMyListsActivity.MODE_FRAGMENT).toString());
			startActivity(intent);
		}
		else if(StockNewsListFragment.class.equals(entry.getRedirectTo()))
		{
			final Intent intent = new Intent(this, StockNewsListActivity.class);
			startActivity(intent);
		}
		else if(AddToMyListsDialogFragment.class.equals(entry.getRedirectTo()))
		{
			StatisticHelper.generateClickActionTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_clic_menu_indice_ajouter_a_mes_listes));

			// The "MODEL" param is expected to be an index entity (or subclass). It becomes the
			// dialog's argument under the same key.
			launchMyListDialogFragment((SEIndexEntity) entry.getParams().get("MODEL"));
		}
	}


	/**
	 * Launch the dialog fragment
	 */
	private void launchMyListDialogFragment(final SEIndexEntity pEntity)
	{
		final AddToMyListsDialogFragment recipient = new AddToMyListsDialogFragment();

		final Bundle bundle = new Bundle();
		bundle.putSerializable("MODEL", pEntity);
		recipient.setArguments(bundle);

		// The fragment's class name is its tag; show commits the new transaction itself.
		recipient.show(getSupportFragmentManager().beginTransaction(), recipient.getClass().getName());
	}


	@Override
	public void onSelectedIndex(SEIndexEntity pIndexEntity)
	{
		final Intent intent = new Intent(this, StockIndexValueDetailActivity.class);
		intent.putExtra(StockIndexValueDetailActivity.EXTRA_ENTITY , pIndexEntity);
		startActivity(intent);
	}


	@Override
	public void onSelectedValue(SEValueEntity pValueEntity)
	{
		// Inside the detail activity, the value detail replaces the current fragment and goes onto
		// the back stack instead of stacking another activity. Elsewhere a detail activity is
		// started, and it picks the value fragment because the entity is a value entity.
		if (this instanceof StockIndexValueDetailActivity)
		{
			final StockValueDetailFragment stockValueDetailFragment = new StockValueDetailFragment();

			final Bundle extra = new Bundle();
			// Key "entity" matches the argument key the detail activity uses for the same
			// fragment.
			extra.putSerializable("entity" , pValueEntity);

			stockValueDetailFragment.setArguments(extra);

			replaceMainFragment(stockValueDetailFragment, true);
		}
		else
		{
			final Intent intent = new Intent(this, StockIndexValueDetailActivity.class);
			intent.putExtra(StockIndexValueDetailActivity.EXTRA_ENTITY , pValueEntity);
			startActivity(intent);
		}
	}


	@Override
	public void onSelectedNews(final SENewsEntity pNewsEntity, SEIndexEntity pIndexEntity)
	{
		final Intent intent = new Intent(this, StockNewsDetailActivity.class);

		// put the news and the index entities
		intent.putExtra("news_entity",  pNewsEntity);
		// Two separate extras: the news item and the index it belongs to.
		intent.putExtra("index_entity", pIndexEntity);

		startActivity(intent);
	}


	@Override
	public void onAllNewsSelected(SEIndexEntity pIndexEntity)
	{
		final StockNewsListFragment stockNewsListFragment = new StockNewsListFragment();
		
		final Bundle extra = new Bundle();
		// Added to the back stack, so Back returns to the screen that listed the news.
		extra.putSerializable("index_entity" , pIndexEntity);
		
		stockNewsListFragment.setArguments(extra);
		
		replaceMainFragment(stockNewsListFragment, true);
	}
}
