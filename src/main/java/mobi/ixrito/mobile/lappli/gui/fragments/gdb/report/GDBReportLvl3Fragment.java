/*
 * Level three of the report. It lists the labels of one category (mCategoryId, a mandatory
 * argument) on the side chosen by mBlockAsked, as in level two. For non-line charts it chains two
 * repartition requests. The first, without a category, supplies the side's totals as a single
 * chart item; the second, for the category, supplies the rows and installs the adapter. For a line
 * chart, the evolution request for the category supplies the chart model and then triggers the
 * category repartition. mIsFirstReportDistributionCalled tells the two repartition responses
 * apart.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.report;

import android.os.Bundle;
import android.view.View;






import java.util.Collections;
import java.util.List;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBNoData;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail.AbstractGdbReportAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail.GdbCategoryReportAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail.GdbReportAdapter;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiBlockAsked;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution.GbiRapportEvolutionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution.GbiRapportEvolutionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;


/**
 * Fragment of report level three - repartition of each transactions by label for one category of revenues or expenses
 */
public class GDBReportLvl3Fragment extends AbstractGDBReportFragment
        implements AbstractGdbReportAdapter.GDBDetailAdapterListener, View.OnClickListener {
    public static final String EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID =
            "EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID";

    private String mCategoryId;
    /**
     * True while the next repartition response is expected to be the one without a category. The
     * evolution branch clears it, because its chart model takes the place of that first response.
     */
    private boolean mIsFirstReportDistributionCalled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first and enforces the report id; the category id is a second
        // mandatory argument.
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        if (arguments == null || !arguments.containsKey(EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID)) {
            throw new IllegalStateException("Mandatory variables are not respected ");
        }
        mCategoryId = arguments.getString(EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset on every resume, so the first repartition response of the new round is again
        // treated as the totals.
        mIsFirstReportDistributionCalled = true;

        if (mCharTypeEnum == AbstractGdbReportAdapter.ChartTypeEnum.LINE_CHART) {
            // Unlike the base calledCategoryReportService, this evolution request carries the
            // category id. It is still created once and reused on later resumes.
            if (mGbiRapportEvolutionService == null) {
                mGbiRapportEvolutionService = new GbiRapportEvolutionService(this, mReportId, mCategoryId, null, mPeriod,
                                                                         mRestitutionType,
                                                                         GbiBlockAsked.getBlockAsked(mBlockAsked), null);
            }
            mGbiRapportEvolutionService.commit();
        } else {
            // Always a fresh instance, built without a category or block. It is the first of the
            // two chained repartition requests.
            mGbiRapportRepartitionService =
                    new GbiRapportRepartitionService(this, mRestitutionType, mReportId, null, null, null, mPeriod);
            mGbiRapportRepartitionService.commit();
        }
        mCallbacks.tagOnResumeLvl3();
    }

    @SuppressWarnings("checkstyle:NestedIfDepth")
    @Override
    public void onServiceFinishWithSuccess(final AbstractService serviceRequest, final Object serviceResult) {
        // The base success handler is not called, so the progress bar stays visible across the
        // chained requests. It is hidden only when the rows are shown, or by showNoDataLayout or
        // dismissView.
        if (isAdded() && serviceResult != null) {
            if (serviceResult instanceof GbiRapportRepartitionResponse) {
                GbiRapportRepartitionResponse balanceResponse = (GbiRapportRepartitionResponse) serviceResult;
                GbiRapportDonneesEntity balance = balanceResponse.getDonnees();
                // First response: only the sorted totals list is added, as one item, and then the
                // category request is sent. With four categories on the side and two labels in the
                // category, the dataset ends as [totals, l1, l2].
                if (mIsFirstReportDistributionCalled) {
                    if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                        Collections.sort(balance.getDepenses());
                        mDataset.add(balance.getDepenses());
                    } else {
                        Collections.sort(balance.getRecettes());
                        mDataset.add(balance.getRecettes());
                    }

                    mGbiRapportRepartitionService =
                            new GbiRapportRepartitionService(this, mRestitutionType, mReportId, mCategoryId,
                                               GbiBlockAsked.getBlockAsked(mBlockAsked), null, mPeriod);
                    mGbiRapportRepartitionService.commit();
                    // Cleared so the category response is taken as the rows.
                    mIsFirstReportDistributionCalled = false;
                } else {
                    if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                        Collections.sort(balance.getDepenses());
                        mDataset.addAll(balance.getDepenses());
                    } else {
                        Collections.sort(balance.getRecettes());
                        mDataset.addAll(balance.getRecettes());
                    }

                    // The button, the adapter (given the category id) and the content appear only
                    // on the second response, once the rows are in the list.
                    mGdbButton.setVisibility(View.VISIBLE);
                    mGdbButton.setOnClickListener(this);

                    mAdapter = new GdbCategoryReportAdapter(mDataset, this, mCharTypeEnum, mCategoryId, true);
                    mRecyclerView.setAdapter(mAdapter);
                    showProgressbar(false);
                }
            } else if (serviceResult instanceof GbiRapportEvolutionResponse) {

                // Cleared first so the category repartition response that follows is taken as the
                // rows. The chart model stands in for the totals item, giving [model, l1, l2].
                mIsFirstReportDistributionCalled = false;

                final GbiRapportEvolutionResponse evolutionResponse = (GbiRapportEvolutionResponse) serviceResult;
                final GbiRapportDonneesEntity evolution = evolutionResponse.getDonnees();

                final AbstractGdbReportAdapter.MultiLineChartReportViewHolder.MutliLineChartModel cd = new AbstractGdbReportAdapter.MultiLineChartReportViewHolder.MutliLineChartModel();

                List<EvolutionDataPartitionEntity> graphList;

                if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                    graphList = evolution.getDepenses();
                } else {
                    graphList = evolution.getRecettes();
                }
                // An empty list shows the no-data message and sends no repartition request.
                if (graphList.isEmpty()) {
                    LogHelper.logInfo("Any list for this graph");
                    showNoDataLayout();
                } else {
                    mGbiRapportRepartitionService =
                            new GbiRapportRepartitionService(this, mRestitutionType, mReportId, mCategoryId,
                                               GbiBlockAsked.getBlockAsked(mBlockAsked), null, mPeriod);
                    mGbiRapportRepartitionService.commit();
                    for (EvolutionDataPartitionEntity graph : graphList) {
                        cd.addYValuesList(graph);
                    }
                    cd.setXLabelList(evolution.getEtiquettes());

                    mDataset.add(cd);
                }
            } else if (serviceResult instanceof ErrSasSGGDBNoData) {
                showNoDataLayout();
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // Asks for the detail of the whole category, so the label and budget post are null.
        mCallbacks.clickOnCategoryDetail(mCategoryId, null, null, mBlockAsked, mRestitutionType);
    }

    @Override
    public void onClickOnDetailAdapter(final Object o) {
        // The object is cast without a type check, so every object the adapter passes here must be
        // an EvolutionDataPartitionEntity. Its label and budget post id go to the host together
        // with the category.
        mCallbacks.clickOnCategoryDetail(mCategoryId, ((EvolutionDataPartitionEntity) o).getLibelle(),
                                         ((EvolutionDataPartitionEntity) o).getIdPosteBudgetaire(), mBlockAsked,
                                         mRestitutionType);
    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {
        // A failure leaves every view hidden rather than showing the no-data message.
        dismissView();
    }
}
