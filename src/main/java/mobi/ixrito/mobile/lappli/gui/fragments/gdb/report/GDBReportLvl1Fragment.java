/*
 * Level one of the report. On every resume it requests the whole report and lists its balance
 * entries, passing a tapped entry to the host as the chosen category. For a line chart, the
 * evolution response becomes a multi-line chart model and triggers a repartition request. That
 * request's response then appends the rows and installs the adapter. For other chart types, the
 * repartition response alone fills the list.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.report;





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


/**
 * Fragment of report level one - repartition of revenues and expense
 */
public class GDBReportLvl1Fragment extends AbstractGDBReportFragment implements AbstractGdbReportAdapter.GDBDetailAdapterListener {

    @Override
    public void onClickOnDetailAdapter(final Object o) {
        // Only balance entries lead anywhere; taps on the chart items in the list are ignored.
        if (o instanceof EvolutionDataPartitionEntity) {
            EvolutionDataPartitionEntity cat = (EvolutionDataPartitionEntity) o;
            mCallbacks.clickOnCategory(cat);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume has emptied mDataset, so the responses refill a fresh list.
        calledCategoryReportService();
        mCallbacks.tagOnResumeLvl1();
    }

    @SuppressWarnings("checkstyle:NestedIfDepth")
    @Override
    public void onServiceFinishWithSuccess(final AbstractService serviceRequest, final Object serviceResult) {
        super.onServiceFinishWithSuccess(serviceRequest, serviceResult);
        if (isAdded() && serviceResult != null) {
            if (serviceResult instanceof GbiRapportRepartitionResponse) {
                final GbiRapportRepartitionResponse balanceResponse = (GbiRapportRepartitionResponse) serviceResult;
                final GbiRapportDonneesEntity balance = balanceResponse.getDonnees();
                // For non-line charts, the whole balance list is added as a single first item,
                // followed by one item per entry. With three entries the dataset becomes [list,
                // e1, e2, e3], four items. For a line chart the evolution branch has already added
                // the chart model, giving [model, e1, e2, e3].
                if (mCharTypeEnum != AbstractGdbReportAdapter.ChartTypeEnum.LINE_CHART) {
                    mDataset.add(balance.getBalance());
                }
                mDataset.addAll(balance.getBalance());
                mAdapter = new GdbReportAdapter(mDataset, this, mCharTypeEnum);
                mRecyclerView.setAdapter(mAdapter);
            } else if (serviceResult instanceof GbiRapportEvolutionResponse) {
                // The evolution response supplies only the chart, so the rows come from this
                // follow-up repartition request. The adapter is created only when that response
                // arrives.
                mGbiRapportRepartitionService =
                        new GbiRapportRepartitionService(this, mRestitutionType, mReportId, null, null, null, mPeriod);
                mGbiRapportRepartitionService.commit();

                final GbiRapportEvolutionResponse evolutionResponse = (GbiRapportEvolutionResponse) serviceResult;
                final GbiRapportDonneesEntity evolution = evolutionResponse.getDonnees();
                final AbstractGdbReportAdapter.MultiLineChartReportViewHolder.MutliLineChartModel cd = new AbstractGdbReportAdapter.MultiLineChartReportViewHolder.MutliLineChartModel();
                for (EvolutionDataPartitionEntity graph : evolution.getBalance()) {
                    cd.addYValuesList(graph);
                }
                cd.setXLabelList(evolution.getEtiquettes());
                mDataset.add(cd);
            } else if (serviceResult instanceof ErrSasSGGDBNoData) {
                // Runs after the base handler has shown the content, so the no-data state replaces
                // it.
                showNoDataLayout();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(final AbstractService serviceRequest, final Exception exception) {
        // A failure leaves every view hidden rather than showing the no-data message.
        dismissView();
    }
}
