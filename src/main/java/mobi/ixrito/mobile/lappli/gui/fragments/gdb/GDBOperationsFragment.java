/*
 * Shows a paged list of operations with sticky headers, fed by two REST services, and forwards row
 * actions to a rename dialog or to the categorize screen. In the DEFAULT and UN_CATEGORIZE states,
 * onResume first commits the consolidated-report request, and its success callback adds a header
 * or a load cap before committing the first operations-list request. In the OTHER state, onResume
 * commits the list request directly. Each list response appends its rows to mDataSet, which the
 * adapter and the sticky-header adapter share, and records the index for the next page. More pages
 * are requested when scrolling nears the end, or by a delayed call while fewer than 15 items are
 * held. onResume and updateView both restart paging from an empty list.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.AbstractService.BfiRestServiceStatus;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBCategorizeActivity;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBNoData;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.operations.GDBOperationStickyAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.operations.GDBOperationsAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.RenameOperationDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.gdb.operations.AbstractGDBOperationEntity;
import mobi.ixrito.mobile.lappli.models.gdb.operations.CategorizeHeaderItem;
import mobi.ixrito.mobile.lappli.models.gdb.operations.GDBOperationClassic;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiBlockAsked;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.GbiOperationsListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.GbiOperationsListService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData.GbiReportConsolidateDataResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData.GbiReportConsolidateDataService;

/**
 * Listens to both REST services, to the adapter's row actions and to the rename dialog's result.
 */
public class GDBOperationsFragment extends AbstractSgFragment implements ServiceListener, GDBOperationsAdapter.OperationActionListener, RenameOperationDialogFragment.RenameOperationDialogFragmentCallbacks {

    /**
     * Never null: it starts as the shared empty implementation, onAttach replaces it with the
     * host, and onDetach resets it so a detached activity is not kept.
     */
    protected GDBOperationFragmentCallback mCallbacks = sDummyCallbacks;
    private static GDBOperationFragmentCallback sDummyCallbacks = new GDBOperationFragmentCallback() {
    };


    private Unbinder mUnbinder;

    @BindView(R.id.fragment_gdb_operations_recycler_list) protected RecyclerView mRecyclerView;
    @BindView(R.id.fragment_gdb_operations_no_data) protected TextView mNoDataTv;
    private GDBOperationsAdapter mAdapter;
    private GbiReportConsolidateDataService mReportService;
    private GbiOperationsListService mListOpeService;
    /**
     * This one list backs both GDBOperationsAdapter and GDBOperationStickyAdapter. It is changed
     * in place and never reassigned, so both adapters see each change after notifyDataSetChanged.
     * Outside UN_CATEGORIZE, index 0 may hold a CategorizeHeaderItem.
     */
    private List<AbstractGDBOperationEntity> mDataSet = new ArrayList<>();
    public static final String EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_CATEGORY_ID = "EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_CATEGORY_ID";
    public static final String EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_SUB_CATEGORY_ID = "EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_SUB_CATEGORY_ID";
    public static final String EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_REPORT_ID = "EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_REPORT_ID";
    public static final String EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_RESTIT_TYPE = "EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_RESTIT_TYPE";
    public static final String EXTRA_STATE_VIEW = "EXTRA_STATE_VIEW";
    public static final String EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_PERIOD = "EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_PERIOD";
    public static final String EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_BLOCK_ASKED = "EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_BLOCK_ASKED";

    /**
     * Paging index sent with each list request. It is reset to -1 before a fresh load and then
     * taken from the response's paramCallback.
     */
    private int mSGIndexLastOpe;

    /**
     * DEFAULT and UN_CATEGORIZE fetch the consolidated report before the list, while OTHER goes
     * straight to the list. UN_CATEGORIZE pages without report, category, sub-category, period or
     * block filters and keeps on the client only the rows whose category id matches mCategoryId.
     */
    public enum StateView {
        DEFAULT,
        UN_CATEGORIZE,
        OTHER
    }

    /**
     * Set when the server stops returning paramCallback, when the UN_CATEGORIZE cap is reached, or
     * when a non-list payload arrives. While set it stops paging, until onResume or updateView
     * clears it.
     */
    private boolean mAllOperationsLoaded = false;
    private StateView mStateView = StateView.DEFAULT;
    private Long mReportId = null;
    private String mCategoryId = null;
    private String mSubCategoryId = null;
    private GbiRestitutionType mRestitType = GbiRestitutionType.ALL_OPERATIONS;
    private Integer mPeriod = null;
    private GbiBlockAsked mBlockAsked = null;
    /**
     * Set only in UN_CATEGORIZE, from the report's writesToCategorise; null means
     * mNumberOfOperationsLoaded has no cap.
     */
    private Integer mMaxOperationsToLoad = null;

    public static final String EXTRA_TYPE_RAPPORT = "EXTRA_TYPE_RAPPORT";
    /**
     * Counts the items kept in mDataSet, children included but not the header item; it is compared
     * against mMaxOperationsToLoad.
     */
    private int mNumberOfOperationsLoaded = 0;
    private String mTypeRapport;

    /**
     * Requests the next page, or removes the adapter's loader row once paging is finished. It
     * returns early when no list service exists yet or when the current one is still COMMITTED, so
     * the scroll listener and the delayed call cannot stack duplicate requests.
     */
    private void loadNextOperations() {
        if (mAllOperationsLoaded) {
            mAdapter.removeLoader();
            LogHelper.logInfo("No more operations");
        } else {
            if (mListOpeService == null || mListOpeService.getStatus().equals(BfiRestServiceStatus.COMMITTED)) {
                return;
            }
            LogHelper.logInfo("Load more operations");
            mAdapter.addLoader();

            // Same unfiltered request as the one built after the report in UN_CATEGORIZE, so later
            // pages match the first.
            if (mStateView.equals(StateView.UN_CATEGORIZE)) {
                mListOpeService = new GbiOperationsListService(this, mRestitType, null, null, null, mSGIndexLastOpe, null, null, null);
            } else {
                mListOpeService = new GbiOperationsListService(this, mRestitType, mReportId, mCategoryId, mSubCategoryId, mSGIndexLastOpe, null, mPeriod, mBlockAsked);
            }
            mListOpeService.commit();
        }
    }


    /**
     * Only the state view and category id are set. onCreate then leaves every other field at its
     * default, for example mRestitType stays ALL_OPERATIONS and mReportId stays null.
     */
    public static GDBOperationsFragment newFragment(final StateView stateView, final String category) {
        Bundle arguments = new Bundle();
        GDBOperationsFragment fragment = new GDBOperationsFragment();

        arguments.putSerializable(EXTRA_STATE_VIEW, stateView);
        arguments.putString(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_CATEGORY_ID, category);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement the callback interface, so a wrong host fails at attach
        // time.
        if (context instanceof GDBOperationFragmentCallback) {
            mCallbacks = (GDBOperationFragmentCallback) context;
        } else {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field is overwritten only when its key is present, so absent keys keep the field
        // defaults; mPeriod boxes the stored int, so a missing period stays null and is passed as
        // null to the service.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_REPORT_ID)) {
                mReportId = arguments.getLong(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_REPORT_ID);
            }
            if (arguments.containsKey(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_CATEGORY_ID)) {
                mCategoryId = arguments.getString(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_CATEGORY_ID);
            }
            if (arguments.containsKey(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_SUB_CATEGORY_ID)) {
                mSubCategoryId = arguments.getString(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_SUB_CATEGORY_ID);
            }
            if (arguments.containsKey(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_RESTIT_TYPE)) {
                mRestitType = (GbiRestitutionType) arguments.getSerializable(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_RESTIT_TYPE);
            }
            if (arguments.containsKey(EXTRA_STATE_VIEW)) {
                mStateView = (StateView) arguments.getSerializable(EXTRA_STATE_VIEW);
            }
            if (arguments.containsKey(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_PERIOD)) {
                mPeriod = arguments.getInt(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_PERIOD);
            }
            if (arguments.containsKey(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_BLOCK_ASKED)) {
                mBlockAsked = (GbiBlockAsked) arguments.getSerializable(EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_BLOCK_ASKED);
            }
            if (arguments.containsKey(EXTRA_TYPE_RAPPORT)) {
                mTypeRapport = arguments.getString(EXTRA_TYPE_RAPPORT);
            }
        }

        // The report service, built with null filters, exists only in these two states. In OTHER
        // it stays null, which onResume handles by testing the state first and onStop by a null
        // check.
        if (mStateView == StateView.DEFAULT|| mStateView.equals(StateView.UN_CATEGORIZE)) {
            mReportService = new GbiReportConsolidateDataService(this, mRestitType, null, null, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_gdb_operations, container, false);

        mUnbinder = ButterKnife.bind(this, contentView);

        // The adapter receives the shared mDataSet and a flag that is true only in UN_CATEGORIZE.
        // Stable ids let RecyclerView match rows across the many notifyDataSetChanged calls.
        mAdapter = new GDBOperationsAdapter(mDataSet, mStateView == StateView.UN_CATEGORIZE, (AbstractSgActivity) getActivity(), this, mRestitType, mTypeRapport);
        mAdapter.setHasStableIds(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The sticky-header adapter reads the same mDataSet, so headers follow the rows without
        // separate syncing.
        StickyHeadersItemDecoration headerDecoration = new StickyHeadersBuilder().setRecyclerView(mRecyclerView).setAdapter(mAdapter).setStickyHeadersAdapter(new GDBOperationStickyAdapter(mDataSet)).build();
        mRecyclerView.addItemDecoration(headerDecoration);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when fewer than 8 items remain past the last visible one. With 40
                // items and position 33 visible, 40 - 33 = 7 < 8, which triggers
                // loadNextOperations; that method ignores the call while a request is in flight.
                final int LOAD_MORE_THRESHOLD = 8;
                if ((mDataSet.size() - mLayoutManager.findLastVisibleItemPosition()) < LOAD_MORE_THRESHOLD) {
                    loadNextOperations();
                }
            }
        });
       return contentView ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the view fields set by ButterKnife.bind in onCreateView.
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Override public void onCrossClicked(final int position) {

    }

    @Override
    public void onOperationRenameValidated(GDBOperationClassic operationItem) {
        mAdapter.notifyDataSetChanged();
        mAdapter.renameOperation(operationItem);
    }

    @Override
    public void onRenameOperationAsked(GDBOperationClassic operationItem) {
        // The operation goes into the dialog's arguments under ARG_OPERATION. setTargetFragment
        // lets the dialog reach this fragment, which implements the dialog's callback interface.
        RenameOperationDialogFragment fragment = new RenameOperationDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_OPERATION", operationItem);
        fragment.setArguments(args);
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), "dialog");
    }


    @Override
    public void onResume() {
        super.onResume();
        mNumberOfOperationsLoaded  = 0 ;
        mSGIndexLastOpe = -1;
        mAllOperationsLoaded = false;
        mDataSet.clear();
        mAdapter.notifyDataSetChanged();

        // In DEFAULT and UN_CATEGORIZE the report goes first and its success callback commits the
        // list request. In OTHER, or while the report request is already in flight, a list request
        // starts here unless one is already committed.
        if((mStateView == StateView.DEFAULT|| mStateView.equals(StateView.UN_CATEGORIZE))&&!mReportService.getStatus().equals(BfiRestServiceStatus.COMMITTED)) {
            showLoadingActionBar();
            mReportService.commit();
        } else if (mListOpeService == null || !mListOpeService.getStatus().equals(BfiRestServiceStatus.COMMITTED)) {
            showLoadingActionBar();
            mListOpeService = new GbiOperationsListService(this, mRestitType, mReportId, mCategoryId, mSubCategoryId, mSGIndexLastOpe, null,mPeriod,mBlockAsked);
            mListOpeService.commit();
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception e) {
        // A failure only stops the progress indicators and removes the loader row;
        // mAllOperationsLoaded and mDataSet stay as they were.
        hideLoadingDialog();
        hideLoadingActionBar();
        if (mAdapter != null) {
            mAdapter.removeLoader();
        }
    }


    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object data) {
        // The list request is built only after the report arrives, so the UN_CATEGORIZE cap or the
        // DEFAULT header is in place before the first page comes back.
        if (serviceRequest instanceof GbiReportConsolidateDataService) {
            if (data instanceof GbiReportConsolidateDataResponse) {
                int writesToCategorise = ((GbiReportConsolidateDataResponse) data).getData().getWritesToCategorise();
                if (mStateView.equals(StateView.UN_CATEGORIZE)) {
                    mMaxOperationsToLoad = writesToCategorise;
                    // With nothing to categorize, the no-data text replaces the list, yet the list
                    // request below is still committed.
                    if(mMaxOperationsToLoad == 0) {
                        mNoDataTv.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.INVISIBLE);
                    }
                    mListOpeService = new GbiOperationsListService(this, mRestitType, null, null, null, mSGIndexLastOpe, null, null, null);

                } else {
                    CategorizeHeaderItem headerItem;
                    // The header takes index 0: it is added when the list is empty, as after
                    // onResume's clear, and otherwise replaces the item at index 0. With
                    // writesToCategorise = 3 the first row becomes a header built from 3; with 0,
                    // nothing is added.
                    if (writesToCategorise > 0) {
                        headerItem = new CategorizeHeaderItem(writesToCategorise);
                        if (mDataSet.isEmpty()) {
                            mDataSet.add(0,headerItem);
                        } else {
                            mDataSet.set(0,headerItem);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mListOpeService = new GbiOperationsListService(this, mRestitType, mReportId, mCategoryId, mSubCategoryId, mSGIndexLastOpe, null, mPeriod, mBlockAsked);
                }
                mListOpeService.commit();
            }
        } else if (serviceRequest instanceof GbiOperationsListService) {
            // The loader row and action-bar progress are removed before the page's rows are
            // appended.
            mAdapter.removeLoader();
            hideLoadingActionBar();
            if (data instanceof GbiOperationsListResponse) {
                final GbiOperationsListResponse response = (GbiOperationsListResponse) data;

                for (OperationMobDTO operation : response.getData().getListOperations()) {
                    GDBOperationClassic oi = new GDBOperationClassic(operation);

                    if (mStateView.equals(StateView.UN_CATEGORIZE)) {
                        // A parent is never kept; only an operation that is not a parent and whose
                        // category id equals mCategoryId is.
                        if (!oi.isAParent() && oi.getData().getCategory().getId().equals(mCategoryId)) {
                            mNumberOfOperationsLoaded ++;
                            mDataSet.add(oi);
                        }
                    } else {
                        mNumberOfOperationsLoaded ++;
                        mDataSet.add(oi);
                    }

                    // Children go right after their parent, even when the parent itself was
                    // filtered out. In UN_CATEGORIZE they are checked on category id alone.
                    if (operation.getListChildOperations() != null) {
                        for (OperationMobDTO childOp : operation.getListChildOperations()) {
                            GDBOperationClassic childOi = new GDBOperationClassic(childOp);
                            childOi.setIsAChild(true);
                            if (mStateView.equals(StateView.UN_CATEGORIZE)) {
                                if (childOi.getData().getCategory().getId().equals(mCategoryId)) {
                                    mNumberOfOperationsLoaded ++;
                                    mDataSet.add(childOi);
                                }
                            } else {
                                mNumberOfOperationsLoaded ++;
                                mDataSet.add(childOi);
                            }
                        }
                    }
                }

                // A non-null paramCallback means the server has more pages. For example, with
                // mMaxOperationsToLoad = 10 and 10 items kept, paging stops even though more are
                // offered. With no cap, or fewer items kept, its indexOpe becomes the index for
                // the next request.
                if (response.getData().getParamCallback() != null) {
                    if (mMaxOperationsToLoad != null && mNumberOfOperationsLoaded >=  mMaxOperationsToLoad) {
                        mAllOperationsLoaded = true;
                    } else {
                        mSGIndexLastOpe = response.getData().getParamCallback().getIndexOpe();
                    }
                } else {
                    mAllOperationsLoaded = true;
                }

                // Too few items to fill the list yet: fetch the next page shortly
                if (!mAllOperationsLoaded && mDataSet.size() < 15) {
                    // The Handler is bound to the thread running this callback and calls
                    // loadNextOperations after 500 ms. This repeats page by page until 15 items
                    // are held or paging ends.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadNextOperations();
                        }
                    }, 500);
                }
            } else {
                // Any success payload that is not a list response ends paging. The no-data text
                // appears only for ErrSasSGGDBNoData when nothing is listed yet, so an empty later
                // page leaves earlier rows visible.
                mAllOperationsLoaded = true;
                if (data instanceof ErrSasSGGDBNoData && mDataSet.isEmpty()) {
                    mNoDataTv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onStop() {
        super.onStop();
        // Cancels the report request if it is in flight; only when it is not does an in-flight
        // list request get cancelled.
        if (mReportService != null && mReportService.getStatus().equals(BfiRestServiceStatus.COMMITTED)) {
            mReportService.cancel();
        } else if (mListOpeService != null && mListOpeService.getStatus().equals(BfiRestServiceStatus.COMMITTED)) {
            mListOpeService.cancel();
        }
    }

    /**
     * Opens the categorize screen for one operation, passing its data and, when given, the
     * restitution type. FLAG_ACTIVITY_NO_HISTORY keeps that activity out of the back stack once
     * the user leaves it.
     */
    @Override public void openCategorization(GDBOperationClassic item, GbiRestitutionType restitutionType) {
        Intent intent = new Intent(getActivity(), GDBCategorizeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("EXTRA_OPERATION", item.getData());

        if (restitutionType != null) {
            intent.putExtra("EXTRA_KEY_GDB_CATEGORIZE_ACTIVITY_RESTIT_TYPE ", restitutionType);
        }

        startActivity(intent);
    }

    /**
     * A callback interface that all activities hosting this fragment must implement.
     */
    public interface GDBOperationFragmentCallback {

    }

    /**
     * Reloads the list for a new report, category and sub-category without the report request. The
     * list view is shown again, paging restarts at -1, and any list request not yet TERMINATED is
     * cancelled before the new one is committed.
     */
    public void updateView(Long reportId, String categoryId, String subCategoryId) {
        mNoDataTv.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mReportId = reportId;
        mCategoryId = categoryId;
        mSubCategoryId = subCategoryId;
        mAllOperationsLoaded = false;
        mSGIndexLastOpe = -1;
        mDataSet.clear();
        mAdapter.notifyDataSetChanged();
        if (mListOpeService != null && mListOpeService.getStatus() != BfiRestServiceStatus.TERMINATED) {
            mListOpeService.cancel();
        }
        mListOpeService = new GbiOperationsListService(this, mRestitType, mReportId, mCategoryId, mSubCategoryId, mSGIndexLastOpe, null, mPeriod, mBlockAsked);
        mListOpeService.commit();
    }
}
