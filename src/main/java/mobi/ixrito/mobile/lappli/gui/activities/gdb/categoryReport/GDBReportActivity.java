package mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport;

import android.content.Intent;
import android.os.Bundle;

import adapter.ItemPagerAdapter;
import balance.BalanceRequest;
import balance.BalanceResponse;
import chart.ChartHelper.ChartKind;
import listitem.GDBReportListItem;
import model.GDBReportItem;
import reportlist.GDBReportListRequest;
import reportlist.GDBReportListResponse;
import bfi.lib.rest.service.AbstractService;
import utils.AmountFormatter;
import utils.LogHelper;
import utils.TagCommanderHelper;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBSubCategoryActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl1Fragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl2Fragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.GDBReportLvl3Fragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.RestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.entity.ReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

/**
 * Report screen for the GDB reports. It navigates three levels: the report pager (REPORT_LVL_1),
 * the evolution list of one report (DETAIL_LVL_2) and the detail of one evolution (DETAIL_LVL_3).
 * reportLevel decides which fragment, back action and pager handling apply.
 */
public class GDBReportActivity extends AbstractCategoryReportActivity {

    /**
     * Report entities received from the report list service
     */
    private List<ReportEntity> reportEntities;

    private GDBReportListRequest reportListRequest;

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        // Responses that arrive while the activity is not started, or that are null, are dropped.
        if (isStarted() && response != null) {
            if (response instanceof GDBReportListResponse) {
                reportEntities = ((GDBReportListResponse) response).getResult().getReportEntityList();
                // A null or empty report list leaves the screen as it is.
                if (null != reportEntities && !reportEntities.isEmpty()) {
                    showReportList(reportEntities);
                }
            } else if (response instanceof BalanceResponse) {
                if (null == balance && isExpenditure) {
                    // first balance received in expenditure mode: show the evolution list directly
                    balance = ((BalanceResponse) response).getResult();
                    showEvolutionList(balance.getBalance(), null);

                } else {
                    // Any balance other than the first one in expenditure mode refreshes the
                    // current fragment. It then fills the amount of the pager item at
                    // selectedPosition, so selectedPosition must already point to the report the
                    // request was made for.
                    balance = ((BalanceResponse) response).getResult();
                    changeContentView(reportLevel);
                    List reportItems = ((ItemPagerAdapter) pager.getAdapter()).getItems();
                    GDBReportListItem currentItem = (GDBReportListItem) reportItems.get(selectedPosition);
                    currentItem.getModel().setLoading(false);
                    currentItem.getModel().setAmount(AmountFormatter.format(balance.getCumulBalance(), 2) + " €");
                    currentItem.refresh();
                }
            } else {
                super.onServiceFinishWithSuccess(request, response);
            }
        }
    }

    @Override
    public void clickOnCategoryDetail(String categoryId, final String categoryLabel, final String subCategoryId,
            String block, final RestitutionType restitutionType) {
        Intent i =
                new Intent(this, GDBSubCategoryActivity.class)
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_BLOCK_ASKED", block)
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_RESTIT_TYPE", restitutionType)
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_DETAIL_OBJECT", (ReportEntity) selectedItem.getData())
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_PERIOD", period)
                        .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_IS_ONLY_ONE_REPORT", isOnlyOneReport)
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
        if (selectedEvolutionItem != null) {

            i.putExtra("EXTRA_KEY_GDB_CATEGORY_TAG_COMMANDER", selectedEvolutionItem.getTagLabel());
        }
        startActivity(i);
    }

    /**
     * Displays the fragment matching the given report level
     */
    @Override
    protected void changeContentView(ReportLevel reportLevel) {
        // The skip test reads the reportLevel field, not the parameter, while the fragment below
        // is chosen from the parameter. The flag is cleared on the first call made while the field
        // is at REPORT_LVL_1, so exactly one such call replaces no fragment.
        if (skipFirstChange && ReportLevel.REPORT_LVL_1.equals(GDBReportActivity.this.reportLevel)) {
            // the first call is skipped once
            skipFirstChange = false;
        } else {
            LogHelper.debug("GDB REPORT ACTIVITY- changeContentView");

            ReportEntity reportEntity = (ReportEntity) selectedItem.getData();
            String representation = reportEntity.getRepresentation();

            Bundle args = new Bundle();
            args.putLong("EXTRA_KEY_GDB_DETAIL_FRAGMENT_TDB_ID", reportEntity.getIdReport());

            ChartKind chartKind = ChartKind.PIE_CHART;
            if (reportLevel == ReportLevel.REPORT_LVL_1) {
                currentFragment = new GDBReportLvl1Fragment();

                // Level 1 always asks for block "T".
                args.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED", "T");

                applyRepresentation(representation);

                chartKind = getChartKind(representation, reportEntity.getCountableView());
            } else {
                // Levels 2 and 3 use the report label both as the stored title and as the screen
                // title.
                setTitle(GDBReportActivity.this.title = reportEntity.getLabel());

                if ("evolution".equals(representation)) {
                    chartKind = ChartKind.LINE_CHART;
                }

                // Outside expenditure mode, selectedEvolution must already hold an item whose data
                // is an EvolutionDataPartitionEntity. In expenditure mode the fixed expenditure
                // budget post id is used instead.
                String blockAsked =
                        isExpenditure ? GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure()
                                : ((EvolutionDataPartitionEntity) selectedEvolution.getData()).getIdPosteBudgetaire();
                args.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED", blockAsked);

                if (reportLevel == ReportLevel.DETAIL_LVL_2) {
                    currentFragment = new GDBReportLvl2Fragment();
                } else {

                    currentFragment = new GDBReportLvl3Fragment();

                    // Falls back to "-1" when no evolution item is selected or it carries no data.
                    String categoryId =
                            selectedEvolutionItem != null ? selectedEvolutionItem.getData() != null ? ((EvolutionDataPartitionEntity) selectedEvolutionItem.getData()).getIdPosteBudgetaire()
                                    : "-1" : "-1";
                    args.putString("EXTRA_KEY_GDB_DETAIL_FRAGMENT_CATEGORY_ID", categoryId);

                    if (selectedEvolutionItem != null && (selectedEvolutionItem.getData() != null)) {
                        // The category tag is sent only outside expenditure mode and when the
                        // selected evolution is not the expenditure post. Every other case is
                        // tagged as expenditure. tagOnResumeLvl3 applies the same rule.
                        if (!isExpenditure
                                && !((EvolutionDataPartitionEntity) selectedEvolution.getData()).getIdPosteBudgetaire().equals(
                                        GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure())) {
                            TagCommanderHelper.tagCategoryLvl3(this, getActionBarTitle(),
                                    ((EvolutionDataPartitionEntity) selectedEvolutionItem.getData()).getLibelle(), getXtor());
                        } else {
                            TagCommanderHelper.tagExpenditureLvl3(this, getActionBarTitle(),
                                    ((EvolutionDataPartitionEntity) selectedEvolutionItem.getData()).getLibelle(), getXtor());
                        }
                    }

                }
            }
            args.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_GRAPH_TYPE", chartKind);
            args.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_RESTITUTION_TYPE", restitutionType);
            // period may be null
            if (period != null) {
                args.putSerializable("EXTRA_KEY_GDB_DETAIL_FRAGMENT_PERIOD", period);
            }

            currentFragment.setArguments(args);
            replaceMainFragment(currentFragment, false, true);
        }
    }

    @Override
    public void onBackPressed() {
        switch (reportLevel) {
            case REPORT_LVL_1:
                super.onBackPressed();
                break;
            case DETAIL_LVL_2:
                if (isExpenditure) { // in expenditure mode back press closes the screen
                    super.onBackPressed();
                } else { // otherwise back press displays the report list again
                    // Clears the level 2 item before going back to the report pager.
                    evolutionItem = null;
                    showReportList(reportEntities);
                }
                break;
            case DETAIL_LVL_3:
                // The detail selection is cleared before the list is rebuilt. Passing the selected
                // evolution's data lets buildEvolutionItems reselect the same entry.
                lvl3Item = null;
                selectedEvolutionItem = null;
                showEvolutionList(balance.getBalance(), (EvolutionDataPartitionEntity) selectedEvolution.getData());
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected ArrayList<GDBReportListItem> buildEvolutionItems(List<EvolutionDataPartitionEntity> evolutionDataList,
            EvolutionDataPartitionEntity selectedEvolution) {
        ArrayList<GDBReportListItem> items = new ArrayList<>();

        // Every item shares the selected report's sub label.
        String label = ((ReportEntity) selectedItem.getData()).getSubLabel();
        for (EvolutionDataPartitionEntity breakdown : evolutionDataList) {
            GDBReportItem currentItem = null;
            String sLabel = null;
            String lblLeft = null;

            // In expenditure mode the list may come out empty if no breakdown carries the
            // expenditure post id.
            if (isExpenditure) { // in expenditure mode only the expenditure block is displayed
                if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(
                        breakdown.getIdPosteBudgetaire())) {
                    sLabel = breakdown.getLibelle();
                    lblLeft = AmountFormatter.format(breakdown.getMontant(), 2) + " €";
                    currentItem = new GDBReportItem(sLabel, null, label, lblLeft, breakdown);

                    GDBReportListItem item = new GDBReportListItem(this, layoutId);
                    item.setModel(currentItem);
                    items.add(item);
                }
            } else { // otherwise every block is added
                sLabel = breakdown.getLibelle();
                lblLeft = AmountFormatter.format(breakdown.getMontant(), 2) + " €";
                currentItem = new GDBReportItem(sLabel, null, label, lblLeft, breakdown);

                GDBReportListItem item = new GDBReportListItem(this, layoutId);
                item.setModel(currentItem);
                items.add(item);
            }
            if (null != currentItem) {

                // An item is reselected only if both its budget post id and its amount equal those
                // of the previous selection. If nothing matches, this.selectedEvolution keeps its
                // former value.
                if (null != selectedEvolution) { // not the initial display
                                                 // so compare to the selected evolution
                    if (breakdown.getIdPosteBudgetaire().equals(selectedEvolution.getIdPosteBudgetaire())
                            && breakdown.getMontant() == selectedEvolution.getMontant()) {
                        this.selectedEvolution = currentItem;
                    }
                } else if (null == this.selectedEvolution) { // on initial display the first
                                                             // element in the list is taken
                    this.selectedEvolution = currentItem;
                }
            }
        }
        return items;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 0) { // idle scroll state
            switch (reportLevel) {
                case REPORT_LVL_1:
                    // Acts only once the pager has settled on a different page. A scroll that
                    // returns to the same page reloads nothing.
                    if (pager.getCurrentItem() != selectedPosition) { // pager was scrolled
                                                                      // so the main fragment has
                                                                      // to be
                                                                      // changed

                        if (this.currentFragment != null) {
                            this.currentFragment.showProgressbar(true);
                        }

                        // Updated before the new balance request starts, because the response
                        // handler reads the pager item at selectedPosition.
                        selectedPosition = pager.getCurrentItem();
                        ItemPagerAdapter reportItemAdapter = (ItemPagerAdapter) pager.getAdapter();

                        // retrieve the item for which the detail has to be loaded
                        GDBReportListItem currentItem = (GDBReportListItem) reportItemAdapter.getItems().get(selectedPosition);
                        selectedItem = currentItem.getModel();

                        // cancel the running balance request
                        balanceRequest.cancel();
                        // build the request for the selected report
                        balanceRequest =
                                new BalanceRequest(this, restitutionType,
                                        ((ReportEntity) selectedItem.getData()).getIdReport(), null, null, null, period);

                        // launch request for the item which has been selected
                        onReportPageSelected(selectedPosition);
                        balanceRequest.execute();

                        TagCommanderHelper.tagReportLvl1(this, selectedItem.getTagLabel(), getXtor());
                    }
                    break;
                case DETAIL_LVL_2:
                    if (pager.getCurrentItem() != lvl2Position) { // pager was scrolled
                                                                  // so second graph fragment has to be
                                                                  // changed
                        super.onLvl2PageChanged();
                    }
                    break;
                case DETAIL_LVL_3:
                    if (pager.getCurrentItem() != lvl3Position) { // pager was scrolled
                                                                  // so third graph fragment has to be
                                                                  // changed
                        super.onLvl3PageChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void clickOnCategory(EvolutionDataPartitionEntity evolution) {
        showEvolutionList(balance.getBalance(), evolution);
    }

    @Override
    public void clickOnSubCategory(EvolutionDataPartitionEntity evolution, String zentaTix) {
        showSubCategoryList(evolution, zentaTix);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The report list is requested once per activity instance. Later resumes reuse the
        // previous result.
        if (reportListRequest == null) {
            reportListRequest = new GDBReportListRequest(this);
            reportListRequest.execute();
        }
    }

    private void showReportList(List<ReportEntity> reportEntityList) {
        reportLevel = ReportLevel.REPORT_LVL_1;

        List<ReportEntity> sortedList = ReportEntity.sortGDBReportByType(reportEntityList);
        // Items are built only the first time. Later calls reattach the existing adapter and
        // restore the saved page.
        if (this.reportPagerAdapter == null) {
            ArrayList<GDBReportListItem> items = new ArrayList<>();
            // build the list items for the adapter
            for (ReportEntity report : sortedList) {
                GDBReportItem currentItem;
                // In single report mode, only the report whose id equals reportId gets an item. If
                // none matches, an empty item list is shown and selectedItem is left unchanged.
                if (isOnlyOneReport) {
                    if (report.getIdReport() == reportId) {
                        currentItem =
                                new GDBReportItem(report.getLabel(), getString(R.string.gdb_detail_activity_balance),
                                        report.getSubLabel(), null, report);
                        currentItem.setLoading(true);
                        currentItem.setSingleReport(true);
                        GDBReportListItem item = new GDBReportListItem(this, layoutId);
                        item.setModel(currentItem);
                        items.add(item);
                        selectedItem = currentItem;
                        showReportItems(items);
                        // This return skips the changeContentView call at the end of the method in
                        // single report mode.
                        return;
                    }
                } else {
                    currentItem =
                            new GDBReportItem(report.getLabel(), getString(R.string.gdb_detail_activity_balance),
                                    report.getSubLabel(), null, report);
                    currentItem.setLoading(true);
                    GDBReportListItem item = new GDBReportListItem(this, layoutId);
                    item.setModel(currentItem);
                    items.add(item);
                    // select the item of the requested report
                    if (report.getIdReport() == reportId) {
                        selectedItem = currentItem;
                    }
                }
            }
            showReportItems(items);
        } else {
            pager.setAdapter(this.reportPagerAdapter);
            pager.setCurrentItem(selectedPosition);
            pager.invalidate();
        }
        changeContentView(reportLevel);


    }

    @Override
    public void tagOnResumeLvl1() {
        // Requires selectedItem to be set. showReportList sets it when a report matches reportId.
        TagCommanderHelper.tagReportLvl1(this, selectedItem.getTagLabel(), getXtor());
    }

    @Override
    public void tagOnResumeLvl3() {
        if (selectedEvolutionItem != null) {
            if (selectedEvolutionItem.getData() != null) {
                if (!isExpenditure
                        && !((EvolutionDataPartitionEntity) selectedEvolution.getData()).getIdPosteBudgetaire().equals(
                                GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure())) {
                    TagCommanderHelper.tagCategoryLvl3(this, getActionBarTitle(),
                            ((EvolutionDataPartitionEntity) selectedEvolutionItem.getData()).getLibelle(), getXtor());
                } else {
                    TagCommanderHelper.tagExpenditureLvl3(this, getActionBarTitle(), ((EvolutionDataPartitionEntity) selectedEvolutionItem.getData())
                            .getLibelle(), getXtor());
                }
            }
        }
    }
}
