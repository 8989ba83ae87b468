package mobi.ixrito.mobile.lappli.gui.fragments.gdb.report;

import android.view.View;

import bi.AnalyticsTracker;
import bi.AppLogger;

import e1.ServiceRequest;

import hh.CategoryDetailAdapter;
import hh.ChartDisplay;
import hh.ChartDisplay.ChartData.ChartDataBuilder;
import hh.ChartDisplay.ChartKind;

import jm.EvolutionReportResponse;

import km.BalanceRequest;
import km.BalanceResponse;

import java.util.Collections;
import java.util.List;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

import rg.NoDataResponse;

/**
 * Fragment of report level two - repartition of each category of revenues or expenses
 */
public class GDBReportLvl2Fragment extends AbstractGDBReportFragment
        implements ChartDisplay.DetailClickListener, View.OnClickListener {

    @Override
    public void onClickOnDetailAdapter(final Object o) {
        if (o instanceof EvolutionDataPartitionEntity) {
            EvolutionDataPartitionEntity uneCategorie = (EvolutionDataPartitionEntity) o;
            mCallbacks.clickOnSubCategory(uneCategorie, mBlockAsked);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        calledCategoryReportService();
        // Analytics are tagged only when no report type was passed.
        if (mTypeRapport == null) {
            if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                // The host activity must be an AbstractSgActivity, because its action bar title is
                // read for the tag.
                AnalyticsTracker.tagExpensesReport(getContext(),
                                                ((AbstractSgActivity) getActivity()).getActionBarTitle(),
                                                getXtor());
            } else {
                AnalyticsTracker.tagRevenuesReport(getContext(),
                                               ((AbstractSgActivity) getActivity()).getActionBarTitle(),
                                               getXtor());
            }
        }
    }

    @SuppressWarnings("checkstyle:NestedIfDepth")
    @Override
    public void onServiceFinishWithSuccess(final ServiceRequest serviceRequest, final Object serviceResult) {
        super.onServiceFinishWithSuccess(serviceRequest, serviceResult);
        if (isAdded() && serviceResult != null) {
            if (serviceResult instanceof BalanceResponse) {
                final BalanceResponse balanceResponse = (BalanceResponse) serviceResult;
                final GbiRapportDonneesEntity balance = balanceResponse.getData();

                // Only the expenditure id selects expenses. Any other mBlockAsked value uses the
                // revenue lists.
                if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                    // Sorts the response's list in place, so the single chart element and the rows
                    // share the same order.
                    Collections.sort(balance.getDepenses());
                    if (mCharTypeEnum != ChartKind.LINE_CHART) {
                        mDataset.add(balance.getDepenses());
                    }
                    mDataset.addAll(balance.getDepenses());
                } else {
                    Collections.sort(balance.getRecettes());
                    if (mCharTypeEnum != ChartKind.LINE_CHART) {
                        mDataset.add(balance.getRecettes());
                    }
                    mDataset.addAll(balance.getRecettes());
                }

                // The detail button is shown only once balance data has arrived.
                mGdbButton.setVisibility(View.VISIBLE);
                mGdbButton.setOnClickListener(this);

                mAdapter = new CategoryDetailAdapter(mDataset, this, mCharTypeEnum);
                mRecyclerView.setAdapter((CategoryDetailAdapter) mAdapter);
            } else if (serviceResult instanceof EvolutionReportResponse) {
                final EvolutionReportResponse evolutionResponse = (EvolutionReportResponse) serviceResult;
                final GbiRapportDonneesEntity evolution = evolutionResponse.getData();

                final ChartDataBuilder cd = new ChartDisplay.ChartData.ChartDataBuilder();

                List<EvolutionDataPartitionEntity> listEvolutionDonnee;
                if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(mBlockAsked)) {
                    listEvolutionDonnee = evolution.getDepenses();
                } else {
                    listEvolutionDonnee = evolution.getRecettes();
                }
                // With an empty evolution series, no balance request is sent and the no-data
                // layout is shown instead.
                if (listEvolutionDonnee.isEmpty()) {
                    AppLogger.log("Any list for this graph");
                    showNoDataLayout();
                } else {
                    // Rebuilt on every evolution response, so a resumed line chart fetches fresh
                    // balance rows.
                    mGbiRapportRepartitionService =
                            new BalanceRequest(this, mRestitutionType, mReportId, null, null, null, mPeriod);
                    mGbiRapportRepartitionService.execute();
                    for (EvolutionDataPartitionEntity graph : listEvolutionDonnee) {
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
        // No category or label is passed, so the detail covers the whole expense or revenue block.
        mCallbacks.clickOnCategoryDetail(null, null, null, mBlockAsked, mRestitutionType);
    }

    @Override
    public void onServiceFinishWithException(final ServiceRequest serviceRequest, final Exception exception) {
        dismissView();
    }
}
