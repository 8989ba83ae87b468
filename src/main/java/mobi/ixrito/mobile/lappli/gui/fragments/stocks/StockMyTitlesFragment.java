/*
 * Lists the user's securities accounts and passes a selection or a call-button tap to the host
 * activity. The host must implement Callbacks: onAttach stores it, and onDetach swaps in a no-op
 * instance. On resume or pull-to-refresh, callMyTitleService checks the ACCOUNTS_GDB_METEO right,
 * empties the list and commits a single request. onServiceFinishWithSuccess then either shows a
 * no-account message or appends one entry per returned account. mIsServiceLaunched stops
 * overlapping requests and is reset on success, on error and by cancelServices.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.app.Activity;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.account.AccountMainAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.SGSwipeRefreshLayout;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.account.AccountMainEntry;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerListePrestationTitres.PrestationTitleEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerListePrestationTitres.RestituerListePrestationTitresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerListePrestationTitres.RestituerListePrestationTitresService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Home page Fragment for titles
 * 
 */
public class StockMyTitlesFragment extends StockAbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, ServiceListener
{
	private static final String TAG = StockMyTitlesFragment.class.getSimpleName();
	/**
	 * Title account services
	 */
	private RestituerListePrestationTitresService mRestituerListePrestationTitresService;
	/**
	 * True from commit until a callback or cancelServices runs; while it is true,
	 * callMyTitleService does nothing.
	 */
	private boolean mIsServiceLaunched = false;

	/**
	 * Adapter
	 */
	private List<AccountMainEntry> mTitlesList;
	/**
	 * Built over mTitlesList, so adding to or clearing that list and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	private AccountMainAdapter mTitlesAdapter;

	/**
	 * common main GUI elements
	 */
	private StickyListHeadersListView mStockTitleListView;
	private SGSwipeRefreshLayout mSwipeRefreshLayout;
	private TextView mErrorMessageTextView;

	/**
	 * The activity which contains this fragment must implement these callbacks
	 */
	public interface Callbacks
	{
		/**
		 * on title account selection
		 * 
		 * @param IdStockTitleAccount
		 */
		void onStockTitleSelected(String IdStockTitleAccount);

		/**
		 * on call button click
		 */
		void onCallButtonClick();
	}

	/**
	 * Starts as the no-op instance, so callbacks fired before onAttach or after onDetach do
	 * nothing instead of hitting null.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;

	/**
	 * A dummy implementation of the {@link Callbacks} interface that does nothing. Used only when this fragment is not attached to an activity.
	 */
	private static Callbacks sDummyCallbacks = new Callbacks()
	{

		@Override
		public void onStockTitleSelected(String IdStockTitleAccount)
		{
		}

		@Override
		public void onCallButtonClick()
		{
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof Callbacks))
		{
			throw new IllegalStateException("Activity must implement fragment callbacks");

		} // end $if

		// From here on, taps and selections go to the attached activity.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LogHelper.logInfo(TAG, "onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_stocks_my_titles, container, false);

		// call button
		rootView.findViewById(R.id.fragment_stocks_my_titles_call_button).setOnClickListener(this);

		mErrorMessageTextView = (TextView) rootView.findViewById(R.id.fragment_stock_my_titles_error_message);
		// Hidden until a response reports that there is no securities account.
		mErrorMessageTextView.setVisibility(View.GONE);

		mStockTitleListView = (StickyListHeadersListView) rootView.findViewById(R.id.fragment_stocks_my_titles_list_view);
		mSwipeRefreshLayout = (SGSwipeRefreshLayout) rootView.findViewById(R.id.fragment_stock_my_titles_swipe_container);
		mLastUpdateTextView = (TextView) rootView.findViewById(R.id.fragment_stocks_my_titles_last_update_text);
		// INVISIBLE keeps the text's layout space while hiding it until the first successful load.
		mLastUpdateTextView.setVisibility(View.INVISIBLE);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		// A new empty list is made on each view creation, and the adapter below is bound to this
		// instance.
		mTitlesList = new ArrayList<>();
		// construction de l'adapter
		mTitlesAdapter = new AccountMainAdapter(getActivity(), mTitlesList, 1, false);
		mStockTitleListView.setAdapter(mTitlesAdapter);
		mStockTitleListView.setOnItemClickListener(this);

		initContextualMenuImage((ImageView) rootView.findViewById(R.id.button_contextual_menu));
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getActivity().setTitle(R.string.stocks_home_fragment_title);

		// The right is checked here and again inside callMyTitleService; without it no request is
		// sent and the list stays empty.
		if (UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO))
		{
			callMyTitleService();
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Going back to the no-op instance drops the reference to the detached activity.
		mCallbacks = sDummyCallbacks;
	}

	/**
	 * Cancels asynchronous tasks.
	 */
	@Override
	public void cancelServices()
	{
		// Cancel is tried only while a request is in flight; any exception it throws is printed
		// and swallowed, so the cleanup below still runs.
		if (mIsServiceLaunched)
		{
			try
			{
				if (mRestituerListePrestationTitresService != null)
				{
					// abort the task
					mRestituerListePrestationTitresService.cancel();
				} // end $if

			} // end try
			catch (Exception e)
			{
				e.printStackTrace();
			}// end Catch

		}// end $if

		// Dropping the service makes the next callMyTitleService build a new one.
		mRestituerListePrestationTitresService = null;

		// The null check covers a call made before onCreateView has found the layout.
		if (mSwipeRefreshLayout != null)
		{
			mSwipeRefreshLayout.setRefreshing(false);
		}
		mIsServiceLaunched = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The clicked position is used directly as an index into mTitlesList, and that entry's
		// account number is passed to the host.
		mCallbacks.onStockTitleSelected(mTitlesList.get(position).getEntity().getNumero());
	}

	@Override
	public void onClick(View view)
	{
		// The parent handler runs first; the call button then logs a click tag before passing the
		// tap to the host.
		super.onClick(view);

		switch (view.getId())
		{
		case R.id.fragment_stocks_my_titles_call_button:
			StatisticHelper.generateClickActionTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_clic_to_call_passer_un_ordre));
			mCallbacks.onCallButtonClick();
			break;
		default:
			break;

		}
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService caller, Object result)
	{
		if (isAdded())
		{
			if (caller instanceof RestituerListePrestationTitresService)
			{
				if (result instanceof RestituerListePrestationTitresResponse
						&& "ok".equals(((RestituerListePrestationTitresResponse) result).getCommun().getStatut()))
				{
					final RestituerListePrestationTitresResponse response = (RestituerListePrestationTitresResponse) result;

					// A response with status "ok" can still carry this reason; it leads to the
					// list area being hidden and the message shown in its place.
					if ("pas_prestation_titres".equals(response.getCommun().getRaison()))
					{ // cas où l'utilisateur n'a pas d'espace titres
						mSwipeRefreshLayout.setVisibility(View.GONE);
						mLastUpdateTextView.setVisibility(View.INVISIBLE);
						mErrorMessageTextView.setText(R.string.stocks_my_titles_no_title_account);
						mErrorMessageTextView.setVisibility(View.VISIBLE);
					} // end $if
					else
					{
						// Entries are appended to the list that callMyTitleService emptied before
						// the request, so a refresh replaces the rows instead of duplicating them.
						for (PrestationTitleEntity presta : response.getDonnees().getListePrestationTitres())
						{
							AccountMainEntry data = new AccountMainEntry(presta, getActivity());
							mTitlesList.add(data);
						}
						mTitlesAdapter.notifyDataSetChanged();

						updateLastUpdate();
						mLastUpdateTextView.setVisibility(View.VISIBLE);
						// Shows the list area again, which an earlier no-account response may have
						// hidden.
						mSwipeRefreshLayout.setVisibility(View.VISIBLE);
						mErrorMessageTextView.setVisibility(View.GONE);
					}

				} // end $if
			} // end $if

			// Runs for any response while attached, including a non-"ok" status, so the loading
			// state always ends and the list stays empty on failure.
			mIsServiceLaunched = false;
			mSwipeRefreshLayout.setRefreshing(false);
			hideLoadingActionBar();

		} // end $if
	}

	@Override
	public void onServiceFinishWithException(AbstractService caller, Exception exception)
	{
		// Unlike the success path there is no isAdded check; only the flag, refresh indicator and
		// loader are reset.
		mIsServiceLaunched = false;
		mSwipeRefreshLayout.setRefreshing(false);
		hideLoadingActionBar();
	}

	@Override
	public void onRefresh()
	{
		// Pull-to-refresh goes through the same guard, so a pull while a request is running starts
		// nothing new.
		callMyTitleService();
	}

	@Override
	protected void initContextualMenuEntries()
	{
		ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.contextual_menu_entry_help),
				HelpAndAssistanceActivity.class);
		// The single help entry points at the securities-account section.
		contextualMenuEntry.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.STOCK_TITLE_ACCOUNT);
		mContextualMenuEntries.add(contextualMenuEntry);
	}

	private void callMyTitleService()
	{
		if (!mIsServiceLaunched && UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO))
		{
			// The backing list and the adapter's own content are both cleared and the view
			// refreshed, so old rows disappear while the new request loads.
			mTitlesList.clear();
			mTitlesAdapter.clearAll();
			mTitlesAdapter.notifyDataSetChanged();

			mSwipeRefreshLayout.setRefreshing(true);

			// Built lazily; after cancelServices has nulled it, a fresh service is made here.
			if (null == mRestituerListePrestationTitresService)
			{
				mRestituerListePrestationTitresService = new RestituerListePrestationTitresService(this);
			}
			// The flag is set before commit, matching the guard above, so no second request can
			// start until a callback resets it.
			mIsServiceLaunched = true;
			mRestituerListePrestationTitresService.commit();
			showLoadingActionBar();
		}

	}
}
