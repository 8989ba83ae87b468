/*
 * Shows budget expenditure reports on two levels: a swipeable strip of items above a detail
 * fragment. On its first resume it loads the report catalog and builds one strip item per catalog
 * report. Each breakdown response (GbiRapportRepartitionResponse) creates the detail fragment and
 * fills in the total on the item at mSelectedReportPosition. Tapping a sub-category sorts that
 * breakdown's expenditures into a level 3 strip and shows the level 3 fragment, and back rebuilds
 * the catalog strip. Settled swipes go through onPageScrollStateChanged, which either requests a
 * new breakdown or swaps the level 3 fragment, depending on mGdbDetailLevel.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import bfi.lib.rest.service.AbstractService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBSubCategoryActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail.AbstractGdbReportAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.pagerAdapter.GenericPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.viewpager.GenericPagerView;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl2Fragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl3Fragment;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.GDBStatisticHelper;
import mobi.ixrito.mobile.lappli.models.viewPager.GenericViewPagerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.GbiListeRapportsCatalogueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.GbiListeRapportsCatalogueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.entities.CatalogReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

/**
 * Two-level report screen. At DETAIL_LVL_2 the mViewPager swipes through catalog reports; at
 * DETAIL_LVL_3 it swipes through the expenditure partitions of the selected report. currentLevel
 * picks the fragment, and mGdbDetailLevel picks how swipes are handled.
 */
public class GDBCategoryActivity extends GDBAbstractReportActivity {

    /**
     * Catalog request. It is null until the first resume and is reset to null when its response
     * arrives while stopped, which makes onResume request it again.
     */
    private GbiListeRapportsCatalogueService reportCatalogLoader;

    /**
     * Last catalog received, possibly null or empty; onBackPressed rebuilds the report strip from
     * it.
     */
    private List<CatalogReportEntity> catalogReports;

    /**
     * Which detail fragment changeContentView builds: DETAIL_LVL_2 for a report, DETAIL_LVL_3 for
     * a sub-category of that report.
     */
    private GDBDetailLevelEnum currentLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentLevel = GDBDetailLevelEnum.DETAIL_LVL_2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The catalog is requested once per activity instance, or again if its response arrived
        // while stopped. Later resumes reuse the loaded mViewPager.
        if (reportCatalogLoader == null) {
            reportCatalogLoader = new GbiListeRapportsCatalogueService(this);
            reportCatalogLoader.commit();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Work happens only once a swipe settles, and only when the settled page differs from the
        // stored position, so swiping back to the same item does nothing.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            switch (mGdbDetailLevel) {
                // Report strip: the new report becomes selected, the pending breakdown request is
                // cancelled, its item shows a loader, and a new breakdown for that report and
                // mPeriod is committed. The response then rebuilds the detail fragment.
                case REPORT_LVL_1:
                    if (mViewPager.getCurrentItem() != mSelectedReportPosition) {

                        if (mGdbDetailFragment != null) {
                            mGdbDetailFragment.showProgressbar(true);
                        }

                        mSelectedReportPosition = mViewPager.getCurrentItem();
                        // The entry is read from the adapter's views, so the strip must already
                        // hold a GenericPagerAdapter.
                        mSelectedReportEntry = (((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews().get(mSelectedReportPosition)).getModel();
                        mGbiRapportRepartitionService.cancel();
                        showLoaderOnSelectedView(mSelectedReportPosition);
                        mGbiRapportRepartitionService = new GbiRapportRepartitionService(this, mRestitutionType, ((CatalogReportEntity) mSelectedReportEntry.getEntity()).getIdRapport(), null, null, null, mPeriod);
                        // The new service is stored in the field before committing, so the next
                        // swipe cancels this request.
                        mGbiRapportRepartitionService.commit();
                    }
                    break;

                case DETAIL_LVL_2:
                    if (mViewPager.getCurrentItem() != mSelectedCategoryReportPosition) {
                        if (mGdbDetailFragment != null) {
                            mGdbDetailFragment.showProgressbar(true);
                        }

                        mSelectedCategoryReportPosition = mViewPager.getCurrentItem();
                        mSelectedCategoryReportEntry = (((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews().get(mSelectedCategoryReportPosition)).getModel();
                        // This branch is reached after clickOnSubCategory, which sets mGdbDetailLevel
                        // DETAIL_LVL_2 together with currentLevel DETAIL_LVL_3.
                        changeContentView(currentLevel);
                    }
                    break;
            }
        }
    }

    /**
     * Every report starts in the loading state; its amount is filled in when its GbiRapportRepartitionResponse
     * arrives. If no report matches mTdbId, mSelectedReportEntry keeps its previous value.
     */
    private void buildCatalogItems(List<CatalogReportEntity> catalogReports) {
        // Example: a catalog of three reports whose second has the id mTdbId yields three loading
        // items, with the second as mSelectedReportEntry.
        final ArrayList<GenericPagerView> reportItems = new ArrayList<GenericPagerView>();
        GenericPagerView reportItem;
        GenericViewPagerEntry report;
        String category = getString(R.string.gdb_detail_activity_expenditure);

        for (CatalogReportEntity catalogEntity : catalogReports) {
            reportItem = new GenericPagerView(this);

            report = new GenericViewPagerEntry(catalogEntity.getLibelle1(), category, null, null, catalogEntity);
            report.setRightViewHidden(true);
            report.setLoading(true);
            reportItem.setModel(report);
            reportItems.add(reportItem);
            if (catalogEntity.getIdRapport() == mTdbId) {
                mSelectedReportEntry = report;
            }
        }

        fillViewPager(reportItems);
    }

    /**
     * Builds a new detail fragment for lvl from the selected report and installs it in place of
     * the current one. Both levels and every breakdown response go through here.
     */
    @Override
    protected void changeContentView(GDBDetailLevelEnum lvl) {
        // mSelectedReportEntry must be set before this call, by the catalog or by a swipe.
        CatalogReportEntity currentReportEntity = (CatalogReportEntity) mSelectedReportEntry.getEntity();

        String representation = currentReportEntity.getRepresentation();

        Bundle detailArgs = new Bundle();
        detailArgs.putLong("EXTRA_KEY_GDB_DETAIL_FRAGMENT_TDB_ID", currentReportEntity.getIdRapport());
        // Reports default to a pie chart. Only a representation equal to "evolution" gives
        // LINE_CHART; any other value, or null, keeps PIE_CHART.
        AbstractGdbReportAdapter.ChartTypeEnum chartKind = AbstractGdbReportAdapter.ChartTypeEnum.PIE_CHART;
        detailArgs.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED", GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure());

        if ("evolution".equals(representation)) {
            chartKind = AbstractGdbReportAdapter.ChartTypeEnum.LINE_CHART;
        }

        // Level 2 titles the screen from the representation. Level 3 titles it with the report
        // label and also needs mSelectedCategoryReportEntry, filled by getPagerViewsLvl2, to pass
        // the sub-category id.
        if(lvl ==GDBDetailLevelEnum.DETAIL_LVL_2){
            mGdbDetailFragment = new GDBReportLvl2Fragment();
            setTitleAccordingWithRepresentation(representation);
        } else {
            super.setTitle(currentReportEntity.getLibelle1());
            mGdbDetailFragment = new GDBReportLvl3Fragment();
            detailArgs.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID", ((EvolutionDataPartitionEntity) mSelectedCategoryReportEntry.getEntity()).getIdPosteBudgetaire() );
        }

        detailArgs.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_GRAPH_TYPE", chartKind);
        detailArgs.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_RESTITUTION_TYPE", mRestitutionType);
        detailArgs.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_TYPE_RAPPORT", ((CatalogReportEntity) mSelectedReportEntry.getEntity()).getTypeRapport());

        // When no period is set, the key is left out entirely rather than stored as null.
        if (mPeriod != null) {
            detailArgs.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_PERIOD", mPeriod);
        }

        mGdbDetailFragment.setArguments(detailArgs);
        replaceMainFragment(mGdbDetailFragment, false, true);
    }

    /**
     * Turns each expenditure partition into a strip item showing its label and its amount, passed
     * through ConversionHelper with 2 and followed by the euro sign, and picks the selected one.
     * With selectedDetail given, the item matching its budget id and its exact amount is selected,
     * and the last match wins. Without it, the first item is chosen only when nothing was selected
     * before, which is why onBackPressed clears the selection.
     */
    @Override
    protected ArrayList<GenericPagerView> getPagerViewsLvl2(List<EvolutionDataPartitionEntity> dataPartitions, EvolutionDataPartitionEntity selectedDetail) {
        GenericPagerView dataItem;
        GenericViewPagerEntry detail;
        final ArrayList<GenericPagerView> detailItems = new ArrayList<GenericPagerView>();
        String category = getString(R.string.gdb_detail_activity_expenditure);
        for (final EvolutionDataPartitionEntity partition : dataPartitions) {
            detail = new GenericViewPagerEntry(partition.getLibelle(), category, null,  ConversionHelper.convertDoubleToStringDecimal(partition.getMontant(), 2) + " €", partition);

            dataItem = new GenericPagerView(this);
            dataItem.setModel(detail);
            detailItems.add(dataItem);
            if (selectedDetail != null) {
                // Amounts are compared with ==, so a partition with the same id but a different
                // amount is not selected.
                if (partition.getIdPosteBudgetaire().equals(selectedDetail.getIdPosteBudgetaire()) && partition.getMontant() == selectedDetail.getMontant()) {
                    mSelectedCategoryReportEntry = detail;
                }
            } else if (mSelectedCategoryReportEntry == null) { //init the first one.
                mSelectedCategoryReportEntry = detail;
            }
        }
        return detailItems;
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService s, Object o) {
        // Null results and results arriving while stopped are ignored; a catalog arriving while
        // stopped is requested again on the next resume.
        if (!isStarted() && o instanceof GbiListeRapportsCatalogueResponse) {
            reportCatalogLoader = null;
        }
        if (isStarted() && o != null) {
            List<CatalogReportEntity> reportEntities;
            if (o instanceof GbiListeRapportsCatalogueResponse) {
                reportEntities = ((GbiListeRapportsCatalogueResponse) o).getDonnees().getListeRapportsCatalogue();
                // The catalog is kept even when it is null or empty so that back navigation can
                // rebuild from it. With no reports, no mViewPager is set up.
                catalogReports = reportEntities;
                if (reportEntities != null && !reportEntities.isEmpty()) {

                    buildCatalogItems(reportEntities);
                }

            } else if (o instanceof GbiRapportRepartitionResponse) {
                // The report data is kept for clickOnSubCategory. The mViewPager item at
                // mSelectedReportPosition is taken to be the one this balance was requested for.
                mGbiRapportRepartitionDonneesEntity = ((GbiRapportRepartitionResponse) o).getDonnees();

                // The fragment is rebuilt at currentLevel, so a breakdown arriving while at level
                // 3 rebuilds the level 3 fragment.
                changeContentView(currentLevel);

                GenericPagerView reportItem = ((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews().get(mSelectedReportPosition);

                reportItem.getModel().setLoading(false);
                reportItem.getModel().setRightViewHidden(false);
                // The item shows the report's cumulated expenditure, formatted the same way as
                // partition amounts.
                reportItem.getModel().setBottomRight(ConversionHelper.convertDoubleToStringDecimal(mGbiRapportRepartitionDonneesEntity.getCumulDepenses(), 2) + " €");
                reportItem.refreshView();

            } else {
                // Any other result type means no data. On the first load there is no fragment yet,
                // so one is created before the no-data state is cleared from the mViewPager item.
                if (mGdbDetailFragment != null) {
                    mGdbDetailFragment.showNoDataLayout();
                } else {
                    changeContentView(currentLevel);
                }
                GenericPagerView reportItem = ((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews().get(mSelectedReportPosition);

                // Clears the item's top-right text and stops its loader, so the item no longer
                // looks pending.
                reportItem.getModel().setTopRight(null);
                reportItem.getModel().setLoading(false);
                reportItem.getModel().setRightViewHidden(false);
                reportItem.refreshView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // At level 2, back leaves the activity through the parent; only level 3 is handled here.
        switch (currentLevel) {
            case DETAIL_LVL_2:
                super.onBackPressed();
                break;

            // Back from level 3 rebuilds the catalog mViewPager from the stored list without reloading
            // it. The mTdbId saved in clickOnSubCategory reselects the same report.
            case DETAIL_LVL_3:
                // Cleared so that a later getPagerViewsLvl2 without a selected detail picks the
                // first partition again.
                mSelectedCategoryReportEntry = null;
                // Swipes go back to selecting reports, and the next detail fragment is built at
                // level 2.
                mGdbDetailLevel = GDBDetailLevelEnum.REPORT_LVL_1;
                currentLevel = GDBDetailLevelEnum.DETAIL_LVL_2;
                buildCatalogItems(catalogReports);
                break;

            default:
                super.onBackPressed();
        }
    }

    /**
     * Opens GDBSubCategoryActivity for the selected report with the block, restitution type and
     * period, and records a report-detail statistic. The category and sub-category ids are added
     * only when they are non-null.
     */
    @Override
    public void clickOnCategoryDetail(String idDetail, String category, String idSubCategory, String blockAsked, GbiRestitutionType type) {
        Intent detailIntent = new Intent(this, GDBSubCategoryActivity.class);
        detailIntent.putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_BLOCK_ASKED", blockAsked)
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_RESTIT_TYPE", type)
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_DETAIL_OBJECT", (CatalogReportEntity) mSelectedReportEntry.getEntity())
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_PERIOD", mPeriod);
        GDBStatisticHelper.generateReportDetailStatistic(mSelectedReportEntry, null, null, null);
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
        // mGbiRapportRepartitionDonneesEntity must hold a breakdown before this runs; it is set
        // when a breakdown response arrives.
        mTdbId = ((CatalogReportEntity) mSelectedReportEntry.getEntity()).getIdRapport();
        currentLevel = GDBDetailLevelEnum.DETAIL_LVL_3;
        mGdbDetailLevel = GDBDetailLevelEnum.DETAIL_LVL_2;
        // Sorts the report's expenditure list in place using the partitions' natural order, so the
        // mViewPager and later rebuilds use the same order.
        Collections.sort(mGbiRapportRepartitionDonneesEntity.getDepenses());
        // The tapped partition is passed as selectedDetail, so it becomes
        // mSelectedCategoryReportEntry before changeContentView reads it for the level 3 category
        // id.
        fillViewPager(getPagerViewsLvl2(mGbiRapportRepartitionDonneesEntity.getDepenses(), idDetail));
        changeContentView(currentLevel);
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
