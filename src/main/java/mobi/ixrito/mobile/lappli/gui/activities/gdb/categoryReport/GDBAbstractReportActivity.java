package mobi.ixrito.mobile.lappli.gui.activities.gdb.categoryReport;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.AbstractMenuSgGDBActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.GdbPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail.AbstractGdbReportAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.pagerAdapter.GenericPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.viewpager.GenericPagerView;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.report.AbstractGDBReportFragment;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.models.viewPager.GenericViewPagerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

/**
 * Three-level budget report screen: a top pager of entries (report, category, sub category) above
 * a detail fragment. Subclasses build the level 2 pages and swap the detail content for each
 * level.
 */
public abstract class GDBAbstractReportActivity extends AbstractMenuSgGDBActivity implements ViewPager.OnPageChangeListener, ServiceListener, AbstractGDBReportFragment.GDBDetailFragmentCallback {

    /**
     * Key to save into intent the GDB id.
     */
    public static final String EXTRA_KEY_GDB_REPORT_ACTIVITY_TDB_ID = "EXTRA_KEY_GDB_REPORT_ACTIVITY_TDB_ID";
    /**
     * Key to save into intent the initial GDB detail level.
     */
    public static final String EXTRA_KEY_GDB_REPORT_ACTIVITY_LEVEL = "EXTRA_KEY_GDB_REPORT_ACTIVITY_LEVEL";
    /**
     * Key to save into intent the GDB restitution type.
     */
    public static final String EXTRA_KEY_GDB_REPORT_ACTIVITY_RESTITUTION_TYPE = "EXTRA_KEY_GDB_REPORT_ACTIVITY_RESTITUTION_TYPE";
    /**
     * Key to save into intent the report type (like "predefini")
     */
    public static final String EXTRA_KEY_GDB_REPORT_ACTIVITY_REPORT_TYPE = "EXTRA_KEY_GDB_REPORT_ACTIVITY_REPORT_TYPE";

    /**
     * Key to save into intent the report period
     */
    public static final String EXTRA_KEY_GDB_REPORT_ACTIVITY_PERIOD = "EXTRA_KEY_GDB_REPORT_ACTIVITY_PERIOD";

    /**
     * Key that indicate that the report is only expenditure.
     */
    public static final String EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_EXPENDITURE = "EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_EXPENDITURE ";

    /**
     * Key wich indicate that we only want to display one report and no swype.
     */
    public static final String EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_ONE_REPORT = "EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_ONE_REPORT";

    /**
     * Level of the current budget detail.
     */
    protected GDBAbstractReportActivity.GDBDetailLevelEnum mGdbDetailLevel;

    /**
     * Define if it is the first launch of the report.
     */
    protected boolean mIsFirstLaunch;

    /**
     * Pager adapter of the report level.
     */
    protected GdbPagerAdapter mReportPagerAdapter;

    /**
     * Pager adapter of the category level.
     */
    protected GdbPagerAdapter mCategoryReportPagerAdapter;

    /**
     * Pager adapter of the sub category level.
     */
    protected GdbPagerAdapter mSubCategoryPagerAdapter;

    /**
     * View presenting the top vertical carousel.
     */
    protected ViewPager mViewPager;

    /**
     * View presenting the detail of the budget.
     */
    protected AbstractGDBReportFragment mGdbDetailFragment;

    /**
     * The GDB ID.
     */
    protected long mTdbId;

    /**
     * The budget restitution type.
     */
    protected GbiRestitutionType mRestitutionType;

    /**
     * The budget partition report service.
     */
    protected GbiRapportRepartitionService mGbiRapportRepartitionService;

    /**
     * The budget partition report data.
     */
    protected GbiRapportRepartitionDonneesEntity mGbiRapportRepartitionDonneesEntity;

    /**
     * The selected report entry.
     */
    protected GenericViewPagerEntry mSelectedReportEntry;

    /**
     * The selected category report entry.
     */
    protected GenericViewPagerEntry mSelectedCategoryReportEntry;

    /**
     * The selected sub category entry.
     */
    protected GenericViewPagerEntry mSelectedSubCategoryEntry;

    /**
     * The selected report position.
     */
    protected int mSelectedReportPosition;

    /**
     * The selected category report position.
     */
    protected int mSelectedCategoryReportPosition;

    /**
     * The selected sub category position.
     */
    protected int mSelectedSubCategoryPosition;

    /**
     * Set only from EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_ONE_REPORT; stays false when that extra
     * is absent.
     */
    protected boolean mIsOnlyOneReport = false;

    /**
     * GDB title.
     */
    protected String mGdbTitle;

    /**
     * The type of the report.
     */
    protected String mReportType;

    /**
     * The period.
     */
    protected Integer mPeriod;

    /**
     * Indicate if the report if simply to expenditure
     */
    protected boolean mIsOnlyExpenditureReport;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(@Nullable Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Manage the intent.
        Bundle extras = getIntent().getExtras();

        // Arguments is null, raise illegal argument.
        if (extras == null || !extras.containsKey(EXTRA_KEY_GDB_REPORT_ACTIVITY_TDB_ID) || !extras.containsKey(EXTRA_KEY_GDB_REPORT_ACTIVITY_LEVEL)) {
            // The GDB id and the initial level are mandatory; every other extra falls back to a
            // default below.
            throw new IllegalArgumentException("Missing parameters to instantiate this activity");
        }

        // Get the GDB Id.
        mTdbId = extras.getLong(EXTRA_KEY_GDB_REPORT_ACTIVITY_TDB_ID);

        // Define the level for the fragment.
        mGdbDetailLevel = (GDBAbstractReportActivity.GDBDetailLevelEnum) extras.getSerializable(EXTRA_KEY_GDB_REPORT_ACTIVITY_LEVEL);

        // Get the budget restitution type or define the budget restitution type by default.
        if (extras.containsKey(EXTRA_KEY_GDB_REPORT_ACTIVITY_RESTITUTION_TYPE)) {
            mRestitutionType = (GbiRestitutionType) extras.getSerializable(EXTRA_KEY_GDB_REPORT_ACTIVITY_RESTITUTION_TYPE);
        } else {
            // Default restitution type when the caller gives none.
            mRestitutionType = GbiRestitutionType.REPORT;
        }

        // Define if we want only display one report without swype
        if (extras.containsKey(EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_ONE_REPORT)) {
            mIsOnlyOneReport = extras.getBoolean(EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_ONE_REPORT);
        }

        // set the type of the request
        if (extras.containsKey(EXTRA_KEY_GDB_REPORT_ACTIVITY_REPORT_TYPE)) {
            mReportType = extras.getString(EXTRA_KEY_GDB_REPORT_ACTIVITY_REPORT_TYPE);
        } else {
            // Default report type when the caller gives none.
            mReportType = "predefini";
        }

        // set the period of the report
        if (extras.containsKey(EXTRA_KEY_GDB_REPORT_ACTIVITY_PERIOD)) {
            // Left null when absent, and passed as null to the partition report service.
            mPeriod = extras.getInt(EXTRA_KEY_GDB_REPORT_ACTIVITY_PERIOD);
        }

        if (extras.containsKey(EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_EXPENDITURE)) {
            mIsOnlyExpenditureReport = extras.getBoolean(EXTRA_KEY_GDB_REPORT_ACTIVITY_IS_ONLY_EXPENDITURE);
        } else {
            mIsOnlyExpenditureReport = false;
        }

        // Define content view.
        mViewPager = (ViewPager) findViewById(R.id.activity_top_viewpager_base_viewpager);
        // The negative margin, in whole pixels, draws adjacent pages closer together until they
        // overlap by that dimension.
        mViewPager.setPageMargin(-(int) getResources().getDimension(R.dimen.default_viewpager_page_margin));
        // Keeps up to two pages on each side of the current one alive in the pager.
        mViewPager.setOffscreenPageLimit(2);

        mIsFirstLaunch = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();

        // GDB title definition.
        if (mGdbTitle == null) {
            setTitle(getString(R.string.gdb_global_section_title));
        } else {
            setTitle(mGdbTitle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_viewpager_layout_with_drawer;
    }

    /**
     * Function call when response to service is OK
     *
     * @param caller The responding service
     * @param result The service result (data)
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {

        // Results that arrive while the screen is not started, or with a null payload, are
        // dropped.
        if (isStarted() && result != null) {

            // With no detail fragment yet, the content for the current level is built; an existing
            // fragment is switched to its no-data layout.
            if (mGdbDetailFragment != null) {
                mGdbDetailFragment.showNoDataLayout();
            } else
                changeContentView(mGdbDetailLevel);

            // Reverts the loader state set by showLoaderOnSelectedView. mSelectedReportPosition is
            // looked up in whichever adapter the pager holds now, so it must be a valid index
            // there.
            GenericPagerView genericPagerView = ((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews().get(mSelectedReportPosition);
            genericPagerView.getModel().setTopRight(null);
            genericPagerView.getModel().setRightViewHidden(false);
            genericPagerView.refreshView();
        }
    }

    /**
     * Function call when the service fails
     *
     * @param caller    The responding service
     * @param exception The service exception
     */
    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // On failure both loaders are hidden and any detail fragment is dismissed.
        hideProgressBar();
        hideLoadingDialog();
        if (mGdbDetailFragment != null) {

            mGdbDetailFragment.dismissView();
        }
        // No adapter means no pager page was ever built, so there is no loader to revert.
        if (mViewPager.getAdapter() != null) {
            GenericPagerView genericPagerView = ((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews().get(mSelectedReportPosition);
            genericPagerView.getModel().setTopRight(null);
            genericPagerView.getModel().setRightViewHidden(false);
            genericPagerView.refreshView();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageScrolled(int pPosition, float pPositionOffset, int pPositionOffsetPixels) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageSelected(int pPosition) {
    }


    /**
     * Go from lvl 1 to lvl 2
     */
    protected void pageScrollStateChangeToLvl2() {

        if (mGdbDetailFragment != null) {
            mGdbDetailFragment.showProgressbar(true);
        }
        // The pager's current item becomes the selected category. The pager must hold a
        // GenericPagerAdapter whose view list lines up with the pager items.
        mSelectedCategoryReportPosition = mViewPager.getCurrentItem();
        mSelectedCategoryReportEntry = ((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews().get(mSelectedCategoryReportPosition).getModel();
        changeContentView(mGdbDetailLevel);
    }


    /**
     * Go from lvl 2 to lvl 3
     */
    protected void pageScrollStateChangeToLvl3() {

        if (mGdbDetailFragment != null) {
            mGdbDetailFragment.showProgressbar(true);

        }
        // The pager's current item becomes the selected sub category, read the same way as for
        // level 2.
        mSelectedSubCategoryPosition = mViewPager.getCurrentItem();
        mSelectedSubCategoryEntry = ((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews().get(mSelectedSubCategoryPosition).getModel();
        changeContentView(mGdbDetailLevel);
    }

    /**
     * Builds the level 2 pages from the given entities, with pSelectedCategoryReport as the one to
     * select.
     */
    protected abstract ArrayList<GenericPagerView> getPagerViewsLvl2(List<EvolutionDataPartitionEntity> pEvolutionDataPartitionEntities, EvolutionDataPartitionEntity pSelectedCategoryReport);

    /**
     * Replaces the detail content to match the given level.
     */
    protected abstract void changeContentView(GDBAbstractReportActivity.GDBDetailLevelEnum pGdbDetailLevel);

    /**
     * Get the chart type according to the graphic representation and the summary table type.
     *
     * @param pGraphicalRepresentation The graphic representation.
     * @param pSummaryTableType        The summary table type.
     * @return The graphic representation.
     */
    protected AbstractGdbReportAdapter.ChartTypeEnum getChartTypeRepresentation(String pGraphicalRepresentation, @Nullable String pSummaryTableType) {
        // Expenditure or income summaries shown as "niveau" or "repartition" always get a pie
        // chart. Otherwise the representation alone decides: "niveau" gives a bar chart,
        // "repartition" a pie chart, anything else a line chart. pSummaryTableType may be null,
        // but pGraphicalRepresentation may not, because a switch on a null String throws.
        if (("depenses".equals(pSummaryTableType) || "recettes".equals(pSummaryTableType)) && ("niveau".equals(pGraphicalRepresentation) || "repartition".equals(pGraphicalRepresentation))) {
            return AbstractGdbReportAdapter.ChartTypeEnum.PIE_CHART;
        } else {
            switch (pGraphicalRepresentation) {
                case "niveau":
                    // Historical graphical representation for expenditure and income.
                    return AbstractGdbReportAdapter.ChartTypeEnum.BAR_CHART;
                case "repartition":
                    // Historical graphical representation for expenditure and income.
                    return AbstractGdbReportAdapter.ChartTypeEnum.PIE_CHART;
                default:
                    // Historical graphical representation for aggregate report.
                    return AbstractGdbReportAdapter.ChartTypeEnum.LINE_CHART;
            }
        }
    }

    /**
     * Set the title according with the graphic representation.
     *
     * @param pGraphicalRepresentation The graphic representation.
     */
    protected void setTitleAccordingWithRepresentation(String pGraphicalRepresentation) {
        // pGraphicalRepresentation must not be null; any value other than "niveau" or
        // "repartition" gets the follow-up title.
        switch (pGraphicalRepresentation) {
            case "niveau":
                setTitle(getString(R.string.gdb_report_title));
                break;
            case "repartition":
                setTitle(getString(R.string.gdb_report_detail_title));
                break;
            default:
                setTitle(getString(R.string.gdb_follow_title));
                break;
        }
    }

    /**
     * set the title of the acticity and the field to remember it with savedInstanceState
     *
     * @param title that the activity should display
     */
    public void setTitle(String title) {
        super.setTitle(title);
        // Kept so that onStart can apply the same title again.
        mGdbTitle = title;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Back from level 3 returns to level 2 instead of leaving the screen; levels 1 and 2 leave
        // the screen. mGdbDetailLevel must not be null here.
        switch (mGdbDetailLevel) {

            case REPORT_LVL_1:
                super.onBackPressed();
                break;
            case DETAIL_LVL_3:
                // Dropping the level 3 adapter makes the next visit to level 3 rebuild its pages
                // for the new selection.
                mSubCategoryPagerAdapter = null;
                // Needs the partition data and a selected category entry whose entity is an
                // EvolutionDataPartitionEntity.
                changeViewPagerLevel2(mGbiRapportRepartitionDonneesEntity.getBalance(), (EvolutionDataPartitionEntity) mSelectedCategoryReportEntry.getEntity());
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Change the level 2 of viewPager
     *
     * @param pEvolutionDataPartitionEntityList All the level 2
     * @param pSelectedDetailReport             The selected level2
     */
    protected void changeViewPagerLevel2(List<EvolutionDataPartitionEntity> pEvolutionDataPartitionEntityList, EvolutionDataPartitionEntity pSelectedDetailReport) {
        // Set before fillViewPager, which picks the adapter slot from this level.
        mGdbDetailLevel = GDBAbstractReportActivity.GDBDetailLevelEnum.DETAIL_LVL_2;
        if (mCategoryReportPagerAdapter == null) {
            fillViewPager(getPagerViewsLvl2(pEvolutionDataPartitionEntityList, pSelectedDetailReport));
        } else {
            // A level 2 adapter built earlier is reused and the saved category position is
            // restored without rebuilding the pages.
            mViewPager.setAdapter(mCategoryReportPagerAdapter);
            mViewPager.setCurrentItem(mSelectedCategoryReportPosition);
            mViewPager.invalidate();
        }
        changeContentView(mGdbDetailLevel);
    }

    /**
     * Change the level 3 of viewPager
     *
     * @param pSelectedSubCategoryEntities The selected level3
     * @param blocAsked                    The requested block (expenditure or income)
     */
    protected void changeViewPagerLevel3(EvolutionDataPartitionEntity pSelectedSubCategoryEntities, String blocAsked) {
        // Set before fillViewPager, which picks the adapter slot from this level.
        mGdbDetailLevel = GDBAbstractReportActivity.GDBDetailLevelEnum.DETAIL_LVL_3;
        if (mSubCategoryPagerAdapter == null) {
            ArrayList<GenericPagerView> pagerViews = new ArrayList<>();
            List<EvolutionDataPartitionEntity> listEntity;

            // Any block other than the expenditure id is treated as income.
            if (blocAsked.equals(GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure())) {
                listEntity = mGbiRapportRepartitionDonneesEntity.getDepenses();
            } else {
                listEntity = mGbiRapportRepartitionDonneesEntity.getRecettes();
            }

            // The entities' natural order sets the order of the level 3 pages.
            Collections.sort(listEntity);

            for (EvolutionDataPartitionEntity evolutionDataPartitionEntity : listEntity) {
                // The right-hand text is the amount formatted to two decimals, followed by a space
                // and the euro sign.
                GenericViewPagerEntry aggregateReportViewPagerEntry = new GenericViewPagerEntry(
                        evolutionDataPartitionEntity.getLibelle(),
                        null,
                        null,
                        ConversionHelper.convertDoubleToStringDecimal(evolutionDataPartitionEntity.getMontant(), 2) + " \u20ac",
                        evolutionDataPartitionEntity
                );

                GenericPagerView genericPagerView = new GenericPagerView(this);
                genericPagerView.setModel(aggregateReportViewPagerEntry);
                pagerViews.add(genericPagerView);

                // The selected page is matched on the budget post id and an amount equal under ==.
                // If several match, the last one wins; if none match, the previous selection is
                // kept.
                if (evolutionDataPartitionEntity.getIdPosteBudgetaire().equals(pSelectedSubCategoryEntities.getIdPosteBudgetaire()) && evolutionDataPartitionEntity.getMontant() == pSelectedSubCategoryEntities.getMontant()) {
                    mSelectedSubCategoryEntry = aggregateReportViewPagerEntry;
                }
            }
            fillViewPager(pagerViews);
        } else {
            mViewPager.setAdapter(mSubCategoryPagerAdapter);
            mViewPager.setCurrentItem(mSelectedSubCategoryPosition);
            mViewPager.invalidate();
        }
        changeContentView(mGdbDetailLevel);
    }

    /**
     * Stores a new adapter in the slot for mGdbDetailLevel and selects the position of the saved
     * entry for that level. Any other level leaves a null adapter on the pager at position 0.
     */
    protected void fillViewPager(ArrayList<GenericPagerView> pPagerViews) {
        GenericPagerAdapter genericPagerAdapter = null;
        int selectedItemPosition = 0;

        switch (mGdbDetailLevel) {
            case REPORT_LVL_1:
                mReportPagerAdapter = new GdbPagerAdapter(pPagerViews);
                mSelectedReportPosition = mReportPagerAdapter.getItemPosition(mSelectedReportEntry);
                genericPagerAdapter = mReportPagerAdapter;
                selectedItemPosition = mSelectedReportPosition;
                // The partition report is requested only when level 1 is built; its result comes
                // back through the onServiceFinish callbacks.
                mGbiRapportRepartitionService = new GbiRapportRepartitionService(this, mRestitutionType, this.mTdbId, null, null, null, this.mPeriod);
                mGbiRapportRepartitionService.commit();
                break;
            case DETAIL_LVL_2:
                mCategoryReportPagerAdapter = new GdbPagerAdapter(pPagerViews);
                mSelectedCategoryReportPosition = mCategoryReportPagerAdapter.getItemPosition(mSelectedCategoryReportEntry);
                genericPagerAdapter = mCategoryReportPagerAdapter;
                selectedItemPosition = mSelectedCategoryReportPosition;
                break;
            case DETAIL_LVL_3:
                mSubCategoryPagerAdapter = new GdbPagerAdapter(pPagerViews);
                mSelectedSubCategoryPosition = mSubCategoryPagerAdapter.getItemPosition(mSelectedSubCategoryEntry);
                genericPagerAdapter = mSubCategoryPagerAdapter;
                selectedItemPosition = mSelectedSubCategoryPosition;
                break;
            default:
                break;
        }
        mViewPager.setAdapter(genericPagerAdapter);
        mViewPager.setCurrentItem(selectedItemPosition);
        // This replaces any page change listener set earlier on the pager.
        mViewPager.setOnPageChangeListener(this);
        mViewPager.invalidate();

        if (mGdbDetailLevel == GDBDetailLevelEnum.REPORT_LVL_1) {
            // Only level 1 waits on the service, so only there is the selected page put into
            // loading state until a service callback reverts it.
            showLoaderOnSelectedView(mSelectedReportPosition);
        }
    }

    /**
     * Show the loader on the selected view.
     *
     * @param pPosition The view position to update.
     */
    protected void showLoaderOnSelectedView(int pPosition) {
        // pPosition must be a valid index in the current adapter's view list.
        GenericPagerView genericPagerView = ((GenericPagerAdapter) mViewPager.getAdapter()).getGenericPagerViews().get(pPosition);
        genericPagerView.getModel().setRightViewHidden(true);
        genericPagerView.getModel().setLoading(true);
        genericPagerView.refreshView();
    }

    /**
     * Define the GDB detail level.
     */
    public enum GDBDetailLevelEnum {
        /**
         * Level representing the GDB report.
         * The GDB exercise report.
         */
        REPORT_LVL_1,

        /**
         * Level representing the GDB detail family.
         * The GDB exercise report focused on a specific family.
         */
        DETAIL_LVL_2,

        /**
         * Level representing the GDB detail sub family.
         * The GDB exercise report focused on a specific sub family.
         */
        DETAIL_LVL_3
    }

}
