/*
 * Shows the pending transactions of one operation type in a list and opens SecurityPassPayActivity
 * for the tapped row. Fetching happens in two steps through PaylibManager: a first getTransactions
 * call with flag false is reduced to its completion, and only then a second call with flag true
 * delivers the data. That data is wrapped in GetTransactionListResponseEntity and filtered by
 * mOperationType into mTransactionList. mTransactionList is handed to the adapter when the view is
 * created and is refilled in place, never replaced. The type is read in onCreate and saved in
 * onSaveInstanceState, and onResume and the refresh button both restart the fetch.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.operations;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassPayActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.payment.AbstractOOBOperationsListAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.payment.PassSecurityOperationsListAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaTransactionContext;

import paylib.PaylibManager;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This fragment allows user to click on a security pass transaction, and then is redirected to the operation his is like to validate
 */
public class PassSecurityOperationsFragment extends AbstractSgFragment {

    /**
     * One key serves both the fragment arguments and the saved-instance bundle, and the value
     * under it is an OperationType enum stored as a Serializable.
     */
    public static final String ARG_OPERATION_TYPE = "ARG_OPERATION_TYPE";

    private AbstractOOBOperationsListAdapter mSecurityPassListAdapter;

    /**
     * Inner fetch subscription, kept so that callService starts a second fetch only when none is
     * still running.
     */
    private Subscription getTransactionsDisposable;

    /**
     * Created once in onCreate and never reassigned, so the adapter and the item-click listener
     * both index into this same list.
     */
    private List<OOBSeaTransactionContext> mTransactionList;

    private TextView mNoOperationsTextView;

    /**
     * Stays null when neither the saved bundle nor the arguments carry a type, and then the list
     * is always shown empty.
     */
    private OperationType mOperationType;

    /**
     * Picks which sub-list of the response is displayed; PAYLIB also switches the screen title in
     * onResume.
     */
    public enum OperationType {
        PAYLIB,
        PASS_SECURITY,
        PAYMENT_3DS
    }

    public PassSecurityOperationsFragment() {
    }

    /**
     * A service cal to refresh the data/transaction
     */
    private void callService() {
        // The first fetch is turned into a Completable, so only its completion or error matters.
        // Completion starts the data fetch, and an error empties the list through
        // filterAndRefreshList(null), which shows the no-operations text.
        disposableManager.add(PaylibManager.getInstance().getTransactions(PaylibManager.TransactionStatus.PENDING, false).toCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            // Repeated resumes or refresh taps while the data fetch is still in
                            // flight do not start a second one, though the outer fetch still runs
                            // each time.
                            if (getTransactionsDisposable == null || getTransactionsDisposable.isUnsubscribed()) {


                                getTransactionsDisposable = PaylibManager.getInstance().getTransactions(PaylibManager.TransactionStatus.PENDING, true)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                information -> {
                                                    // This runs before the isValid check, so the loading
                                                    // indicator is hidden even when the result is then
                                                    // dropped.
                                                    hideLoadingActionBar();

                                                    if (isValid()) {
                                                        GetTransactionListResponseEntity listResponseEntity = new GetTransactionListResponseEntity(information);
                                                        filterAndRefreshList(listResponseEntity);
                                                    }
                                                },
                                                throwable -> {
                                                    Log.e(getClass().getSimpleName(), "TA error : " + ((WTAHighException) throwable).getraison().getCode() + " " + ((WTAHighException) throwable).getraison().getLabel());

                                                    hideLoadingActionBar();

                                                    if (isValid()) {
                                                        // A network reason gets an info-styled dialog with
                                                        // the connection message, and every other reason
                                                        // gets an alert-styled technical error dialog.
                                                        if (ReturnCodeSDK.ERROR_NETWORK.equals(((WTAHighException) throwable).getraison())) {
                                                            DialogFragmentBuilder.buildOkDialog(null, getString(R.string.network_connection_unavailable), 0, 10, 0, DialogFragmentBuilder.STYLE_INFO, false, true).show(getFragmentManager(), getClass().getSimpleName());

                                                        } else {
                                                            DialogFragmentBuilder.buildOkDialog(null, getString(R.string.pass_security_err_tech), 0, 10, 0, DialogFragmentBuilder.STYLE_ALERT, false, true).show(getFragmentManager(), getClass().getSimpleName());

                                                        }
                                                    }

                                                }
                                        );

                                // Also registered with disposableManager, so it is disposed along
                                // with the other subscriptions; the field is kept only for the
                                // in-flight guard above.
                                disposableManager.add(getTransactionsDisposable);

                            }
                        }
                        , throwable -> filterAndRefreshList(null)
                ));
    }

    /**
     * Clears the list, then copies in only the sub-list that matches mOperationType, and then
     * notifies the adapter and toggles the empty text. A null entity or type leaves the list
     * empty. For example, with type PASS_SECURITY and a response of 2 paylib and 3 pass-security
     * contexts, the list holds 3 and the text is hidden.
     */
    private void filterAndRefreshList(GetTransactionListResponseEntity responseEntity) {
        mTransactionList.clear();
        if (mOperationType != null && responseEntity !=null){
        switch (mOperationType) {
            case PAYLIB:
                mTransactionList.addAll(responseEntity.getPaylibTransactionContextList());
                break;
            case PASS_SECURITY:
                mTransactionList.addAll(responseEntity.getPassSecurityTransactionContextList());
                break;
            case PAYMENT_3DS:
                mTransactionList.addAll(responseEntity.get3DSTransactionContextList());
                break;
        }
        }
        // Both callers observe on the main thread, which the adapter notification and the
        // visibility change require.
        mSecurityPassListAdapter.notifyDataSetChanged();
        mNoOperationsTextView.setVisibility(mTransactionList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments so the type survives recreation. If a bundle exists
        // without the key, the result is null and the arguments are not consulted.
        if (savedInstanceState != null) {
            mOperationType = (OperationType) savedInstanceState.get(ARG_OPERATION_TYPE);
        } else if ((getArguments() != null)) {
            mOperationType = (OperationType) getArguments().get(ARG_OPERATION_TYPE);
        }
        // Must exist before onCreateView builds the adapter around it.
        mTransactionList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pass_security_operations, container, false);

        mNoOperationsTextView = view.findViewById(R.id.fragment_pass_security_operations_no_operations_text);
        mNoOperationsTextView.setVisibility(View.GONE);

        ListView listView = view.findViewById(R.id.fragment_pass_security_operations_listview);
        view.findViewById(R.id.fragment_pass_security_operations_refresh_btn).setOnClickListener(v -> callService());
        mSecurityPassListAdapter = new PassSecurityOperationsListAdapter(mTransactionList);
        // The position indexes mTransactionList directly, so the list and the adapter must stay in
        // step. Only the transaction id is passed on as an extra.
        listView.setOnItemClickListener((parent, itemview, position, id) -> {
            startActivity(new Intent(getActivity(), SecurityPassPayActivity.class).putExtra(
                    SecurityPassPayActivity.EXTRA_TRANSACTION_ID, mTransactionList.get(position).getTransactionId()));
        });
        listView.setAdapter(mSecurityPassListAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calling equals on the constant lets a null type fall through to the pass-security title.
        if (OperationType.PAYLIB.equals(mOperationType)) {
            setTitle(getString(R.string.payment_paylib_home_fragment_title));
        }else {
            setTitle(getString(R.string.pass_security_tab_title));
        }

        // Refreshes on every resume, so coming back from SecurityPassPayActivity reloads the
        // pending list.
        callService();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when the type is null.
        if (mOperationType != null) {
            outState.putSerializable(ARG_OPERATION_TYPE, mOperationType);
        }
    }


}
