/*
 * Level two of the report. It lists the entries of one side of the budget: expenses when
 * mBlockAsked equals the expenditure id, and revenues in every other case. On resume it sends the
 * report request and, unless a type rapport was passed, records a page tag. As in level one, a
 * line-chart response adds the chart model and then requests the repartition that supplies the
 * rows. Other chart types get a list item plus one row per entry. Tapping a row passes the entry
 * to the host, and the button asks for the detail of the whole side.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.report;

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
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;


/**
 * Fragment of report level two - repartition of each category of revenues or expenses
 */
public class GDBReportLvl2Fragment extends AbstractGDBReportFragment
        implements AbstractGdbReportAdapter.GDBDetailAdapterListener, View.OnClickListener {

    @Override
    public void onClickOnDetailAdapter(final Object o) {
        if (o instanceof EvolutionDataPartitionEntity) {
            EvolutionDataPartitionEntity uneCategorie = (EvolutionDataPartitionEntity) o;
            // mBlockAsked is passed as the isRecette argument of the callback.
            mCallbacks.clickOnSubCategory(uneCategorie, mBlockAsked);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        calledCategoryReportService();
        // The page tag is sent only when no type rapport argument was given.
        if (mTypeRapport == null) {
            // equals is called on the expenditure id, so a null mBlockAsked falls into the revenue
            // branch instead of throwing.
            if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                // The host activity's title (the report's) is read for the tag.
                StatisticHelper.generatePageTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                        StatisticHelper.getFormattedTag(getString(R.string.stat_gdb_prefix_detail_rapport) + "_" + getActivity().getTitle()
                                + "_" + getString(R.string.gdb_detail_activity_expenditure)));
            } else {
                StatisticHelper.generatePageTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                        StatisticHelper.getFormattedTag(getString(R.string.stat_gdb_prefix_detail_rapport) + "_" + getActivity().getTitle()
                                + "_" + getString(R.string.gdb_detail_activity_revenue)));
            }
        }
    }

    @SuppressWarnings("checkstyle:NestedIfDepth")
    @Override
    public void onServiceFinishWithSuccess(final AbstractService serviceRequest, final Object serviceResult) {
        super.onServiceFinishWithSuccess(serviceRequest, serviceResult);
        if (isAdded() && serviceResult != null) {
            if (serviceResult instanceof GbiRapportRepartitionResponse) {
                final GbiRapportRepartitionResponse balanceResponse = (GbiRapportRepartitionResponse) serviceResult;
                final GbiRapportDonneesEntity balance = balanceResponse.getDonnees();

                if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                    // Sorts the response's own list in place by the entries' natural order, so the
                    // list item and the rows after it share that order.
                    Collections.sort(balance.getDepenses());
                    if (mCharTypeEnum != AbstractGdbReportAdapter.ChartTypeEnum.LINE_CHART) {
                        mDataset.add(balance.getDepenses());
                    }
                    mDataset.addAll(balance.getDepenses());
                } else {
                    Collections.sort(balance.getRecettes());
                    if (mCharTypeEnum != AbstractGdbReportAdapter.ChartTypeEnum.LINE_CHART) {
                        mDataset.add(balance.getRecettes());
                    }
                    mDataset.addAll(balance.getRecettes());
                }

                // The detail button appears only after a repartition response, once the rows are
                // in the list.
                mGdbButton.setVisibility(View.VISIBLE);
                mGdbButton.setOnClickListener(this);

                // Replaces any earlier adapter. It is built over the shared mDataset, so it sees
                // every row appended above.
                mAdapter = new GdbCategoryReportAdapter(mDataset, this, mCharTypeEnum);
                mRecyclerView.setAdapter(mAdapter);
            } else if (serviceResult instanceof GbiRapportEvolutionResponse) {
                final GbiRapportEvolutionResponse evolutionResponse = (GbiRapportEvolutionResponse) serviceResult;
                final GbiRapportDonneesEntity evolution = evolutionResponse.getDonnees();

                final AbstractGdbReportAdapter.MultiLineChartReportViewHolder.MutliLineChartModel cd = new AbstractGdbReportAdapter.MultiLineChartReportViewHolder.MutliLineChartModel();

                List<EvolutionDataPartitionEntity> listEvolutionDonnee;
                // The evolution lists are not sorted, so the chart lines keep the order of the
                // response.
                if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                    listEvolutionDonnee = evolution.getDepenses();
                } else {
                    listEvolutionDonnee = evolution.getRecettes();
                }
                // An empty side stops here. The no-data message replaces the content that the base
                // handler just showed, and no repartition request is sent, so no adapter is set.
                if (listEvolutionDonnee.isEmpty()) {
                    LogHelper.logInfo("Any list for this graph");
                    showNoDataLayout();
                } else {
                    // Requests the rows for the same report, without a category. The repartition
                    // branch above handles the response and skips the list item because the chart
                    // is a line chart.
                    mGbiRapportRepartitionService =
                            new GbiRapportRepartitionService(this, mRestitutionType, mReportId, null, null, null, mPeriod);
                    mGbiRapportRepartitionService.commit();
                    for (EvolutionDataPartitionEntity graph : listEvolutionDonnee) {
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
        // Asks for the detail of the whole side, so the category, label and budget post are all
        // null.
        mCallbacks.clickOnCategoryDetail(null, null, null, mBlockAsked, mRestitutionType);
    }

    @Override
    public void onServiceFinishWithException(final AbstractService serviceRequest, final Exception exception) {
        // A failure leaves every view hidden rather than showing the no-data message.
        dismissView();
    }
}
