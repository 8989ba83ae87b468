/*
 * Shows a horizontal pager of GDB pages, either reports (report or catalog entries) or the budget
 * partitions of one report, together with an operations fragment for the page in view. onCreate
 * reads the intent extras and fixes one TransactionType. onResume sends the list request for that
 * type, and the success callback turns the reply into pages through the load methods and
 * setupPager. Each time a page settles, a GbiRapportRepartitionService is sent for it,
 * markSelectedItem shows its loading state, and the reply fills in its balance. selectedItem,
 * selectedPosition, reportId, categoryId and subCategoryId track the page in view and are shared
 * by all these callbacks.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.viewpager.widget.ViewPager;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import bfi.lib.rest.service.AbstractService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBNoData;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.GdbPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.viewpager.GenericPagerView;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBOperationsFragment;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.GDBStatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.viewPager.GenericViewPagerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.GbiListeRapportsCatalogueDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.GbiListeRapportsCatalogueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.GbiListeRapportsCatalogueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.entities.CatalogReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.GbiListeRapportsDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.GbiListeRapportsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.GbiListeRapportsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.entity.ReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

/**
 * Allow to navigate between reports.
 */
public class GDBSubCategoryActivity extends AbstractMenuSgActivity implements ViewPager.OnPageChangeListener, GDBOperationsFragment.GDBOperationFragmentCallback {


    private ViewPager pager;

    /**
     * Null until the first usable list reply arrives. Once set, the load methods stop rebuilding
     * pages on later replies, and onResume no longer builds a new partition request.
     */
    private GdbPagerAdapter adapter;

    /**
     * Created on the first resume of a report flow whose detail object is a ReportEntity, then
     * committed again on each resume.
     */
    private GbiListeRapportsService reportListTask;

    /**
     * Same as reportListTask, but used when the detail object is a catalog entry.
     */
    private GbiListeRapportsCatalogueService catalogListTask;

    /**
     * Replaced by a new service for each request. In partition flows its first reply gives the
     * page list and later replies give the selected page's amount.
     */
    private GbiRapportRepartitionService reportDataTask;


    /**
     * Created by the first updateOperationsFragment call, then updated in place.
     */
    private GDBOperationsFragment operationsFragment;

    /**
     * Model of the page in view. It is first picked by matching reportId or a category id while
     * pages are built, then taken from the pager on each scroll.
     */
    private GenericViewPagerEntry selectedItem;

    /**
     * Either a ReportEntity or a CatalogReportEntity, matching isReport. In the report flow it
     * follows the page in view.
     */
    private Object reportEntity;

    private String categoryId;

    private String subCategoryId;

    /**
     * Picks the partition list that feeds the partition pager (revenue, expenditure, or balance
     * when null) and decides whether tracking is sent.
     */
    private String blockAsked;

    /**
     * -1 until setupPager runs. markSelectedItem and the exception callback do nothing while it is
     * -1.
     */
    private int selectedPosition = -1;

    private GbiRestitutionType restitType;

    private GDBSubCategoryActivity.TransactionType transactionType;

    private boolean isOnlyOneReport = false;

    /**
     * Turns true once partition pages are built. While paused is false, a later repartition reply
     * is then read as the amount of the page in view.
     */
    private boolean dataLoaded = false;

    /**
     * Set in onPause. It is cleared by onResume once the pager exists, and by each partition or
     * amount reply.
     */
    private boolean paused = false;

    /**
     * True when the detail extra is a ReportEntity. It decides which casts and which list service
     * apply.
     */
    private boolean isReport;

    private boolean isSmallLandscape = false;

    /**
     * Id of the report whose pages or partitions are shown. In the report flow it moves with the
     * page in view.
     */
    private long reportId;

    /**
     * Passed unchanged to every repartition request and to the fragment's arguments.
     */
    private Integer period;

    private String zentaTix;

    /**
     * Once given, replaced by the label of each page scrolled to.
     */
    private String subZentaTix;

    /**
     * The first call creates the fragment with the current reportId, period, ids and restitution
     * type in its arguments and swaps it in. Later calls push the new ids through updateView, so
     * the fragment is kept rather than rebuilt.
     */
    private void updateOperationsFragment() {
        if (operationsFragment == null) {
            operationsFragment = new GDBOperationsFragment();
            Bundle args = new Bundle();
            args.putLong("EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_REPORT_ID", reportId);
            args.putInt("EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_PERIOD", period);
            args.putString("EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_CATEGORY_ID", categoryId);
            args.putString("EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_SUB_CATEGORY_ID", subCategoryId);
            args.putSerializable("EXTRA_KEY_GDB_OPERATIONS_FRAGMENT_RESTIT_TYPE", restitType);
            args.putSerializable("EXTRA_STATE_VIEW", GDBOperationsFragment.StateView.OTHER);
            // Only catalog entries supply a report type. For a ReportEntity that argument is left
            // out.
            if(reportEntity instanceof CatalogReportEntity) {
                args.putSerializable("EXTRA_TYPE_RAPPORT", ((CatalogReportEntity) reportEntity).getTypeRapport());
            }
            operationsFragment.setArguments(args);
            replaceMainFragment(operationsFragment, false, true);
        } else {
            operationsFragment.updateView(reportId, categoryId, subCategoryId);
        }

        // The tracking depth follows the tags. A sub-tag gives a sub-category event, a tag alone
        // gives a category event, and neither gives a report-level event, sent only when
        // reportEntity is a ReportEntity. zentaTix is read from extras only when the detail
        // object is a ReportEntity.
        final boolean isRevenue = GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetRevenue().equals(blockAsked);
        // Tracking is sent only when blockAsked is the revenue or the expenditure id, and the
        // block label follows that choice.
        if (isRevenue || GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure().equals(blockAsked)) {
            final String block = getString(isRevenue ? R.string.gdb_detail_activity_revenue : R.string.gdb_detail_activity_expenditure);
            // Example: zentaTix "X" with subZentaTix "Y" gives "X_Y". Without a subZentaTix the
            // value is zentaTix alone.
            final String categories = subZentaTix == null ? zentaTix : zentaTix + "_" + subZentaTix;
            if (categories != null || reportEntity instanceof ReportEntity) {
                GDBStatisticHelper.generateSubCategoryStatistic(GDBStatisticHelper.getCategoryStatistic(
                        new GenericViewPagerEntry(null, null, null, null, reportEntity), null, block, categories), null);
            }
        }
    }

    /**
     * Installs the built pages, positions the pager on selectedItem and then asks for that page's
     * amount. In the report flow it asks by the entity's report or catalog id. In partition flows
     * it asks by reportId plus the category and sub-category ids. markSelectedItem runs before
     * commit, so the page shows loading while the request is out.
     */
    private void setupPager(ArrayList<GenericPagerView> items) {
        adapter = new GdbPagerAdapter(items);

        selectedPosition = adapter.getItemPosition(selectedItem);

        pager.setAdapter(adapter);
        pager.setCurrentItem(selectedPosition);

        // Registered after setCurrentItem, so positioning on the selected page reaches no scroll
        // callback of this activity.
        pager.setOnPageChangeListener(this);

        if (transactionType == TransactionType.REPORT_TRANSACTION){
            // The entity's class follows isReport, because the same flag chose which list built
            // the pages.
            reportDataTask = new GbiRapportRepartitionService(this, restitType, isReport ? ((ReportEntity) selectedItem.getEntity()).getIdReport() : ((CatalogReportEntity) selectedItem.getEntity()).getIdRapport(), null, null, null, period);
            markSelectedItem();
            reportDataTask.commit();
        } else if (transactionType == TransactionType.CATEGORY_TRANSACTION || transactionType == TransactionType.SUB_CATEGORY_TRANSACTION) {
            reportDataTask = new GbiRapportRepartitionService(this, restitType, reportId, categoryId, subCategoryId, null, null, period);
            markSelectedItem();
            reportDataTask.commit();
        }
    }

    /**
     * Builds one page per catalog entry and marks the entry whose id equals reportId as selected
     * and loading. Pages are built only on the first reply, so later replies just refresh the
     * operations fragment.
     */
    private void onCatalogReportsLoaded(List<CatalogReportEntity> catalogReportEntities) {
        if (adapter == null) {
            ArrayList<GenericPagerView> items = new ArrayList<>();

            for (CatalogReportEntity report : catalogReportEntities) {
                GenericViewPagerEntry model = new GenericViewPagerEntry(report.getLibelle1(), getString(R.string.gdb_detail_activity_balance), null, null, report);
                // The amount side stays hidden until the page's repartition reply shows it.
                model.setRightViewHidden(true);

                if (report.getIdRapport() == reportId) {
                    model.setLoading(true);
                    selectedItem = model;
                } else {
                    model.setLoading(false);
                }

                GenericPagerView item = new GenericPagerView(this);
                item.setModel(model);
                items.add(item);
            }

            setupPager(items);
        }

        updateOperationsFragment();
    }

    /**
     * Handle the list of EvolutionDataPartitionEntity into the viewpager items.
     *
     * @param evolutionDataPartitionEntities partitions to display
     */
    private void onEvolutionPartitionsLoaded(List<EvolutionDataPartitionEntity> evolutionDataPartitionEntities) {
        // From here on, a repartition reply is read as an amount unless paused is set again.
        dataLoaded = true;
        paused = false;

        if (adapter == null) {
            // Sorts the list in place by the entity's natural order, which becomes the page order.
            Collections.sort(evolutionDataPartitionEntities);
            ArrayList<GenericPagerView> items = new ArrayList<>();
            String mois = getString(R.string.gdb_detail_activity_balance);;
            for (EvolutionDataPartitionEntity partition : evolutionDataPartitionEntities) {

                // Only a ReportEntity detail object supplies a sub label; catalog flows pass null.
                final GenericViewPagerEntry model = new GenericViewPagerEntry(partition.getLibelle(), mois, isReport ? ((ReportEntity) reportEntity).getSubLabel() : null, null, partition);
                model.setRightViewHidden(true);
                GenericPagerView item = new GenericPagerView(this);
                item.setModel(model);
                items.add(item);

                // Category flows select the partition whose budget post id equals categoryId, and
                // sub-category flows compare with subCategoryId. For example, with categoryId "12"
                // in a category flow, the partition with id "12" starts out selected and loading.
                if ((transactionType == TransactionType.CATEGORY_TRANSACTION && partition.getIdPosteBudgetaire().equals(categoryId)) || (transactionType == TransactionType.SUB_CATEGORY_TRANSACTION && partition.getIdPosteBudgetaire().equals(subCategoryId))) {
                    model.setLoading(true);
                    selectedItem = model;
                } else {
                    model.setLoading(false);
                }
            }

            setupPager(items);
        }
        updateOperationsFragment();
    }

    /**
     * Builds report pages in the order returned by sortGDBReportByType. With isOnlyOneReport, the
     * pager holds only the report matching reportId and the loop stops there. Otherwise every
     * report gets a page, and the match is marked selected and loading.
     */
    private void onReportsLoaded(List<ReportEntity> reportEntities) {
        if (adapter == null) {
            ArrayList<GenericPagerView> items = new ArrayList<>();

            List<ReportEntity> correctlySortedReport = ReportEntity.sortGDBReportByType(reportEntities);
            for (ReportEntity report : correctlySortedReport) {
                if (!isOnlyOneReport) {
                    GenericViewPagerEntry model = new GenericViewPagerEntry(report.getLabel(), getString(R.string.gdb_detail_activity_balance), report.getSubLabel(), null, report);
                    model.setRightViewHidden(true);
                    if (report.getIdReport() == reportId) {
                        model.setLoading(true);
                        selectedItem = model;
                    } else {
                        model.setLoading(false);
                    }
                    GenericPagerView item = new GenericPagerView(this);
                    item.setModel(model);
                    items.add(item);
                } else if (report.getIdReport() == reportId) {
                    GenericViewPagerEntry model = new GenericViewPagerEntry(report.getLabel(), getString(R.string.gdb_detail_activity_balance), report.getSubLabel(), null, report);
                    model.setRightViewHidden(true);
                    GenericPagerView item = new GenericPagerView(this);
                    item.setModel(model);
                    items.add(item);
                    selectedItem = model;
                    break;
                }
            }

            setupPager(items);
        }
        updateOperationsFragment();
    }

    /**
     * Turns on the loading state of the page in view and redraws it. It is a no-op before the
     * pager exists or while no page is selected.
     */
    private void markSelectedItem() {
        if (adapter != null && selectedPosition != -1) {
            // mark only if data present
            final GenericPagerView listItem = adapter.getGenericPagerViews().get(selectedPosition);
            listItem.getModel().setLoading(true);
            listItem.refreshView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();

        if (args.containsKey("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_BLOCK_ASKED")) {
            blockAsked = args.getString("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_BLOCK_ASKED");
        }

        if (args.containsKey("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_DETAIL_OBJECT")) {
            if(args.getSerializable("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_DETAIL_OBJECT") instanceof ReportEntity){
                reportEntity = (ReportEntity) args.getSerializable("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_DETAIL_OBJECT");
                reportId = ((ReportEntity) reportEntity).getIdReport();
                isReport = true;
                zentaTix = args.getString("EXTRA_KEY_GDB_CATEGORY_TAG_COMMANDER");
            }else {
                reportEntity = (CatalogReportEntity) args.getSerializable("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_DETAIL_OBJECT");
                reportId = ((CatalogReportEntity) reportEntity).getIdRapport();
                isReport = false;
            }
        } else {
            throw new IllegalArgumentException("Missing parameters to instantiate this activity");
        }

        if (args.containsKey("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_CATEGORY_ID")) {
            this.categoryId = args.getString("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_CATEGORY_ID");
        }

        if (args.containsKey("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_SUB_CATEGORY_ID")) {
            this.subCategoryId = args.getString("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_SUB_CATEGORY_ID");
        }

        if (args.containsKey("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_RESTIT_TYPE")) {
            this.restitType = (GbiRestitutionType) args.getSerializable("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_RESTIT_TYPE");
        }

        if (args.containsKey("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_PERIOD")) {
            this.period = args.getInt("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_PERIOD");
        }

        if (args.containsKey("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_IS_ONLY_ONE_REPORT")) {
            this.isOnlyOneReport = args.getBoolean("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_IS_ONLY_ONE_REPORT");
        }

        if (args.containsKey("EXTRA_KEY_GDB_SUB_CATEGORY_TAG_COMMANDER")) {
            this.subZentaTix = args.getString("EXTRA_KEY_GDB_SUB_CATEGORY_TAG_COMMANDER");
        }

        // The most specific id wins: a sub-category id gives a sub-category flow even when a
        // category id is also present.
        if (subCategoryId != null) {
            transactionType = GDBSubCategoryActivity.TransactionType.SUB_CATEGORY_TRANSACTION;
        } else if (categoryId != null) {
            transactionType = GDBSubCategoryActivity.TransactionType.CATEGORY_TRANSACTION;
        } else {
            transactionType = GDBSubCategoryActivity.TransactionType.REPORT_TRANSACTION;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: widthPixels 2048 at density 2.0 gives 1024 dp, which is below 1200, so an
        // is720landscape configuration uses the smaller margin.
        float dpWidth = metrics.widthPixels / metrics.density;

        if (getResources().getBoolean(R.bool.is720landscape) && dpWidth < 1200) {
            isSmallLandscape = true;
        } else {
            isSmallLandscape = false;
        }

        pager = (ViewPager) findViewById(R.id.activity_top_viewpager_base_viewpager);

        if (isSmallLandscape) {
            // A negative page margin makes neighbouring pages overlap the one in view.
            pager.setPageMargin(-(int) getResources().getDimension(R.dimen.default_viewpager_page_margin_small));
        } else {
            pager.setPageMargin(-(int) getResources().getDimension(R.dimen.default_viewpager_page_margin));
        }

        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    public void onPageScrolled(int position, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (pager.getCurrentItem() != selectedPosition) {
                selectedPosition = pager.getCurrentItem();
                selectedItem = ((GdbPagerAdapter) pager.getAdapter()).getGenericPagerViews().get(selectedPosition).getModel();
                // subZentaTix is replaced only when it was given at start. The entity's type
                // decides which label is used.
                if(subZentaTix != null){
                    if(selectedItem.getEntity() instanceof EvolutionDataPartitionEntity){
                        subZentaTix = ((EvolutionDataPartitionEntity) selectedItem.getEntity()).getLibelle();
                    }else if(selectedItem.getEntity() instanceof ReportEntity){
                        subZentaTix = ((ReportEntity) selectedItem.getEntity()).getLabel();
                    }else {
                        subZentaTix = ((CatalogReportEntity) selectedItem.getEntity()).getLibelle1();
                    }
                }
                if (transactionType == TransactionType.REPORT_TRANSACTION) {
                    reportEntity = selectedItem.getEntity();
                    if (isReport) {
                        setTitle(((ReportEntity) reportEntity).getLabel());
                        reportId = ((ReportEntity) selectedItem.getEntity()).getIdReport();
                    } else {
                        setTitle(((CatalogReportEntity) reportEntity).getLibelle1());
                        reportId = ((CatalogReportEntity) selectedItem.getEntity()).getIdRapport();
                        // Only catalog reports send a page tag here.
                        StatisticHelper.generatePageTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                                GDBStatisticHelper.getCategoryStatistic(new GenericViewPagerEntry(null, null, null, null, reportEntity), null, null, null));
                    }
                    reportDataTask = new GbiRapportRepartitionService(this, restitType, reportId, null, null, null, period);
                    markSelectedItem();
                    reportDataTask.commit();
                } else {
                    // The page's budget post id replaces categoryId or subCategoryId, whichever
                    // the flow pages over, while reportId stays fixed.
                    if (transactionType == TransactionType.CATEGORY_TRANSACTION) {
                        categoryId = ((EvolutionDataPartitionEntity) selectedItem.getEntity()).getIdPosteBudgetaire();
                    } else if (transactionType == TransactionType.SUB_CATEGORY_TRANSACTION) {
                        subCategoryId = ((EvolutionDataPartitionEntity) selectedItem.getEntity()).getIdPosteBudgetaire();
                    }
                    reportDataTask = new GbiRapportRepartitionService(this, restitType,reportId, categoryId, subCategoryId, null, null, period);
                    markSelectedItem();
                    reportDataTask.commit();
                }

                updateOperationsFragment();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Reloads on every resume. In category flows a new GbiRapportRepartitionService is built on
     * each resume until the pager exists; afterwards the selected page's amount is asked again.
     * The category flow asks for the report's
     * partitions (no category id); the sub-category flow asks for the partitions of categoryId.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The title comes from the detail object, or in the report flow from the page last shown.
        setTitle(isReport ? ((ReportEntity) reportEntity).getLabel() : ((CatalogReportEntity) reportEntity).getLibelle1());

        if (transactionType == TransactionType.REPORT_TRANSACTION) {
            if(isReport){
                if(reportListTask == null){
                    reportListTask = new GbiListeRapportsService(this);
                }
                // Once the pager exists, a non-empty reply only refreshes the operations fragment
                // and sends no amount request.
                reportListTask.commit();
            }else {
                if(catalogListTask == null){
                    catalogListTask = new GbiListeRapportsCatalogueService(this);
                }
                catalogListTask.commit();
            }
        } else {
            if (adapter == null) {
                if (transactionType == TransactionType.CATEGORY_TRANSACTION) {
                    reportDataTask = new GbiRapportRepartitionService(this, restitType, reportId, null, null, null, period);
                } else {
                    reportDataTask = new GbiRapportRepartitionService(this, restitType, reportId, categoryId, null, null, period);
                }
            } else {
                // With pages built, the next reply must be read as an amount, so the pause flag is
                // cleared before the last request is sent again.
                paused = false;
            }
            markSelectedItem();
            reportDataTask.commit();
        }
    }


    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object res) {
        if (isStarted() && res != null) {
            if (res instanceof GbiListeRapportsResponse) {
                GbiListeRapportsDonneesEntity reportListEntity = ((GbiListeRapportsResponse) res).getDonnees();
                if (reportListEntity != null && !reportListEntity.getReportEntityList().isEmpty()) {
                    onReportsLoaded(reportListEntity.getReportEntityList());
                }
            } else if (res instanceof GbiListeRapportsCatalogueResponse) {
                GbiListeRapportsCatalogueDonneesEntity reportListEntity = ((GbiListeRapportsCatalogueResponse) res).getDonnees();
                if (reportListEntity != null && !reportListEntity.getListeRapportsCatalogue().isEmpty()) {
                    onCatalogReportsLoaded(reportListEntity.getListeRapportsCatalogue());
                }
            } else if (request instanceof GbiRapportRepartitionService) {
                if (res instanceof GbiRapportRepartitionResponse) {
                    GbiRapportDonneesEntity reportDataEntity = ((GbiRapportRepartitionResponse) res).getDonnees();
                    // In the report flow every repartition reply is an amount. In partition flows
                    // the reply that arrives before dataLoaded is the partition list to page
                    // through.
                    if (transactionType == TransactionType.REPORT_TRANSACTION || (dataLoaded && !paused)) {
                        paused = false;
                        final GenericPagerView itemListItem = ((GdbPagerAdapter) pager.getAdapter()).getGenericPagerViews().get(selectedPosition);
                        itemListItem.getModel().setRightViewHidden(false);
                        itemListItem.getModel().setLoading(false);
                        // Shows the cumulative balance with two decimals, followed by a euro sign.
                        itemListItem.getModel().setBottomRight(ConversionHelper.convertDoubleToStringDecimal(reportDataEntity.getCumulBalance(), 2) + " €");
                        itemListItem.refreshView();
                    } else {
                        List<EvolutionDataPartitionEntity> partitions;
                        // The revenue id selects recettes, any other block id selects depenses,
                        // and no block selects balance.
                        if (blockAsked != null) {
                            if (GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetRevenue().equals(blockAsked)) {
                                partitions = reportDataEntity.getRecettes();
                            } else {
                                partitions = reportDataEntity.getDepenses();
                            }
                        } else {
                            partitions = reportDataEntity.getBalance();
                        }
                        onEvolutionPartitionsLoaded(partitions);
                    }
                } else if (res instanceof ErrSasSGGDBNoData) {
                    // An empty result clears the balance label, as the other report screens do,
                    // and any earlier amount, only in the report flow.
                    if (transactionType == TransactionType.REPORT_TRANSACTION) {
                        final GenericPagerView itemListItem = ((GdbPagerAdapter) pager.getAdapter()).getGenericPagerViews().get(selectedPosition);
                        itemListItem.getModel().setRightViewHidden(false);
                        itemListItem.getModel().setTopRight(null);
                        itemListItem.getModel().setLoading(false);
                        itemListItem.getModel().setBottomRight(null);
                        itemListItem.refreshView();
                    }
                }
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService requestId, Exception ex) {
        if (adapter != null && selectedPosition != -1) {
            final GenericPagerView itemListItem = adapter.getGenericPagerViews().get(selectedPosition);
            itemListItem.getModel().setLoading(false);
            itemListItem.refreshView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_viewpager_layout_with_drawer;
    }

    /**
     * Chosen once in onCreate. It decides whether a page is a report or a budget partition, and
     * which ids a GbiRapportRepartitionService carries.
     */
    private enum TransactionType {
        REPORT_TRANSACTION,
        CATEGORY_TRANSACTION,
        SUB_CATEGORY_TRANSACTION
    }

}
