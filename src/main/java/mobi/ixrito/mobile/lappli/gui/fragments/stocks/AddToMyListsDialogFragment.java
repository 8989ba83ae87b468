/*
 * Dialog that lists the user's watchlists so one can be picked; the chosen list's id goes to the
 * host through Callbacks.onListChosen, then the dialog closes. The list request is committed in
 * onCreate, before the content view is built. A successful "ok" response fills the ListView with
 * list labels and replaces the progress bar with the list. An exception hides the loader and
 * dismisses the dialog. A row's position in the ListView matches its index in mListsHolder because
 * the labels are built in the same order.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.models.stocks.lists.MyListsEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEListOverviewEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.listWatchlist.ListWatchlistResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.listWatchlist.ListWatchlistService;

public class AddToMyListsDialogFragment extends AbstractDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ServiceListener{

    /**
     * Argument key under which an SEIndexEntity may be passed; it is read into mIndex when
     * present.
     */
    public static final String MODEL = "MODEL";


    private SEIndexEntity mIndex;
    private ListWatchlistService mListWatchlistService;
    private ProgressBar mLoader;
    private ListView mListView;

    /**
     * Lists from the last successful response; ListView positions index into it in onItemClick.
     */
    private ArrayList<SEListOverviewEntity> mListsHolder;

    public interface Callbacks extends AbstractDialogFragment.AbstractDialogFragmentCallbacks {
        public void onListChosen(String listId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request starts before the arguments are read and before any view exists. Its
        // handlers run later and check isAdded before touching views.
        callStockServices();
        Bundle arg = getArguments();
        if (arg != null && arg.containsKey(MODEL)) {
            mIndex = (SEIndexEntity)arg.get(MODEL);
        }
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {

        // Assumes the base class builds an AbstractDialog; clicks on its close cross are routed to
        // onClick.
        final AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        dialog.getCross().setOnClickListener(this);

        return dialog;
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        // Inflated without a parent and returned to the base class as the dialog content.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_my_lists, null);

        mLoader = (ProgressBar) dialogView.findViewById(R.id.fragment_dialog_my_lists_progress_bar);
        mListView = (ListView) dialogView.findViewById(R.id.fragment_dialog_my_lists_list);

        mListView.setOnItemClickListener(this);
        return dialogView;
    }

    private void callStockServices() {

        // The service is created once and recommitted on later calls.
        if (mListWatchlistService == null) {
            mListWatchlistService = new ListWatchlistService(this);
        }

        mListWatchlistService.commit();
    }

    @Override
    protected Class<? extends AbstractDialogFragment.AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // Tells the base class which interface the host must implement; onItemClick relies on this
        // when it casts mCallbacks to Callbacks.
        return Callbacks.class;
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
        // Responses arriving after the fragment left its activity are ignored. A status other than
        // "ok" changes nothing, so the loader stays as it is.
        if (isAdded()) {
            if (caller instanceof ListWatchlistService) {
                if (result instanceof ListWatchlistResponse && "ok".equals(((ListWatchlistResponse) result).getCommun().getStatut())) {

                    mListsHolder = ((ListWatchlistResponse) result).getDonnees().getLists();
                    // Entities are wrapped as MyListsEntry, then reduced to their labels for
                    // display.
                    addData(getEntriesFromMyLists(mListsHolder));

                    mListView.setVisibility(View.VISIBLE);
                    mLoader.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // dismissAllowingStateLoss lets the dialog close even if the failure arrives after the
        // activity saved its state.
        if (isAdded() && caller instanceof ListWatchlistService) {
            // The service itself reports a missing network or a technical error; the dialog closes.
            mLoader.setVisibility(View.GONE);
            dismissAllowingStateLoss();
        }
    }

    private ArrayList<MyListsEntry> getEntriesFromMyLists(ArrayList<SEListOverviewEntity> newsList) {

        ArrayList<MyListsEntry> rows = new ArrayList<MyListsEntry>();

        // One entry per entity, in the same order; an empty response gives an empty list.
        for (int i = 0; i < newsList.size(); i++) {
            rows.add(new MyListsEntry(newsList.get(i)));
        }

        return rows;
    }

    private void addData(ArrayList<MyListsEntry> entries) {

        List<String> list = new ArrayList<String>();
        for (MyListsEntry item : entries) {
            list.add(item.getmModel().getLabel());
        }

        // Each label is shown in its own fragment_dialog_my_lists_item row.
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(SGContext.getContext(), R.layout.fragment_dialog_my_lists_item, list);

        mListView.setAdapter(arrayAdapter);
    }


    /**
     * Sends the id found at the tapped position in mListsHolder to the host, then dismisses.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ((Callbacks)mCallbacks).onListChosen(mListsHolder.get(position).getId());

        dismiss();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Only the close cross is handled; any other id is ignored.
        switch(view.getId()) {
            case R.id.fragment_dialog_cross_img:
                dismiss();
                break;
        }
    }
}
