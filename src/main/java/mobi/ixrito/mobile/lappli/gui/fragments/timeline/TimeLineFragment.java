/*
 * Builds one date-ordered feed from several remote services: alerts, budget operations, budget
 * graphs, thresholds and pending operations. Loading starts in onStart through initLoading, which
 * first fetches the last-seen dates; startLoadingData fires the content requests only after both
 * date requests have answered. Alerts and operations are paged into mTempDataSet and moved to the
 * shown mDataSet, which the adapter shares, only up to the newest of the per-provider oldest
 * items, so no provider leaves a gap. Service failures are collected by reportUnresponsiveService,
 * which escalates from a retry strip message to a blocking popup as distinct services fail.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.microsoft.azure.engagement.EngagementAgent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBFirstAccess;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBNoData;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.alert.DetailAlertActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBMainActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBThresholdActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.timeline.TimeLineAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.timeline.TimeLineStickyAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractHelpContextualMenuSGFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.TwoButtonsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.timeLine.CategorizeDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.timeline.AbstractTimelineEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineAlertEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineEntityPendingOperationsInfo;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineGDBOperationEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineGraphEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineLoaderEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLinePendingOperationEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineThresholdEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.datesactus.DatesActusDataEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.datesactus.DatesActusResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.datesactus.DatesActusService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpg.TimGetPgDataEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpg.TimGetPgResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpg.TimGetPgService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul.TimGetPgCumulResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul.TimGetPgCumulService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.updatedatesnews.TimUpdateDatesNewsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes.ListeAlertesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes.ListeAlertesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes.entities.AlertEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.GbiCategoriesAllResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.GbiCategoriesAllService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDateLoadingOperations.GbiDateLoadingOperationsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDateLoadingOperations.GbiDateLoadingOperationsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.GbiOperationsListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.GbiOperationsListService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportDepensesCumulees.GbiRapportDepensesCumuleesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportDepensesCumulees.GbiRapportDepensesCumuleesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationPerimetreComptes.GbiRecuperationPerimetreComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationPerimetreComptes.GbiRecuperationPerimetreComptesService;

/**
 * Fragment used for time line body.<br/> This fragment calls the services (ALT, GDB, ABM), gets the data and updates the body.
 */
public class TimeLineFragment extends AbstractHelpContextualMenuSGFragment implements TimeLineAdapter.TimeLineListener,
        CategorizeDialogFragment.CategorizeDialogFragmentCallbacks, TwoButtonsDialogFragment.TwoButtonsDialogCallbacks {

    /**
     * Size of a full block of pending operations. A block with exactly this many items makes
     * loadPendingOperations request the next block; any other count ends the series.
     */
    private static final int NUMBER_OF_PENDING_ITEMS_TO_LOAD = 15;
    /**
     * Per-provider count of buffered items below which manageTempDataSet fetches another page
     * before moving anything. With 12 buffered alerts and 4 buffered operations, only operations
     * are fetched again.
     */
    private static final int MINIMUM_DATA_REQUIRED = 10;
    /**
     * Target request code of the popup built in showPopup. The next two codes are passed as the
     * codes of its two buttons, and onButtonAction dispatches on them.
     */
    private static final int POPUP_REQUEST_CODE = 1;
    private static final int POPUP_REQUEST_CODE_RETRY = 2;
    private static final int POPUP_REQUEST_CODE_GO_TO_HOME = 3;

    // Services states
    private boolean mActiveAlerting = true;
    /**
     * Stays true while operations may have more pages. It becomes false when a page ends paging,
     * when the operations request fails, or when the budget is inactive. Together with
     * mActiveAlerting it decides whether refreshProviders fetches more or drops the loader.
     */
    private boolean mActiveOperations = true;

    /**
     * Distinct failing service types for the current load. Its size picks between the retry strip
     * message and the blocking popup in reportUnresponsiveService, and initLoading clears it.
     */
    private List<UnresponsiveServiceType> mUnresponsiveServices;

    /**
     * Entity up to which buffered items are moved to the shown list. findLimitingProvider chooses
     * it as the newest among the per-provider oldest buffered items.
     */
    private AbstractTimelineEntity mLimitingEntity = null;
    /**
     * Number of alert and operation page requests in flight. It is incremented before each commit
     * and decremented first in both callbacks. manageTempDataSet acts only when it is back to 0,
     * so both providers' pages are merged together.
     */
    private int mProvidersBeingRefreshed = 0;

    /**
     * True from initLoading until startLoadingData runs, so onStart does not restart a load whose
     * date requests are still pending.
     */
    private boolean mIsRunningInit = false;
    /**
     * Set once two distinct services fail, or one fails when there is no budget service.
     * startLoadingData and initLoadingPaginatedData then do nothing until initLoading resets it.
     */
    private boolean mIsLoadingCancelled = false;
    /**
     * This flag and mIsDateGDBLoaded each mark that one of the two date requests in initDates has
     * answered. Whichever callback sees both set calls startLoadingData.
     */
    private boolean mIsDatesTimeLineLoaded = false;
    private boolean mIsDateGDBLoaded = false;
    /**
     * Makes sortTempDataSet call updateDates only on the first merge of each load.
     */
    private boolean mDateHaveBeenUpdated = false;
    /**
     * Set by reportUnactiveBudget. While it is set, loadGdbOperations and loadGraphs skip their
     * requests and the single-failure strip message is suppressed.
     */
    private boolean mIsBudgetInactive = false;
    /**
     * Set when the budget perimeter has no prestations. A single failing service then triggers the
     * popup instead of the strip message.
     */
    private boolean mNoBudgetServiceAvailable = false;
    private boolean mIsLoaderAdded = false;

    /**
     * Page number sent to the alerts service. It starts at 1 and is incremented on every
     * successful response, so the next call asks for the following page.
     */
    private int mAlertServiceCall = 1;
    /**
     * Index taken from the operations response callback parameter and sent with the next
     * operations request; -1 is sent for the first page.
     */
    private int mGDBIndexLastOpe = -1;
    /**
     * Count of pending operation blocks fetched in a row by loadPendingOperations. It resets to 0
     * when a block with fewer than NUMBER_OF_PENDING_ITEMS_TO_LOAD items ends the series.
     */
    private int mBlocNumberPendingOperations = 0;

    // recycler
    // keep in memory row position to update
    private int mRowPositionToUpdate = 0;

    // Bound variables
    @BindView(R.id.fragment_timeline_recyclerview) protected RecyclerView mRecyclerView;
    @BindView(R.id.fragment_timeline_textview) protected TextView mTextView;
    /**
     * Built in onCreate around the mDataSet list itself, so changes to that list become visible
     * after a notify call.
     */
    private TimeLineAdapter mAdapter;
    private Unbinder mUnbinder;

    // Data
    private List<AbstractTimelineEntity> mDataSet;
    /**
     * Buffer of fetched alerts and operations not yet shown; entries leave it only through
     * moveTempData.
     */
    private List<AbstractTimelineEntity> mTempDataSet;

    /**
     * Date returned by the budget date request. updateDates copies it into mLastDateBudgetShown
     * when it is present.
     */
    private Date mBudgetDate;
    /**
     * Last time-line access date from the dates response, or the epoch when the response lacks it
     * or the request fails.
     */
    private Date mLastDateTimeLineAccess;
    /**
     * Cut-off after which an operation's loading date marks it as new. It comes from the dates
     * response and falls back to the epoch, so any later loading date then counts as new.
     */
    private Date mLastDateBudgetShown;

    // Pagination

    private int mCurrentTempAlerts = 0;
    /**
     * Counts of buffered alerts and operations (this one and the field above). setCurrentTemps
     * recomputes them on each merge, and they are compared with MINIMUM_DATA_REQUIRED.
     */
    private int mCurrentTempOperations = 0;

    /**
     * Oldest buffered item of each provider, found by setCurrentTemps and read by
     * findLimitingProvider; it is null when that provider has nothing buffered.
     */
    private AbstractTimelineEntity mLastTempAlert;
    private AbstractTimelineEntity mLastTempMail;
    private AbstractTimelineEntity mLastTempOperation;

    /**
     * Callback from {@link TwoButtonsDialogFragment}
     *
     * @param requestCode unique code used for identifying the origin of the request
     */
    @Override
    public void onButtonAction(int requestCode) {
        // Only the home and retry codes are handled. Retry restarts the whole load from the date
        // requests; any other code is ignored.
        if (requestCode == POPUP_REQUEST_CODE_GO_TO_HOME) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        } else if (requestCode == POPUP_REQUEST_CODE_RETRY) {
            initLoading();
        }
    }

    /**
     * Callback from {@link mobi.ixrito.mobile.lappli.gui.adapters.timeline.TimeLineAdapter} when the category is clicked
     *
     * @param rowPosition       the selected row
     * @param operationMobDTO   the operation to update
     */
    @Override
    public void onClickCategoryOfOperation(int rowPosition, OperationMobDTO operationMobDTO) {
        // Stored so updateRow can refresh this row once the categorize dialog reports a change.
        mRowPositionToUpdate = rowPosition;
        showLoadingActionBar();
        // Categories are fetched again on every click before the dialog opens, and the action bar
        // loader covers the wait.
        final GbiCategoriesAllService categoriesService = new GbiCategoriesAllService(new ServiceListener() {

            @Override
            public void onServiceFinishWithException(AbstractService request, Exception exception) {
                if (isAdded()) {
                    reportUnresponsiveService(UnresponsiveServiceType.GDB);
                    hideLoadingActionBar();
                }
            }

            @Override
            public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                // Each category tree node is wrapped as a drop-down entry, with the node passed as
                // both constructor arguments. The entries are then sent with the operation in the
                // dialog arguments.
                if (object instanceof GbiCategoriesAllResponse) {
                    if (isValid()) {
                        final ArrayList<GDBCategoryDropDownEntity> categories = new ArrayList<>();
                        for (final CategoryTreeMobDTO treeCategory : ((GbiCategoriesAllResponse) object).getData().getCategories()) {
                            categories.add(new GDBCategoryDropDownEntity(treeCategory, treeCategory));
                        }
                        final Bundle categorizeBundle = new Bundle();
                        categorizeBundle.putParcelableArrayList("ARG_CATEGORIES", categories);
                        categorizeBundle.putParcelable("ARG_OPERATION", operationMobDTO);
                        CategorizeDialogFragment categorizeDialogFragment = new CategorizeDialogFragment();
                        categorizeDialogFragment.setArguments(categorizeBundle);
                        // The target fragment gives the dialog a way back to this fragment's
                        // implemented dialog callbacks.
                        categorizeDialogFragment.setTargetFragment(TimeLineFragment.this, 0);
                        categorizeDialogFragment.show(getActivity().getSupportFragmentManager(), CategorizeDialogFragment.class.getSimpleName());
                    }
                }
                // Runs whatever the response was, so the loader is also hidden when an error
                // object arrives.
                hideLoadingActionBar();
            }
        });
        categoriesService.setUiErrorsManagedByService(true);
        categoriesService.commit();
    }

    @Override
    public void onClickAlert(int alertId) {
        // Tags the click for statistics with the alert id appended, then opens the detail screen
        // with the id passed as a string extra.
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.TIMELINE.getStatisticLevel2Index(), "NotificationsDetail_" + alertId);
        startActivity(new Intent(getActivity(), DetailAlertActivity.class).putExtra("EXTRA_ID_ALERTE", String.valueOf(alertId)));
    }

    /**
     * Callback from {@link mobi.ixrito.mobile.lappli.gui.adapters.timeline.TimeLineAdapter} when the pending operations are asked for
     */
    @Override
    public void onClickShowPendingOperations() {
        // Same request that loadPendingOperationsInfo can trigger on its own when its flags call
        // for automatic display.
        loadPendingOperations();
    }

    /**
     * Callback from {@link mobi.ixrito.mobile.lappli.gui.adapters.timeline.TimeLineAdapter} when the threshold is clicked
     *
     * @param thresholdItem the threshold clicked
     */
    @Override
    public void onClickThreshold(TimeLineThresholdEntity thresholdItem) {

        Bundle bundle = new Bundle();

        // One threshold opens its own detail screen, and several open the budget screen on its
        // budget tab. An empty list does nothing.
        if (thresholdItem.getThresholds().size() == 1) {
            bundle.putLong("EXTRA_KEY_GDB_THRESHOLD_ACTIVITY_THRESHOLD_ID ", thresholdItem.getThresholds().get(0).getId());
            startActivity(new Intent(getActivity(), GDBThresholdActivity.class).putExtras(bundle));

        } else if (thresholdItem.getThresholds().size() > 1) {
            bundle.putInt("EXTRA_TAB_TO_SHOWN", GDBMainActivity.TabPosition.BUDGET.getPosition());
            startActivity(new Intent(getActivity(), GDBMainActivity.class).putExtras(bundle));
        }
    }

    /**
     * Add a loading element in the recycler view
     */
    private void addLoader() {
        // The flag keeps a second TimeLineLoaderEntity out of the list when loading is started again.
        if (!mIsLoaderAdded) {
            mIsLoaderAdded = true;
            mDataSet.add(new TimeLineLoaderEntity());
            sortDataSet();
        }
    }

    /**
     * Find limiting element {@link #mLimitingEntity}.
     * The last entity shown, that will be considered the limiting element.
     */
    private void findLimitingProvider() {
        // Picks the most recent of the providers' oldest buffered items, so every entry moved is
        // no older than the point each provider has paged down to. For example, if the oldest
        // alert is on day 10 and the oldest operation on day 14, the day-14 operation is the limit
        // and older alerts wait. Ties keep the one checked first, and when none is set the
        // previous value stays.
        if (mLastTempAlert != null) {
            mLimitingEntity = mLastTempAlert;
            if (mLastTempMail != null) {
                if (mLastTempMail.getDate().compareTo(mLimitingEntity.getDate()) > 0) {
                    mLimitingEntity = mLastTempMail;
                }
            }
            if (mLastTempOperation != null) {
                if (mLastTempOperation.getDate().compareTo(mLimitingEntity.getDate()) > 0) {
                    mLimitingEntity = mLastTempOperation;
                }
            }
        } else {
            if (mLastTempMail != null) {
                mLimitingEntity = mLastTempMail;
                if (mLastTempOperation != null) {
                    if (mLastTempOperation.getDate().compareTo(mLimitingEntity.getDate()) > 0) {
                        mLimitingEntity = mLastTempOperation;
                    }
                }
            } else {
                if (mLastTempOperation != null) {
                    mLimitingEntity = mLastTempOperation;
                }
            }
        }
    }

    /**
     * Adds a graph item with null data dated three months back, the same offset a filled graph
     * item gets in loadGraphs, so its place in the sorted list is the same.
     */
    private void handleNoGraphData() {
        final Date startDate = DateHelper.addTimeToDate(new Date(), -3, Calendar.MONTH);
        final TimeLineGraphEntity graphItem = new TimeLineGraphEntity(startDate, null);
        mDataSet.add(graphItem);
        sortDataSet();
    }

    /**
     * Call download of Last and Actual dates for display last event accessed.
     * Their are called from GDB service and ABM service for time line.
     */
    private void initDates() {
        // The budget date request is built first but committed only from the dates callbacks, so
        // the two requests run one after the other. Its own callbacks then check
        // mIsDatesTimeLineLoaded and start loading.
        final GbiDateLoadingOperationsService dateGDB = new GbiDateLoadingOperationsService(new ServiceListener() {

            @Override
            public void onServiceFinishWithException(AbstractService request, Exception error) {
                if (isAdded()) {
                    // A cancelled request is not counted as a failure, but the flag is still set
                    // so loading proceeds.
                    if (!AbstractService.BfiRestServiceStatus.CANCELED.equals(request.getStatus())) {
                        reportUnresponsiveService(UnresponsiveServiceType.GDB);
                    }
                    mIsDateGDBLoaded = true;
                    if (mIsDatesTimeLineLoaded) {
                        startLoadingData();
                    }
                }
            }

            @Override
            public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                if (isAdded()) {
                    if (object instanceof GbiDateLoadingOperationsResponse) {
                        // A first-access error marks the budget inactive and a no-data error is
                        // not reported. In every case the flag is set and loading continues.
                        mBudgetDate = ((GbiDateLoadingOperationsResponse) object).getDate();
                    } else if (ErrSasSGGDBFirstAccess.class.isInstance(object)) {
                        reportUnactiveBudget();
                    } else if (AbstractSGError.class.isInstance(object) && !ErrSasSGGDBNoData.class.isInstance(object)) {
                        reportUnresponsiveService(UnresponsiveServiceType.GDB);
                    }
                    mIsDateGDBLoaded = true;
                    if (mIsDatesTimeLineLoaded) {
                        startLoadingData();
                    }
                }
            }
        });
        dateGDB.setUiErrorsManagedByService(true);

        // The dates request runs first. On failure both dates fall back to the epoch so later
        // comparisons still have a value, and the budget date request is then committed from its
        // callbacks.
        final DatesActusService datesService = new DatesActusService(new ServiceListener() {

            @Override
            public void onServiceFinishWithException(AbstractService request, Exception error) {
                if (isAdded()) {
                    mLastDateBudgetShown = new Date(0L);
                    mLastDateTimeLineAccess = new Date(0L);
                    if (!AbstractService.BfiRestServiceStatus.CANCELED.equals(request.getStatus())) {
                        reportUnresponsiveService(UnresponsiveServiceType.ABM);
                    }
                    mIsDatesTimeLineLoaded = true;
                    dateGDB.commit();
                }
            }

            @Override
            public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                if (object instanceof DatesActusResponse) {
                    if (isAdded()) {
                        // Each returned entry is matched on its service value, and unknown
                        // services are ignored. A date missing from the response keeps the field's
                        // current value, and the checks below replace that value with the epoch
                        // only if it is null.
                        for (final DatesActusDataEntity.DatesActusResponseDate date : ((DatesActusResponse) object).getData().getDates()) {
                            if (date.getService().equals(DatesActusDataEntity.DatesActusResponseDate.Services.DATE_BUDGET.getValue())) {
                                mLastDateBudgetShown = date.getDate();
                            } else if (date.getService().equals(DatesActusDataEntity.DatesActusResponseDate.Services.DATE_TIMELINE.getValue())) {
                                mLastDateTimeLineAccess = date.getDate();
                            }
                        }
                        if (mLastDateBudgetShown == null) {
                            mLastDateBudgetShown = new Date(0L);
                        }
                        if (mLastDateTimeLineAccess == null) {
                            mLastDateTimeLineAccess = new Date(0L);
                        }
                        mIsDatesTimeLineLoaded = true;
                        // After initLoading this flag is still false here, because the budget date
                        // request is committed only below. Loading therefore starts from that
                        // request's callback.
                        if (mIsDateGDBLoaded) {
                            startLoadingData();
                        }
                        dateGDB.commit();
                    }
                }
            }
        });
        datesService.setUiErrorsManagedByService(true);
        datesService.commit();
    }

    /**
     * Init variables and call initDates().
     */
    private void initLoading() {

        // clean data in case of reloading
        mDataSet.clear();
        // Both lists are emptied and every flag and paging index is reset, so a retry starts from
        // scratch. The adapter is notified because it shares mDataSet.
        mTempDataSet.clear();
        // Services
        mIsRunningInit = true;
        mIsLoaderAdded = false;
        mActiveAlerting = true;
        mActiveOperations = true;
        // Variables used for service call
        mAlertServiceCall = 1;
        mGDBIndexLastOpe = -1;
        mBlocNumberPendingOperations = 0;

        mIsLoadingCancelled = false;

        mIsDateGDBLoaded = false;
        mIsDatesTimeLineLoaded = false;
        mDateHaveBeenUpdated = false;
        mIsBudgetInactive = false;
        mNoBudgetServiceAvailable = false;

        mUnresponsiveServices.clear();
        mTextView.setText("");
        mAdapter.notifyDataSetChanged();
        showLoadingDialog();
        // Everything after this is started from the date callbacks.
        initDates();
    }

    /**
     * Add loader and calls {@link #refreshProviders()} if loading not cancelled.
     */
    private void initLoadingPaginatedData() {
        // Adds the bottom loader and fetches the first alert and operation pages, unless failures
        // have cancelled loading.
        if (!mIsLoadingCancelled) {
            addLoader();
            refreshProviders();
        }
    }

    /**
     * Fetches one alert page into the buffer; a short page or any error ends alert paging. The
     * callbacks then call manageTempDataSet, which merges once the operations request has also
     * finished.
     */
    private void loadAlerts() {
        mProvidersBeingRefreshed += 1;
        final ListeAlertesService alertsService = new ListeAlertesService(new ServiceListener() {

            @Override
            public void onServiceFinishWithException(AbstractService request, Exception error) {
                // The counter is decremented before anything else, even when the fragment is
                // detached, so it does not stay above zero and block manageTempDataSet.
                mProvidersBeingRefreshed -= 1;
                mActiveAlerting = false;
                manageTempDataSet();
                if (!AbstractService.BfiRestServiceStatus.CANCELED.equals(request.getStatus())) {
                    reportUnresponsiveService(UnresponsiveServiceType.ALT);
                }
            }

            @Override
            public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                mProvidersBeingRefreshed -= 1;
                mAlertServiceCall += 1;
                if (isAdded()) {
                    if (object instanceof ListeAlertesResponse) {
                        final ListeAlertesResponse responseAlerting = ListeAlertesResponse.class.cast(object);
                        final List<AbstractTimelineEntity> alertItems = new ArrayList<>();
                        for (final AlertEntity alertEntity : responseAlerting.getData().getListeAlertes()) {
                            alertItems.add(new TimeLineAlertEntity(alertEntity));
                        }

                        // A page with fewer than 15 alerts is taken as the last one, so alert
                        // paging stops after it is buffered.
                        if (alertItems.size() < 15) {
                            mActiveAlerting = false;
                        }

                        mTempDataSet.addAll(alertItems);
                        manageTempDataSet();

                    } else if (AbstractSGError.class.isInstance(object)) {
                        mActiveAlerting = false;
                        manageTempDataSet();
                        reportUnresponsiveService(UnresponsiveServiceType.ALT);
                    }
                }
            }
        }, mAlertServiceCall);
        alertsService.setUiErrorsManagedByService(true);
        alertsService.commit();
    }

    /**
     * Checks whether the user has any budget prestations. An empty list sets
     * mNoBudgetServiceAvailable and shows a strip message, and a thrown exception is ignored. Its
     * result does not hold back the other requests started alongside it.
     */
    private void loadBudgetPerimeter() {
        final GbiRecuperationPerimetreComptesService budgetPerimeterService = new GbiRecuperationPerimetreComptesService(new ServiceListener() {

            @Override
            public void onServiceFinishWithException(AbstractService request, Exception error) {
                // No action
            }

            @Override
            public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                if (isAdded()) {
                    if (GbiRecuperationPerimetreComptesResponse.class.isInstance(object)
                            && GbiRecuperationPerimetreComptesResponse.class.cast(object).getData().getPrestations().isEmpty()) {
                        mNoBudgetServiceAvailable = true;
                        AbstractSgActivity.class.cast(getActivity()).showStripMessage(getString(R.string.timeline_msg_004),
                                Gravity.LEFT, false, false, null, false);

                    } else if (ErrSasSGGDBFirstAccess.class.isInstance(object)) {
                        reportUnactiveBudget();
                    } else if (AbstractSGError.class.isInstance(object) && !ErrSasSGGDBNoData.class.isInstance(object)) {
                        reportUnresponsiveService(UnresponsiveServiceType.GDB);
                    }
                }
            }
        });
        budgetPerimeterService.setUiErrorsManagedByService(true);
        budgetPerimeterService.commit();
    }

    /**
     * Fetches one page of budget operations into the buffer. When the budget is inactive, it ends
     * operation paging at once and still calls manageTempDataSet so a pending merge is not
     * stalled.
     */
    private void loadGdbOperations() {
        if (!mIsBudgetInactive) {
            mProvidersBeingRefreshed += 1;
            final GbiOperationsListService gdbOperationsService = new GbiOperationsListService(new ServiceListener() {

                @Override
                public void onServiceFinishWithException(AbstractService request, Exception error) {
                    mProvidersBeingRefreshed -= 1;
                    mActiveOperations = false;
                    manageTempDataSet();
                    if (!AbstractService.BfiRestServiceStatus.CANCELED.equals(request.getStatus())) {
                        reportUnresponsiveService(UnresponsiveServiceType.GDB);
                    }
                }

                @Override
                public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                    mProvidersBeingRefreshed -= 1;
                    if (isAdded()) {
                        if (GbiOperationsListResponse.class.isInstance(object)) {
                            final GbiOperationsListResponse responseOperationsGDB = GbiOperationsListResponse.class.cast(object);

                            // The date of the page's last operation, in yyyyMMddHHmmss form,
                            // decides below whether paging continues.
                            final String lastOperationStringDate = responseOperationsGDB.getData().getListOperations()
                                    .get(responseOperationsGDB.getData().getListOperations().size() - 1).getDateOpe();

                            final Calendar lastOperationDate = Calendar.getInstance(Locale.FRANCE);
                            final Calendar currentDate = Calendar.getInstance(Locale.FRANCE);

                            lastOperationDate.setTime(DateHelper.parseStringToDate(lastOperationStringDate, "yyyyMMddHHmmss"));
                            currentDate.setTime(new Date());

                            // keep paginating only while the last operation is not older than two years
                            if (responseOperationsGDB.getData().getParamCallback() != null
                                    && !((currentDate.get(Calendar.YEAR) - lastOperationDate.get(Calendar.YEAR)) > 2
                                    || ((currentDate.get(Calendar.YEAR) - lastOperationDate.get(Calendar.YEAR)) == 2
                                    && (currentDate.get(Calendar.MONTH) - lastOperationDate.get(Calendar.MONTH)) > 0)
                                    || ((currentDate.get(Calendar.YEAR) - lastOperationDate.get(Calendar.YEAR)) == 2
                                    && (currentDate.get(Calendar.MONTH) - lastOperationDate.get(Calendar.MONTH)) == 0
                                    && (currentDate.get(Calendar.DATE) - lastOperationDate.get(Calendar.DATE)) > 0))) {
                                // The check compares calendar fields, not elapsed time. A year
                                // difference of 2 with a month difference of -2 continues paging.
                                // A year difference of 2 in the same month with a day difference
                                // of 1 stops it. A null callback parameter also stops paging.
                                mGDBIndexLastOpe = responseOperationsGDB.getData().getParamCallback().getIndexOpe();
                            } else {
                                mActiveOperations = false;
                            }

                            final List<AbstractTimelineEntity> operationItems = new ArrayList<>();
                            for (final OperationMobDTO operation : responseOperationsGDB.getData().getListOperations()) {
                                final TimeLineGDBOperationEntity item = new TimeLineGDBOperationEntity(operation);
                                // An operation is flagged as new when its loading date is after
                                // the last budget date the user saw.
                                item.setIsNew(operation.getProperLoadingDate().after(mLastDateBudgetShown));
                                operationItems.add(item);
                            }
                            mTempDataSet.addAll(operationItems);
                            manageTempDataSet();
                        } else {
                            // Any response that is not an operation list ends operation paging,
                            // and a no-data error is accepted without a report.
                            mActiveOperations = false;

                            if (ErrSasSGGDBFirstAccess.class.isInstance(object)) {
                                reportUnactiveBudget();
                            } else if (AbstractSGError.class.isInstance(object) && !ErrSasSGGDBNoData.class.isInstance(object)) {
                                reportUnresponsiveService(UnresponsiveServiceType.GDB);
                            } else if (ErrSasSGGDBNoData.class.isInstance(object)) {
                                // Nothing to report when no data is returned
                            }
                            // Called on every error branch so the merge still happens with
                            // whatever is buffered.
                            manageTempDataSet();
                        }
                    }
                }
            }, GbiRestitutionType.ALL_OPERATIONS, null, null, null, mGDBIndexLastOpe, null, null, null);
            gdbOperationsService.setUiErrorsManagedByService(true);
            gdbOperationsService.commit();
        } else {
            mActiveOperations = false;
            manageTempDataSet();
        }
    }

    /**
     * Requests cumulated spending from the first day of the month three months ago up to now. The
     * request is skipped when the budget is inactive.
     */
    private void loadGraphs() {
        if (!mIsBudgetInactive) {
            // Load 3 months of graph data
            final Date now = DateHelper.addTimeToDate(new Date(), -3, Calendar.MONTH);
            final Date startDate = DateHelper.getFirstDateOfMonthOf(now);
            final GbiRapportDepensesCumuleesService balanceService = new GbiRapportDepensesCumuleesService(new ServiceListener() {
                @Override
                public void onServiceFinishWithException(AbstractService request, Exception error) {
                    if (isAdded()) {
                        if (!AbstractService.BfiRestServiceStatus.CANCELED.equals(request.getStatus())) {
                            reportUnresponsiveService(UnresponsiveServiceType.GDB);
                        }
                    }
                }

                @Override
                public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                    if (isAdded()) {
                        if (GbiRapportDepensesCumuleesResponse.class.isInstance(object)) {
                            final GbiRapportDepensesCumuleesResponse balanceResponse = GbiRapportDepensesCumuleesResponse.class.cast(object);
                            if (balanceResponse.getDonnees().getBalance() == null || balanceResponse.getDonnees().getBalance().size() == 0) {
                                // A null or empty balance is shown as the empty graph item rather
                                // than dropped.
                                handleNoGraphData();
                            } else {
                                // The graph item goes straight into mDataSet, bypassing the paging
                                // buffer, dated three months back.
                                final TimeLineGraphEntity graphItem = new TimeLineGraphEntity(DateHelper.addTimeToDate(new Date(), -3, Calendar.MONTH), balanceResponse.getDonnees());
                                mDataSet.add(graphItem);
                                sortDataSet();
                            }
                        } else if (ErrSasSGGDBNoData.class.isInstance(object)) {
                            handleNoGraphData();
                        } else if (ErrSasSGGDBFirstAccess.class.isInstance(object)) {
                            reportUnactiveBudget();
                        } else if (AbstractSGError.class.isInstance(object) && !ErrSasSGGDBNoData.class.isInstance(object)) {
                            reportUnresponsiveService(UnresponsiveServiceType.GDB);
                        }
                    }
                }
            }, startDate, new Date());
            balanceService.setUiErrorsManagedByService(true);
            balanceService.commit();
        }
    }

    /**
     * Fetches pending operations block by block straight into mDataSet, and keeps chaining the
     * next block while blocks come back full.
     */
    private void loadPendingOperations() {
        final TimGetPgService pendingOperationsService = new TimGetPgService(new ServiceListener() {

            @Override
            public void onServiceFinishWithException(AbstractService request, Exception error) {
                if (!AbstractService.BfiRestServiceStatus.CANCELED.equals(request.getStatus())) {
                    reportUnresponsiveService(UnresponsiveServiceType.ABM);
                }
            }

            @Override
            public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                if (TimGetPgResponse.class.isInstance(object)) {
                    int pendingOperationsCounted = 0;
                    final TimGetPgResponse pendingOperationsResponse = TimGetPgResponse.class.cast(
                            object);
                    for (final TimGetPgDataEntity.SGAllowance checkedAccountWithPending : pendingOperationsResponse.getData().getServices()) {
                        for (final TimGetPgDataEntity.FuturOperation operation : checkedAccountWithPending.getOperations()) {
                            // Each item gets the current time as its date, so pending operations
                            // sort among the newest entries.
                            final TimeLinePendingOperationEntity pendingOperationItem = new TimeLinePendingOperationEntity(new Date());
                            pendingOperationItem.setData(operation);
                            pendingOperationsCounted++;
                            mDataSet.add(pendingOperationItem);
                        }
                    }

                    sortDataSet();
                    mBlocNumberPendingOperations++;
                    // Exactly 15 items means a full block, so another request is sent with this
                    // same listener; this repeats until a shorter block arrives. A block of 14
                    // ends the series and resets the block count.
                    if (pendingOperationsCounted == NUMBER_OF_PENDING_ITEMS_TO_LOAD) {
                        final TimGetPgService howManyItemsService = new TimGetPgService(this);
                        howManyItemsService.setUiErrorsManagedByService(true);
                        howManyItemsService.commit();
                    } else {
                        mBlocNumberPendingOperations = 0;
                    }
                } else if (ErrSasSGGeneric.class.isInstance(object)) {
                    reportUnresponsiveService(UnresponsiveServiceType.ABM);
                }
            }
        });
        pendingOperationsService.setUiErrorsManagedByService(true);
        pendingOperationsService.commit();
    }

    /**
     * Requests the pending operations summary. A positive count adds one summary item; otherwise
     * the two flags checked below may load the pending operations directly, without a click.
     */
    private void loadPendingOperationsInfo() {
        final TimGetPgCumulService pendingOperationsInfoService = new TimGetPgCumulService(new ServiceListener() {

            @Override
            public void onServiceFinishWithException(AbstractService request, Exception error) {
                if (isAdded()) {
                    if (!AbstractService.BfiRestServiceStatus.CANCELED.equals(request.getStatus())) {
                        reportUnresponsiveService(UnresponsiveServiceType.ABM);
                    }
                }
            }

            @Override
            public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                if (isAdded()) {
                    if (object instanceof TimGetPgCumulResponse) {
                        final TimGetPgCumulResponse pendingOperationsInfoResponse = TimGetPgCumulResponse.class.cast(
                                object);
                        if (pendingOperationsInfoResponse.getData().getOperationNumber() > 0) {
                            final TimeLineEntityPendingOperationsInfo pendingOperationsInfoItem = new TimeLineEntityPendingOperationsInfo(new Date());
                            pendingOperationsInfoItem.setCumulDataEntity(pendingOperationsInfoResponse.getData());
                            mDataSet.add(pendingOperationsInfoItem);
                            sortDataSet();
                        } else if (!pendingOperationsInfoResponse.getData().isNewPG() && pendingOperationsInfoResponse
                                .getData().isOperationDAR()) {
                            // auto-display
                            loadPendingOperations();
                        }
                    } else if (AbstractSGError.class.isInstance(object)) {
                        reportUnresponsiveService(UnresponsiveServiceType.ABM);
                    }
                }
            }
        });
        pendingOperationsInfoService.commit();
    }

    /**
     * Fetches the thresholds list and adds at most two items, one for exceeded and one for
     * monitored thresholds, both dated now. Thresholds in other states are skipped.
     */
    private void loadReports() {
        final GbiListeSeuilsService gdbThresholdsService = new GbiListeSeuilsService(new ServiceListener() {

            @Override
            public void onServiceFinishWithException(AbstractService request, Exception error) {
                if (isAdded()) {
                    if (!AbstractService.BfiRestServiceStatus.CANCELED.equals(request.getStatus())) {
                        reportUnresponsiveService(UnresponsiveServiceType.GDB);
                    }
                }
            }

            /**
             * Splits the received thresholds into exceeded and monitored ones and adds an item for each non empty group.
             *
             * @param request the finished request
             * @param object the service response
             */
            @Override
            public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                if (isAdded()) {
                    if (GbiListeSeuilsResponse.class.isInstance(object)) {
                        final GbiListeSeuilsResponse gdbThresholdsResponse = GbiListeSeuilsResponse.class.cast(object);
                        final List<ThresholdMobDTO> thresholdsExceededList = new ArrayList<>();
                        final List<ThresholdMobDTO> thresholdsMonitoredList = new ArrayList<>();
                        for (final ThresholdMobDTO threshold : gdbThresholdsResponse.getDonnees().getThresholdsList()) {
                            if (threshold.getState().equals(ThresholdMobDTO.ThresholdState.EXCEEDED)) {
                                thresholdsExceededList.add(threshold);
                            } else if (threshold.getState().equals(ThresholdMobDTO.ThresholdState.MONITOR)) {
                                thresholdsMonitoredList.add(threshold);
                            }
                        }
                        if (!thresholdsExceededList.isEmpty()) {
                            final TimeLineThresholdEntity thresholdExceeded = new TimeLineThresholdEntity(new Date(), thresholdsExceededList,
                                    ThresholdMobDTO.ThresholdState.EXCEEDED);
                            mDataSet.add(thresholdExceeded);
                        }
                        if (!thresholdsMonitoredList.isEmpty()) {
                            final TimeLineThresholdEntity thresholdMonitored = new TimeLineThresholdEntity(new Date(), thresholdsMonitoredList,
                                    ThresholdMobDTO.ThresholdState.MONITOR);
                            mDataSet.add(thresholdMonitored);
                        }
                        // Sorted even when both groups are empty, which also hides the loading
                        // dialog and refreshes the empty-list text.
                        sortDataSet();
                    } else if (ErrSasSGGDBFirstAccess.class.isInstance(object)) {
                        reportUnactiveBudget();
                    } else if (AbstractSGError.class.isInstance(object) && !ErrSasSGGDBNoData.class.isInstance(object)) {
                        reportUnresponsiveService(UnresponsiveServiceType.GDB);
                    }
                }
            }
        });
        gdbThresholdsService.setUiErrorsManagedByService(true);
        gdbThresholdsService.commit();
    }

    /**
     * <li> If all providers in progress are finished, move dataSet from temp to main list.
     * <li> If the temp list has less than {@link #MINIMUM_DATA_REQUIRED} elements and providers has not loaded all data
     * , refresh this providers to load more data.
     */
    private void manageTempDataSet() {
        // Merges only when no alert or operation request is pending, so a merge always sees a
        // complete round. Each paging callback calls this method, and so does scrolling near the
        // end.
        if (mProvidersBeingRefreshed == 0) {
            sortTempDataSet();
            setCurrentTemps();
            boolean mustLoadMoreData = false;
            // Each still-active provider below the minimum gets another page, and the merge waits
            // for those replies. A provider that stopped paging counts as complete whatever its
            // size. For example, inactive alerts with 3 buffered and active operations with 12
            // buffered move data at once.
            if (mActiveAlerting) {
                if (mCurrentTempAlerts < MINIMUM_DATA_REQUIRED) {
                    loadAlerts();
                    mustLoadMoreData = true;
                }
            }
            if (mActiveOperations) {
                if (mCurrentTempOperations < MINIMUM_DATA_REQUIRED) {
                    loadGdbOperations();
                    mustLoadMoreData = true;
                }
            }
            if (mustLoadMoreData) {
                return;
            }
            findLimitingProvider();
            moveTempData();
        }
    }

    private void moveTempData() {
        // Moves buffered entries from the start of the newest-first buffer up to and including the
        // limiting entity; if it is at index 7, eight entries move. When the limiting entity is
        // not in the buffer, indexOf returns -1 and nothing moves.
        final int limitingEntityIndex = mTempDataSet.indexOf(mLimitingEntity);
        final ArrayList<AbstractTimelineEntity> timeLineEntryArrayList = new ArrayList<>(mTempDataSet.subList(0, limitingEntityIndex + 1));
        mDataSet.addAll(timeLineEntryArrayList);
        // The sublist is copied first because this removal changes mTempDataSet, and a live
        // subList view of it would not survive that change.
        mTempDataSet.removeAll(timeLineEntryArrayList);
        sortDataSet();
    }

    /**
     * Called at the start of each paged load. When neither provider is active the loader is
     * removed; otherwise the next page of each active provider is requested.
     */
    private void refreshProviders() {

        if (!(mActiveAlerting || mActiveOperations)) {
            removeLoader();
        } else {
            LogHelper.logInfo("Should load more data");
            if (mActiveAlerting) {
                loadAlerts();
            }
            if (mActiveOperations) {
                loadGdbOperations();
            }
        }
    }

    /**
     * Remove the loading item from the list
     */
    private void removeLoader() {
        // Removes the last element, so the TimeLineLoaderEntity is expected to sort to the end of mDataSet.
        if (mIsLoaderAdded) {
            mDataSet.remove(mDataSet.size() - 1);
            mIsLoaderAdded = false;
        }
    }

    /**
     * Marks the budget inactive for the rest of this load and tells the user through a strip
     * message. Budget operation and graph requests are then skipped, and the single-failure strip
     * message is silenced.
     */
    private void reportUnactiveBudget() {
        mIsBudgetInactive = true;
        AbstractSgActivity.class.cast(getActivity()).showStripMessage(getString(R.string.timeline_msg_003), Gravity.LEFT, false, false, null,
                false);
    }

    /**
     * Records each service type once, then escalates. One distinct failing type, with a usable
     * budget, shows a strip message whose refresh restarts the load. Two distinct types, or one
     * when no budget service exists, cancel further loading and show the home/retry popup.
     * Messages show only while the fragment is resumed, and a third distinct type matches neither
     * branch.
     */
    private void reportUnresponsiveService(UnresponsiveServiceType serviceType) {
        if (!mUnresponsiveServices.contains(serviceType)) {
            mUnresponsiveServices.add(serviceType);
        }
        if (mUnresponsiveServices.size() < 2 && !mIsBudgetInactive && !mNoBudgetServiceAvailable) {
            if (isResumed()) {
                AbstractSgActivity.class.cast(getActivity()).showStripMessage(getString(R.string.timeline_msg_001), Gravity.LEFT,
                        true, false, new AbstractSgActivity.StripMessageCallbacks() {
                            @Override
                            public void onDismiss() {
                                // No action
                            }

                            @Override
                            public void onRefresh() {
                                initLoading();
                            }
                        }, false);
            }
        } else if (mUnresponsiveServices.size() == 2 || (mUnresponsiveServices.size() == 1 && mNoBudgetServiceAvailable)) {
            mIsLoadingCancelled = true;
            if (isResumed()) {
                showPopup(getString(R.string.timeline_msg_002));
            }
        }
    }

    /**
     * Get current elements of temp dataset, to display next page
     */
    private void setCurrentTemps() {
        // Recounts from scratch on each call. Within each type the entry with the earliest date
        // wins, and on equal dates the later one in the list wins, which in the sorted buffer is
        // the last of them. Entries other than alerts and operations are not counted.
        mCurrentTempAlerts = 0;
        mCurrentTempOperations = 0;
        mLastTempAlert = null;
        mLastTempOperation = null;
        mLastTempMail = null;
        for (AbstractTimelineEntity timeLineEntry : mTempDataSet) {
            if (timeLineEntry instanceof TimeLineAlertEntity) {
                mCurrentTempAlerts++;
                if (mLastTempAlert == null) {
                    mLastTempAlert = timeLineEntry;
                } else {
                    if (timeLineEntry.getDate().compareTo(mLastTempAlert.getDate()) <= 0) {
                        mLastTempAlert = timeLineEntry;
                    }
                }
            } else if (timeLineEntry instanceof TimeLineGDBOperationEntity) {
                mCurrentTempOperations++;
                if (mLastTempOperation == null) {
                    mLastTempOperation = timeLineEntry;
                } else {
                    if (timeLineEntry.getDate().compareTo(mLastTempOperation.getDate()) <= 0) {
                        mLastTempOperation = timeLineEntry;
                    }
                }
            }
        }
    }

    /**
     * Blocking popup with home and retry buttons, whose codes come back through onButtonAction via
     * the target fragment.
     */
    private void showPopup(String message) {
        final AbstractDialogFragment abstractDialogFragment = DialogFragmentBuilder.buildTwoButtonsDialog("", message, R.string.timeline_go_to_home,
                R.string.timeline_retry, POPUP_REQUEST_CODE_GO_TO_HOME, POPUP_REQUEST_CODE_RETRY, POPUP_REQUEST_CODE, R.drawable.ic_warning, DialogFragmentBuilder.STYLE_ALERT,
                true);
        abstractDialogFragment.setTargetFragment(this, POPUP_REQUEST_CODE);
        abstractDialogFragment.show(getFragmentManager(), null);
    }

    /**
     * Most additions to mDataSet end here. It hides the first-load dialog and shows the empty-list
     * text when there are no items. It then sorts newest first, putting the lower priority value
     * first on equal dates (priorities 1 and 2 give 1 then 2), and notifies the shared adapter.
     */
    private void sortDataSet() {
        hideLoadingDialog();

        if (mDataSet.isEmpty()) {
            mTextView.setText(getString(R.string.timeline_msg_005));
        } else {
            mTextView.setText("");
        }

        Collections.sort(mDataSet, new Comparator<AbstractTimelineEntity>() {

            @Override
            public int compare(AbstractTimelineEntity arg0, AbstractTimelineEntity arg1) {
                final int compare = arg1.getDate().compareTo(arg0.getDate());
                if (compare == 0) {
                    if (arg0.getPriority().getValue() == arg1.getPriority().getValue()) {
                        return 0;
                    } else if (arg0.getPriority().getValue() > arg1.getPriority().getValue()) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    return compare;
                }
            }
        });

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same newest-first order as sortDataSet to the buffer. On the first merge of a
     * load it also saves the new access dates through updateDates.
     */
    private void sortTempDataSet() {
        if (!mDateHaveBeenUpdated) {
            mDateHaveBeenUpdated = true;
            updateDates();
        }
        Collections.sort(mTempDataSet, new Comparator<AbstractTimelineEntity>() {

            @Override
            public int compare(AbstractTimelineEntity arg0, AbstractTimelineEntity arg1) {
                final int compare = arg1.getDate().compareTo(arg0.getDate());
                if (compare == 0) {
                    if (arg0.getPriority().getValue() == arg1.getPriority().getValue()) {
                        return 0;
                    } else if (arg0.getPriority().getValue() > arg1.getPriority().getValue()) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    return compare;
                }
            }
        });
    }

    /**
     * Runs once both date requests have answered and clears mIsRunningInit. Unless failures have
     * already cancelled loading, it fires the perimeter, paged feed, graph, threshold and
     * pending-summary requests together.
     */
    private void startLoadingData() {
        mIsRunningInit = false;
        if (!mIsLoadingCancelled) {
            loadBudgetPerimeter();
            initLoadingPaginatedData();
            loadGraphs();
            loadReports();
            loadPendingOperationsInfo();
        }
    }

    /**
     * <li> Updating last opened date for budget as last budget date received
     * <li> Updating last opened date for time line with current as date time line accessed and last budget date from
     * webService.
     */
    private void updateDates() {
        // Adopts the fetched budget date as the last shown one, then sends the current time and
        // that date to be stored; only failures matter in the reply.
        if (mBudgetDate != null) {
            mLastDateBudgetShown = mBudgetDate;
        }
        final TimUpdateDatesNewsService updateDatesService = new TimUpdateDatesNewsService(new ServiceListener() {

            @Override
            public void onServiceFinishWithException(AbstractService request, Exception error) {
                if (!AbstractService.BfiRestServiceStatus.CANCELED.equals(request.getStatus())) {
                    reportUnresponsiveService(UnresponsiveServiceType.ABM);
                }
            }

            @Override
            public void onServiceFinishWithSuccess(AbstractService request, Object object) {
                if (AbstractSGError.class.isInstance(object)) {
                    reportUnresponsiveService(UnresponsiveServiceType.ABM);
                }
            }
        }, new Date(), mLastDateBudgetShown);
        updateDatesService.setUiErrorsManagedByService(true);
        updateDatesService.commit();
    }

    /**
     * Left empty, so this callback has no effect in this fragment.
     */
    @Override
    public void onCrossClicked(int position) {
    }

    /**
     * Update row in recycler view, when the operation category is modified
     */
    @Override
    public void updateRow() {
        // Uses the row stored by onClickCategoryOfOperation, so it refreshes the row of the
        // operation last clicked.
        mAdapter.notifyItemChanged(mRowPositionToUpdate);
    }

    @Override
    protected UrlHelper.HelpAndAssistanceAnchorEnum getContextualMenuHelpEntryAnchor() {
        return UrlHelper.HelpAndAssistanceAnchorEnum.TIMELINE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and the sticky header adapter both receive this same list, so it has to be
        // changed in place and never replaced.
        mDataSet = new ArrayList<>();
        mTempDataSet = new ArrayList<>();
        mUnresponsiveServices = new ArrayList<>();
        mAdapter = new TimeLineAdapter(mDataSet, this);
        mAdapter.setHasStableIds(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_timeline, null);
        mUnbinder = ButterKnife.bind(this, view);
        initContextualMenuImage((ImageView) view.findViewById(R.id.button_contextual_menu));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, which are bound again in the next onCreateView.
        mUnbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Engagement activity reporting is paired: it ends here and starts again in onResume.
        EngagementAgent.getInstance(getActivity()).endActivity();
        LogHelper.logInfo("azure activity stopped");
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.timeline_title));
        EngagementAgent.getInstance(getActivity()).startActivity(getActivity(), getString(R.string.azure_activity_timeline), null);
        LogHelper.logInfo("azure activity started with tag : " + getString(R.string.azure_activity_timeline));
    }

    // This event is triggered soon after onCreateView().
    @Override
    public void onStart() {
        super.onStart();
        // Starts a full reload on every start unless date loading from an earlier start is still
        // pending.
        if (!mIsRunningInit) {
            initLoading();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A plain top-to-bottom list; the newest-first order comes from sorting mDataSet.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Add Sticky decoration
        final StickyHeadersItemDecoration decoration = new StickyHeadersBuilder().setRecyclerView(mRecyclerView).setAdapter(mAdapter).setStickyHeadersAdapter(new TimeLineStickyAdapter(mDataSet)).build();
        mRecyclerView.addItemDecoration(decoration);

        // on scrolling
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Within one item of the end (size 20, last visible position 19), the buffer is
                // merged or more pages are fetched. While requests are pending, manageTempDataSet
                // does nothing, so repeated scroll events add no requests.
                if (mDataSet.size() - lastVisiblePosition <= 1) {
                    manageTempDataSet();
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Kinds of service tracked in mUnresponsiveServices; each kind counts only once toward the
     * escalation in reportUnresponsiveService.
     */
    private enum UnresponsiveServiceType {
        GDB,
        ABM,
        MSG,
        ALT
    }

}
