/*
 * Base for a full-screen stock chart screen that shows one index's header above a line chart.
 * onCreate reads the index entity from the arguments, wraps it in mIndexHeader and shows a loading
 * dialog. onCreateView binds that header to the layout, hides the chart, initialises it and then
 * calls the subclass's callServices(), whose results are expected to reach populateChart() in the
 * base class, which reveals the chart. The portrait button leaves this screen through the
 * activity's back handling.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks._components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.models.stocks.StockIndexEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

/**
 * Stock chart detail fragment.
 * - Subclasses request the plot entities of the chart through callServices()
 *
 */
public abstract class StockAbstractChartDetailFragment extends StockAbstractChartFragment
        implements View.OnClickListener {

    // #########
    // Constants
    // #########

    public static final String EXTRA_ENTITY = "extra_entity";

    // ##########
    // Attributes
    // ##########

    protected boolean mIsServiceLaunched = false;

    /**
     * Bound in onCreateView; its clicks go to onClick through this fragment.
     */
    protected ImageButton mChartPortraitButton;

    // Index header

    protected StockIndexEntry mIndexHeader;
    /**
     * Defaults to the one-day period; subclasses can change it, for example through
     * changeChartPeriod.
     */
    protected StockDataHelper.StockPeriodsEnum mCurrentChartPeriod = StockDataHelper.StockPeriodsEnum.ONE_DAY_PERIOD;

    // Brut inflater
    protected LayoutInflater mInflater;

    // ##################
    // Lifecycle methods
    // ##################

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate restores mIsAddedToTab from saved state before the header is built.
        super.onCreate(savedInstanceState);
        // Stays null when there are no arguments or no entity under EXTRA_ENTITY; the header is
        // still created around that null model.
        SEIndexEntity indexEntity = null;
        if(getArguments() != null){
            indexEntity = (SEIndexEntity)getArguments().getSerializable(EXTRA_ENTITY);
        }
        mIndexHeader = new StockIndexEntry(indexEntity);
        // The retained instance keeps mIndexHeader and the period across configuration changes
        // instead of rebuilding them.
        setRetainInstance(true);
        showLoadingDialog();
    }

    // ####################
    // Pattern Used Methods
    // ####################

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept so subclasses can inflate further views after this call.
        mInflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_stock_chart_detail,
                container, false);

        // The header view is re-bound on each onCreateView, so a retained header always points at
        // the current layout.
        mIndexHeader.setView(rootView.findViewById(R.id.fragment_stocks_chart_detail_index_header));
        // The arrow indicator used in list rows is hidden in this header.
        mIndexHeader.getView().findViewById(R.id.indicatorArrow).setVisibility(View.GONE);
        mIndexHeader.getView().setBackgroundResource(R.drawable.background_date_account_detail);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.default_margin);
        int verticalPadding = (int) getResources().getDimension(R.dimen.stock_entry_vertical_margin);
        mIndexHeader.getView().setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);

        mChartPortraitButton = (ImageButton) rootView.findViewById(R.id.fragment_stocks_chart_detail_portrait_button);
        mChartPortraitButton.setOnClickListener(this);

        mChart = (StockLineChart) rootView.findViewById(R.id.fragment_stocks_chart_detail_chart);
        // Hidden until populateChart() makes it visible, so an empty chart is not shown while data
        // loads.
        mChart.setVisibility(View.INVISIBLE);
        mChart.initChart();
        // Called last, after the chart is initialised, so a subclass can fill mChart from its
        // service results.
        callServices();

        return rootView;
    }


    // ###############
    // Redirect method
    // ###############

    private void onPortraitOrientationRequest() {
        // Guards against a click arriving after the fragment has been detached, when getActivity()
        // returns null.
        if (null != getActivity()) {
            getActivity().onBackPressed();
        }
    }

    // ###########################
    // Custom or Override Methods
    // ###########################

    protected abstract void callServices();
    /**
     * Public so the hosting activity can switch the plotted period.
     */
    public abstract void changeChartPeriod(StockDataHelper.StockPeriodsEnum periodTarget);

    // ###################
    // OnClickListener Use
    // ###################

    @Override
    public void onClick(View v){
        // Only the portrait button is handled; other views fall through to the empty default.
        switch(v.getId()){
            case R.id.fragment_stocks_chart_detail_portrait_button:
                onPortraitOrientationRequest();
                break;
            default:
        }
    }
}
