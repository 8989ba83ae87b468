/*
 * Lets the user pick one card from a list and then either creates a wallet with it or, when hosted
 * by the Paylib settings activity, updates the wallet's preferred card alias. onCreateView reads
 * the card data from the host activity's intent, builds the list adapter and chooses the mode. In
 * settings mode a click in the adapter starts the update at once. Otherwise the confirm button
 * opens a confirmation dialog, and onCardChoiceConfirmed sends the creation request with the login
 * and password from the fragment arguments. Both services report back through the ServiceListener
 * methods, which hide the loading dialog and notify the host through its callbacks on an ok
 * status.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibSettingsActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.payment.PaylibCardListAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.CreationWalletService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletRequestEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.updateWallet.UpdateWalletService;

/**
 * This fragment allows a user to choose the card to use for Paylib.<br>
 * This fragment requires login in its arguments.
 */
public class PaymentPaylibCardChoiceFragment extends AbstractSgFragment
        implements
        ServiceListener,
        View.OnClickListener,
        View.OnKeyListener {
    /**
     * To recover selected position on activity recreate.
     */
    public static final String SAVE_STATE_SELECTED_POSITION = "EXTRA_MESSAGE_SELECTED_POSITION";
    /**
     * Typical interface to implement to implement to be notified about user
     * choices.
     */
    public static interface Callbacks {
        /*
         * Called when user ends it's card choice.
         */
        void onPaylibEndCardChoice();

        /*
         * Called when user ends it's card choice on Settings page.
         */
        void onPaylibEndCardChoiceOnSettings();
    }

    /**
     * No-op callbacks held while no activity is attached, so a callback made after detach calls an
     * empty method rather than a stale activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onPaylibEndCardChoice() {
        }

        @Override
        public void onPaylibEndCardChoiceOnSettings() {
        }

    };

    private Callbacks mCallbacks = sDummyCallbacks;

    private Button mNext;

    private PaylibCardListAdapter mlistAdapter;
    private CreationWalletService mCreationWalletService;

    private UpdateWalletService mUpdateWalletService;

    /**
     * When true, a new update cancels the update already in progress before sending.
     */
    private boolean mIsUpdateWalletServiceLaunched = false;
    /**
     * Filled from the fragment arguments only outside settings mode, and read only when building
     * the wallet creation request.
     */
    private String mPassword;
    private String mLogin;

    /**
     * Card data from the host activity's intent extras; when it is null outside settings mode, no
     * adapter is built.
     */
    private CaracteristiquesPaylibEntity mpepsCartes;

    /*
     * Updates the wallet with the selected card alias.
     */
    private void updateWalletWithSelectedCard() {

        // The loading dialog is shown before the request and hidden in whichever ServiceListener
        // method reports the end of the service.
        showLoadingDialog();
        // The update service is built on the first card click and reused for every later one; that
        // reuse is why a request still running may need cancelling first.
        if (mUpdateWalletService == null) {
            mUpdateWalletService = new UpdateWalletService(this);
        } else {
            if (mIsUpdateWalletServiceLaunched) {
                mUpdateWalletService.cancel();

            }
        }
        // Sends the alias of whatever item the adapter reports as current at the moment of the
        // click.
        mUpdateWalletService.updateAliasCartePref(mlistAdapter.getCurrentItem().getAliasCarte());
        mUpdateWalletService.commit();
    }

    /**
     * Attach a listener to the {@link PaymentPaylibCardChoiceFragment}.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        mCallbacks = (Callbacks) activity;
    }

    /**
     * Creates the wallet with the selected Paylib card.
     */
    public void onCardChoiceConfirmed() {

        // A new creation service is built on every confirmation, carrying the login, the password,
        // and the current card's alias and custom label.
        mCreationWalletService = new CreationWalletService(this, new WalletRequestEntity(mLogin,
                mPassword, mlistAdapter.getCurrentItem().getAliasCarte(), mlistAdapter
                .getCurrentItem()
                .getLibellePerso()));
        showLoadingDialog();

        mCreationWalletService.commit();
    }

    /**
     * Manage {@link View} click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.fragment_payment_paylib_card_choice_button) :
                // The confirm button does not create the wallet itself; it only shows a
                // positive/negative dialog tagged with this class name.
                DialogFragmentBuilder
                        .buildPositiveNegativeDialog(
                                getString(R.string.payment_paylib_card_choice_information_title),
                                getString(R.string.payment_paylib_card_choice_information_text),
                                R.string.payment_paylib_card_choice_information_positive_button,
                                R.string.payment_paylib_card_choice_information_negative_button, 0,
                                0, 1, false, true).show(
                                getFragmentManager(), PaymentPaylibCardChoiceFragment.class
                                        .getName());
                break;
            default :
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payment_paylib_card_choice, container, false);
        mNext = (Button) view.findViewById(R.id.fragment_payment_paylib_card_choice_button);
        // The mode is chosen by the host activity's class: in settings the title changes and the
        // confirm button is hidden, since a list click saves the choice there.
        if (getActivity() instanceof PaymentPaylibSettingsActivity) {
            TextView title = (TextView) view
                    .findViewById(R.id.fragment_payment_paylib_card_choice_title_textview);
            title.setText(getString(R.string.payment_paylib_card_choice_title_settings));
            mNext.setVisibility(View.GONE);

        } else {
            // Get login and password from arguments.
            mLogin = getArguments().getString("STRING_IDENT");
            mPassword = getArguments().getString("STRING_PASSWORD");

        }
        view.findViewById(R.id.fragment_payment_paylib_card_choice_button)
                .setOnClickListener(this);

        // Card data comes from the host activity's intent under STRING_PEPS_WALLET, not from the
        // fragment arguments.
        mpepsCartes = (CaracteristiquesPaylibEntity) getActivity().getIntent().getExtras()
                .getSerializable("STRING_PEPS_WALLET");
        // After recreation with card data, the saved position (0 if absent) is passed to the
        // adapter, even in settings mode; on first creation settings passes the whole entity, and
        // other hosts start at 0. For example, a bundle holding position 2 rebuilds the adapter
        // with position 2.
        if (savedInstanceState != null && mpepsCartes != null) {
            if (savedInstanceState.containsKey(SAVE_STATE_SELECTED_POSITION)) {
                mlistAdapter = new PaylibCardListAdapter(getActivity(), mpepsCartes.getCartes(),
                        savedInstanceState.getInt(SAVE_STATE_SELECTED_POSITION));
            } else {
                mlistAdapter = new PaylibCardListAdapter(getActivity(), mpepsCartes.getCartes(), 0);
            }
        } else if (getActivity() instanceof PaymentPaylibSettingsActivity) {
            mlistAdapter = new PaylibCardListAdapter(getActivity(), mpepsCartes);

        } else {
            if (mpepsCartes != null) {
                mlistAdapter = new PaylibCardListAdapter(getActivity(), mpepsCartes.getCartes(), 0);
            }
        }
        ListView listView = (ListView) view
                .findViewById(R.id.fragment_payment_paylib_card_choice_listview);

        // Only settings mode hooks the adapter's click listener, so each card click there starts a
        // wallet update.
        if (getActivity() instanceof PaymentPaylibSettingsActivity) {
            mlistAdapter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    updateWalletWithSelectedCard();
                }
            });
        }
        listView.setAdapter(mlistAdapter);

        view.findViewById(R.id.fragment_payment_paylib_card_choice_button)
                .setOnClickListener(this);
        // Request focus to handle return button
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Key events reach onKey only while this root view has focus, which is why it is made
        // focusable and focused before the listener is set.
        view.setOnKeyListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Manage fragment resume : update action bar s title.
     */
    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getActivity().getString(R.string.payment_paylib_card_title));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter's selected item is saved here and read back in onCreateView when the
        // fragment is recreated.
        outState.putInt(SAVE_STATE_SELECTED_POSITION, mlistAdapter.getSelectedItem());
    }

    /**
     * Manage finished network service with success depending service type.
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object result) {
        // The dialog is hidden for every result before the type checks, so a non-ok status still
        // leaves the list usable.
        hideLoadingDialog();
        // Both services return a WalletResponse. The host is notified only when the
        // status is "ok". Any other status or result type just closes the dialog.
        if (request instanceof CreationWalletService) {

            if (result instanceof WalletResponse) {
                final WalletResponse response = (WalletResponse) result;
                if ("ok".equals(response.getCommun().getStatut())) {
                    mCallbacks.onPaylibEndCardChoice();
                }
            }
        } else if (request instanceof UpdateWalletService) {
            if (result instanceof WalletResponse) {
                final WalletResponse response = (WalletResponse) result;
                if ("ok".equals(response.getCommun().getStatut())) {
                    mCallbacks.onPaylibEndCardChoiceOnSettings();
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Disable progress bar in activity.
        AbstractSgActivity activity = (AbstractSgActivity) getActivity();
        activity.setSupportProgressBarIndeterminateVisibility(false);
    }

    /**
     * Returns the card data read from the intent in onCreateView; null before the view is created
     * or when the extra is absent.
     */
    public CaracteristiquesPaylibEntity getCaracteristiques() {
        return mpepsCartes;

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is forwarded to the activity once, on release, and both its events are consumed.
        // Every other key is left to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception result) {
        // A failed request only hides the loading dialog; the host is not notified, and the user
        // stays on the list.
        hideLoadingDialog();
    }

}
