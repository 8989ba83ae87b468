package mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport;

import android.content.Intent;
import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBSubCategoryActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail.AbstractGdbReportAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.pagerAdapter.GenericPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.viewpager.GenericPagerView;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl1Fragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl2Fragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl3Fragment;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.GDBStatisticHelper;
import mobi.ixrito.mobile.lappli.models.viewPager.GenericViewPagerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.GbiListeRapportsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.GbiListeRapportsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.entity.ReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

/**
 * Report screen for the GDB reports. It navigates three levels: the report pager (REPORT_LVL_1),
 * the evolution list of one report (DETAIL_LVL_2) and the detail of one evolution (DETAIL_LVL_3).
 * mGdbDetailLevel decides which fragment, back action and pager handling apply.
 */
public class GDBReportActivity extends GDBAbstractReportActivity {

    /**
     * Report entities received from the report list service
     */
    private List<ReportEntity> reportEntities;

    private GbiListeRapportsService reportListRequest;

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        // Responses that arrive while the activity is not started, or that are null, are dropped;
        // a report list arriving while stopped is requested again on the next resume.
        if (!isStarted() && response instanceof GbiListeRapportsResponse) {
            reportListRequest = null;
        }
        if (isStarted() && response != null) {
            if (response instanceof GbiListeRapportsResponse) {
                reportEntities = ((GbiListeRapportsResponse) response).getDonnees().getReportEntityList();
                // A null or empty report list leaves the screen as it is.
                if (null != reportEntities && !reportEntities.isEmpty()) {
                    showReportList(reportEntities);
                }
            } else if (response instanceof GbiRapportRepartitionResponse) {
                if (null == mGbiRapportRepartitionDonneesEntity && mIsOnlyExpenditureReport) {
                    // first balance received in expenditure mode: show the evolution list directly
                    mGbiRapportRepartitionDonneesEntity = ((GbiRapportRepartitionResponse) response).getDonnees();
                    changeViewPagerLevel2(mGbiRapportRepartitionDonneesEntity.getBalance(), null);

                } else {
                    // Any balance other than the first one in expenditure mode refreshes the
                    // current fragment. It then fills the amount of the pager item at
                    // mSelectedReportPosition, so mSelectedReportPosition must already point to the report the
                    // request was made for.
                    mGbiRapportRepartitionDonneesEntity = ((GbiRapportRepartitionResponse) response).getDonnees();
                    changeContentView(mGdbDetailLevel);
                    List<GenericPagerView> reportItems = ((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews();
                    GenericPagerView currentItem = reportItems.get(mSelectedReportPosition);
                    currentItem.getModel().setLoading(false);
                    currentItem.getModel().setRightViewHidden(false);
                    currentItem.getModel().setBottomRight(ConversionHelper.convertDoubleToStringDecimal(mGbiRapportRepartitionDonneesEntity.getCumulBalance(), 2) + " €");
                    currentItem.refreshView();
                }
            } else {
                super.onServiceFinishWithSuccess(request, response);
            }
        }
    }

    @Override
    public void clickOnCategoryDetail(String categoryId, final String categoryLabel, final String subCategoryId,
            String block, final GbiRestitutionType mRestitutionType) {
        Intent i =
                new Intent(this, GDBSubCategoryActivity.class)
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_BLOCK_ASKED", block)
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_RESTIT_TYPE", mRestitutionType)
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_DETAIL_OBJECT", (ReportEntity) mSelectedReportEntry.getEntity())
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_PERIOD", mPeriod)
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_IS_ONLY_ONE_REPORT", mIsOnlyOneReport)
                        .putExtra("EXTRA_KEY_GDB_SUB_CATEGORY_TAG_COMMANDER", categoryLabel);
        // Category and sub category ids are added only when present, so the receiving activity
        // finds no extra rather than a null value.
        if (categoryId != null) {
            i.putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_CATEGORY_ID", categoryId);
        }
        if (subCategoryId != null) {
            i.putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_SUB_CATEGORY_ID", subCategoryId);
        }
        // The evolution tag label is passed only when an evolution item is selected.
        if (mSelectedSubCategoryEntry != null) {

            i.putExtra("EXTRA_KEY_GDB_CATEGORY_TAG_COMMANDER", mSelectedSubCategoryEntry.getTopLeft());
        }
        startActivity(i);
    }

    /**
     * Displays the fragment matching the given report level
     */
    @Override
    protected void changeContentView(GDBDetailLevelEnum reportLevel) {
        // The skip test reads the mGdbDetailLevel field, not the parameter, while the fragment below
        // is chosen from the parameter. The flag is cleared on the first call made while the field
        // is at REPORT_LVL_1, so exactly one such call replaces no fragment.
        if (mIsFirstLaunch && GDBDetailLevelEnum.REPORT_LVL_1.equals(mGdbDetailLevel)) {
            // the first call is skipped once
            mIsFirstLaunch = false;
        } else {
            LogHelper.logVerbose("GDB REPORT ACTIVITY- changeContentView");

            ReportEntity reportEntity = (ReportEntity) mSelectedReportEntry.getEntity();
            String representation = reportEntity.getRepresentation();

            Bundle args = new Bundle();
            args.putLong("EXTRA_KEY_GDB_DETAIL_FRAGMENT_TDB_ID", reportEntity.getIdReport());

            AbstractGdbReportAdapter.ChartTypeEnum chartKind = AbstractGdbReportAdapter.ChartTypeEnum.PIE_CHART;
            if (reportLevel == GDBDetailLevelEnum.REPORT_LVL_1) {
                mGdbDetailFragment = new GDBReportLvl1Fragment();

                // Level 1 always asks for block "T".
                args.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED", "T");

                setTitleAccordingWithRepresentation(representation);

                chartKind = getChartTypeRepresentation(representation, reportEntity.getCountableView());
            } else {
                // Levels 2 and 3 use the report label both as the stored title and as the screen
                // title.
                setTitle(reportEntity.getLabel());

                if ("evolution".equals(representation)) {
                    chartKind = AbstractGdbReportAdapter.ChartTypeEnum.LINE_CHART;
                }

                // Outside expenditure mode, mSelectedCategoryReportEntry must already hold an item whose data
                // is an EvolutionDataPartitionEntity. In expenditure mode the fixed expenditure
                // budget post id is used instead.
                String blockAsked =
                        mIsOnlyExpenditureReport ? GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure()
                                : ((EvolutionDataPartitionEntity) mSelectedCategoryReportEntry.getEntity()).getIdPosteBudgetaire();
                args.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED", blockAsked);

                if (reportLevel == GDBDetailLevelEnum.DETAIL_LVL_2) {
                    mGdbDetailFragment = new GDBReportLvl2Fragment();
                } else {

                    mGdbDetailFragment = new GDBReportLvl3Fragment();

                    // Falls back to "-1" when no evolution item is selected or it carries no data.
                    String categoryId =
                            mSelectedSubCategoryEntry != null ? mSelectedSubCategoryEntry.getEntity() != null ? ((EvolutionDataPartitionEntity) mSelectedSubCategoryEntry.getEntity()).getIdPosteBudgetaire()
                                    : "-1" : "-1";
                    args.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID", categoryId);

                    if (mSelectedSubCategoryEntry != null && (mSelectedSubCategoryEntry.getEntity() != null)) {
                        // The category's block is revenue only outside expenditure mode and when the
                        // selected evolution is not the expenditure post. Every other case is
                        // tagged as expenditure. tagOnResumeLvl3 applies the same rule.
                        GDBStatisticHelper.generateReportDetailStatistic(mSelectedReportEntry, mSelectedSubCategoryEntry,
                                GDBStatisticHelper.generateReadableBlockAsked(mSelectedCategoryReportEntry), null);
                    }

                }
            }
            args.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_GRAPH_TYPE", chartKind);
            args.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_RESTITUTION_TYPE", mRestitutionType);
            // mPeriod may be null
            if (mPeriod != null) {
                args.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_PERIOD", mPeriod);
            }

            mGdbDetailFragment.setArguments(args);
            replaceMainFragment(mGdbDetailFragment, false, true);
        }
    }

    @Override
    public void onBackPressed() {
        switch (mGdbDetailLevel) {
            case REPORT_LVL_1:
                super.onBackPressed();
                break;
            case DETAIL_LVL_2:
                if (mIsOnlyExpenditureReport) { // in expenditure mode back press closes the screen
                    super.onBackPressed();
                } else { // otherwise back press displays the report list again
                    // Clears the level 2 pages before going back to the report pager.
                    mCategoryReportPagerAdapter = null;
                    showReportList(reportEntities);
                }
                break;
            case DETAIL_LVL_3:
                // The detail selection is cleared before the list is rebuilt. Passing the selected
                // evolution's data lets getPagerViewsLvl2 reselect the same entry.
                mSubCategoryPagerAdapter = null;
                mSelectedSubCategoryEntry = null;
                changeViewPagerLevel2(mGbiRapportRepartitionDonneesEntity.getBalance(), (EvolutionDataPartitionEntity) mSelectedCategoryReportEntry.getEntity());
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected ArrayList<GenericPagerView> getPagerViewsLvl2(List<EvolutionDataPartitionEntity> evolutionDataList,
            EvolutionDataPartitionEntity selectedEvolution) {
        ArrayList<GenericPagerView> items = new ArrayList<>();

        // Every item shares the selected report's sub label.
        String label = ((ReportEntity) mSelectedReportEntry.getEntity()).getSubLabel();
        for (EvolutionDataPartitionEntity breakdown : evolutionDataList) {
            GenericViewPagerEntry currentItem = null;
            String sLabel = null;
            String lblLeft = null;

            // In expenditure mode the list may come out empty if no breakdown carries the
            // expenditure post id.
            if (mIsOnlyExpenditureReport) { // in expenditure mode only the expenditure block is displayed
                if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(
                        breakdown.getIdPosteBudgetaire())) {
                    sLabel = breakdown.getLibelle();
                    lblLeft = ConversionHelper.convertDoubleToStringDecimal(breakdown.getMontant(), 2) + " €";
                    currentItem = new GenericViewPagerEntry(sLabel, null, label, lblLeft, breakdown);

                    GenericPagerView item = new GenericPagerView(this);
                    item.setModel(currentItem);
                    items.add(item);
                }
            } else { // otherwise every block is added
                sLabel = breakdown.getLibelle();
                lblLeft = ConversionHelper.convertDoubleToStringDecimal(breakdown.getMontant(), 2) + " €";
                currentItem = new GenericViewPagerEntry(sLabel, null, label, lblLeft, breakdown);

                GenericPagerView item = new GenericPagerView(this);
                item.setModel(currentItem);
                items.add(item);
            }
            if (null != currentItem) {

                // An item is reselected only if both its budget post id and its amount equal those
                // of the previous selection. If nothing matches, mSelectedCategoryReportEntry keeps its
                // former value.
                if (null != selectedEvolution) { // not the initial display
                                                 // so compare to the selected evolution
                    if (breakdown.getIdPosteBudgetaire().equals(selectedEvolution.getIdPosteBudgetaire())
                            && breakdown.getMontant() == selectedEvolution.getMontant()) {
                        mSelectedCategoryReportEntry = currentItem;
                    }
                } else if (null == mSelectedCategoryReportEntry) { // on initial display the first
                                                             // element in the list is taken
                    mSelectedCategoryReportEntry = currentItem;
                }
            }
        }
        return items;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 0) { // idle scroll state
            switch (mGdbDetailLevel) {
                case REPORT_LVL_1:
                    // Acts only once the pager has settled on a different page. A scroll that
                    // returns to the same page reloads nothing.
                    if (mViewPager.getCurrentItem() != mSelectedReportPosition) { // pager was scrolled
                                                                      // so the main fragment has
                                                                      // to be
                                                                      // changed

                        if (mGdbDetailFragment != null) {
                            mGdbDetailFragment.showProgressbar(true);
                        }

                        // Updated before the new balance request starts, because the response
                        // handler reads the pager item at mSelectedReportPosition.
                        mSelectedReportPosition = mViewPager.getCurrentItem();
                        GenericPagerAdapter reportItemAdapter = (GenericPagerAdapter) mViewPager.getAdapter();

                        // retrieve the item for which the detail has to be loaded
                        GenericPagerView currentItem = reportItemAdapter.getGenericPagerViews().get(mSelectedReportPosition);
                        mSelectedReportEntry = currentItem.getModel();

                        // cancel the running balance request
                        mGbiRapportRepartitionService.cancel();
                        // build the request for the selected report
                        mGbiRapportRepartitionService =
                                new GbiRapportRepartitionService(this, mRestitutionType,
                                        ((ReportEntity) mSelectedReportEntry.getEntity()).getIdReport(), null, null, null, mPeriod);

                        // launch request for the item which has been selected
                        showLoaderOnSelectedView(mSelectedReportPosition);
                        mGbiRapportRepartitionService.commit();

                        GDBStatisticHelper.generateReportDetailStatistic(mSelectedReportEntry, null, null, null);
                    }
                    break;
                case DETAIL_LVL_2:
                    if (mViewPager.getCurrentItem() != mSelectedCategoryReportPosition) { // pager was scrolled
                                                                  // so second graph fragment has to be
                                                                  // changed
                        pageScrollStateChangeToLvl2();
                    }
                    break;
                case DETAIL_LVL_3:
                    if (mViewPager.getCurrentItem() != mSelectedSubCategoryPosition) { // pager was scrolled
                                                                  // so third graph fragment has to be
                                                                  // changed
                        pageScrollStateChangeToLvl3();
                    }
                    break;
            }
        }
    }

    @Override
    public void clickOnCategory(EvolutionDataPartitionEntity evolution) {
        changeViewPagerLevel2(mGbiRapportRepartitionDonneesEntity.getBalance(), evolution);
    }

    @Override
    public void clickOnSubCategory(EvolutionDataPartitionEntity evolution, String zentaTix) {
        changeViewPagerLevel3(evolution, zentaTix);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The report list is requested once per activity instance, or again if it arrived while
        // stopped. Later resumes reuse the previous result.
        if (reportListRequest == null) {
            reportListRequest = new GbiListeRapportsService(this);
            reportListRequest.commit();
        }
    }

    private void showReportList(List<ReportEntity> reportEntityList) {
        mGdbDetailLevel = GDBDetailLevelEnum.REPORT_LVL_1;

        List<ReportEntity> sortedList = ReportEntity.sortGDBReportByType(reportEntityList);
        // Items are built only the first time. Later calls reattach the existing adapter and
        // restore the saved page.
        if (mReportPagerAdapter == null) {
            ArrayList<GenericPagerView> items = new ArrayList<>();
            // build the list items for the adapter
            for (ReportEntity report : sortedList) {
                GenericViewPagerEntry currentItem;
                // In single report mode, only the report whose id equals mTdbId gets an item. If
                // none matches, an empty item list is shown and mSelectedReportEntry is left unchanged.
                if (mIsOnlyOneReport) {
                    if (report.getIdReport() == mTdbId) {
                        currentItem =
                                new GenericViewPagerEntry(report.getLabel(), getString(R.string.gdb_detail_activity_balance),
                                        report.getSubLabel(), null, report);
                        currentItem.setRightViewHidden(true);
                        currentItem.setLoading(true);
                        GenericPagerView item = new GenericPagerView(this);
                        item.setModel(currentItem);
                        items.add(item);
                        mSelectedReportEntry = currentItem;
                        fillViewPager(items);
                        // This return skips the changeContentView call at the end of the method in
                        // single report mode.
                        return;
                    }
                } else {
                    currentItem =
                            new GenericViewPagerEntry(report.getLabel(), getString(R.string.gdb_detail_activity_balance),
                                    report.getSubLabel(), null, report);
                    currentItem.setRightViewHidden(true);
                    currentItem.setLoading(true);
                    GenericPagerView item = new GenericPagerView(this);
                    item.setModel(currentItem);
                    items.add(item);
                    // select the item of the requested report
                    if (report.getIdReport() == mTdbId) {
                        mSelectedReportEntry = currentItem;
                    }
                }
            }
            fillViewPager(items);
        } else {
            mViewPager.setAdapter(mReportPagerAdapter);
            mViewPager.setCurrentItem(mSelectedReportPosition);
            mViewPager.invalidate();
        }
        changeContentView(mGdbDetailLevel);


    }

    @Override
    public void tagOnResumeLvl1() {
        // Requires mSelectedReportEntry to be set. showReportList sets it when a report matches mTdbId.
        GDBStatisticHelper.generateReportDetailStatistic(mSelectedReportEntry, null, null, null);
    }

    @Override
    public void tagOnResumeLvl3() {
        if (mSelectedSubCategoryEntry != null) {
            if (mSelectedSubCategoryEntry.getEntity() != null) {
                GDBStatisticHelper.generateReportDetailStatistic(mSelectedReportEntry, mSelectedSubCategoryEntry,
                        GDBStatisticHelper.generateReadableBlockAsked(mSelectedCategoryReportEntry), null);
            }
        }
    }
}
