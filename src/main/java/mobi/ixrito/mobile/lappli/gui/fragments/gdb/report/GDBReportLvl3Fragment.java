package mobi.ixrito.mobile.lappli.gui.fragments.gdb.report;

import android.os.Bundle;
import android.view.View;

import bi.AppLogger;

import e1.ServiceRequest;

import hh.CategoryDetailAdapter;
import hh.ChartDisplay;
import hh.ChartDisplay.ChartData.ChartDataBuilder;
import hh.ChartDisplay.ChartKind;

import jm.EvolutionReportResponse;
import jm.EvolutionReportService;

import km.BalanceRequest;
import km.BalanceResponse;

import java.util.Collections;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.BlockAsked;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

import rg.NoDataResponse;

/**
 * Fragment of report level three - repartition of each transactions by label for one category of revenues or expenses
 */
public class GDBReportLvl3Fragment extends AbstractGDBReportFragment
        implements ChartDisplay.DetailClickListener, View.OnClickListener {
    public static final String EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID =
            "EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID";

    private String mCategoryId;
    /**
     * Balance data arrives in two steps. The first response, without a category filter, gives the
     * full sorted list as one element. The second, filtered by mCategoryId, gives the rows. This
     * flag tells the two apart.
     */
    private boolean mIsFirstReportDistributionCalled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        // The category id is mandatory at this level, in addition to the report id checked by the
        // superclass.
        if (arguments == null || !arguments.containsKey(EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID)) {
            throw new IllegalStateException("Mandatory variables are not respected ");
        }
        mCategoryId = arguments.getString(EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset on every resume, because mDataset was just emptied and the two-step balance
        // sequence has to start over.
        mIsFirstReportDistributionCalled = true;

        // Unlike calledCategoryReportService(), the evolution request here is filtered by category
        // and block.
        if (mCharTypeEnum == ChartKind.LINE_CHART) {
            if (mGbiRapportEvolutionService == null) {
                mGbiRapportEvolutionService = new EvolutionReportService(this, mReportId, mCategoryId, null, mPeriod,
                                                                         mRestitutionType,
                                                                         BlockAsked.getBlockAsked(mBlockAsked), null);
            }
            mGbiRapportEvolutionService.execute();
        } else {
            // Always rebuilt, because the second step replaces this field with a category-filtered
            // request.
            mGbiRapportRepartitionService =
                    new BalanceRequest(this, mRestitutionType, mReportId, null, null, null, mPeriod);
            mGbiRapportRepartitionService.execute();
        }
        mCallbacks.tagOnResumeLvl3();
    }

    @SuppressWarnings("checkstyle:NestedIfDepth")
    @Override
    public void onServiceFinishWithSuccess(final ServiceRequest serviceRequest, final Object serviceResult) {
        // The superclass callback is not invoked, so the progress bar stays up until the rows are
        // displayed.
        if (isAdded() && serviceResult != null) {
            if (serviceResult instanceof BalanceResponse) {
                BalanceResponse balanceResponse = (BalanceResponse) serviceResult;
                GbiRapportDonneesEntity balance = balanceResponse.getData();
                // First step: one element holding the whole sorted list, followed by the filtered
                // request.
                if (mIsFirstReportDistributionCalled) {
                    if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                        Collections.sort(balance.getDepenses());
                        mDataset.add(balance.getDepenses());
                    } else {
                        Collections.sort(balance.getRecettes());
                        mDataset.add(balance.getRecettes());
                    }

                    // This request adds the category and block filters; its response takes the
                    // else branch.
                    mGbiRapportRepartitionService =
                            new BalanceRequest(this, mRestitutionType, mReportId, mCategoryId,
                                               BlockAsked.getBlockAsked(mBlockAsked), null, mPeriod);
                    mGbiRapportRepartitionService.execute();
                    mIsFirstReportDistributionCalled = false;
                } else {
                    if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                        Collections.sort(balance.getDepenses());
                        mDataset.addAll(balance.getDepenses());
                    } else {
                        Collections.sort(balance.getRecettes());
                        mDataset.addAll(balance.getRecettes());
                    }

                    // Second step: the rows are appended after the list element and the adapter is
                    // created.
                    mGdbButton.setVisibility(View.VISIBLE);
                    mGdbButton.setOnClickListener(this);

                    mAdapter = new CategoryDetailAdapter(mDataset, this, mCharTypeEnum, mCategoryId, true);
                    mRecyclerView.setAdapter((CategoryDetailAdapter) mAdapter);
                    // The progress bar is hidden only here, once both balance steps have
                    // completed.
                    showProgressbar(false);
                }
            } else if (serviceResult instanceof EvolutionReportResponse) {

                // A line chart needs only the filtered balance rows. Clearing the flag sends the
                // next balance response straight to the second step.
                mIsFirstReportDistributionCalled = false;

                final EvolutionReportResponse evolutionResponse = (EvolutionReportResponse) serviceResult;
                final GbiRapportDonneesEntity evolution = evolutionResponse.getData();

                final ChartDataBuilder cd = new ChartDisplay.ChartData.ChartDataBuilder();

                List<EvolutionDataPartitionEntity> graphList;

                if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                    graphList = evolution.getDepenses();
                } else {
                    graphList = evolution.getRecettes();
                }
                if (graphList.isEmpty()) {
                    AppLogger.log("Any list for this graph");
                    showNoDataLayout();
                } else {
                    // Sent only when the series is not empty. An empty series shows the no-data
                    // layout with no further request.
                    mGbiRapportRepartitionService =
                            new BalanceRequest(this, mRestitutionType, mReportId, mCategoryId,
                                               BlockAsked.getBlockAsked(mBlockAsked), null, mPeriod);
                    mGbiRapportRepartitionService.execute();
                    for (EvolutionDataPartitionEntity graph : graphList) {
                        cd.addEntry(graph);
                    }
                    cd.setLabels(evolution.getEtiquettes());

                    mDataset.add(cd);
                }
            } else if (serviceResult instanceof NoDataResponse) {
                showNoDataLayout();
            }
        }
    }

    @Override
    public void onClick(final View view) {
        mCallbacks.clickOnCategoryDetail(mCategoryId, null, null, mBlockAsked, mRestitutionType);
    }

    @Override
    public void onClickOnDetailAdapter(final Object o) {
        // Items clicked here are expected to be EvolutionDataPartitionEntity; any other type
        // throws a ClassCastException.
        mCallbacks.clickOnCategoryDetail(mCategoryId, ((EvolutionDataPartitionEntity) o).getLibelle(),
                                         ((EvolutionDataPartitionEntity) o).getIdPosteBudgetaire(), mBlockAsked,
                                         mRestitutionType);
    }

    @Override
    public void onServiceFinishWithException(ServiceRequest serviceRequest, Exception exception) {
        dismissView();
    }
}
