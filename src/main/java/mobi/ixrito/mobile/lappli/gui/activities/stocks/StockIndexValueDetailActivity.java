/*
 * Shows the detail of one index or value passed in the intent. On first creation it picks the
 * value or index detail fragment from the entity's type. The detail fragment's callbacks push the
 * index composition fragment or start the landscape chart activity. Choosing a list in the add
 * dialog sends a watch list add request for the shown entity, with a loading indicator until the
 * result. A success shows a confirmation whose close opens the stocks screen on that list.
 */
package mobi.ixrito.mobile.lappli.gui.activities.stocks;

import android.content.Intent;
import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.AddToMyListsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockIndexCompositionFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockIndexDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockValueDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractDetailFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListAdd.WatchListAddResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListAdd.WatchListAddService;

/**
 * Activity that display details on a particular Index or value
 */
public class StockIndexValueDetailActivity extends StockAbstractActivity implements ServiceListener, AddToMyListsDialogFragment.Callbacks, StockAbstractDetailFragment.Callbacks
{
	/**
	 * Used both as the intent extra key and as the detail fragments' argument key.
	 */
	public static final String EXTRA_ENTITY = "entity";

	private SEIndexEntity mIndexEntity;
	private WatchListAddService mWatchListAddService;

	/**
	 * Marks the confirmation dialog so onCrossClicked can tell its close from other dialogs.
	 */
	private static final int REQUEST_CODE_VALUE_ADDED = 1;

	/**
	 * List id of the last add request, read when the confirmation dialog is closed.
	 */
	private String mIdListHolder;

	@Override
	protected NavigationSectionEnum getSection()
	{
		return NavigationSectionEnum.STOCK;
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);

		mIndexEntity = null;

		if (getIntent() != null)
		{
			mIndexEntity = (SEIndexEntity) getIntent().getSerializableExtra(EXTRA_ENTITY);
		}

		// On recreation the fragment manager restores the detail fragment, so nothing is added.
		if (pSavedInstanceState == null)
		{
			// A value entity gets the value detail; anything else, including null, gets the index
			// detail.
			if(mIndexEntity instanceof SEValueEntity)
			{
				final StockValueDetailFragment stockValueDetailFragment = new StockValueDetailFragment();

				final Bundle extra = new Bundle();
				extra.putSerializable("entity" , mIndexEntity);

				stockValueDetailFragment.setArguments(extra);

				replaceMainFragment(stockValueDetailFragment, false, false);
			}
			else
			{
				final StockIndexDetailFragment stockIndexDetailFragment = new StockIndexDetailFragment();

				final Bundle extra = new Bundle();
				extra.putSerializable("entity" , mIndexEntity);

				stockIndexDetailFragment.setArguments(extra);

				replaceMainFragment(stockIndexDetailFragment, false, false);
			}
		}
	}
	
	
	@Override
	public void onCompositionSelected(SEIndexEntity pIndexEntity)
	{
		final StockIndexCompositionFragment stockIndexCompositionFragment = new StockIndexCompositionFragment();
		
		final Bundle extra = new Bundle();
		extra.putSerializable("index_entity" , pIndexEntity);
		
		stockIndexCompositionFragment.setArguments(extra);
		
		// Added to the back stack, so Back returns to the index detail.
		replaceMainFragment(stockIndexCompositionFragment, true);
	}

	@Override
	public void onLandscapeChartSelected(SEIndexEntity pIndexEntity)
	{
		final Intent intent = new Intent(this, StockChartDetailActivity.class);
		intent.putExtra(StockChartDetailActivity.EXTRA_ENTITY , pIndexEntity);
		startActivity(intent);
	}

	@Override
	public void onListChosen(String pIdListHolder)
	{
		callSaveListService(pIdListHolder);
		
	}

	private void callSaveListService(final String pIdListHolder)
	{
		// Stored before the request so the confirmation's close can open that list.
		mIdListHolder = pIdListHolder;
		showLoadingActionBar();
		// The request carries the chosen list id and the entity shown here.
		mWatchListAddService = new WatchListAddService(this, pIdListHolder, mIndexEntity);
		mWatchListAddService.commit();
	}



	@Override
	public void onServiceFinishWithSuccess(AbstractService pService, Object pResult)
	{
		// Results from other services are ignored here.
		if(pService instanceof WatchListAddService)
		{
			hideLoadingActionBar();
			// Only a status of exactly "ok" (case-sensitive) shows the confirmation. A refusal
			// comes as the service's error, which it shows itself.
			if(pResult instanceof WatchListAddResponse && "ok".equals(((WatchListAddResponse) pResult).getCommun().getStatut()))
			{
				StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
						getString(R.string.stat_stock_popup_valeur_ajoutee_liste_OK));
				// The dialog carries REQUEST_CODE_VALUE_ADDED, which onCrossClicked checks.
				final OkDialogFragment dialog = DialogFragmentBuilder.buildConfirmationDialog(null, getString(R.string.stocks_myLists_fragment_add_value_added_ok), REQUEST_CODE_VALUE_ADDED);
				dialog.show(getSupportFragmentManager(), null);
			}
		}

	}

	@Override
	public void onServiceFinishWithException(AbstractService pService, Exception pException)
	{
		if(pService instanceof WatchListAddService)
		{
			// The loading indicator is hidden on failure too, so it never stays shown.
			hideLoadingActionBar();
		}
	}

	@Override
	public void onCrossClicked(int pRequestCode)
	{
		// Opens the stocks screen on the lists tab with the list just used, clearing the task down
		// to the home screen.
		if(pRequestCode == REQUEST_CODE_VALUE_ADDED){
			Bundle parameters = new Bundle();
			parameters.putSerializable("EXTRA_STATE", StocksActivity.TabViewIndicatorState.LISTS);
			parameters.putString("EXTRA_STATE_CURRENT_LIST", mIdListHolder);
			startActivityWithClearTaskUntilHome(StocksActivity.class, parameters);
		}else {
			// Other request codes keep the base class handling.
			super.onCrossClicked(pRequestCode);
		}

	}

}
