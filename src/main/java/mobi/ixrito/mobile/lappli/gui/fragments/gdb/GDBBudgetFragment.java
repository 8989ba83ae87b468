/*
 * Shows the user's budget thresholds and reports in one sticky-header list, and lets the user
 * open, create or delete thresholds. The service callbacks first collect every row in
 * mBudgetRowList and then push it to the adapter, by default in a collapsed form that keeps only
 * the first few thresholds. Deleting a threshold reruns the chain from the threshold step, so the
 * same callbacks rebuild the rows. mThresholdNb and mMaxThresholdNb are both set by those
 * callbacks. They decide which control row is added and whether the contextual menu may open
 * threshold creation.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.microsoft.azure.engagement.EngagementAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBThresholdActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBThresholdEditionActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport.GDBAbstractReportActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport.GDBReportActivity;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.ThresholdsAndReportsListAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractContextualMenuSGFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.threshold.GDBThresholdEditionFragment;
import mobi.ixrito.mobile.lappli.helpers.HelpSectionHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.gdb.budget.GDBCreateOrExpandEntry;
import mobi.ixrito.mobile.lappli.models.gdb.budget.GDBListRow;
import mobi.ixrito.mobile.lappli.models.gdb.budget.GDBReportEntry;
import mobi.ixrito.mobile.lappli.models.gdb.budget.GDBThresholdEntry;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.GbiListeRapportsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.GbiListeRapportsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.entity.ReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiSuppressionSeuil.GbiSuppressionSeuilService;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Lists the user's thresholds and reports. Each resume runs three services in a chain:
 * GbiRecuperationParametresService, then GbiListeSeuilsService, then GbiListeRapportsService. Each step starts
 * the next whether it succeeded or failed, and only the last step fills the list and hides the
 * loading indicators.
 */
public class GDBBudgetFragment extends AbstractContextualMenuSGFragment
		implements ServiceListener, OkDialogFragment.OkDialogCallbacks, ContextualMenuDialogFragment.ContextualMenuCallbacks, GDBThresholdEntry.ThresholdEntryListener,
		AdapterView.OnItemClickListener {
	
	// ================================================================================================
	// -- Constants
	// ================================================================================================
	
	private static final int MAX_DISPLAYED_THRESHOLDS = 3;
	
	// ================================================================================================
	// -- Interface
	// ================================================================================================
	
	public interface GDBBudgetFragmentCallback {
		
		/**
		 * Forwarded from the list's create-or-expand row through mEntryCallback; the hosting
		 * activity implements it, as onAttach enforces.
		 */
		void onCreateBudgetClick();
		
	}
	
	/**
	 * No-op callbacks held while detached, so mCallbacks is never null before onAttach or after
	 * onDetach.
	 */
	private static GDBBudgetFragmentCallback sDummyCallbacks = new GDBBudgetFragmentCallback() {
		
		@Override
		public void onCreateBudgetClick() {
		
		}
		
	};
	
	// ================================================================================================
	// -- Attributes Widgets
	// ================================================================================================
	
	private ThresholdsAndReportsListAdapter             mThresholdsAndReportsAdapter;
	private StickyListHeadersListView    mMyBudgetsAndReportsListView;
	private GDBBudgetFragmentCallback    mCallbacks        = sDummyCallbacks;
	/**
	 * Rows in the order the service callbacks append them: thresholds with their control row, then
	 * reports; the adapter receives this list or a collapsed copy of it.
	 */
	private List<GDBListRow>              mBudgetRowList    = new ArrayList<>();
	
	// ================================================================================================
	// -- Attributes Services
	// ================================================================================================
	
	private GbiListeSeuilsService  mThresholdListService;
	private GbiListeRapportsService  mReportListService;
	/**
	 * Created once and reused on each resume; onStop cancels it while its status is COMMITTED.
	 */
	private GbiRecuperationParametresService mParameterService;
	
	
	// ================================================================================================
	// -- Attributes
	// ================================================================================================
	
	private int mMaxThresholdNb = 10;
	/**
	 * Count of thresholds from the last list response; resetController sets it back to 0.
	 */
	private int mThresholdNb    = 0;
	
	// ================================================================================================
	// -- Inflates
	// ================================================================================================
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_gdb_budget, container, false);
		mThresholdsAndReportsAdapter = new ThresholdsAndReportsListAdapter();
		
		mMyBudgetsAndReportsListView = (StickyListHeadersListView) rootView.findViewById(R.id.fragment_gdb_budget_list);
		
		View view = LayoutInflater.from(SGContext.getContext()).inflate(R.layout.entry_list_footer, null, false);
		mMyBudgetsAndReportsListView.addFooterView(view);
		
		mMyBudgetsAndReportsListView.setAdapter(mThresholdsAndReportsAdapter);
		
		initContextualMenuImage((ImageView) rootView.findViewById(R.id.button_contextual_menu));
		
		return rootView;
	}
	
	@Override
	protected void initContextualMenuEntries() {
		// Each entry names its target activity and carries params under keys that onClickOnItem
		// reads back by the same strings; there, the creation entry is gated by the threshold
		// limit.
		ContextualMenuEntry createMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_add, getString(R.string.gdb_create_threshold), GDBThresholdEditionActivity.class);
		createMenuEntry.addParams("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE", GDBThresholdEditionFragment.StateViewEnum.CREATION);
		mContextualMenuEntries.add(createMenuEntry);
		
		ContextualMenuEntry helpMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.contextual_menu_entry_help_thresholds),
				HelpAndAssistanceActivity.class);
		helpMenuEntry.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.GDB_TRESHOLDS);
		mContextualMenuEntries.add(helpMenuEntry);
		
		ContextualMenuEntry helpMenuReportEntry = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.contextual_menu_entry_help_reports),
				HelpAndAssistanceActivity.class);
		helpMenuReportEntry.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.GDB_REPORTS);
		mContextualMenuEntries.add(helpMenuReportEntry);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Threshold rows open the detail screen only when the model is not flagged as updated and
		// has an id; report rows always open the report screen at its first level. Other rows,
		// such as the create-or-expand row, do nothing here.
		if (mThresholdsAndReportsAdapter.getItem(position) instanceof GDBThresholdEntry) {
			ThresholdMobDTO thresholdEntity = ((GDBThresholdEntry) mThresholdsAndReportsAdapter.getItem(position)).getModel();
			
			if (!thresholdEntity.isUpdated() && thresholdEntity.getId() != null) {
				Intent thresholdIntent = new Intent(getActivity(), GDBThresholdActivity.class);
				thresholdIntent.putExtra("EXTRA_KEY_GDB_THRESHOLD_ACTIVITY_THRESHOLD_ID ", thresholdEntity.getId());
				getActivity().startActivity(thresholdIntent);
			}
		}
		else if (mThresholdsAndReportsAdapter.getItem(position) instanceof GDBReportEntry) {
			ReportEntity reportEntity = ((GDBReportEntry) mThresholdsAndReportsAdapter.getItem(position)).getModel();
			Intent gdbReportIntent = new Intent(getActivity(), GDBReportActivity.class);
			gdbReportIntent.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_TDB_ID", reportEntity.getIdReport());
			gdbReportIntent.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_RESTITUTION_TYPE", GbiRestitutionType.REPORT);
			gdbReportIntent.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_REPORT_TYPE", reportEntity.getReportType());
			gdbReportIntent.putExtra("EXTRA_KEY_GDB_REPORT_ACTIVITY_LEVEL", GDBAbstractReportActivity.GDBDetailLevelEnum.REPORT_LVL_1);
			getActivity().startActivity(gdbReportIntent);
		}
	}
	
	/**
	 * Appends one row per report, in the order returned by ReportEntity.sortGDBReportByType, after
	 * any threshold rows already in mBudgetRowList.
	 */
	private void fillReports(List<ReportEntity> reports) {
		for (ReportEntity item : ReportEntity.sortGDBReportByType(reports)) {
			this.mBudgetRowList.add(new GDBReportEntry(item));
		}
	}
	
	
	/**
	 * Callbacks for the create-or-expand row: expanding or collapsing rebuilds the adapter from
	 * mBudgetRowList, and create is passed on to the host through mCallbacks.
	 */
	private GDBCreateOrExpandEntry.Callbacks mEntryCallback = new GDBCreateOrExpandEntry.Callbacks() {
		
		
		@Override
		public void onExpandBudgetClick(boolean collapsed) {
			mThresholdsAndReportsAdapter.resetAdapter();
			populateBudgetsOnView(getExpandedOrCollapsedList(collapsed));
		}
		
		@Override
		public void onCreateBudgetClick() {
			mCallbacks.onCreateBudgetClick();
		}
		
	};
	
	/**
	 * Returns the backing row list itself, so the expanded view shows every threshold.
	 */
	private List<GDBListRow> getExpandedList(){
		return mBudgetRowList;
	}
	
	/**
	 * Keeps threshold rows whose position in mBudgetRowList is below MAX_DISPLAYED_THRESHOLDS,
	 * keeps every create-or-expand row, then adds every report row in a second pass. For example,
	 * with five thresholds at positions 0 to 4, the expand row at 5 and two reports, the result is
	 * thresholds 0 to 2, the expand row, then both reports.
	 */
	private List<GDBListRow> getCollapsedList(){
		List<GDBListRow> result = new ArrayList<>();
		for(int index = 0;index<mBudgetRowList.size();index++){
			if(mBudgetRowList.get(index) instanceof GDBThresholdEntry && index < MAX_DISPLAYED_THRESHOLDS) result.add(mBudgetRowList.get(index));
			if(mBudgetRowList.get(index) instanceof GDBCreateOrExpandEntry) result.add(mBudgetRowList.get(index));
		}
			
		for(int index = 0;index<mBudgetRowList.size();index++){
			if(mBudgetRowList.get(index) instanceof GDBReportEntry) result.add(mBudgetRowList.get(index));
		}
		
		return result;
	}
	
	private List<GDBListRow> getExpandedOrCollapsedList(boolean collapsed){
		if(collapsed){
			return getCollapsedList();
		} else {
			return getExpandedList();
		}
	}
	/**
	 * Must run after the threshold rows are appended. With no thresholds, a type 0 row is inserted
	 * at the head of the list. With more than MAX_DISPLAYED_THRESHOLDS, say four, a type 1 row is
	 * appended after them. With one to three thresholds, no control row is added.
	 */
	private void handleThresholdListViewAction() {
		mMyBudgetsAndReportsListView.setOnItemClickListener(this);
		// Row type 0: no threshold yet, row type 1: expand/collapse the threshold list
		if (this.mThresholdNb == 0) {
			this.mBudgetRowList.add(0, new GDBCreateOrExpandEntry(null, 0, mEntryCallback));
		}
		else if (this.mThresholdNb > MAX_DISPLAYED_THRESHOLDS) {
			this.mBudgetRowList.add(new GDBCreateOrExpandEntry(null, 1, mEntryCallback));
		}
	}
	
	/**
	 * Replaces the adapter's content with the given rows, keeping their order.
	 */
	private void populateBudgetsOnView(List<GDBListRow> budgets) {
		mMyBudgetsAndReportsListView.setOnItemClickListener(this);
		mThresholdsAndReportsAdapter.resetAdapter();
		mThresholdsAndReportsAdapter.addAllBudgets(budgets);
		
	}
	
	/**
	 * Clears the count and every row, in both mBudgetRowList and the adapter, so a reload starts
	 * from an empty list.
	 */
	private void resetController() {
		mThresholdNb = 0;
		mThresholdsAndReportsAdapter.resetAdapter();
		mBudgetRowList.clear();
	}
	
	// ================================================================================================
	// -- LifeCycle
	// ================================================================================================
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host must implement GDBBudgetFragmentCallback; otherwise attaching fails with
		// IllegalStateException.
		if (!(activity instanceof GDBBudgetFragmentCallback)) {
			throw new IllegalStateException("Hosting context must implements fragment callbacks");
		}
		mCallbacks = (GDBBudgetFragmentCallback) activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = sDummyCallbacks;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This loading bar is hidden only when the report step at the end of the chain finishes.
		showLoadingActionBar();
		resetController();
		
		// Paired with endActivity in onPause.
		EngagementAgent.getInstance(getActivity()).startActivity(getActivity(), getString(R.string.azure_activity_gdb_budget), null);
		LogHelper.logInfo("azure activity started with tag : " + getString(R.string.azure_activity_gdb_budget));
		
		StatisticHelper.generatePageTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
				getString(R.string.tag_commander_mon_budget) + "::" + getString(R.string.tag_commander_espace_mon_budget),
				getString(R.string.tag_commander_accueil));
		
		// The parameter request is built once; on later resumes it is committed again unless its
		// status is COMMITTED, so a request in that state is not committed twice.
		if (Objects.isNull(mParameterService)) {
			mParameterService = new GbiRecuperationParametresService(this);
			mParameterService.commit();
		}
		else if (!mParameterService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
			mParameterService.commit();
		}
	}
	
	// ================================================================================================
	// -- Services
	// ================================================================================================
	
	@Override
	public void onServiceFinishWithException(final AbstractService service, Exception exception) {
		// A failed parameter request keeps the previous mMaxThresholdNb, initially 10, and still
		// moves on to the threshold list.
		if (service instanceof GbiRecuperationParametresService){
			if (Objects.isNull(mThresholdListService)) {
				mThresholdListService = new GbiListeSeuilsService(this);
			}
			mThresholdListService.commit();
		}
		else if (service instanceof GbiListeSeuilsService) {
			//If Threshold Service failed  we add an empty GDBThresholdEntry
			mBudgetRowList.add(new GDBThresholdEntry(null, null));
			if (Objects.isNull(mReportListService)) {
				mReportListService = new GbiListeRapportsService(this);
			}
			mReportListService.commit();
		}
		else if (service instanceof GbiListeRapportsService) {
			//If Report Service failed we add an empty GDBReportEntry
			mBudgetRowList.add(new GDBReportEntry(null));
			// Final step: shows the collapsed list and clears both loading indicators, including
			// the dialog shown by onTrashThreshold.
			populateBudgetsOnView(getExpandedOrCollapsedList(true));
			hideLoadingActionBar();
			hideLoadingDialog();
		}
		else if (service instanceof GbiSuppressionSeuilService) {
			// A failed deletion still reloads the thresholds, and then the reports, through the
			// chain.
			if (Objects.isNull(mThresholdListService)) {
				mThresholdListService = new GbiListeSeuilsService(this);
			}
			mThresholdListService.commit();
		}
		
	}
	
	@Override
	public void onServiceFinishWithSuccess(AbstractService service, Object responseObject) {
		// Success results are ignored while the fragment is not added, and in that case the chain
		// stops there.
		if (isAdded()) {
			// A categorize response moves on to the threshold list, even when it is empty.
			if (service instanceof GbiRecuperationParametresService) {
				if(responseObject instanceof GbiRecuperationParametresResponse) {
					// The server limit arrives as a string and replaces the current limit;
					// Integer.valueOf throws NumberFormatException if it is not a number. A
					// response of another type keeps the previous limit.
					mMaxThresholdNb = Integer.valueOf(((GbiRecuperationParametresResponse)responseObject).getDonnees().getSeuilMaxBudget());
				}
				
				if (Objects.isNull(mThresholdListService)) {
					mThresholdListService = new GbiListeSeuilsService(this);
				}
				mThresholdListService.commit();
			} else if (service instanceof GbiListeSeuilsService) {
				// Clearing here, and not only in onResume, keeps rows from piling up when the
				// chain reruns after a deletion.
				resetController();
				if (responseObject instanceof GbiListeSeuilsResponse) {
					GbiListeSeuilsResponse gdbThresholdListResponse = (GbiListeSeuilsResponse) responseObject;
					mThresholdNb = gdbThresholdListResponse.getDonnees().getThresholdsList().size();
					for (ThresholdMobDTO currentTresholdResponse : gdbThresholdListResponse.getDonnees().getThresholdsList()) {
						this.mBudgetRowList.add(new GDBThresholdEntry(currentTresholdResponse, this));
					}
				}
				// Runs after the threshold rows so that an expand row lands after them; a response
				// of another type leaves the count at 0 and so puts the create row first.
				handleThresholdListViewAction();
				if (Objects.isNull(mReportListService)) {
					mReportListService = new GbiListeRapportsService(this);
				}
				mReportListService.commit();
			}
			else if (service instanceof GbiListeRapportsService) {
				// A response of another type adds no report rows, but the list is still shown and
				// the loaders are hidden.
				if (responseObject instanceof GbiListeRapportsResponse) {
					GbiListeRapportsResponse gdbReportListResponse = (GbiListeRapportsResponse) responseObject;
					fillReports(gdbReportListResponse.getDonnees().getReportEntityList());
				}
				populateBudgetsOnView(getExpandedOrCollapsedList(true));
				hideLoadingActionBar();
				hideLoadingDialog();
			}
			else if (service instanceof GbiSuppressionSeuilService) {
				// After a deletion, the list is rebuilt from the threshold step onward.
				if (Objects.isNull(mThresholdListService)) {
					mThresholdListService = new GbiListeSeuilsService(this);
				}
				mThresholdListService.commit();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		EngagementAgent.getInstance(getActivity()).endActivity();
		LogHelper.logInfo("azure activity stopped");
	}
	
	@Override
	public void onCrossClicked(int requestCode) {
	}
	
	/**
	 * Nothing to do when the max-reached info dialog from onClickOnItem is closed.
	 */
	@Override
	public void onOk(int requestCode) {
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Only a parameter request whose status is still COMMITTED is cancelled.
		if (!Objects.isNull(mParameterService)
				&& mParameterService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
			mParameterService.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Opens the contextual menu built from mContextualMenuEntries, with this fragment as the
		// dialog's target under request code 1.
		if (v.getId() == R.id.button_contextual_menu) {
			AbstractDialogFragment dialog = DialogFragmentBuilder.buildContextualMenuDialog(getString(R.string.gdb_global_section_title), mContextualMenuEntries);
			dialog.setTargetFragment(this, 1);
			dialog.show(getFragmentManager(), this.getClass().getSimpleName() + "_" + ContextualMenuDialogFragment.class.getSimpleName());
		}
	}
	
	@Override
	public void onClickOnItem(int requestCode, ContextualMenuEntry item) {
		// Creation opens only while the count is below the server limit: with mMaxThresholdNb at
		// 10, nine thresholds allow it, while ten show the max-reached dialog.
		if (item.getRedirectTo().equals(GDBThresholdEditionActivity.class)) {
			if(mMaxThresholdNb > mThresholdNb) {
				Intent editIntent = new Intent(getActivity(), GDBThresholdEditionActivity.class);
				editIntent.putExtra("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE",
						(GDBThresholdEditionFragment.StateViewEnum) item.getParams().get("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE"));
				getActivity().startActivity(editIntent);
			}
			else {
				AbstractDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null,
						getString(R.string.gdb_threshold_edition_max_threshold_reached),
						0);
				dialog.setTargetFragment(this, 0);
				dialog.forceShow(getFragmentManager(), this.getClass().getSimpleName());
			}
		}
		else if (item.getRedirectTo().equals(HelpAndAssistanceActivity.class)) {
			// The anchor comes from the param stored under EXTRA_INK_KEY in
			// initContextualMenuEntries.
			HelpSectionHelper.startHelpAndAssistanceActivityWithAnchor(new WeakReference<>(getActivity()), (UrlHelper.HelpAndAssistanceAnchorEnum) item.getParams().get("EXTRA_INK_KEY"));
		}
	}
	
	
	@Override
	public void onTrashThreshold(GDBThresholdEntry thresholdEntity) {
		// The loading dialog stays up until the report step of the rerun chain hides it.
		showLoadingDialog();
		// The list reloads through the GbiSuppressionSeuilService success or failure branch.
		new GbiSuppressionSeuilService(this, thresholdEntity.getModel().getId()).commit();
	}
}
