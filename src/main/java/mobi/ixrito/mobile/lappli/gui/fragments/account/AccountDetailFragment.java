/*
 * Shows one account at a time from a swipeable pager of the user's accounts, with a paged list
 * below it of the account's operations, its cards' operations or its stock title lines. onResume
 * commits the account list service, and its reply fills the pager headers, filtered by the
 * EXTRA_FILTER code type. The amounts reply then sets each header's difference value, reselects
 * the saved account and calls callServicesForSelectedAccount. That method picks the title lines
 * service for "BRS" accounts, the card list service for "DETAIL-CDD2", or the upcoming and booked
 * operations services for "DETAIL" and "DETAIL-CDD". Every reply reaches
 * onServiceFinishWithSuccess, which routes it by comparing the calling service with the service
 * fields. Each paging counter holds the next page to request, or -1 when nothing remains, and the
 * scroll listener asks for the next page when the list end is reached. The host activity must
 * implement Callbacks.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeCartes.ErrListeCartesErrFunctional;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeOperations.ErrListeOperationsErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGSEL;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.account.rib.RibActivity;
import mobi.ixrito.mobile.lappli.gui.activities.contact.ContactActivity;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.account.AccountDetailListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.account.AccountDetailViewPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.account.AccountTitleDetailListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.animations.ExpandAnimation;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavascriptWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StocksInfoFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StocksMyListsFragment;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.account.AccountDetailsEntry;
import mobi.ixrito.mobile.lappli.models.account.AccountDetailsHeaderEntry;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.CarteRestitEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.EncoursEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.GroupeRoleEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.OperationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listecartes.ListeCartesDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listecartes.ListeCartesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listecartes.ListeCartesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperations.ListeOperationsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperations.ListeOperationsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperationsavenir.ListeOperationsAVenirResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperationsavenir.ListeOperationsAVenirService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeprestaencours.ListePrestaEncoursResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeprestaencours.ListePrestaEncoursService;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerDetailPrestationTitres.RestituerDetailPrestationTitresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerDetailPrestationTitres.RestituerDetailPrestationTitresService;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerDetailPrestationTitres.StockTitleLineEntity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AccountDetailFragment extends AbstractSgFragment implements View.OnClickListener, ServiceListener {

    /**
     * Argument key for the account code type used to filter the pager; when it equals
     * STOCK_FILTER, onResume also uses the stock title string for the screen title.
     */
    public static final String EXTRA_FILTER = "extra_filter";
    /**
     * Argument key for the technical id (getIdPrestaTech) of the account to preselect;
     * onViewCreated reads it only while mSelectedAccountNumber is still null.
     */
    public static final String EXTRA_SELECT_ID = "extra_select_id";
    /**
     * Account code type that sends an account to the title lines service instead of the operations
     * services, both when routing and when paging on scroll.
     */
    public static final String STOCK_FILTER = "BRS";

    /**
     * Bundle key under which the selected account id is kept across recreation by
     * onSaveInstanceState and read back in onViewCreated.
     */
    private static final String ARG_SELECT_ID = "ARG_SELECT_ID";
    /**
     * Page size for the operations, upcoming operations and title lines calls. A reply holding
     * fewer elements than this ends paging. For example, 15 elements means another page may exist
     * and 14 means none is left.
     */
    private static final int MAX_OPERATIONS_RETRIEVED_PER_CALL = 15;

    /**
     * View items section
     */
    private View mOperationsListFooter;
    /**
     * Pager of account headers; its current page decides which account every detail call and menu
     * entry refers to.
     */
    private ViewPager mAccountViewPager;
    private AccountDetailViewPagerAdapter mAccountViewPagerAdapter;
    /**
     * Index of the page whose account is loaded, or -1 before the pager is first filled; the
     * scroll listener uses it to read the shown account's code type.
     */
    private Integer mCurrentItem;
    private StickyListHeadersListView mOperationsListView;
    private AccountDetailListViewAdapter mOperationsListViewAdapter;
    private TextView mTextViewNoOperation;
    /**
     * Technical id of the shown account. "" means none was given, and
     * onReceiveListePrestaEncoursResponse then selects page 0.
     */
    private String mSelectedAccountNumber;
    private ImageView mContextualMenuImageView;
    /**
     * Card block filled by setInfoLayout with the card number and state; clicking it hands the
     * card list to the activity.
     */
    private LinearLayout mLayoutCardOpposition;
    /**
     * Extra notice that setInfoLayout expands only when the shown card's state is not "Active".
     */
    private TextView mLayoutThisCardOpposition;
    private TextView mTvIdCardOpposition;
    private TextView mTvCardOppositionStatus;

    // Brs // Stock title
    private LinearLayout mTitleListLayout;
    /**
     * Broker call button: initMessagesAndViews hides it and each title lines reply shows it.
     */
    private LinearLayout mStockTitleButton;
    /**
     * Adapter for title lines, created on the first block; later blocks only notify it after
     * appending to mTitleList.
     */
    private AccountTitleDetailListViewAdapter mAccountTitleDetailListViewAdapter;

    /**
     * Service items section
     */
    private ListePrestaService mListePrestaService;
    /**
     * Last account list reply, kept so that onReceiveListePrestaReponse can walk its role groups.
     */
    private ListePrestaResponse mListePrestaResponse;

    /**
     * Card list service, used only for "DETAIL-CDD2" accounts; its reply fills mTabCartesDonnees.
     */
    private ListeCartesService mListCardsService = null;
    /**
     * Cards of the shown card account; seeActiveCard looks for the first active card here, and the
     * card block click passes it to onChooseTwoCard.
     */
    private ListeCartesDonneesEntity mTabCartesDonnees;

    /**
     * Booked operations service. The success handler sets it to null as soon as its reply arrives,
     * and the scroll listener treats null as free to request the next page.
     */
    private ListeOperationsService mListeOperationsService = null;
    private ListeOperationsAVenirService mListeOperationsAVenirService = null;
    private ListePrestaEncoursService mListePrestaEncoursService = null;

    // BRS Entities
    private RestituerDetailPrestationTitresService mRestituerDetailPrestationTitresService = null;

    /**
     * True while an operations or title lines chain is running. callServicesForSelectedAccount
     * starts no non-stock service while it is set, and initServices clears it.
     */
    private boolean mIsServiceLaunched = false;

    /**
     * Contextual menu section
     */
    private ArrayList<ContextualMenuEntry> mContextualMenuEntries = new ArrayList<>();

    // List section
    private ArrayList<AccountDetailsHeaderEntry> mAccountDetailHeaderList;
    /**
     * Rows for the operations adapter: upcoming operations and booked operations in reply order,
     * with a balance row placed before the first booked page when the reply carries balances.
     */
    private ArrayList<AccountDetailsEntry> mOperationsList;
    /**
     * Title lines bound to the title adapter; the first block's list replaces it and later blocks
     * are appended.
     */
    private List<StockTitleLineEntity> mTitleList;

    /**
     * Operations and calls section
     */
    private Integer mCounterCallListeOperationsService = 0;
    /**
     * Timestamp from the last upcoming operations reply, sent back with the next page request;
     * initServices resets it to "".
     */
    private String mListeOperationsAVenirTimestamp = "";
    /**
     * Detail URL of the card whose operations are listed. When it is non-null,
     * callListeOperationsService pages that card instead of the account's detail URL.
     */
    private String mOppositeCardPathToCall = null;
    /**
     * Account code type taken from EXTRA_FILTER; null or "" lets every account through
     * checkAccountFilter.
     */
    private String mAccountFilter;

    /**
     * Handle page view change listener.
     */
    private ViewPager.OnPageChangeListener mAccountViewPagerListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i2) {
            // Do nothing.
        }

        @Override
        public void onPageSelected(int i) {
            // Only records the newly selected page; the account is reloaded later, once the scroll
            // settles.
            mCurrentItem = mAccountViewPager.getCurrentItem();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // 0 is ViewPager.SCROLL_STATE_IDLE, so the reload runs once the swipe has fully
            // settled and not during dragging.
            if (i == 0) {
                if (mAccountViewPager.getCurrentItem() == mCurrentItem) {
                    // The previous account's calls are cancelled and their fields nulled first, so
                    // late replies from them match no field in onServiceFinishWithSuccess and are
                    // dropped.
                    cancelService();

                    initMessagesAndViews();
                    mContextualMenuEntries.clear();
                    handleContextualMenuView();

                    // Stores the new account id so that the same account is reselected when
                    // onResume reloads the list.
                    mSelectedAccountNumber = mAccountDetailHeaderList.get(mAccountViewPager.getCurrentItem()).getEntity().getIdPrestaTech();
                    callServicesForSelectedAccount();
                }
            }
        }
    };

    /**
     * OnScrollListener to handle the need of sending ListeOperations service
     */
    private AbsListView.OnScrollListener mOperationsListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // The count includes the footer row, so this holds when the footer (or, without a
                // footer, the last row) becomes visible.
                if (absListView.getCount() - 1 == absListView.getLastVisiblePosition()) {

                    // Check if we have a second call to send
                    if (mAccountDetailHeaderList.get(mCurrentItem).getEntity().getCodeType().equals(STOCK_FILTER)
                            && mCounterCallDetailPrestationTitreService >= 0 && (mRestituerDetailPrestationTitresService == null
                            || (mRestituerDetailPrestationTitresService != null && AbstractService.BfiRestServiceStatus.TERMINATED.equals(mRestituerDetailPrestationTitresService.getStatus())))) {

                        // For a "BRS" account with blocks left (counter ≥ 0) and no title call in
                        // progress (none, or a terminated one), fetch the next block.
                        callDetailPrestationTitresService();

                    } else if (mCounterCallListeOperationsService >= 0 && (mListeOperationsService == null
                            || (mListeOperationsService != null && AbstractService.BfiRestServiceStatus.TERMINATED.equals(mListeOperationsService.getStatus())))) {

                        // Otherwise fetch the next operations page, provided paging has not ended
                        // (counter ≥ 0) and no operations call is running.
                        callListeOperationsService();

                    }

                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // Do nothing.
        }
    };

    /**
     * Contract that the host activity must implement; onAttach throws IllegalStateException for
     * any other activity.
     */
    public interface Callbacks {

        /**
         * Called when the card layout is clicked
         *
         * @param tabCartesDonnees the data object containing the card list
         */
        void onChooseTwoCard(ListeCartesDonneesEntity tabCartesDonnees);

        /**
         * Forwarded when the broker call button of a title account is clicked.
         */
        void onCallButtonClick();

    }

    /**
     * Number of title blocks already received, which becomes the next 1-based block number. It is
     * -1 once a short block shows that none remain.
     */
    private Integer mCounterCallDetailPrestationTitreService = 0;
    /**
     * Number of upcoming operations pages already received, which sets the next start index; it is
     * -1 once they are all fetched.
     */
    private Integer mCounterCallListeOperationsAVenirService = 0;
    /**
     * No-op callbacks used before attach and after onDetach, so clicks never call into a detached
     * activity.
     */
    private Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onChooseTwoCard(ListeCartesDonneesEntity tabCartesDonnees) {
            // Do nothing.
        }

        @Override
        public void onCallButtonClick() {
            // Do nothing.
        }
    };

    /**
     * Starts as the no-op callbacks until onAttach installs the activity.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    public AccountDetailFragment() {
        // Nothing to do there.
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment Callbacks");
        }

        // The cast cannot fail after the instanceof check above.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false: the container is only used for layout params and the
        // fragment framework attaches the view itself.
        View rootView = inflater.inflate(R.layout.fragment_account_detail, container, false);

        // Footer inflated with no parent. It is the last list row the scroll listener waits for,
        // and it is removed while title lines are shown.
        mOperationsListFooter = inflater.inflate(R.layout.entry_list_footer, null, false);

        // Init adapters
        mAccountDetailHeaderList = new ArrayList<>();
        mOperationsList = new ArrayList<>();
        mTitleList = new ArrayList<>();

        // The pager adapter shares the list instance that onReceiveListePrestaReponse clears and
        // refills.
        mAccountViewPagerAdapter = new AccountDetailViewPagerAdapter(getActivity(), mAccountDetailHeaderList);

        // -1 marks that no page has been chosen yet.
        mCurrentItem = -1;

        mAccountViewPager = (ViewPager) rootView.findViewById(R.id.fragment_account_details_viewpager);
        mAccountViewPager.setAdapter(mAccountViewPagerAdapter);
        mAccountViewPager.setOnPageChangeListener(mAccountViewPagerListener);
        // A negative margin taken from the dimension resource pulls the pages together, so
        // neighbouring account pages overlap the edges of the current one.
        mAccountViewPager.setPageMargin(-(int) getResources().getDimension(R.dimen.default_viewpager_page_margin));
        // Keeps two pages on each side of the current one alive while swiping.
        mAccountViewPager.setOffscreenPageLimit(2);

        mLayoutCardOpposition = (LinearLayout) rootView.findViewById(R.id.entry_account_detail_supp_layout_see_card);
        mTvIdCardOpposition = (TextView) mLayoutCardOpposition.findViewById(R.id.entry_account_detail_tv_id_card_opposition);
        mTvCardOppositionStatus = (TextView) mLayoutCardOpposition.findViewById(R.id.entry_account_detail_tv_status);

        mLayoutThisCardOpposition = (TextView) rootView.findViewById(R.id.entry_account_detail_more_info);

        mTextViewNoOperation = (TextView) rootView.findViewById(R.id.layout_account_detail_no_operation_tv);

        mOperationsListView = (StickyListHeadersListView) rootView.findViewById(R.id.fragment_account_details_list);

        // Brs // Stock title
        mTitleListLayout = (LinearLayout) rootView.findViewById(R.id.fragment_account_details_list_layout);

        mContextualMenuImageView = (ImageView) rootView.findViewById(R.id.button_contextual_menu);

        // Button to call a broker
        mStockTitleButton = (LinearLayout) rootView.findViewById(R.id.fragment_account_details_stocks_titles_call_button);
        mStockTitleButton.setVisibility(View.GONE);

        mStockTitleButton.setOnClickListener(this);
        mLayoutCardOpposition.setOnClickListener(this);
        mContextualMenuImageView.setOnClickListener(this);

        mOperationsListViewAdapter = new AccountDetailListViewAdapter(getActivity(), mOperationsList);
        mOperationsListView.setAdapter(mOperationsListViewAdapter);
        // callServicesForSelectedAccount adds this footer back if the title view has removed it.
        mOperationsListView.addFooterView(mOperationsListFooter);
        // The scroll listener drives all paging after the first page.
        mOperationsListView.setOnScrollListener(mOperationsListScrollListener);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // The argument id is taken only if no id was kept from an earlier view of this same
            // fragment instance, for example after a swipe.
            if (mSelectedAccountNumber == null) {
                mSelectedAccountNumber = getArguments().getString(EXTRA_SELECT_ID);
                if (mSelectedAccountNumber == null) {
                    // "" instead of null keeps the later equals checks and the page search from
                    // failing; it leads to page 0.
                    mSelectedAccountNumber = "";
                }
            }
            mAccountFilter = getArguments().getString(EXTRA_FILTER);
        }

        // A saved state wins over both the kept value and the argument.
        if (savedInstanceState != null) {
            mSelectedAccountNumber = savedInstanceState.getString(ARG_SELECT_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the account id is saved; lists and pages are reloaded in onResume.
        outState.putString(ARG_SELECT_ID, mSelectedAccountNumber);
    }

    @Override
    public void onResume() {
        super.onResume();

        showLoadingActionBar();
        // Title depends only on the filter: "BRS" uses the stock detail title, and anything else,
        // including null, uses the account detail title.
        if (STOCK_FILTER.equals(mAccountFilter)) {
            getActivity().setTitle(R.string.fragment_account_brs_detail_title);
        } else {
            getActivity().setTitle(R.string.fragment_account_detail_title);
        }

        // The whole reload below runs only for users who hold this right.
        if (UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())),
                UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO)) {

            mContextualMenuEntries.clear();
            handleContextualMenuView();

            initMessagesAndViews();

            // Clean the service
            cancelService();

            // Restarts both operation lists from their first page.
            mCounterCallListeOperationsAVenirService = 0;
            mCounterCallListeOperationsService = 0;

            // The account list service is created once, then committed again on later resumes
            // unless it is already committed.
            if (mListePrestaService == null) {
                mListePrestaService = new ListePrestaService(this);
                mListePrestaService.commit();

            } else if (!mListePrestaService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
                mListePrestaService.commit();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mCallbacks = sDummyCallbacks;
    }

    /**
     * To initialise the views displayed on the screen
     */
    private void initMessagesAndViews() {
        // Hides every content block; each routing branch shows again only what it fills.
        mOperationsListView.setVisibility(View.GONE);
        mTextViewNoOperation.setVisibility(View.GONE);

        mLayoutCardOpposition.setVisibility(View.GONE);
        mLayoutThisCardOpposition.setVisibility(View.GONE);

        mStockTitleButton.setVisibility(View.GONE);

        // Set the new LayoutParams on the layout (because we changed the margins in the action of take a new stock title)
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Plain MATCH_PARENT params drop the ABOVE rule that onReceiveStockTitleDetail adds for
        // title lists.
        mTitleListLayout.setLayoutParams(p);
    }

    /**
     * To display a message on the screen
     *
     * @param stringtoShow is the message to display on the view
     */
    private void showLayoutNoOperations(String stringtoShow) {
        // Any message shown here also ends the loading indicator.
        hideLoadingActionBar();

        mTextViewNoOperation.setText(stringtoShow);
        mTextViewNoOperation.setVisibility(View.VISIBLE);
    }


    /*************************/
    /***** Service func *****/
    /*************************/

    /**
     * Cancel all the service if existing.
     */
    private void cancelService() {
        // Each existing service is cancelled; initServices then clears the per-account fields,
        // flags and timestamp.
        if (mListePrestaService != null) {
            mListePrestaService.cancel();
        }
        if (mListeOperationsService != null) {
            mListeOperationsService.cancel();
        }
        if (mListePrestaEncoursService != null) {
            mListePrestaEncoursService.cancel();
        }
        if (mListeOperationsAVenirService != null) {
            mListeOperationsAVenirService.cancel();
        }
        if (mListCardsService != null) {
            mListCardsService.cancel();
        }

        // Brs // Stock titles
        if (mRestituerDetailPrestationTitresService != null) {
            mRestituerDetailPrestationTitresService.cancel();
        }

        // After this, replies from the cancelled calls no longer match the nulled fields.
        initServices();
    }

    /**
     * This AccountDetailFragment is really complex since it is able to display different fragments
     * (It is not every time the same web services that are requested) and to do this it selects the correct
     * services in the order.
     */
    private void callServicesForSelectedAccount() {
        // Starts from the account's own detail URL rather than a card's, and from the first page
        // of each list.
        mOppositeCardPathToCall = null;
        mCounterCallListeOperationsService = 0;
        mCounterCallListeOperationsAVenirService = 0;

        // Empty before the service is finished
        mOperationsList.clear();
        // Brs // Stock titles
        mTitleList.clear();

        // Refreshes right away so that the previous account's rows do not stay on screen during
        // loading.
        mOperationsListViewAdapter.notifyDataSetChanged();
        // Adds back the footer that the title view removes, so the scroll listener again has an
        // end row.
        if (mOperationsListView.getFooterViewsCount() == 0) {
            mOperationsListView.addFooterView(mOperationsListFooter);
        }
        // Setting the adapter again replaces a title adapter left in place by a "BRS" account.
        mOperationsListView.setAdapter(mOperationsListViewAdapter);

        mCurrentItem = mAccountViewPager.getCurrentItem();
        // Throws IndexOutOfBoundsException when the pager is empty; the catch below then ends
        // loading.
        PrestationEntity data = mAccountDetailHeaderList.get(mCurrentItem).getEntity();

        try {
            // "BRS" goes to title blocks. Other accounts need a non-empty detail URL and no
            // running chain, then the detail view code picks cards ("DETAIL-CDD2") or operations
            // ("DETAIL", "DETAIL-CDD"); any other code loads nothing.
            if (data.getCodeType().equals(STOCK_FILTER)) {

                firstCallTitleAccountListService();

            } else if (!"".equals(data.getDetailURL()) && !mIsServiceLaunched) {

                // We don't want to call a service for other detail (ToClassify)
                if (data.getDetailVue() != null && data.getDetailVue().equals("DETAIL-CDD2")) { // Carte view

                    showLoadingActionBar();

                    // The card list is read from the account's detail URL; seeActiveCard continues
                    // once it arrives.
                    mListCardsService = new ListeCartesService(this, data.getDetailURL());
                    mListCardsService.commit();

                } else if (data.getDetailVue() != null && (data.getDetailVue().equals("DETAIL") || data.getDetailVue().equals("DETAIL-CDD"))) {

                    // A "DETAIL-CDD" account flagged by isOpeCarteMsg shows only a message and
                    // calls no service.
                    if (data.getDetailVue().equals("DETAIL-CDD") && data.isOpeCarteMsg()) {
                        showLayoutNoOperations(getString(R.string.account_detail_card_not_available));

                    } else {

                        // With "O" the upcoming operations are fetched first, and their handler
                        // then starts the booked operations; any other value, including null,
                        // fetches booked operations directly.
                        if ("O".equals(data.getEligibilitePg())) {
                            showLoadingActionBar();

                            // The counter was reset above, so the start index here is "1".
                            mListeOperationsAVenirService = new ListeOperationsAVenirService(this, getListeOperationAVenirToRetrieveStart(),
                                    data.getIdPrestaTech(),
                                    mListeOperationsAVenirTimestamp);
                            mListeOperationsAVenirService.commit();
                        } else {
                            firstCallOperationsListService();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while routing, such as a null code type, ends loading and clears the
            // service fields so a later selection can start again.
            LogHelper.logError("Error while getting informations");
            e.printStackTrace();
            hideLoadingActionBar();
            initServices();
        }

    }

    /**
     * Method which init all the service calls to null and to false.
     */
    private void initServices() {
        // The account list and amounts services are not cleared here, so their replies keep being
        // matched.
        mListCardsService = null;
        mListeOperationsService = null;
        mListeOperationsAVenirService = null;

        // Brs // Stock title
        mRestituerDetailPrestationTitresService = null;
        // Lets callServicesForSelectedAccount start the non-stock branches again.
        mIsServiceLaunched = false;
        mListeOperationsAVenirTimestamp = "";
    }

    /**
     * To call the ListeOperationsService
     */
    private void callListeOperationsService() {
        showLoadingActionBar();

        // After a card was chosen, later pages keep following that card.
        if (mOppositeCardPathToCall != null) {
            mListeOperationsService = new ListeOperationsService(this, mOppositeCardPathToCall, getListeOperationToRetrieveStart());
        } else {
            mListeOperationsService = new ListeOperationsService(this, mAccountDetailHeaderList.get
                    (mAccountViewPager.getCurrentItem()).getEntity().getDetailURL(), getListeOperationToRetrieveStart());
        }

        // The success handler clears this field on reply, which frees the scroll listener for the
        // next page.
        mListeOperationsService.commit();
    }

    /**
     * Brs // Stock title
     * To call the RestituerDetailPrestationTitresService
     */
    private void callDetailPrestationTitresService() {
        showLoadingActionBar();

        // Requests the block numbered by the counter, with the page size as the number of lines.
        mRestituerDetailPrestationTitresService = new RestituerDetailPrestationTitresService(this, mAccountDetailHeaderList.get
                (mAccountViewPager.getCurrentItem()).getEntity().getIdPrestaTech(), getDetailPrestationTitreToRetrieveStart(),
                String.valueOf(MAX_OPERATIONS_RETRIEVED_PER_CALL));

        mRestituerDetailPrestationTitresService.commit();
    }

    /**
     * To call according to the number of call (when the reporter is scrolled down)
     *
     * @return the index of the first operation to retrieve
     */
    private String getListeOperationToRetrieveStart() {
        // Start index is 1-based and counts lines: after 0 pages it is "1", and after 2 pages it
        // is 2*15+1 = "31".
        return Integer.toString((mCounterCallListeOperationsService * MAX_OPERATIONS_RETRIEVED_PER_CALL) + 1);
    }

    /**
     * Brs // Stock title
     *
     * @return the 1-based number of the block of title lines to retrieve (n15_numBloc), not a
     * line index
     */
    private String getDetailPrestationTitreToRetrieveStart() {
        // Counts blocks, not lines: after 0 blocks it is "1", and after 2 blocks it is "3".
        return Integer.toString(mCounterCallDetailPrestationTitreService + 1);
    }

    /**
     * To call according to the number of call (when the reporter is scrolled down)
     */
    private String getListeOperationAVenirToRetrieveStart() {
        // Same arithmetic as the booked operations: after 1 page it is 1*15+1 = "16".
        return Integer.toString((mCounterCallListeOperationsAVenirService * MAX_OPERATIONS_RETRIEVED_PER_CALL) + 1);
    }

    /**
     * To manage the listePresta reponse
     */
    private void onReceiveListePrestaReponse() {
        // Flattens every group's prestations into the header list in reply order, keeping those
        // that pass the type filter and AccountDataHelper.mustDisplayAccountDetail.
        mAccountDetailHeaderList.clear();

        for (GroupeRoleEntity g : mListePrestaResponse.getDonnees().getGroupesRoles()) {
            for (PrestationEntity d : g.getPrestations()) {
                if (checkAccountFilter(d.getCodeType()) && AccountDataHelper.mustDisplayAccountDetail(d)) {
                    AccountDetailsHeaderEntry data = new AccountDetailsHeaderEntry(d);
                    mAccountDetailHeaderList.add(data);
                }
            }
        }
        // The pager's adapter holds this list: told once it is filled again.
        mAccountViewPagerAdapter.notifyDataSetChanged();

        // The amounts reply completes the headers and then starts loading the selected account.
        mListePrestaEncoursService = new ListePrestaEncoursService(this);
        mListePrestaEncoursService.commit();
    }

    private boolean checkAccountFilter(String accountType) {
        // True when no filter is set (null or ""); otherwise only for an exact match, so filter
        // "BRS" keeps "BRS" accounts only.
        return (mAccountFilter != null && !"".equals(mAccountFilter)) ? mAccountFilter.equals(accountType) : true;
    }

    /**
     * To manage the encours response
     *
     * @param response
     */
    private void onReceiveListePrestaEncoursResponse(ListePrestaEncoursResponse response) {
        // Sets the amount of every encours entry whose id matches; if several match, the last one
        // wins.
        for (AccountDetailsHeaderEntry data : mAccountDetailHeaderList) {
            for (EncoursEntity ent : response.getDonnees().getEncours()) {
                if (ent.getIdPrestaTech().equals(data.getEntity().getIdPrestaTech())) {
                    data.setDifferenceValue(ent.getMontant());
                }
            }
        }

        // A new adapter is set so that the pager rebuilds its pages with the amounts.
        mAccountViewPagerAdapter = new AccountDetailViewPagerAdapter(getActivity(), mAccountDetailHeaderList);
        mAccountViewPager.setAdapter(mAccountViewPagerAdapter);

        // Set the current item to the previous selected account
        int pos = 0;
        // Looks for the saved id; when it is "" or not found, page 0 is shown.
        if (!"".equals(mSelectedAccountNumber)) {
            for (int i = 0; i < mAccountDetailHeaderList.size(); i++) {
                if (mAccountDetailHeaderList.get(i).getEntity().getIdPrestaTech().equals(mSelectedAccountNumber)) {
                    pos = i;
                    break;
                }
            }
        }
        mAccountViewPager.setCurrentItem(pos);

        // Loads the account directly instead of waiting for a page change event.
        callServicesForSelectedAccount();
    }

    /**
     * Brs // Stock title
     * To manage the BRS RestituerDetailPrestationTitres response
     *
     * @param response
     */
    private void onReceiveStockTitleDetail(RestituerDetailPrestationTitresResponse response) {
        // Title accounts have no operations paging, so -1 keeps the scroll listener off that
        // branch.
        mCounterCallListeOperationsAVenirService = -1;
        mCounterCallListeOperationsService = -1;
        mIsServiceLaunched = false;

        // Set the visibility of the button for calling a broker when a service is finished.
        mStockTitleButton.setVisibility(View.VISIBLE);

        // The first block (counter 0) builds the title view; later blocks only append.
        if (mCounterCallDetailPrestationTitreService == 0) {
            // The valuation date is converted from yyyyMMdd to dd/MM/yyyy and passed to the
            // adapter.
            String date = DateHelper.parseStringDateToAnotherFormat(response.getDonnees().getDateEvaluation(),
                    "yyyyMMdd", "dd/MM/yyyy", Locale.getDefault());

            // The reply's list becomes the backing list itself, so later addAll calls grow what
            // the adapter shows.
            mTitleList = response.getDonnees().getListeLigneTitres();
            mAccountTitleDetailListViewAdapter = new AccountTitleDetailListViewAdapter(getActivity(), mTitleList, date);
            mOperationsListView.setAdapter(mAccountTitleDetailListViewAdapter);

            // Title lists have no footer, so the scroll listener's end test uses the last title
            // row.
            if (mOperationsListView.getFooterViewsCount() > 0) {
                mOperationsListView.removeFooterView(mOperationsListFooter);
            }
            mOperationsListView.setVisibility(View.VISIBLE);

            mAccountTitleDetailListViewAdapter.notifyDataSetChanged();

            // Add instruction entry
            configureContextualMenuEntriesForStockTitlePresta();
            // Shows the menu button now that the stock entries are in place.
            handleContextualMenuView();

            // If we're in stock title, place the list above the contextual menu button.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Keeps the list from covering the contextual menu button; initMessagesAndViews
            // removes this rule.
            p.addRule(RelativeLayout.ABOVE, R.id.button_contextual_menu);
            mTitleListLayout.setLayoutParams(p);

        } else {
            // A later block with a null list adds nothing.
            if (response.getDonnees().getListeLigneTitres() != null) {
                mTitleList.addAll(response.getDonnees().getListeLigneTitres());
                mAccountTitleDetailListViewAdapter.notifyDataSetChanged();
            }
        }

        // Set if we need to call again the reporter to get more lines (when scrolling down).
        if (response.getDonnees().getListeLigneTitres() != null && response.getDonnees().getListeLigneTitres().size() < MAX_OPERATIONS_RETRIEVED_PER_CALL) {
            // A short block is the last one, and -1 stops paging. For example, a 15-line block
            // moves the counter to 1 (next block "2"), while a 9-line block sets -1.
            mCounterCallDetailPrestationTitreService = -1;
        } else {
            ++mCounterCallDetailPrestationTitreService;
        }
    }

    /**
     * This method will check if we have to recall the ListeOperationsAVenir service, following by the
     * ListeOperationsService.
     *
     * @param response
     */
    private void onReceiveListeOperationsAVenirResponse(ListeOperationsAVenirResponse response) {
        if (response.getDonnees().getTimestampref() != null) {
            // Keeps the reply's timestamp for the next page, or "" when the reply has none.
            mListeOperationsAVenirTimestamp = response.getDonnees().getTimestampref();
        } else {
            mListeOperationsAVenirTimestamp = "";
        }

        // Counts this page, so the next start index moves on by 15.
        mCounterCallListeOperationsAVenirService++;

        for (OperationEntity op : response.getDonnees().getBlocOperations().getElements()) {
            // Upcoming operations use the two-argument constructor with true, while booked ones
            // use the one-argument constructor.
            AccountDetailsEntry ent = new AccountDetailsEntry(op, true);
            mOperationsList.add(ent);
        }

        // A full page means more upcoming operations may remain
        if (response.getDonnees().getBlocOperations().getElements().size() == MAX_OPERATIONS_RETRIEVED_PER_CALL) {
            // Keeps the chain marked as running while more upcoming pages load.
            mIsServiceLaunched = true;

            mCounterCallListeOperationsService++;

            // The next page is requested for the account on the current page, with the updated
            // start index and timestamp.
            mListeOperationsAVenirService = new ListeOperationsAVenirService(this, getListeOperationAVenirToRetrieveStart(),
                    mAccountDetailHeaderList.
                            get(mAccountViewPager.getCurrentItem()).getEntity().getIdPrestaTech(), mListeOperationsAVenirTimestamp);
            mListeOperationsAVenirService.commit();

        } else {
            // All the upcoming operations are retrieved
            mCounterCallListeOperationsAVenirService = -1;
            // Booked operations are fetched next and appended after the upcoming rows already in
            // the list.
            firstCallOperationsListService();

        }
    }

    private void firstCallOperationsListService() {
        // Marks the chain as running so that callServicesForSelectedAccount will not start a
        // second one.
        mIsServiceLaunched = true;

        // Init the counter
        mCounterCallListeOperationsService = 0;

        // mOperationsList is not cleared here, so any upcoming operations already added stay above
        // the booked ones.
        mOperationsListView.setVisibility(View.VISIBLE);
        mOperationsListViewAdapter.notifyDataSetChanged();

        mCurrentItem = mAccountViewPager.getCurrentItem();
        showLoadingActionBar();

        // The first page always starts at "1" since the counter was just reset.
        mListeOperationsService = new ListeOperationsService(this, mAccountDetailHeaderList.get
                (mAccountViewPager.getCurrentItem()).getEntity().getDetailURL(), getListeOperationToRetrieveStart());
        mListeOperationsService.commit();
    }

    private void firstCallTitleAccountListService() {
        // Title lines are loaded from block "1", with the page size as the line count.
        mIsServiceLaunched = true;

        // Init the counter
        mCounterCallDetailPrestationTitreService = 0;

        showLoadingActionBar();

        mRestituerDetailPrestationTitresService = new RestituerDetailPrestationTitresService(this, mAccountDetailHeaderList.get
                (mAccountViewPager.getCurrentItem()).getEntity().getIdPrestaTech(), "1", String.valueOf(MAX_OPERATIONS_RETRIEVED_PER_CALL));
        mRestituerDetailPrestationTitresService.commit();
    }

    /**
     * To manage the ListeOperations response
     *
     * @param response
     */
    private void onReceiveListeOperationsResponse(ListeOperationsResponse response) {
        // The reply is ignored when the fragment is detached or the reply has no operation block;
        // the loader is hidden in every case.
        if (isAdded() && response.getDonnees().getBlocOperations() != null) {
            List<OperationEntity> listOperationEntity = response.getDonnees().getBlocOperations().getElements();

            // The balance row is added only on the first page, and only when both dates and the
            // first balance are present; the second balance may be null.
            if (mCounterCallListeOperationsService == 0 && response.getDonnees().getDateEncours() != null && response.getDonnees().getDateEncours2() != null
                    && response.getDonnees().getEncours() != null) { // Because encours 2 can be null

                AccountDetailsEntry balanceEntry = new AccountDetailsEntry(response.getDonnees().getDateEncours(),
                        response.getDonnees().getDateEncours2(),
                        response.getDonnees().getEncours(),
                        response.getDonnees().getEncours2());

                mOperationsList.add(balanceEntry);
            }

            // Add each operation to the List
            for (OperationEntity op : listOperationEntity) {
                AccountDetailsEntry ent = new AccountDetailsEntry(op);
                mOperationsList.add(ent);
            }

            mOperationsListViewAdapter.notifyDataSetChanged();

            // Checked after adding, so a first page with neither a balance nor operations shows
            // the reply's empty-list message.
            if (mOperationsList.size() == 0) {
                generateAccountDetailTagNoOperation(response.getDonnees().getAudience());
                showLayoutNoOperations(response.getDonnees().getMessageListeVide());
            } else {
                generateAccountDetailTag(response.getDonnees().getAudience());
                mOperationsListView.setVisibility(View.VISIBLE);
            }

            // Paging rule: a full page of 15 moves the counter on to the next start index, while
            // fewer sets -1 and stops the scroll listener.
            if (response.getDonnees().getBlocOperations().getElements().size() < MAX_OPERATIONS_RETRIEVED_PER_CALL) {
                mCounterCallListeOperationsService = -1; // Then we don't want to call the service again.
            } else {
                ++mCounterCallListeOperationsService;
            }

            // Lets a new account selection start the non-stock services again.
            mIsServiceLaunched = false;
        } else {
            LogHelper.logInfo("ListeOperationsResponse (response.getDonnees().getBlocOperations() == null) - Any operation");
        }
        hideLoadingActionBar();
    }

    /**
     * This method add to the contextual menu list all the entries from ListeOperationsResponse
     *
     * @param response Can be ListeOperationsResponse.
     */
    private void configureGenericEntriesForContextualMenu(Object response) {
        // The menu is rebuilt from scratch on each operations reply: account-specific entries
        // first, then contact and help.
        mContextualMenuEntries.clear();

        if (response instanceof ListeOperationsResponse) {
            // The characteristics URL comes from the reply; the other entries come from the
            // current header.
            configureContextualMenuEntriesForListeOperation(((ListeOperationsResponse) response).getDonnees().getCaractUrl());
        }

        addContactContextualMenuEntry();
        addHelpContextualMenuEntry(UrlHelper.HelpAndAssistanceAnchorEnum.ACCOUNT_DETAIL);
    }

    /**
     * This method is specific for the Stock title account (will configure the contextual menu entries for those accounts type)
     */
    private void configureContextualMenuEntriesForStockTitlePresta() {

        // Stock menu order: product description when present, then follow values, stock
        // information, contact and help.
        addKnowEverythingAboutTheProductContextualMenuEntry();

        // To follow the stock values
        ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_characteristics,
                getString(R.string.contextual_menu_entry_account_stock_follow_values),
                StocksMyListsFragment.class);
        mContextualMenuEntries.add(contextualMenuEntry);

        // Stock information entry
        ContextualMenuEntry contextualMenuEntry1 = new ContextualMenuEntry(R.drawable.ic_action_characteristics,
                getString(R.string.contextual_menu_entry_account_stock_infos),
                StocksInfoFragment.class);
        mContextualMenuEntries.add(contextualMenuEntry1);

        // Contact entry
        addContactContextualMenuEntry();

        // Help entry
        addHelpContextualMenuEntry(UrlHelper.HelpAndAssistanceAnchorEnum.STOCK_TITLE_ACCOUNT);

    }

    /**
     * This method will configure the contextual menu entries for presta account ListeOperationService
     *
     * @param charactUrl
     */
    private void configureContextualMenuEntriesForListeOperation(String charactUrl) {
        // Reads the header of the current pager page, so the pager must not be empty here.
        AccountDetailsHeaderEntry data = mAccountDetailHeaderList.get(mAccountViewPager.getCurrentItem());

        // Accounts without transfer and without prestation type won't display this entry
        if (data.getEntity().isVirementOK() || (data.getEntity().getPrestationType() != null && !data.getEntity().getPrestationType().isEmpty())) {
            // The transfer entry is shown when transfers are allowed or a prestation type is set.
            // With a type, the label is the "CEL" one for "CEL" and the other label for any other
            // type, and the type is passed to the screen.
            boolean addPrestationType = false;
            String entryName = getString(R.string.contextual_menu_entry_account_transfer);
            if (data.getEntity().getPrestationType() != null && !data.getEntity().getPrestationType().isEmpty()) {
                addPrestationType = true;
                if ("CEL".equals(data.getEntity().getPrestationType())) {
                    entryName = getString(R.string.contextual_menu_entry_account_transfer_cel);
                } else {
                    entryName = getString(R.string.contextual_menu_entry_account_transfer_pel);
                }
            }

            ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(
                    R.drawable.ic_action_transfer, entryName, PaylibP2PAccessActivity.class);
            // The transfer screen receives the account's technical id.
            contextualMenuEntry.addParams("EXTRA_TRANSFER_FORM_ACCOUNT_ID", data.getEntity().getIdPrestaTech());
            if (addPrestationType) {
                contextualMenuEntry.addParams("EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE", data.getEntity().getPrestationType());
            }
            mContextualMenuEntries.add(contextualMenuEntry);
        }

        // The characteristics entry appears only when the reply gave a non-empty URL.
        if (charactUrl != null && !"".equals(charactUrl)) {
            ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(
                    R.drawable.ic_action_characteristics, getString(R.string.contextual_menu_entry_account_charact), AccountCharactFragment.class);
            contextualMenuEntry.addParams("EXTRA_ACCOUNT_CHARACT_URL", charactUrl);
            mContextualMenuEntries.add(contextualMenuEntry);
        }

        // The product description entry comes after transfer and characteristics and before the
        // RIB entry.
        addKnowEverythingAboutTheProductContextualMenuEntry();

        // There is also the RIB button
        if (data.getEntity().isEligibleRib()) {
            // The RIB entry appears only for accounts flagged isEligibleRib, and passes the
            // account id.
            ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_rib, getString(R.string.contextual_menu_entry_account_rib),
                    RibActivity.class);
            contextualMenuEntry.addParams("EXTRA_PRESTA_ID", data.getEntity().getIdPrestaTech());
            mContextualMenuEntries.add(contextualMenuEntry);
        }

    }

    /**
     * This method displays a link to the product description, if any.
     */
    private void addKnowEverythingAboutTheProductContextualMenuEntry() {
        // Uses the current pager page, so it depends on the pager being filled.
        AccountDetailsHeaderEntry data = mAccountDetailHeaderList.get(mAccountViewPager.getCurrentItem());

        // The entry is added only when the description URL is non-null and non-empty.
        if (data.getEntity().getDescrURL() != null && !"".equals(data.getEntity().getDescrURL())) {
            ContextualMenuEntry contextualMenuEntry6 = new ContextualMenuEntry(
                    R.drawable.ic_action_characteristics, getString(R.string.contextual_menu_entry_account_about),
                    JavascriptWebViewFragment.class);
            contextualMenuEntry6.addParams("etxra_url", data.getEntity().getDescrURL());
            mContextualMenuEntries.add(contextualMenuEntry6);
        }

    }

    /**
     * This method display the contact button
     */
    private void addContactContextualMenuEntry() {
        // The contact entry is added unconditionally by both menu builders.
        ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_contact2,
                getString(R.string.contextual_menu_entry_account_contact),
                ContactActivity.class);
        mContextualMenuEntries.add(contextualMenuEntry);
    }

    /**
     * This method display the help button
     */
    private void addHelpContextualMenuEntry(UrlHelper.HelpAndAssistanceAnchorEnum helpAnchor) {
        ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_help,
                getString(R.string.contextual_menu_entry_help),
                HelpAndAssistanceActivity.class);
        // The anchor picks which help section opens: the account detail one or the stock title
        // one, depending on the caller.
        contextualMenuEntry.addParams("EXTRA_INK_KEY", helpAnchor);

        mContextualMenuEntries.add(contextualMenuEntry);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService abstractService, Object object) {
        // We make sure the fragment is correctly attached to its activity
        if (isAdded()) {
            // Routing is by instance identity: a reply counts only if it comes from the service
            // currently held in a field, so replies from cancelled calls whose fields were reset
            // fall through.
            if (abstractService == mListePrestaService) {
                if (object instanceof ListePrestaResponse) {
                    mListePrestaResponse = (ListePrestaResponse) object;

                    // The "comptes_masques" reason shows a message instead of loading any account.
                    if ("comptes_masques".equals(mListePrestaResponse.getCommun().getRaison())) {
                        showLayoutNoOperations(getActivity().getString(R.string.account_detail_fragment_account_hide));
                        hideLoadingActionBar();
                    } else {
                        onReceiveListePrestaReponse();
                    }
                }
            } else if (abstractService == mListePrestaEncoursService) {
                if (object instanceof ListePrestaEncoursResponse) {
                    onReceiveListePrestaEncoursResponse((ListePrestaEncoursResponse) object);
                }
            } else if (abstractService == mListCardsService) {
                if (object instanceof ListeCartesResponse) {

                    ListeCartesResponse response = (ListeCartesResponse) object;
                    // Kept for seeActiveCard, selectCardToShow and the card block click.
                    mTabCartesDonnees = response.getDonnees();
                    seeActiveCard();

                } else if (object instanceof ErrListeCartesErrFunctional) {
                    // A functional error on the card list shows a message and stops the loader.
                    showLayoutNoOperations(getString(R.string.account_detail_fragment_err_fonctionnelle));
                }
            } else if (abstractService == mRestituerDetailPrestationTitresService) {
                if (object instanceof RestituerDetailPrestationTitresResponse) {

                    RestituerDetailPrestationTitresResponse response = (RestituerDetailPrestationTitresResponse) object;
                    // Only replies with status "ok" are used; the loader is hidden either way.
                    if ("ok".equals(response.getCommun().getStatut())) {
                        onReceiveStockTitleDetail(response);
                    }
                    hideLoadingActionBar();
                }
            } else if (abstractService == mListeOperationsAVenirService) {
                if (object instanceof ListeOperationsAVenirResponse) {
                    onReceiveListeOperationsAVenirResponse((ListeOperationsAVenirResponse) object);
                }
            } else if (abstractService == mListeOperationsService) {
                // Cleared before handling, so the scroll listener sees the operations service as
                // free again.
                mListeOperationsService = null;

                if (object instanceof ListeOperationsResponse) {
                    ListeOperationsResponse response = (ListeOperationsResponse) object;

                    // Both no-operation reasons show the reply's message, or a default text when
                    // that message is null or empty.
                    if ("aucune_operation".equals(response.getCommun().getRaison()) || "aucune_operation_pel_pep".equals(response.getCommun().getRaison())) {
                        generateAccountDetailTagNoOperation(response.getDonnees().getAudience());

                        if (response.getDonnees().getMessageListeVide() != null && !response.getDonnees().getMessageListeVide().isEmpty()) {
                            showLayoutNoOperations(response.getDonnees().getMessageListeVide());
                        } else {
                            showLayoutNoOperations(getString(R.string.account_detail_fragment_account_no_operation));
                        }
                    } else {
                        onReceiveListeOperationsResponse(response);
                    }
                    // Build the contextual menu entries from the response
                    configureGenericEntriesForContextualMenu(response);
                    // Applies the menu rebuilt from this reply, for both empty and filled lists.
                    handleContextualMenuView();

                } else if (object instanceof ErrListeOperationsErrTech || object instanceof ErrSasSGSEL) {
                    // On a technical error, the list is hidden only when nothing is loaded, so
                    // earlier pages stay visible when a later page fails.
                    if (mOperationsList.size() == 0) {
                        mOperationsListView.setVisibility(View.INVISIBLE);
                    }
                    hideLoadingActionBar();

                }
            }
        }

    }

    @Override
    public void onServiceFinishWithException(AbstractService abstractService, Exception e) {
        // Init all the views
        initMessagesAndViews();

        // Any failed call resets the views, hiding the list and card blocks, and stops the loader.
        hideLoadingActionBar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_contextual_menu:
                // The menu is titled with the current account's label and shows the entries built
                // by the last reply.
                ContextualMenuDialogFragment dialog = DialogFragmentBuilder.buildContextualMenuDialog(
                        mAccountDetailHeaderList.get(mAccountViewPager.getCurrentItem()).getEntity().getLibelle(),
                        mContextualMenuEntries);
                // The tag combines this fragment's class name with the dialog's class name.
                dialog.show(getFragmentManager(),
                        getClass().getSimpleName() + "_" + ContextualMenuDialogFragment.class.getSimpleName());
                break;
            case R.id.entry_account_detail_supp_layout_see_card:
                // Records a statistics page tag before handing the card list to the activity.
                StatisticHelper.generatePageTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_accounts_clic_carte_oppositions));
                // Passes the card list from the last card reply; it is null if no card reply has
                // arrived.
                mCallbacks.onChooseTwoCard(mTabCartesDonnees);
                break;
            case R.id.fragment_account_details_stocks_titles_call_button:
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                        getString(R.string.stat_stock_clic_to_call_passer_un_ordre));

                // Records a click tag, then lets the activity handle the broker call.
                mCallbacks.onCallButtonClick();
                break;
            default:
                break;
        }
    }

    /**
     * Method to show a contextual menu if we have entries.
     */
    private void handleContextualMenuView() {
        // The menu button is shown only when at least one entry exists.
        if (!mContextualMenuEntries.isEmpty()) {
            mContextualMenuImageView.setVisibility(View.VISIBLE);
        } else {
            mContextualMenuImageView.setVisibility(View.GONE);

        }
    }

    /**
     * This method create the mLayoutCardOpposition, set the status and the number of the first active card found in the result of
     * the ListeCartesService.
     * And it send the service with the link of the first active card
     */
    private void seeActiveCard() {
        // Only the first card whose state is "Active" is used: its operations are loaded from page
        // one and its details are shown. If no card is active, only the loader is hidden.
        for (CarteRestitEntity c : mTabCartesDonnees.getCartes()) {
            if ("Active".equals(c.getEtat())) {
                mCounterCallListeOperationsService = 0;

                // Later pages requested by the scroll listener follow this card's URL.
                mOppositeCardPathToCall = c.getDetailURL();
                showLoadingActionBar();
                mIsServiceLaunched = true;
                mListeOperationsService = new ListeOperationsService(this, mOppositeCardPathToCall, getListeOperationToRetrieveStart());
                mListeOperationsService.commit();

                setInfoLayout(c.getEtat(), c.getNumeroCarte());
                return;
            }
        }
        hideLoadingActionBar();
    }

    /**
     * Select the card to show its operations and informations
     *
     * @param path is the detail URL of the card to display on the screen
     */
    public void selectCardToShow(String path) {
        // "NOTHING_TO_DO" leaves the current card and its list untouched.
        if (!path.equals("NOTHING_TO_DO")) {
            // Removes the previous card's rows before loading page one of the new card.
            mOperationsList.clear();
            mOppositeCardPathToCall = path;

            showLoadingActionBar();
            mCounterCallListeOperationsService = 0;
            mIsServiceLaunched = true;
            mListeOperationsService = new ListeOperationsService(this, mOppositeCardPathToCall, getListeOperationToRetrieveStart());
            mListeOperationsService.commit();

            // Every card whose URL matches updates the block, so with duplicates the last match is
            // shown.
            for (CarteRestitEntity ent : mTabCartesDonnees.getCartes()) {
                if (ent.getDetailURL().equals(path)) {
                    setInfoLayout(ent.getEtat(), ent.getNumeroCarte());
                }
            }
        }
    }

    /**
     * Will set to the card layout the status and the id of the card
     *
     * @param status  is the status to be put in TextView
     * @param numCard is the number to be put in TextView
     */
    private void setInfoLayout(String status, String numCard) {
        // Measured first so that the expand animation knows its target height.
        mLayoutCardOpposition.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Expands only when the block is hidden, so switching between cards does not replay the
        // animation.
        if (mLayoutCardOpposition.getVisibility() != View.VISIBLE) {
            ExpandAnimation annimation = new ExpandAnimation(mLayoutCardOpposition, 0, mLayoutCardOpposition.getMeasuredHeight());
            annimation.start();
        }
        mLayoutCardOpposition.setVisibility(View.VISIBLE);

        mTvIdCardOpposition.setText(numCard);
        mTvCardOppositionStatus.setText(status);

        // "Active" gives green text and collapses the notice if it is visible; any other state
        // gives orange text, records a statistics tag and expands the notice.
        if ("Active".equals(status)) {
            mTvCardOppositionStatus.setTextColor(getResources().getColor(R.color.fragment_dialog_green_text));
            if (mLayoutThisCardOpposition.getVisibility() == View.VISIBLE) {
                // Collapses from the notice's last measured height down to 0.
                ExpandAnimation animation = new ExpandAnimation(mLayoutThisCardOpposition, mLayoutThisCardOpposition.getMeasuredHeight(), 0);
                animation.start();
            }
        } else {
            StatisticHelper.generatePageTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_accounts_detail_cbdd_opposition));
            mTvCardOppositionStatus.setTextColor(getResources().getColor(R.color.fragment_dialog_orange_text));

            // Measured before expanding so that the animation ends at the notice's content height.
            mLayoutThisCardOpposition.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ExpandAnimation animation = new ExpandAnimation(mLayoutThisCardOpposition, 0, mLayoutThisCardOpposition.getMeasuredHeight());
            animation.start();
            mLayoutThisCardOpposition.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Generate the page tag for the specified account type
     */
    private void generateAccountDetailTag(String accountTypeTag) {
        // Sends the reply's audience value as the page tag within the account section.
        StatisticHelper.generatePageTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), accountTypeTag);
    }

    /**
     * Generate the no operation page tag for the specified account type
     */
    private void generateAccountDetailTagNoOperation(String accountTypeTag) {
        // Appends the no-operation suffix string to the audience value, so each account type gets
        // its own empty-list tag.
        StatisticHelper.generatePageTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(),
                accountTypeTag + getString(R.string.stat_accounts_0_operation_90J));
    }

    /**
     * Generate the "maintenance indisponibilité" page tag for the specified account type
     */
    private void generateAccountDetailTagIndispo(String accountTypeTag) {
        // Appends the maintenance-unavailable suffix string to the given account type tag within
        // the account section.
        StatisticHelper.generatePageTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(),
                accountTypeTag + getString(R.string.stat_accounts_maintenance_indispo));
    }

}
