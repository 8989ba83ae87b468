package mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import adapters.ItemPagerAdapter;

import balance.BalanceRequest;
import balance.BalanceResponse;

import catalog.CatalogListResponse;
import catalog.CatalogListTask;

import charts.ChartDisplay;

import items.GDBReportListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.GDBReportItem;

import bfi.lib.rest.service.AbstractService;

import utils.AmountFormatter;
import utils.AnalyticsTracker;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBSubCategoryActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl2Fragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl3Fragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.RestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.entities.CatalogReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

/**
 * Two-level report screen. At DETAIL_LVL_2 the pager swipes through catalog reports; at
 * DETAIL_LVL_3 it swipes through the expenditure partitions of the selected report. currentLevel
 * picks the fragment, and pageLevel picks how swipes are handled.
 */
public class GDBCategoryActivity extends AbstractCategoryReportActivity {

    private CatalogListTask reportCatalogLoader;

    private List<CatalogReportEntity> catalogReports;

    private ReportLevel currentLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentLevel = ReportLevel.DETAIL_LVL_2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The catalog is requested once per activity instance. Later resumes reuse the loaded
        // pager.
        if (reportCatalogLoader == null) {
            reportCatalogLoader = new CatalogListTask(this);
            reportCatalogLoader.execute();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only when a swipe has settled, and only if the page actually changed.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            switch (pageLevel) {
                case REPORT_LVL_1:
                    if (pager.getCurrentItem() != selectedPosition) {

                        if (reportFragment != null) {
                            reportFragment.showProgressbar(true);
                        }

                        selectedPosition = pager.getCurrentItem();
                        selectedReportItem = ((GDBReportListItem) ((ItemPagerAdapter) pager.getAdapter()).getItems().get(selectedPosition)).getModel();
                        // The previous report's balance request is cancelled before one is started
                        // for the newly selected report.
                        balanceRequest.cancel();
                        prepareBalanceRequest(selectedPosition);
                        balanceRequest = new BalanceRequest(this, restitType, ((CatalogReportEntity) selectedReportItem.getData()).getIdRapport(), null, null, null, period);
                        balanceRequest.execute();
                    }
                    break;

                case DETAIL_LVL_2:
                    if (pager.getCurrentItem() != selectedDetailPosition) {
                        if (reportFragment != null) {
                            reportFragment.showProgressbar(true);
                        }

                        selectedDetailPosition = pager.getCurrentItem();
                        selectedDetailItem = ((GDBReportListItem) ((ItemPagerAdapter) pager.getAdapter()).getItems().get(selectedDetailPosition)).getModel();
                        // This branch is reached after clickOnSubCategory, which sets pageLevel
                        // DETAIL_LVL_2 together with currentLevel DETAIL_LVL_3.
                        showDetailFragment(currentLevel);
                    }
                    break;
            }
        }
    }

    /**
     * Every report starts in the loading state; its amount is filled in when its BalanceResponse
     * arrives. If no report matches reportId, selectedReportItem keeps its previous value.
     */
    private void buildCatalogItems(List<CatalogReportEntity> catalogReports) {
        final ArrayList<GDBReportListItem> reportItems = new ArrayList<GDBReportListItem>();
        GDBReportListItem reportItem;
        GDBReportItem report;
        String category = getString(R.string.gdb_detail_activity_expenditure);

        for (CatalogReportEntity catalogEntity : catalogReports) {
            reportItem = new GDBReportListItem(this, itemMode);

            report = new GDBReportItem(catalogEntity.getLibelle1(), category, null, null, catalogEntity);
            report.setLoading(true);
            reportItem.bind(report);
            reportItems.add(reportItem);
            if (catalogEntity.getIdRapport() == reportId) {
                selectedReportItem = report;
            }
        }

        setupPager(reportItems);
    }

    @Override
    protected void showDetailFragment(ReportLevel lvl) {
        // selectedReportItem must be set before this call, by the catalog or by a swipe.
        CatalogReportEntity currentReportEntity = (CatalogReportEntity) selectedReportItem.getData();

        String representation = currentReportEntity.getRepresentation();

        Bundle detailArgs = new Bundle();
        detailArgs.putLong("EXTRA_KEY_GDB_DETAIL_FRAGMENT_TDB_ID", currentReportEntity.getIdRapport());
        ChartDisplay.ChartKind chartKind = ChartDisplay.ChartKind.PIE_CHART;
        // The requested block is always the expenditure budget post, whatever the level.
        detailArgs.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED", GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure());

        // Only the "evolution" representation switches to a line chart; any other value, null
        // included, keeps the pie chart.
        if ("evolution".equals(representation)) {
            chartKind = ChartDisplay.ChartKind.LINE_CHART;
        }

        if(lvl ==ReportLevel.DETAIL_LVL_2){
            reportFragment = new GDBReportLvl2Fragment();
            applyRepresentation(representation);
        } else {
            super.setTitle(currentReportEntity.getLibelle1());
            reportFragment = new GDBReportLvl3Fragment();
            detailArgs.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID", ((EvolutionDataPartitionEntity) selectedDetailItem.getData()).getIdPosteBudgetaire() );
        }

        detailArgs.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_GRAPH_TYPE", chartKind);
        detailArgs.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_RESTITUTION_TYPE", restitType);
        detailArgs.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_TYPE_RAPPORT", ((CatalogReportEntity) selectedReportItem.getData()).getTypeRapport());

        if (period != null) {
            detailArgs.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_PERIOD", period);
        }

        reportFragment.setArguments(detailArgs);
        replaceMainFragment(reportFragment, false, true);
    }

    @Override
    protected ArrayList<GDBReportListItem> buildDetailItems(List<EvolutionDataPartitionEntity> dataPartitions, EvolutionDataPartitionEntity selectedDetail) {
        GDBReportListItem dataItem;
        GDBReportItem detail;
        final ArrayList<GDBReportListItem> detailItems = new ArrayList<GDBReportListItem>();
        String category = getString(R.string.gdb_detail_activity_expenditure);
        for (final EvolutionDataPartitionEntity partition : dataPartitions) {
            detail = new GDBReportItem(partition.getLibelle(), category, null,  AmountFormatter.format(partition.getMontant(), 2) + " €", partition);

            dataItem = new GDBReportListItem(this, itemMode);
            dataItem.bind(detail);
            detailItems.add(dataItem);
            // A partition is selected when both its budget post id and its amount match. If
            // several match, the last one wins. If none match, the previous selection stays.
            if (selectedDetail != null) {
                if (partition.getIdPosteBudgetaire().equals(selectedDetail.getIdPosteBudgetaire()) && partition.getMontant() == selectedDetail.getMontant()) {
                    selectedDetailItem = detail;
                }
            } else if (selectedDetailItem == null) { //init the first one.
                selectedDetailItem = detail;
            }
        }
        return detailItems;
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService s, Object o) {
        // Null results and results arriving while stopped are ignored.
        if (isStarted() && o != null) {
            List<CatalogReportEntity> reportEntities;
            if (o instanceof CatalogListResponse) {
                reportEntities = ((CatalogListResponse) o).getCatalog().getListeRapportsCatalogue();
                // The catalog is kept even when it is null or empty so that back navigation can
                // rebuild from it. With no reports, no pager is set up.
                catalogReports = reportEntities;
                if (reportEntities != null && !reportEntities.isEmpty()) {

                    buildCatalogItems(reportEntities);
                }

            } else if (o instanceof BalanceResponse) {
                // The report data is kept for clickOnSubCategory. The pager item at
                // selectedPosition is taken to be the one this balance was requested for.
                reportData = ((BalanceResponse) o).getReport();

                showDetailFragment(currentLevel);

                GDBReportListItem reportItem = (GDBReportListItem) ((ItemPagerAdapter) pager.getAdapter()).getItems().get(selectedPosition);

                reportItem.getModel().setLoading(false);
                reportItem.getModel().setAmount(AmountFormatter.format(reportData.getCumulDepenses(), 2) + " €");
                reportItem.refresh();

            } else {
                // Any other result type means no data. On the first load there is no fragment yet,
                // so one is created before the no-data state is cleared from the pager item.
                if (reportFragment != null) {
                    reportFragment.showNoDataLayout();
                } else {
                    showDetailFragment(currentLevel);
                }
                GDBReportListItem reportItem = (GDBReportListItem) ((ItemPagerAdapter) pager.getAdapter()).getItems().get(selectedPosition);

                reportItem.getModel().setDetail(null);
                reportItem.getModel().setLoading(false);
                reportItem.refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        switch (currentLevel) {
            case DETAIL_LVL_2:
                super.onBackPressed();
                break;

            // Back from level 3 rebuilds the catalog pager from the stored list without reloading
            // it. The reportId saved in clickOnSubCategory reselects the same report.
            case DETAIL_LVL_3:
                selectedDetailItem = null;
                pageLevel = ReportLevel.REPORT_LVL_1;
                currentLevel = ReportLevel.DETAIL_LVL_2;
                buildCatalogItems(catalogReports);
                break;

            default:
                super.onBackPressed();
        }
    }

    @Override
    public void clickOnCategoryDetail(String idDetail, String category, String idSubCategory, String blockAsked, RestitutionType type) {
        Intent detailIntent = new Intent(this, GDBSubCategoryActivity.class);
        detailIntent.putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_BLOCK_ASKED", blockAsked)
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_RESTIT_TYPE", type)
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_DETAIL_OBJECT", (CatalogReportEntity) selectedReportItem.getData())
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_PERIOD", period);
        AnalyticsTracker.tagReportDetail(this, selectedReportItem.getLabel(), getXtor());
        if (idDetail != null) {
            detailIntent.putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_CATEGORY_ID", idDetail);
        }

        if (idSubCategory != null) {
            detailIntent.putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_SUB_CATEGORY_ID", idSubCategory);
        }

        startActivity(detailIntent);
    }

    @Override
    public void clickOnCategory(EvolutionDataPartitionEntity data) {
    }

    @Override
    public void clickOnSubCategory(EvolutionDataPartitionEntity idDetail, String typeReport) {
        // The report id is saved so that returning to level 2 reselects this report.
        reportId = ((CatalogReportEntity) selectedReportItem.getData()).getIdRapport();
        currentLevel = ReportLevel.DETAIL_LVL_3;
        pageLevel = ReportLevel.DETAIL_LVL_2;
        // Sorts the report's expenditure list in place using the partitions' natural order, so the
        // pager and later rebuilds use the same order.
        Collections.sort(reportData.getDepenses());
        setupPager(buildDetailItems(reportData.getDepenses(), idDetail));
        showDetailFragment(currentLevel);
    }

    @Override
    public void tagOnResumeLvl1() {
        //No analytics
    }

    @Override
    public void tagOnResumeLvl3() {
        //No analytics
    }
}
