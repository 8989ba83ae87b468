package mobi.ixrito.mobile.lappli.gui.fragments.gdb.report;

import e1.ServiceRequest;

import hh.ChartDisplay;
import hh.ChartDisplay.ChartData.ChartDataBuilder;
import hh.ChartDisplay.ChartKind;
import hh.GraphAdapter;

import jm.EvolutionReportResponse;

import km.BalanceRequest;
import km.BalanceResponse;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

import rg.NoDataResponse;

/**
 * Fragment of report level one - repartition of revenues and expense
 */
public class GDBReportLvl1Fragment extends AbstractGDBReportFragment implements ChartDisplay.DetailClickListener {

    @Override
    public void onClickOnDetailAdapter(final Object o) {
        if (o instanceof EvolutionDataPartitionEntity) {
            EvolutionDataPartitionEntity cat = (EvolutionDataPartitionEntity) o;
            mCallbacks.clickOnCategory(cat);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        calledCategoryReportService();
        mCallbacks.tagOnResumeLvl1();
    }

    @SuppressWarnings("checkstyle:NestedIfDepth")
    @Override
    public void onServiceFinishWithSuccess(final ServiceRequest serviceRequest, final Object serviceResult) {
        super.onServiceFinishWithSuccess(serviceRequest, serviceResult);
        if (isAdded() && serviceResult != null) {
            if (serviceResult instanceof BalanceResponse) {
                final BalanceResponse balanceResponse = (BalanceResponse) serviceResult;
                final GbiRapportDonneesEntity balance = balanceResponse.getData();
                // For pie and other non-line charts, the whole balance list goes in first as a
                // single element, followed by one element per entry. A line chart gets only the
                // entries here, because its chart data comes from the evolution response.
                if (mCharTypeEnum != ChartKind.LINE_CHART) {
                    mDataset.add(balance.getBalance());
                }
                mDataset.addAll(balance.getBalance());
                mAdapter = new GraphAdapter(mDataset, this, mCharTypeEnum);
                mRecyclerView.setAdapter((GraphAdapter) mAdapter);
            } else if (serviceResult instanceof EvolutionReportResponse) {
                // A line chart also needs the balance rows. A new balance request is issued here,
                // replacing any earlier one, and its response builds the adapter.
                mGbiRapportRepartitionService =
                        new BalanceRequest(this, mRestitutionType, mReportId, null, null, null, mPeriod);
                mGbiRapportRepartitionService.execute();

                final EvolutionReportResponse evolutionResponse = (EvolutionReportResponse) serviceResult;
                final GbiRapportDonneesEntity evolution = evolutionResponse.getData();
                final ChartDataBuilder cd = new ChartDisplay.ChartData.ChartDataBuilder();
                for (EvolutionDataPartitionEntity graph : evolution.getBalance()) {
                    cd.addEntry(graph);
                }
                cd.setLabels(evolution.getEtiquettes());
                // The adapter is not set here; it is created when the balance response arrives.
                mDataset.add(cd);
            } else if (serviceResult instanceof NoDataResponse) {
                showNoDataLayout();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(final ServiceRequest serviceRequest, final Exception exception) {
        // Any failure hides the content, the progress bar and the no-data text.
        dismissView();
    }
}
