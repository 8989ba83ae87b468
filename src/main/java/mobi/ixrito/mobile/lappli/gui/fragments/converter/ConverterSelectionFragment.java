/*
 * Lists every stored currency except the one whose code arrives in the ARG_CURRENCY_CODE argument,
 * in a vertical recycler view. The code is read in onCreateView before the list is built, since
 * getData filters on it. On resume the screen sets its title and sends a statistics page tag.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.converter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.converter.ConverterSelectionAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.persistence.db.converter.DBConverterRateEntity;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBConverterHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class ConverterSelectionFragment extends AbstractSgFragment {

	/**
	 * Argument key for the currency to leave out; it must be set before the fragment's view is
	 * created.
	 */
	public static final String ARG_CURRENCY_CODE = "ARG_CURRENCY_CODE";

	/**
	 * Current code.
	 */
	private String mCurrentCode;

	/**
	 * Adapter's.
	 */
	private ConverterSelectionAdapter mAdapter;
	
	@BindView(R.id.fragment_converter_selection_recycler_view)
	protected RecyclerView mRecyclerView;

	/**
	 * Layout manager to use for recycler view.
	 */
	private LinearLayoutManager mLayoutManager;

	/**
	 * Unbinder.
	 */
	private Unbinder mUnbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_converter_selection, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		
		mCurrentCode = getArguments().getString(ARG_CURRENCY_CODE);
		
		mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		// Unlike the home list, this adapter is given no callback from the fragment.
		mAdapter = new ConverterSelectionAdapter(getData());
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		
		return view;
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clears the bound recycler view; the adapter and layout manager fields stay set.
		mUnbinder.unbind();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		getActivity().setTitle(getString(R.string.converter_selection_title));
		StatisticHelper.generatePageTag(NavigationSectionEnum.CONVERTER.getStatisticLevel2Index(),
			getString(R.string.tag_commander_convertisseur_devise), getString(R.string.tag_commander_ajout_devise_supplementaire));
	}
	
	protected List<DBConverterRateEntity> getData()
	{
		// Unlike the home screen, which uses favorites only, this draws from all stored currencies
		// and removes just the current code.
		return DBConverterHelper.getCurrencyEntriesExceptOne(mCurrentCode);
	}
}
