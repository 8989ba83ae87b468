/*
 * Shows the budget browse screen: a spending line chart with its total, and a horizontal row of
 * report shortcuts, all filled by a chain of REST services. onResume commits a parameters service,
 * but only when the user has the GDB right. Its success yields the dashboard report id and starts
 * both the catalogue service, for the shortcuts, and an evolution service, for the chart. Results
 * come back through the ServiceListener callbacks, which branch on the class of the service. A
 * switch picks a one- or three-month period, which is passed to the report and category activities
 * opened by tapping the chart or a shortcut.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.microsoft.azure.engagement.EngagementAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBNoData;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport.GDBAbstractReportActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport.GDBCategoryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport.GDBReportActivity;
import mobi.ixrito.mobile.lappli.gui.customs.button.square.CustomSquareButton;
import mobi.ixrito.mobile.lappli.gui.customs.button.square.gdb.GdbSquareButton;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractContextualMenuSGFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph.GDBLineChart;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.GbiListeRapportsCatalogueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.GbiListeRapportsCatalogueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.entities.CatalogReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution.GbiRapportEvolutionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution.GbiRapportEvolutionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;

/**
 * Les graphiques pour G-db dans l'arborescence Mon budget
 */
public class GDBBrowseFragment extends AbstractContextualMenuSGFragment implements ServiceListener,
		CustomSquareButton.CustomSquareButtonOnClickListener {


	public interface GDBBrowseFragmentCallback {
	}
	/**
	 * Holds the host activity while attached and the shared no-op instance otherwise; the
	 * interface declares no methods, so only the host's type is enforced.
	 */
	protected GDBBrowseFragmentCallback mCallbacks = sDummyCallbacks;

	private static GDBBrowseFragmentCallback sDummyCallbacks = new GDBBrowseFragmentCallback() {};

	private GbiRecuperationParametresService mGbiRecuperationParametresService;

	private GDBLineChart mGdbLineChart;
	private View mHorizontalScrollView;
	private View mProgressBar;
	private TextView mCostValueTv;


	/**
	 * Dashboard report id taken from the parameters response; it stays null until that call
	 * succeeds, which keeps taps on the chart inert.
	 */
	private Long mTdbReportId;
	/**
	 * Period in months sent with report requests and activity extras: 1 while the switch is
	 * checked, 3 when it is not; it starts at 1.
	 */
	private int mSelectedPeriod = 1;


	//--------------------------------------------------------------------
	// CYCLE DE VIE - Overrides de méthodes de classes mères
	//--------------------------------------------------------------------
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails fast when the host does not implement the callback interface.
		if (!(context instanceof GDBBrowseFragmentCallback)) {
			throw new IllegalStateException("Hosting activity must implements fragment callbacks");
		}

		mCallbacks = (GDBBrowseFragmentCallback) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the reference to the departing activity by returning to the no-op instance.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public View onCreateView (final LayoutInflater inflater, final ViewGroup container,
							   final Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_gdb_browse, container, false);

		TextView currentCostTv = (TextView) rootView.findViewById(R.id.fragment_gdb_browse_follow_current_cost_tv);
		final TextView lastThreeCostTv = (TextView) rootView.findViewById(R.id.fragment_gdb_browse_follow_three_last_month_cost);

		mHorizontalScrollView = rootView.findViewById(R.id.fragment_gdb_browse_shortcut_horizontal_scroll_view);
		mProgressBar = rootView.findViewById(R.id.fragment_gdb_browse_shortcut_progress);
		mCostValueTv = (TextView) rootView.findViewById(R.id.fragment_gdb_browse_month_cost_value_tv);
		mGdbLineChart = (GDBLineChart) rootView.findViewById(R.id.fragment_gdb_browse_line_chart);

		mGdbLineChart.initChart();

		// Chart, total and shortcut row stay hidden, and the spinner stays visible, until the
		// service callbacks fill them in.
		mGdbLineChart.setVisibility(View.INVISIBLE);
		mCostValueTv.setVisibility(View.INVISIBLE);
		mHorizontalScrollView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);

		mGdbLineChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before the parameters response has set the report id are ignored.
				if(mTdbReportId != null) {
					getActivity().startActivity(new Intent(getActivity(),GDBReportActivity.class)
							.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_TDB_ID", mTdbReportId)
							.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_RESTITUTION_TYPE", GbiRestitutionType.REPORT)
							.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_ONE_REPORT", true)
							.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_EXPENDITURE ", true)
							.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_PERIOD", mSelectedPeriod)
							.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_REPORT_TYPE", "predefini")
							.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_LEVEL", GDBAbstractReportActivity.GDBDetailLevelEnum.REPORT_LVL_1));
				}
			}
		});

		CompoundButton switch_button = (CompoundButton)rootView.findViewById(R.id.fragment_gdb_browse_follow_cost_switcher).findViewById(R.id.entry_gdb_switch);
		switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only mSelectedPeriod and the label colours change here; no request is made, so
				// the chart keeps its current data and the new period takes effect on the next
				// chart or shortcut tap.
				if(isChecked) {
					mSelectedPeriod = 1;
					currentCostTv.setTextColor(getResources().getColor(R.color.black_text));
					lastThreeCostTv.setTextColor(getResources().getColor(R.color.grey_text));
				} else {
					mSelectedPeriod = 3;
					currentCostTv.setTextColor(getResources().getColor(R.color.grey_text));
					lastThreeCostTv.setTextColor(getResources().getColor(R.color.black_text));
				}
			}
		});
		return rootView;
	}


	/**
	 * Aucune entrée de menu contextuel pour ce fragment.
	 */
	@Override
	protected void initContextualMenuEntries () {

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the Engagement startActivity call made in onResume.
		EngagementAgent.getInstance(getActivity()).endActivity();
		LogHelper.logInfo("azure activity stopped");
	}

	@Override
	public void onResume () {
		super.onResume();
		final WeakReference refActivity = new WeakReference<AbstractSgActivity>((AbstractSgActivity) getActivity());
		// Without the GDB right the screen neither tracks the visit nor loads data, so the spinner
		// stays visible.
		if(!UserRightsHelper.hasRight(refActivity, UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO)) {
			return;
		}

		EngagementAgent.getInstance(getActivity()).startActivity(getActivity(), getString(R.string.azure_activity_gdb_browse), null);
		LogHelper.logInfo("azure activity started with tag : " + getString(R.string.azure_activity_gdb_browse));
		StatisticHelper.generatePageTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
				getString(R.string.tag_commander_mon_budget) + "::" + getString(R.string.tag_commander_espace_parcourir),
				getString(R.string.tag_commander_accueil));

		// The parameters service is created once and then reused; later resumes commit it again
		// unless a request is still in flight with status COMMITTED.
		if(mGbiRecuperationParametresService == null) {
			showLoadingActionBar();
			showLoadingDialog();
			mGbiRecuperationParametresService = new GbiRecuperationParametresService(this);
			mGbiRecuperationParametresService.commit();
		} else if(!mGbiRecuperationParametresService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
			showLoadingActionBar();
			showLoadingDialog();
			mGbiRecuperationParametresService.commit();
		}
	}

	@Override
	public void onStop () {
		super.onStop();

		// Only a request still in flight is cancelled; since onResume recommits whenever the
		// status is not COMMITTED, coming back to the screen reloads the data.
		if(mGbiRecuperationParametresService != null && mGbiRecuperationParametresService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
			mGbiRecuperationParametresService.cancel();
		}
	}



	//--------------------------------------------------------------------
	// LOGIQUE PRINCIPALE
	//--------------------------------------------------------------------
	private void fillShortcut(List<CatalogReportEntity> listeRapportsCatalogue) {
		GdbSquareButton btn;
		LinearLayout shortcut = (LinearLayout) mHorizontalScrollView.findViewById(R.id.fragment_gdb_browse_shortcut_ll);
		// Clears previous buttons, because each resume can deliver a new catalogue and would
		// otherwise duplicate the shortcuts.
		shortcut.removeAllViews();

		for(CatalogReportEntity entity : listeRapportsCatalogue) {
			btn = new GdbSquareButton(getActivity());
			// bindReport returns the view to add, with this fragment as its listener, so taps come
			// back through onSquareButtonClick, which expects a CatalogReportEntity host.
			shortcut.addView(btn.bindReport(entity, this));
		}

		mHorizontalScrollView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
	}

	private void displayNoData() {
		// A late callback can arrive after the view is destroyed, and then there is nothing to
		// update.
		if(getView() == null) {
			return;
		}

		TextView textView = (TextView) getView().findViewById(R.id.fragment_gdb_browse_no_data);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getString(R.string.gdb_threshold_activity_any_data_browse));
		mGdbLineChart.setVisibility(View.INVISIBLE);

	}

	//--------------------------------------------------------------------
	// CALLBACK
	//--------------------------------------------------------------------
	@Override
	public void onServiceFinishWithException(AbstractService service, Exception e) {
		// A catalogue failure only stops the spinners and loaders.
		if(service instanceof GbiListeRapportsCatalogueService) {
			mProgressBar.setVisibility(View.INVISIBLE);
			hideLoadingDialog();
			hideLoadingActionBar();
		} else if(service instanceof GbiRecuperationParametresService) {
			// When the parameters call fails, the shortcut catalogue is still loaded, so the
			// shortcut row can appear without the chart.
			new GbiListeRapportsCatalogueService(this).commit();
		}
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService service, Object result) {
		// A null result, or one arriving after the fragment is detached, skips every UI update but
		// still reaches the final dialog hide.
		if(isAdded() && result != null) {
			if(service instanceof GbiRecuperationParametresService) {
				// The catalogue request starts whatever type the parameters result has.
				new GbiListeRapportsCatalogueService(this).commit();
				if(result instanceof GbiRecuperationParametresResponse) {
					// This id drives both the chart request below and the report opened by tapping
					// the chart.
					mTdbReportId = ((GbiRecuperationParametresResponse)result).getDonnees().getIdRapportTdb();
					// Requests the report's evolution for the period selected at this moment.
					GbiRapportEvolutionService evolutionReportService = new GbiRapportEvolutionService(this, mTdbReportId, null, null, mSelectedPeriod, GbiRestitutionType.REPORT, null, true);
					evolutionReportService.commit();
					// Le dialogue de chargement reste affiché jusqu'au retour du rapport
					return;
				} else {
					// A parameters result of an unexpected type shows the no-data message, and the
					// dialog is then hidden below.
					displayNoData();
				}
			} else if(service instanceof GbiRapportEvolutionService) {
				if(result instanceof GbiRapportEvolutionResponse) {

					GbiRapportDonneesEntity rapportsDonneesEntity = ((GbiRapportEvolutionResponse)result).getDonnees();
					// The cumulative spending is formatted with two decimals and followed by the
					// euro sign.
					mCostValueTv.setText(ConversionHelper.convertDoubleToStringDecimal(rapportsDonneesEntity.getCumulDepenses(), 2) + " \u20ac" );
					mCostValueTv.setTypeface(FontHelper.getSemiBoldTypeFace());
					if(getView() != null) {
						// Hides a no-data message that an earlier load may have shown.
						getView().findViewById(R.id.fragment_gdb_browse_no_data).setVisibility(View.INVISIBLE);
					}
					// The chart plots the labels against the balance series for the expenditure
					// budget post id, in white.
					mGdbLineChart.populateChart(rapportsDonneesEntity.getEtiquettes(), rapportsDonneesEntity.getBalance(), GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure(), null, getResources().getColor(R.color.white));
					mGdbLineChart.setVisibility(View.VISIBLE);
					mCostValueTv.setVisibility(View.VISIBLE);
				} else if(result instanceof ErrSasSGGDBNoData) {
					displayNoData();
				}
			} else if((service instanceof GbiListeRapportsCatalogueService)) {
				if(result instanceof GbiListeRapportsCatalogueResponse) {
					fillShortcut(((GbiListeRapportsCatalogueResponse) result).getDonnees().getListeRapportsCatalogue());
				} else {
					mProgressBar.setVisibility(View.INVISIBLE);
				}
				// The action-bar loader is hidden only once the catalogue answers, whatever the
				// result type.
				hideLoadingActionBar();
			}
		}

		// Every success callback reaches this except the parameters one that returned early, so
		// the dialog stays up until a later result, the chart or the catalogue, comes back.
		hideLoadingDialog();
	}

	@Override
	public void onSquareButtonClick(Object host) {
		// Hosts of any other type are ignored.
		if(host instanceof CatalogReportEntity) {
			CatalogReportEntity report = (CatalogReportEntity) host;

			// Opens the category view of the tapped report, carrying the same period the chart tap
			// would use.
			getActivity().startActivity(new Intent(getActivity(),GDBCategoryActivity.class)
											.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_TDB_ID", report.getIdRapport())
											.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_RESTITUTION_TYPE", GbiRestitutionType.CATEGORY)
											.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_REPORT_TYPE", "predefini")
											.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_EXPENDITURE ", true)
											.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_PERIOD", mSelectedPeriod)
											.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_LEVEL", GDBAbstractReportActivity.GDBDetailLevelEnum.REPORT_LVL_1));
		}
	}
}
