/*
 * Shows an amount in a chosen header currency, with a list of favorite currencies converted from
 * it. Rates are fetched with ConverterCurrencyService at most once per calendar day, judged by a
 * timestamp kept in shared preferences. The response is stored in the database, and the list is
 * then reloaded from there, which also happens when the call fails. The header's currency code and
 * amount are held in mCurrentCode and mCurrentValue; they are saved across recreation and passed
 * to the adapter as the conversion base whenever either changes. Moving to the currency selection
 * or rate configuration screens goes through callbacks that the hosting activity must implement.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.converter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.converter.ConverterHomeAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.ConverterHeaderView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.persistence.db.converter.DBConverterRateEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter.ConverterCurrencyResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter.ConverterCurrencyService;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBConverterHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class ConverterHomeFragment extends AbstractSgFragment implements ConverterHomeAdapter.ConverterHomeCallbacks, ConverterHeaderView.CurrencyChangeListener, ServiceListener {

	/**
	 * Saved-state keys for mCurrentCode and mCurrentValue.
	 */
	private static final String ARG_HEADER_CODE = "ARG_HEADER_CODE";
	private static final String ARG_HEADER_VALUE = "ARG_HEADER_VALUE";
	
	private ConverterHomeAdapter mConverterHomeAdapter;
	
	/**
	 * View bindings.
	 */
	@BindView(R.id.fragment_converter_home_recycler_view)
	protected RecyclerView mRecyclerView;
	@BindView(R.id.fragment_converter_home_last_update)
	protected TextView mLastUpdateTextView;
	@BindView(R.id.fragment_converter_home_header)
	protected ConverterHeaderView mHeader;
	
	/**
	 * Default Callback instance. Prevent NPE on activity if not set.
	 */
	private ConverterHomeFragmentCallBacks sDummyCallbacks = new ConverterHomeFragmentCallBacks()
	{
		public void goToConfigure(String currencyCodeFirst, String currencyCodeSecond){}
		
		public void goToSelection(String mCurrencyCode){}
	};
	
	/**
	 * Layout manager to use for recycler view.
	 */
	private LinearLayoutManager mLayoutManager;
	
	/**
	 * Unbinder.
	 */
	private Unbinder              mUnbinder;
	/**
	 * Set to the host activity in onAttach and replaced with sDummyCallbacks in onDetach.
	 */
	private ConverterHomeFragmentCallBacks mCallbacks;
	
	/**
	 * Header currency and amount used as the list's conversion base; these defaults apply on a
	 * first start.
	 */
	private String mCurrentCode = "EUR";
	private double mCurrentValue = 1.0;
	
	private void initHeader()
	{
		// Only a header without a currency is set up, so a currency the user already chose is kept
		// when this runs again after a fetch.
		if (mHeader.getCurrency() == null)
		{
			// The header's other currency is USD when the current one is EUR, and EUR for any
			// other code.
			String code = null;
			if (mCurrentCode.equals("EUR"))
			{
				code = "USD";
			}
			else
			{
				code = "EUR";
			}
			mHeader.setCurrency(DBConverterHelper.getCurrencyEntryByCode(mCurrentCode));
			mHeader.setOtherCurrency(DBConverterHelper.getCurrencyEntryByCode(code));
		}
	}
	
	private boolean isServiceLaunchedToday() {
		Date mDate = new Date();
		String formattedDateToday = DateHelper.parseDateToString(mDate, "dd/MM/yyyy");
		
		String storedDate = getLastUpdateDateStored();
		
		// An empty value means no fetch has ever been recorded, which counts as not done today.
		if (!storedDate.equals("")) {
			// First, need to reformat to home view format
			storedDate = DateHelper.parseStringDateToAnotherFormat(storedDate, "dd/MM/yyyy à HH:mm", "dd/MM/yyyy", Locale.FRANCE);
			// The stored value carries a time, so only its day part is compared with today's date.
			// An empty result from reformatting also counts as not today.
			if (!storedDate.isEmpty() && storedDate.equalsIgnoreCase(formattedDateToday))
				return true;
			
			return false;
		} else
			return false;
	}

	private void updateLastUpdateValueOnPreferences() {
		Date mDate = new Date();
		// The time is kept as well so the last-update label can show it; isServiceLaunchedToday
		// strips it again for the day check.
		String formattedDate = DateHelper.parseDateToString(mDate, "dd/MM/yyyy à HH:mm");
		SharedPreferencesHelper.putString("sgmobile_prefs_name_8",
				"sgmobile_prefs_name_8_0", formattedDate);
	}
	
	/**
	 * Get data.
	 *
	 * @return data.
	 */
	protected List<DBConverterRateEntity> getData()
	{
		// Returns the favorites other than the header currency; with no header currency the list
		// is empty.
		if (mHeader.getCurrency() != null) {
			return DBConverterHelper.getCurrencyFavoriteEntriesExceptOne(mHeader.getCurrency().getCode());
		} else {
			return new ArrayList<>();
		}
	}
	
	@Override
	public void onAddValuePressed()
	{
		// Adding a currency is only offered once today's rates are in and the header has a
		// currency. The keyboard is hidden before leaving the screen.
		if (isServiceLaunchedToday() && mHeader.getCurrency() != null)
		{
			InputMethodManager imm = (InputMethodManager) SGContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mHeader.getWindowToken(), 0);
			mCallbacks.goToSelection(mHeader.getCurrency().getCode());
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The host must implement the callbacks; any other context throws at once.
		if (context instanceof ConverterHomeFragmentCallBacks) {
			this.mCallbacks = ((ConverterHomeFragmentCallBacks)context);
			return;
		}
		throw new IllegalStateException("Hosting context must implements fragment callbacks");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_converter_home, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		
		mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		// The list is refilled by updateData once the header currency has been set in
		// onViewCreated.
		mConverterHomeAdapter = new ConverterHomeAdapter(getData(), this);
		mRecyclerView.setAdapter(this.mConverterHomeAdapter);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		
		return view;
	}
	
	@Override
	public void onCurrencyChanged(String currencyCode)
	{
		// Records the new header currency, recomputes the list with it as the base, and passes it
		// to the adapter.
		this.mCurrentCode = currencyCode;
		updateListValues();
		mConverterHomeAdapter.swapCurrency(currencyCode);
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		mUnbinder.unbind();
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		// Late calls to goToConfigure or goToSelection then do nothing instead of reaching a
		// detached activity.
		mCallbacks = sDummyCallbacks;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		getActivity().setTitle(getString(R.string.converter_home_title));
		StatisticHelper.generatePageTag(NavigationSectionEnum.CONVERTER.getStatisticLevel2Index(),
			getString(R.string.tag_commander_convertisseur_devise), getString(R.string.tag_commander_saisie));
	}
	
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(ARG_HEADER_CODE, mCurrentCode);
		outState.putDouble(ARG_HEADER_VALUE, mCurrentValue);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Restored values are read before initHeader, so the header reopens on the saved currency
		// and amount.
		if (savedInstanceState != null)
		{
			mCurrentCode = savedInstanceState.getString(ARG_HEADER_CODE);
			mCurrentValue = savedInstanceState.getDouble(ARG_HEADER_VALUE);
		}
		this.mHeader.setCallbacks(this);
		this.mHeader.setShowSpecialFlags(true);
		this.mHeader.setValueListener(new TextWatcher()
		{
			public void afterTextChanged(Editable editable) {}
			
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
			
			public void onTextChanged(CharSequence charSequence, int start, int before, int count)
			{
				// Typing before the header has a currency leaves the base unchanged.
				if (mHeader.getCurrency() != null)
				{
					mCurrentValue = mHeader.getValue();
					updateListValues();
				}
			}
		});
		initHeader();
		mHeader.setValue(mCurrentValue);
		// The rates are asked for once a day and kept in the database
		if (isServiceLaunchedToday()) {
			// Today's rates are already stored, so the list is filled straight from the database.
			updateData();
		} else {
			showLoadingActionBar();
			// The loading bar stays until updateData hides it, which happens in either service
			// callback.
			new ConverterCurrencyService(this).commit();
		}
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService service, Object response)
	{
		// Rates are stored only for a rate response while the fragment is still added. The date is
		// recorded afterwards, which also keeps later visits from fetching again the same day.
		if (response instanceof ConverterCurrencyResponse && isAdded())
		{
			DBConverterHelper.storeRates(((ConverterCurrencyResponse) response).getData().getConverterCurrencyRateList());
			updateLastUpdateValueOnPreferences();
			initHeader();
			mHeader.setValue(mCurrentValue);
		}
		// Any result reloads the list, but only while the fragment is added, since its views may
		// be gone.
		if (isAdded())
			updateData();
	}

	@Override
	public void onServiceFinishWithException(AbstractService service, Exception exception)
	{
		// On failure the list is refilled from whatever rates are already stored.
		if (isAdded())
			updateData();
	}
	
	protected void updateData()
	{
		mConverterHomeAdapter.setRates(getData());
		updateListValues();
		updateLastUpdateToUI();
		hideLoadingActionBar();
	}
	
	protected void updateLastUpdateToUI()
	{
		// With no recorded fetch, the label is left as it is.
		if (mLastUpdateTextView != null && isAdded() && !getLastUpdateDateStored().isEmpty())
		{
			mLastUpdateTextView.setText(getString(R.string.convert_generic_last_update) + " " + getLastUpdateDateStored());
			mLastUpdateTextView.setVisibility(View.VISIBLE);
		}
	}
	
	private String getLastUpdateDateStored() {
		return SharedPreferencesHelper.getString("sgmobile_prefs_name_8",
				"sgmobile_prefs_name_8_0", "");
	}
	
	private void updateListValues() {
		this.mConverterHomeAdapter.setBase(mCurrentCode, mCurrentValue);
	}
	
	public void onCurrencySelected(String currencyCode)
	{
		// The header currency is passed as the first code and the tapped currency as the second.
		mCallbacks.goToConfigure(mHeader.getCurrency().getCode(), currencyCode);
	}
	
	public void onViewDrawn(View view)
	{
		super.onViewDrawn(view);
	}
	
	/**
	 * {@link ConverterHomeFragment} callbacks.
	 */
	public static abstract interface ConverterHomeFragmentCallBacks
	{
		public abstract void goToConfigure(String currencyCodeFirst, String currencyCodeSecond);

		public abstract void goToSelection(String mCurrencyCode);
	}
}
