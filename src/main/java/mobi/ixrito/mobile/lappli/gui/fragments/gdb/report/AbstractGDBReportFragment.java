/*
 * Base fragment for the drill-down report screens. onCreate reads the report arguments into
 * fields, and onCreateView inflates a list, a progress bar and a no-data message. Subclasses start
 * a service request from onResume with this fragment as the ServiceListener. Results arrive in
 * onServiceFinishWithSuccess, where this class only swaps the progress bar for the content; the
 * subclass then appends rows to the shared mDataset and installs an adapter over it.
 * showProgressbar, showNoDataLayout and dismissView switch the views between the loading, content,
 * no-data and blank states. Row clicks go to the hosting context through
 * GDBDetailFragmentCallback, which onAttach requires the host to implement.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.report;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;





import java.util.ArrayList;
import java.util.List;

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
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

/**
 * Abstract because each level supplies its own onServiceFinishWithException and builds its list
 * after this class's success handler.
 */
public abstract class AbstractGDBReportFragment extends AbstractSgFragment implements ServiceListener {

    /**
     * Argument keys read in onCreate. Only the TDB_ID key is mandatory; the others fall back to
     * null or to a default.
     */
    public static final String EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED = "EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED";
    public static final String EXTRA_KEY_GDB_DETAIL_FRAGMENT_RESTITUTION_TYPE = "EXTRA_KEY_GDB_DETAIL_FRAGMENT_RESTITUTION_TYPE";
    public static final String EXTRA_KEY_GDB_DETAIL_FRAGMENT_PERIOD = "EXTRA_KEY_GDB_DETAIL_FRAGMENT_PERIOD";
    public static final String EXTRA_KEY_GDB_DETAIL_FRAGMENT_GRAPH_TYPE = "EXTRA_KEY_GDB_DETAIL_FRAGMENT_GRAPH_TYPE";
    public static final String EXTRA_KEY_GDB_DETAIL_FRAGMENT_TDB_ID = "EXTRA_KEY_GDB_DETAIL_FRAGMENT_TDB_ID";
    public static final String EXTRA_KEY_GDB_DETAIL_FRAGMENT_TYPE_RAPPORT = "EXTRA_KEY_GDB_DETAIL_FRAGMENT_TYPE_RAPPORT";

    /**
     * Created lazily by calledCategoryReportService and then reused, so the arguments captured
     * when it is first built stay in force on later resumes. Subclasses may overwrite the
     * repartition field with a new instance.
     */
    protected GbiRapportEvolutionService mGbiRapportEvolutionService;
    protected GbiRapportRepartitionService mGbiRapportRepartitionService;

    /**
     * Holds the list and the button. showProgressbar treats a non-null value as the sign that
     * onCreateView has run.
     */
    protected View mContentView;
    private View mProgressBar;
    protected RecyclerView mRecyclerView;
    private TextView mNoDataTv;
    /**
     * Hidden in onCreateView; only subclasses make it visible once their list is built.
     */
    protected View mGdbButton;
    protected long mReportId;
    protected GbiRestitutionType mRestitutionType;
    protected String mBlockAsked;
    /**
     * Boxed, so it stays null when the period argument is absent.
     */
    protected Integer mPeriod;
    protected AbstractGdbReportAdapter.ChartTypeEnum mCharTypeEnum;
    /**
     * Rows shared with the adapter. Responses append to it, and onResume replaces it with an empty
     * list so each resume rebuilds the list from scratch.
     */
    protected List<Object> mDataset = new ArrayList<>();
    protected AbstractGdbReportAdapter mAdapter;
    protected String mTypeRapport;

    /**
     * Sends the report request for the current chart type: the evolution service for LINE_CHART
     * and the repartition service for every other type, with this fragment as the listener. A
     * service is built only when its field is null, so a later call commits the same instance
     * again.
     */
    protected void calledCategoryReportService() {
        if (mCharTypeEnum == AbstractGdbReportAdapter.ChartTypeEnum.LINE_CHART) {
            if (mGbiRapportEvolutionService == null) {
                mGbiRapportEvolutionService =
                        new GbiRapportEvolutionService(this, mReportId, null, null, mPeriod, mRestitutionType,
                                                   GbiBlockAsked.getBlockAsked(mBlockAsked), null);
            }
            mGbiRapportEvolutionService.commit();
        } else {
            if (mGbiRapportRepartitionService == null) {
                mGbiRapportRepartitionService =
                        new GbiRapportRepartitionService(this, mRestitutionType, mReportId, null, null, null, mPeriod);
            }
            mGbiRapportRepartitionService.commit();
        }
    }

    /**
     * Blank state used after a failed request: every view is hidden. The content is INVISIBLE
     * rather than GONE, so it keeps its layout space.
     */
    public void dismissView() {
        mNoDataTv.setVisibility(View.GONE);
        mContentView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Implemented by the hosting context. The level fragments call it to move from a clicked row
     * to the next level or to the detail.
     */
    public interface GDBDetailFragmentCallback {

        /**
         * Called by the level one report when the user clicks on a category.
         */
        void clickOnCategory(EvolutionDataPartitionEntity categorie);

        /**
         * Called by the level two report when the user clicks on a sub category.
         */
        void clickOnSubCategory(EvolutionDataPartitionEntity uneCategorie, final String isRecette);

        /**
         * Called by the level two and three reports when the user asks for the detail of a category or a label.
         */
        void clickOnCategoryDetail(final String idCategorie, final String libelle, final String idPosteBudgetaire,
                                   final String isRecette, final GbiRestitutionType restitutionType);

        /**
         * Called when the level one report resumes, to send its tag.
         */
        void tagOnResumeLvl1();

        /**
         * Called when the level three report resumes, to send its tag.
         */
        void tagOnResumeLvl3();
    }

    /**
     * No-op implementation installed before attach and after detach, so calls on mCallbacks never
     * need a null check.
     */
    private static GDBDetailFragmentCallback sDummyCallbacks = new GDBDetailFragmentCallback() {
        @Override
        public void clickOnCategory(EvolutionDataPartitionEntity categorie) {}

        @Override
        public void clickOnSubCategory(EvolutionDataPartitionEntity uneCategorie, final String isRecette) {}

        @Override
        public void clickOnCategoryDetail(final String idCategorie, final String libelle,
                                          final String idPosteBudgetaire, final String isRecette,
                                          final GbiRestitutionType restitutionType) {}

        @Override
        public void tagOnResumeLvl1() {}

        @Override
        public void tagOnResumeLvl3() {}
    };

    protected GDBDetailFragmentCallback mCallbacks = sDummyCallbacks;

    /**
     * {@inheritDoc} Ensures that the hosting context set its callback properly
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the callback interface, rather than at the
        // first click.
        if (!(context instanceof GDBDetailFragmentCallback)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }
        mCallbacks = (GDBDetailFragmentCallback) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The report id is the only mandatory argument. A missing bundle or key throws
        // IllegalStateException before any field is set.
        final Bundle arguments = getArguments();
        if (arguments == null || !arguments.containsKey(EXTRA_KEY_GDB_DETAIL_FRAGMENT_TDB_ID)) {
            throw new IllegalStateException("Mandatory variables are not respected ");
        }
        mReportId = arguments.getLong(EXTRA_KEY_GDB_DETAIL_FRAGMENT_TDB_ID);

        if (arguments.containsKey(EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED)) {
            mBlockAsked = arguments.getString(EXTRA_KEY_GDB_DETAIL_FRAGMENT_BLOCK_ASKED);
        }
        if (arguments.containsKey(EXTRA_KEY_GDB_DETAIL_FRAGMENT_RESTITUTION_TYPE)) {
            // The restitution type defaults to REPORT and the chart type to PIE_CHART, so both are
            // non-null after onCreate. Block asked, period and type rapport stay null when absent.
            mRestitutionType =
                    (GbiRestitutionType) arguments.getSerializable(EXTRA_KEY_GDB_DETAIL_FRAGMENT_RESTITUTION_TYPE);
        } else {
            mRestitutionType = GbiRestitutionType.REPORT;
        }

        if (arguments.containsKey(EXTRA_KEY_GDB_DETAIL_FRAGMENT_PERIOD)) {
            mPeriod = arguments.getInt(EXTRA_KEY_GDB_DETAIL_FRAGMENT_PERIOD);
        }

        if (arguments.containsKey(EXTRA_KEY_GDB_DETAIL_FRAGMENT_GRAPH_TYPE)) {
            mCharTypeEnum = (AbstractGdbReportAdapter.ChartTypeEnum) arguments.getSerializable(EXTRA_KEY_GDB_DETAIL_FRAGMENT_GRAPH_TYPE);
        } else {
            mCharTypeEnum = AbstractGdbReportAdapter.ChartTypeEnum.PIE_CHART;
        }

        if (arguments.containsKey(EXTRA_KEY_GDB_DETAIL_FRAGMENT_TYPE_RAPPORT)) {
            mTypeRapport = arguments.getString(EXTRA_KEY_GDB_DETAIL_FRAGMENT_TYPE_RAPPORT);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_gdb_report_detail, container, false);
        mContentView = rootView.findViewById(R.id.fragment_gdb_detail_recyclerview_layout);
        mProgressBar = rootView.findViewById(R.id.fragment_gdb_detail_progressbar);
        mNoDataTv = (TextView) rootView.findViewById(R.id.fragment_gdb_detail_no_data);

        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.fragment_gdb_detail_recyclerview);
        mGdbButton = mContentView.findViewById(R.id.fragment_gdb_detail_button_rl);
        mGdbButton.setVisibility(View.GONE);

        // The view starts in the loading state. mContentView is already assigned here, so the null
        // guard in showProgressbar passes.
        showProgressbar(true);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the no-op callbacks, so any call made after detach does nothing instead of
        // reaching the detached host.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subclasses call this before sending their requests, so the rebuilt list holds only the
        // new responses.
        mDataset = new ArrayList<>();
    }

    /**
     * Show a message or empty layout when there aren't data for this request
     */
    public void showNoDataLayout() {
        // Needs onCreateView to have run, because unlike showProgressbar it does not check the
        // views for null.
        mNoDataTv.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    public void showProgressbar(boolean show) {
        // Does nothing before onCreateView. In both cases the no-data message is hidden; true
        // shows only the spinner, and false shows only the content.
        if (mContentView != null) {
            mNoDataTv.setVisibility(View.GONE);
            mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public abstract void onServiceFinishWithException(final AbstractService serviceRequest, final Exception exception);

    @Override
    public void onServiceFinishWithSuccess(final AbstractService serviceRequest, final Object serviceResult) {
        // Runs for every successful response, including ErrSasSGGDBNoData, before the subclass
        // handles the result.
        showProgressbar(false);
    }
}
