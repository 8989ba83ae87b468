/*
 * Lets the user search stock values by name and category and then, depending on the MODE argument,
 * either adds the tapped result to one of the user's lists or hands it back to the host activity.
 * A search sends SearchService with the uppercased query and the spinner's category, and its
 * response fills the sticky-header list through a fresh adapter. In ADD mode a tap sends
 * WatchListAddService for the list at mCurrentPosition, and closing the success dialog reports
 * onSuccessAddedItem. The host activity must implement Callbacks, and a no-op instance receives
 * the calls while detached. The search button and the list are disabled while their request runs
 * and are re-enabled on a non-ok status or a failure.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.StockAddValueSearchListAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.StockSearchAddValueSpinnerAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.models.stocks.lists.MyListsEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SESearchResultEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.search.SearchResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.search.SearchService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListAdd.WatchListAddResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListAdd.WatchListAddService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Stock Market add value item on list my lists.
 */
public class StockMylistsAddValueFragment extends AbstractSgFragment implements View.OnClickListener, ServiceListener, OkDialogFragment.OkDialogCallbacks {

    /**
     * Argument key for the List of MyListsEntry read in onCreate, the user's lists that an added
     * value can go into.
     */
    public static final String EXTRA_NEWS_ENTITY = "news_entity";

    /**
     * Argument key for the Integer index into that list; ADD mode uses it for the target list's id
     * and rank.
     */
    public static final String EXTRA_NEWS_ENTITY_CURRENT_POSITION = "news_entity_current_position";

    /**
     * Saved-state keys for the spinner position and for whether results were shown, so
     * onViewStateRestored can reselect the category and run the search again.
     */
    private static final String ARG_SPINNER = "ARG_SPINNER";
    private static final String ARG_RESULT = "ARG_RESULT";

    private SearchService mSearchService;
    private WatchListAddService mWatchListAddService;

    private Spinner mCategoriesSpinner;
    private EditText mSearchName;
    private StickyListHeadersListView mList;
    private TextView mSearchButton;
    private int mRootView = R.layout.fragment_stocks_my_lists_edit_add_value;

    private StockAddValueSearchListAdapter mStockAddValueSearchListAdapter;

    private List<MyListsEntry> myListsEntries;
    private Integer mCurrentPosition;
    /**
     * No-op Callbacks used before onAttach and after onDetach, so taps and service responses in
     * that window call nothing on an activity.
     */
    private Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onSuccessAddedItem() {
        }

        @Override
        public void onSelectedIndex(SEIndexEntity entity) {
        }
    };

    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * Defaults to SEARCH, but onCreate always overwrites it from the arguments.
     */
    private MODE mMode = MODE.SEARCH;

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values are read only in ADD mode, by the page tag and the add request, so in SEARCH
        // mode they may be absent and null.
        myListsEntries = (List<MyListsEntry>) getArguments().getSerializable(EXTRA_NEWS_ENTITY);
        mCurrentPosition = (Integer) getArguments().getSerializable(EXTRA_NEWS_ENTITY_CURRENT_POSITION);

        // Retrieve the mode fragment from the arguments
        mMode = MODE.valueOf(getArguments().getString("MODE_FRAGMENT"));
    }

    @Override
    public void onResume() {
        super.onResume();

        clearSearchText();

        switch (mMode) {
            case ADD:
                getActivity().setTitle(R.string.stock_add_value_title);
                // The ADD page tag embeds the target list's rank: with rank 3 it is the prefix
                // string, then "3", then the suffix string.
                StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                        getString(R.string.stat_stock_prefix_mes_listes_liste) + String.valueOf(myListsEntries.get(mCurrentPosition).getmModel().getRank()) + getString(R.string.stat_stock_suffix_ajouter_valeur));
                break;
            case SEARCH:
                getActivity().setTitle(R.string.stock_search_value_title);
                StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                        getString(R.string.stat_stock_recherche_valeur));
                break;
            default:
                break;
        }
    }

    /**
     * Clears the query only when an adapter exists and its data is a non-null empty list; before
     * any search, or with null data, the text is kept.
     */
    private void clearSearchText() {
        if (mStockAddValueSearchListAdapter != null && mStockAddValueSearchListAdapter.getData() != null
                && mStockAddValueSearchListAdapter.getData().isEmpty())
            mSearchName.getText().clear();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(mRootView, container, false);
        mCategoriesSpinner = (Spinner) rootView.findViewById(R.id.add_value_categories);

        mSearchName = (EditText) rootView.findViewById(R.id.stocks_myLists_fragment_add_value_listName);
        mList = (StickyListHeadersListView) rootView.findViewById(R.id.stocks_myLists_fragment_add_value_list);
        mSearchButton = (TextView) rootView.findViewById(R.id.fragment_stocks_mylist_edit_add_value_search);
        return rootView;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The list stays hidden until fillDataToList receives a non-null result.
        mList.setOnItemClickListener(getOnItemClickListenerListview());
        mList.setVisibility(View.GONE);

        mSearchName.addTextChangedListener(getTextWatcher());
        mSearchButton.setOnClickListener(this);

        fillDataToSpinner();
    }

    /**
     * Manage save instance.
     *
     * @param savedInstanceState
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Null on first creation; otherwise the saved category is reselected and, if results were
        // shown, the search runs again with the query now in the field, because the results
        // themselves are not in the bundle.
        if (savedInstanceState != null) {
            mCategoriesSpinner.setSelection(savedInstanceState.getInt(ARG_SPINNER));
            if (savedInstanceState.getBoolean(ARG_RESULT)) {
                callSearchService();
            }
        }

    }

    /**
     * Save item search.
     *
     * @param outState Bundle to be saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_SPINNER, mCategoriesSpinner.getSelectedItemPosition());
        // Results count as shown only when an adapter exists with at least one row; an empty
        // result list saves false.
        outState.putBoolean(ARG_RESULT, mStockAddValueSearchListAdapter != null && mStockAddValueSearchListAdapter.getCount() > 0);
    }

    /**
     * callService for search.
     */
    private void callSearchService() {

        if (isValidBeforeSearch()) {
            // Uppercases the query and writes it back, so the field shows exactly what is sent;
            // the setText fires the TextWatcher, which ignores text without a newline.
            String holder = mSearchName.getText().toString().toUpperCase();
            mSearchName.setText(holder);
            // The spinner holds StockSearchItemsEnum values set in fillDataToSpinner, which is
            // what makes this cast hold.
            mSearchService = new SearchService(this,
                    mSearchName.getText().toString(),
                    (StockDataHelper.StockSearchItemsEnum) mCategoriesSpinner.getSelectedItem());
            mSearchService.commit();
            // The button is re-enabled in fillDataToList, on a non-ok search status, or on a failure.
            mSearchButton.setEnabled(false);
            showLoadingActionBar();
        }
    }

    /**
     * Returns false for an empty query, no selected category, or fewer than 3 characters, but
     * shows the minimum-characters warning only when a category is selected. An empty query also
     * counts as short and warns, while a missing category returns silently. For example "AB" with
     * a category warns and "ABC" passes.
     */
    private boolean isValidBeforeSearch() {
        boolean isValid = true;
        boolean error = mSearchName.getText().toString().isEmpty();
        boolean errorSpinner = mCategoriesSpinner.getSelectedItem() == null;
        boolean errorLength = mSearchName.getText().toString().length() < 3;

        if (error) {
            isValid = false;
        }
        if (errorSpinner) {
            isValid = false;
        } else if (errorLength) {
            isValid = false;
            showDialogOkWarningDialog(R.string.stocks_myLists_fragment_add_value_search_min_characters);
            return isValid;
        }
        return isValid;
    }

    private TextWatcher getTextWatcher() {

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hideKeyboardOnEnterKey(s);
            }
        };
    }

    /**
     * If the user write "enter" key hide keyboard an go to spinner.
     *
     * @param s The user's input.
     */
    private void hideKeyboardOnEnterKey(Editable s) {
        // Pressing enter inserts a newline, which is stripped before the field is rewritten. The
        // rewrite runs afterTextChanged again, but that pass finds no newline and stops. Focus
        // then moves to the category spinner.
        if (s.toString().contains("\n")) {
            String text = s.toString().replaceAll("\n", "");
            mSearchName.setText(text);
            hideKeyboard();
            mCategoriesSpinner.requestFocus();
        }
    }

    /**
     * Offers every StockSearchItemsEnum value, with a label string passed to the adapter.
     */
    private void fillDataToSpinner() {
        StockDataHelper.StockSearchItemsEnum[] items = StockDataHelper.StockSearchItemsEnum.values();
        StockSearchAddValueSpinnerAdapter adapter =
                new StockSearchAddValueSpinnerAdapter(items,
                        getString(R.string.stocks_myLists_fragment_selection_spinner_label));
        mCategoriesSpinner.setAdapter(adapter);
    }

    private AdapterView.OnItemClickListener getOnItemClickListenerListview() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doActionByMode(position);
            }
        };
    }

    /**
     * ADD sends the tapped row to the selected list; SEARCH hands it to the host activity through
     * onSelectedIndex.
     */
    private void doActionByMode(int position) {
        switch (getMode()) {
            case ADD:
                callSaveListService(mStockAddValueSearchListAdapter.getItem(position));
                break;
            case SEARCH:
                mCallbacks.onSelectedIndex(mStockAddValueSearchListAdapter.getItem(position));
                break;
            default:
                break;
        }
    }

    private void callSaveListService(SESearchResultEntity item) {
        // Disabling the list blocks further taps until the add returns. It is re-enabled on a
        // non-ok status or a failure, but stays disabled after success while the confirmation
        // dialog shows.
        mList.setEnabled(false);
        // The target list id comes from the entry at mCurrentPosition, so both list arguments are
        // required in ADD mode.
        mWatchListAddService = new WatchListAddService(this, myListsEntries.get(mCurrentPosition).getmModel().getId(), item);
        mWatchListAddService.commit();
        showLoadingActionBar();
    }

    /**
     * A non-null list, even an empty one, replaces the adapter with a new one for the current mode
     * and shows the list. Null hides the list and shows the no-data warning. The search button is
     * re-enabled in both cases.
     */
    private void fillDataToList(List<SESearchResultEntity> data) {
        if (data != null) {
            mStockAddValueSearchListAdapter = new StockAddValueSearchListAdapter(getMode());
            mList.setAdapter(mStockAddValueSearchListAdapter);
            mStockAddValueSearchListAdapter.setData(data);
            mList.setVisibility(View.VISIBLE);
        } else {
            mList.setVisibility(View.GONE);
            showDialogOkWarningDialog(R.string.stocks_myLists_fragment_add_value_no_data);
        }
        mSearchButton.setEnabled(true);
    }

    private void hideKeyboard() {
        // Closes the soft keyboard through the application context from SGContext, using the
        // search field's window token.
        InputMethodManager imm = (InputMethodManager) SGContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchName.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_stocks_mylist_edit_add_value_search:
                callSearchService();
                break;
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {

        // Responses that arrive when the fragment is not added are ignored, so no view, string or
        // dialog work happens then.
        if (isAdded()) {
            if (caller instanceof SearchService) {
                // Only the "ok" status fills the list; any other status or response type just
                // re-enables the button.
                if (result instanceof SearchResponse && "ok".equals(((SearchResponse) result).getCommun().getStatut())) {
                    fillDataToList(((SearchResponse) result).getDonnees().getSeSearchResultList());
                } else {
                    mSearchButton.setEnabled(true);
                }
                hideLoadingActionBar();

                // This status also shows the too-many-results warning and hides the list, which
                // could otherwise still show an earlier search's rows.
                if (result instanceof SearchResponse && "dib_srch_val".equals(((SearchResponse) result).getCommun().getStatut())) {
                    showDialogOkWarningDialog(R.string.stocks_myLists_fragment_add_value_search_too_many_results);
                    mList.setVisibility(View.GONE);
                    mSearchButton.setEnabled(true);
                    hideLoadingActionBar();
                }
            } else if (caller instanceof WatchListAddService) {
                // On "ok" a page tag is sent and the confirmation dialog shown, leaving the list
                // disabled; any other result re-enables it.
                if (result instanceof WatchListAddResponse && "ok".equals(((WatchListAddResponse) result).getCommun().getStatut())) {
                    StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                            getString(R.string.stat_stock_popup_valeur_ajoutee_liste_OK));
                    showDialogConfirmationDialog(R.string.stocks_myLists_fragment_add_value_added_ok);
                } else {
                    mList.setEnabled(true);
                }
                hideLoadingActionBar();

            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // Either failure hides the list, and only the control of the failed request is re-enabled.
        mList.setVisibility(View.GONE);
        if (caller instanceof SearchService) {
            mSearchButton.setEnabled(true);
        } else if (caller instanceof WatchListAddService) {
            mList.setEnabled(true);
        }
        hideLoadingActionBar();
    }


    /**
     * Show generic dialog add value success.
     *
     * @param resource
     */
    private void showDialogConfirmationDialog(int resource) {
        // The string resource id is both the message and the request code, so onOk can tell which
        // dialog was closed; the target fragment routes the dialog's callbacks back here.
        OkDialogFragment dialog = DialogFragmentBuilder.buildConfirmationDialog(null, getString(resource), resource);
        dialog.setTargetFragment(this, resource);
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Show generic dialog error add value.
     *
     * @param resource
     */
    private void showDialogOkWarningDialog(int resource) {
        OkDialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null, getString(resource), resource);
        dialog.setTargetFragment(this, resource);
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void onOk(int requestCode) {

        // Only the add-success confirmation notifies the host; closing a warning dialog does
        // nothing.
        switch (requestCode) {
            case R.string.stocks_myLists_fragment_add_value_added_ok:
                mCallbacks.onSuccessAddedItem();
                break;
            default:
                //Nothing to do
        }
    }

    @Override
    public void onCrossClicked(int requestCode) {
        // The cross acts like OK: only the add confirmation reports success.
        onOk(requestCode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement Callbacks; any other activity fails with an exception at attach
        // time.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment Callbacks");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Later taps or responses reach the no-op callbacks instead of the detached activity, and
        // the adapter's data is set to null.
        mCallbacks = sDummyCallbacks;
        if (mStockAddValueSearchListAdapter != null) {
            mStockAddValueSearchListAdapter.setData(null);
        }
    }

    /**
     * ADD adds the chosen value to a list and SEARCH returns it to the host; the mode arrives by
     * name under the MODE_FRAGMENT argument, and valueOf throws on an unknown name.
     */
    public enum MODE {ADD, SEARCH}

    private MODE getMode() {
        return mMode;
    }

    /**
     * Implemented by the host activity, which onAttach checks.
     */
    public interface Callbacks {
        /**
         * Callback when an item has been selected.
         *
         * @param entity
         */
        void onSelectedIndex(SEIndexEntity entity);

        /**
         * Callback when confirmation add value was done.
         */
        void onSuccessAddedItem();
    }

}
