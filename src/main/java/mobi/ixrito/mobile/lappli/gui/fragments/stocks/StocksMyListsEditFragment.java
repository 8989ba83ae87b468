/*
 * Lets the user rename one watch list and remove values from it. The fragment arguments hold every
 * watch list plus the index of the one being edited: onCreateView reads them and fills the name
 * field, onViewCreated builds the swipe adapter, and each onResume fetches the list's values.
 * Saving sends all list models through the modification service, and a trash tap sends a delete
 * request for one value. Every response returns through onServiceFinishWithSuccess, which branches
 * on the caller's type. Tapping the trailing add row asks the host activity, through Callbacks, to
 * open the searcher.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.syrizo.openlibraries.android.swipelistview.BaseSwipeListViewListener;
import com.syrizo.openlibraries.android.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.StockListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.stocks.StockIndexEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockRow;
import mobi.ixrito.mobile.lappli.models.stocks.lists.AddValueEntryStock;
import mobi.ixrito.mobile.lappli.models.stocks.lists.MyListsEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEListOverviewEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDelete.WatchListDeleteResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDelete.WatchListDeleteService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail.WatchListDetailResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail.WatchListDetailService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListModif.WatchListModifResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListModif.WatchListModifService;

public class StocksMyListsEditFragment
        extends AbstractSgFragment
        implements View.OnClickListener, ServiceListener,
                   StockListViewAdapter.StockListViewAdapterListener, OkDialogFragment.OkDialogCallbacks {

    private static final int COUNT = 3;

    /**
     * Argument key for the serializable List<MyListsEntry> of all watch lists, read in
     * processBundle.
     */
    public static final String EXTRA_NEWS_ENTITY = "news_entity";

    /**
     * Argument key for the Integer index, within that list, of the list being edited.
     */
    public static final String EXTRA_NEWS_ENTITY_CURRENT_POSITION = "news_entity_current_position";

    private WatchListModifService mWatchListModifService;

    /**
     * Reused across resumes: it is built only while null and set back to null by cancelService
     * after a failed call.
     */
    private WatchListDetailService mWatchListDetailService;

    private WatchListDeleteService mWatchListDeleteService;

    private SwipeListView mMyList;

    private EditText mMyListName;

    private TextView mMyListSave;

    /**
     * Replaced by initSwipeListViewAdapter both when the view is created and after each deletion.
     */
    private StockListViewAdapter mMyListAdapter;

    /**
     * Every watch list from the arguments; after a successful save, the edited entry's model is
     * swapped for the one the server returns.
     */
    private List<MyListsEntry> myListsEntries;

    /**
     * Every lookup goes through myListsEntries.get(mCurrentPosition), so it must be present and in
     * range, or unboxing or indexing throws.
     */
    private Integer mCurrentPosition;

    /**
     * Label as last loaded or saved; the text watcher enables Save only while the field differs
     * from it.
     */
    private String mCurrentName;

    /**
     * Adapter position of the row whose delete request was last sent; the delete response removes
     * that row.
     */
    private int deletePosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Must run first, because the name lookups below read myListsEntries and mCurrentPosition.
        processBundle();

        View rootView = inflater.inflate(R.layout.fragment_stocks_my_lists_edit, container, false);

        mMyList = (SwipeListView) rootView.findViewById(R.id.mMyList);
        mMyList.setSwipeOpenOnLongPress(false);
        mMyListSave = (TextView) rootView.findViewById(R.id.mMyListSave);
        mMyListSave.setOnClickListener(this);
        // Save starts disabled because the field holds the unchanged label.
        mMyListSave.setEnabled(false);
        mMyListName = (EditText) rootView.findViewById(R.id.mMyListName);
        mMyListName.setText(myListsEntries.get(mCurrentPosition).getmModel().getLabel());
        // The watcher compares later edits against this label, which is captured when the view
        // is created and updated after each successful save.
        mCurrentName = myListsEntries.get(mCurrentPosition).getmModel().getLabel();
        // Added after setText and after mCurrentName is set, so the initial fill does not fire the
        // watcher, and the watcher never compares against a null name.
        mMyListName.addTextChangedListener(getTextWatcher());

        return rootView;

    }

    private void hideKeyboard() {

        InputMethodManager imm =
                (InputMethodManager) SGContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the application context from SGContext and the name field's window token, so it
        // only works while that field is attached.
        imm.hideSoftInputFromWindow(mMyListName.getWindowToken(), 0);
    }

    private Callbacks sDummyCallbacks = new Callbacks() {

        @Override
        public void onStartSearcherActivity(MyListsEntry listDetail) {
            // can do nothing.

        }
    };

    private Callbacks mCallbacks = sDummyCallbacks;


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // The host must implement Callbacks; any other activity fails fast here.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment Callbacks");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {

        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound mMyList and before onResume loads the values, so the
        // adapter exists when the detail response arrives.
        initSwipeListViewAdapter();


    }


    /**
     * An Enter key adds a newline to the single-line name; it is stripped and the keyboard closed.
     * For example "Tech\n" becomes "Tech". The setText re-enters afterTextChanged, but the new
     * text has no newline, so the recursion ends.
     */
    private void hideKeyboardOnEnterKey(Editable s) {

        if (s.toString().contains("\n")) {
            String text = s.toString().replaceAll("\n", "");
            mMyListName.setText(text);
            hideKeyboard();
        }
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

                // Case-sensitive comparison: with a saved label "Tech", typing "tech" enables
                // Save. Typing back to exactly "Tech" disables it again.
                if (mCurrentName.equals(mMyListName.getText().toString()) == false) {
                    mMyListSave.setEnabled(true);
                    UiHelper.setBackgroundDrawable(mMyListSave, R.drawable.basic_green_button_gradient);
                    mMyListSave.setTextColor(Color.WHITE);
                } else {
                    mMyListSave.setEnabled(false);
                    mMyListSave.setTextColor(Color.BLACK);
                    UiHelper.setBackgroundDrawable(mMyListSave, R.drawable.basic_button_gradient_selector);
                }

                // Runs after the Save check, so a pass on "Tech\n" first enables Save, then the
                // cleaned "Tech" pass disables it again.
                hideKeyboardOnEnterKey(s);


            }
        };
    }

    private BaseSwipeListViewListener getBaseListener() {

        BaseSwipeListViewListener l = new BaseSwipeListViewListener() {

            @Override
            public int onChangeSwipeMode(int position) {

                // The add row can never be swiped, so the trash button only appears on value rows.
                return (mMyListAdapter.getItem(position) instanceof AddValueEntryStock ? SwipeListView.SWIPE_MODE_NONE :
                        super.onChangeSwipeMode(position));
            }


            @Override
            public void onStartOpen(int position, int action, boolean right) {

                super.onStartOpen(position, action, right);
                // Only one row stays open at a time. The offset leaves just the delete button
                // visible: a 1080 px wide view with a 200 px delete width gives an offset of 880
                // px.
                mMyList.closeOpenedItems();
                mMyList.setOffsetLeft(getView().getWidth() - getActivity().getResources().getDimensionPixelSize(
                        R.dimen.entry_stocks_index_info_delete_width));

            }

            @Override
            public void onStartClose(int position, boolean right) {

                super.onStartClose(position, right);
                // Recomputed on close as well, from the view width at that moment.
                mMyList.setOffsetLeft(getView().getWidth() - getActivity().getResources().getDimensionPixelSize(
                        R.dimen.entry_stocks_index_info_delete_width));
            }

            @Override
            public void onClickFrontView(int position) {

                super.onClickFrontView(position);

                // Only the add row opens the searcher for the current list; any tap also closes
                // open rows.
                if (mMyListAdapter.getItem(position) instanceof AddValueEntryStock) {

                    mCallbacks.onStartSearcherActivity(myListsEntries.get(mCurrentPosition));

                }

                mMyList.closeOpenedItems();
            }
        };

        return l;
    }


    @Override
    public void onResume() {

        super.onResume();
        getActivity().setTitle(R.string.stocks_edit_my_lists_title);
        // Page tag is prefix + formatted list rank + modify suffix.
        StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                getString(R.string.stat_stock_prefix_mes_listes_liste) + StatisticHelper.getFormattedTag(
                        String.valueOf(myListsEntries.get(mCurrentPosition).getmModel().getRank())) + getString(
                        R.string.stat_stock_suffix_modifier));
        // Values are refetched on every resume, so changes made while this screen was paused
        // appear.
        callStockServices();
    }

    @SuppressWarnings("unchecked")
    private void processBundle() {

        // Unchecked cast; both argument keys must be set, otherwise the later lookups throw.
        myListsEntries = (List<MyListsEntry>) getArguments().getSerializable(EXTRA_NEWS_ENTITY);
        mCurrentPosition = (Integer) getArguments().getSerializable(EXTRA_NEWS_ENTITY_CURRENT_POSITION);

    }


    private void addDataToListView(ArrayList<SEValueEntity> rows) {

        // Rebuilds from scratch. The add row is appended after sorting, so it always stays last.
        mMyListAdapter.clearAll();
        mMyListAdapter.addAll(getRowsFromIndexesList(rows));
        mMyListAdapter.sortAscOrDesc(0);
        mMyListAdapter.addItem(getAddValue());
        mMyListAdapter.notifyDataSetChanged();

    }

    private ArrayList<StockRow> getRowsFromIndexesList(ArrayList<SEValueEntity> indexesList) {

        ArrayList<StockRow> stockRows = new ArrayList<>();
        for (int i = 0; i < indexesList.size(); i++) {
            StockIndexEntry stockIndexEntry = new StockIndexEntry(indexesList.get(i));
            // Each value row shows the delete view that the swipe reveals.
            stockIndexEntry.useDeleteView();
            stockRows.add(stockIndexEntry);
        }
        return stockRows;
    }

    private StockRow getAddValue() {

        // The add row wraps an empty index entity; only its type matters to the swipe listener.
        return new AddValueEntryStock(new SEIndexEntity());
    }

    private void callDeleteValueService(int position) {

        deletePosition = position;
        // The request names the list by id and the value by the row's model. The cast relies on
        // value rows being StockIndexEntry, and only those rows can be swiped open to reach the
        // trash button.
        mWatchListDeleteService = new WatchListDeleteService(this, myListsEntries.get(mCurrentPosition).getmModel().getId(), (SEValueEntity) ((StockIndexEntry) mMyListAdapter.getItem(position)).getModel());

        showLoadingActionBar();
        mWatchListDeleteService.commit();
    }

    private void deleteValueFromList(int position) {

        // After removing the row, the remaining items, including the add row, are moved into a
        // freshly built adapter with a new swipe listener.
        mMyListAdapter.removeItem(position);
        ArrayList<StockRow> itms = mMyListAdapter.getAllItems();
        initSwipeListViewAdapter();
        mMyListAdapter.addAll(itms);

        mMyListAdapter.notifyDataSetChanged();

    }


    private void initSwipeListViewAdapter() {

        mMyListAdapter = new StockListViewAdapter();
        mMyList.setAdapter(mMyListAdapter);
        mMyList.setSwipeListViewListener(getBaseListener());
        mMyListAdapter.setTrashListener(this);

    }


    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {

        // Responses arriving after the fragment has left its activity are ignored.
        if (isAdded()) {
            if (caller instanceof WatchListDetailService) {

                if ((result instanceof WatchListDetailResponse)) {
                    // Only an "ok" status fills the list; any other status leaves it hidden, as
                    // callStockServices set it to GONE.
                    if (("ok".equals(
                            ((WatchListDetailResponse) result).getCommun().getStatut()))) {
                        ArrayList<SEValueEntity> values = ((WatchListDetailResponse) result).getDonnees().getValues();
                        addDataToListView(values);
                        mMyList.setVisibility(View.VISIBLE);
                    }

                }

                hideLoadingActionBar();

            } else if (caller instanceof WatchListDeleteService) {
                if ((result instanceof WatchListDeleteResponse)) {
                    if ("ok".equals(
                            ((WatchListDeleteResponse) result).getCommun().getStatut())) {
                        // Uses the position saved when the request was sent, not the row's current
                        // state.
                        deleteValueFromList(deletePosition);
                        mMyList.setVisibility(View.VISIBLE);
                        StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                                getString(R.string.stat_stock_popup_valeur_supprimee_liste_OK));
                        showDialog(R.string.stocks_myLists_fragment_remove_value_feedback);
                    }

                }
                hideLoadingActionBar();
            } else if (caller instanceof WatchListModifService) {

                // The response carries all lists; the edited one is found by case-insensitive id
                // match, and its returned model replaces the local one.
                if ((result instanceof WatchListModifResponse) && ("ok".equals(
                        ((WatchListModifResponse) result).getCommun().getStatut()))) {
                    List<SEListOverviewEntity> lists = ((WatchListModifResponse) result).getDonnees().getLists();
                    for (SEListOverviewEntity list : lists) {
                        if (myListsEntries.get(mCurrentPosition).getmModel().getId().equalsIgnoreCase(
                                list.getId())) {
                            myListsEntries.get(mCurrentPosition).setmModel(list);
                            // mCurrentName is updated before setText, so the watcher sees an
                            // unchanged label and leaves Save disabled.
                            mCurrentName = myListsEntries.get(mCurrentPosition).getmModel().getLabel();
                            mMyListName.setText(myListsEntries.get(mCurrentPosition).getmModel().getLabel());
                            mMyListSave.setEnabled(false);
                            mMyList.setEnabled(true);
                            mMyListSave.setTextColor(Color.BLACK);
                            StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                                    getString(R.string.stat_stock_popup_liste_modifee_OK));
                            showDialog(R.string.stocks_myLists_fragment_change_confirmation);
                            UiHelper.setBackgroundDrawable(mMyListSave, R.drawable.basic_button_gradient_selector);
                            hideLoadingActionBar();
                            break;
                        }

                    }
                    mMyList.setVisibility(View.VISIBLE);

                } else {
                    // A non-ok status re-enables Save and the list for a retry; the label already
                    // written into the model in callSaveListService stays.
                    if (caller instanceof WatchListModifService) {
                        mMyListSave.setEnabled(true);
                        mMyList.setEnabled(true);
                    }

                }
                hideLoadingActionBar();
            }


        }
    }

    private void showDialog(int resource) {

        OkDialogFragment dialog = DialogFragmentBuilder.buildConfirmationDialog(null, getString(resource), 0);
        // Targeting this fragment routes the dialog's OkDialogCallbacks to onOk and
        // onCrossClicked.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "dialog");

    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {

        // On any failure the list is shown again; only a failed save re-enables Save and the list.
        hideLoadingActionBar();
        mMyList.setVisibility(View.VISIBLE);
        if (caller instanceof WatchListModifService) {
            mMyListSave.setEnabled(true);
            mMyList.setEnabled(true);
            hideLoadingActionBar();
        }
    }

    /**
     * Cancels the watch list detail service.
     */
    private void cancelService() {

        try {
            if (mWatchListDetailService != null) {
                mWatchListDetailService.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Cleared so the next callStockServices builds a fresh service.
        mWatchListDetailService = null;
        hideLoadingActionBar();

    }

    private void callStockServices() {

        showLoadingActionBar();
        mMyList.setVisibility(View.GONE);

        try {
            // The service is built once and recommitted on later resumes.
            if (mWatchListDetailService == null) {
                mWatchListDetailService =
                        new WatchListDetailService(this, myListsEntries.get(mCurrentPosition).getmModel().getId());

            }

            mWatchListDetailService.commit();
        } catch (Exception e) {
            LogHelper.logError(StocksMyListsFragment.class.getName(), "Error while getting values");
            e.printStackTrace();
            cancelService();
        }


    }

    @Override
    public void onClick(View v) {

        // Only the Save button is registered with this listener.
        switch (v.getId()) {
            case R.id.mMyListSave:
                callSaveListService();
                break;
        }

    }

    private void callSaveListService() {

        // The new label is written into the model first, because the request sends the models held
        // in myListsEntries. Save and the list stay disabled until a response arrives, blocking
        // edits and repeated saves.
        myListsEntries.get(mCurrentPosition).getmModel().setLabel(mMyListName.getText().toString());
        mMyListSave.setEnabled(false);
        mMyList.setEnabled(false);

        showLoadingActionBar();
        List<SEListOverviewEntity> data = new ArrayList<>();
        // Every list's model is sent, not only the edited one.
        for (MyListsEntry entry : myListsEntries) {
            data.add(entry.getmModel());
        }
        mWatchListModifService = new WatchListModifService(this, data);
        mWatchListModifService.commit();

    }

    @Override
    public void onTrashButtonClicked(int position) {

        // A trash tap starts the delete request; the row is removed only after an "ok" response.
        callDeleteValueService(position);
    }

    /**
     * The dialogs shown here are informational, so closing them needs no action.
     */
    @Override
    public void onOk(int requestCode) {

        //DO NOTHING
    }

    @Override
    public void onCrossClicked(int requestCode) {

        //DO NOTHING

    }

    /**
     * Callback interface that all activities using this fragment must implement.
     */
    public interface Callbacks {

        /**
         * start the searcher activity
         */
        void onStartSearcherActivity(MyListsEntry listDetail);


    }

}
