/*
 * Lets the user choose a new payment password, checks it on the device and sends it to the wallet
 * update service. verifyPaylibPassword applies the rules and verifyPassword shows the outcome. The
 * checks run on the Next button, on the Done key, or when focus leaves the confirm field, and
 * after the first failure every edit re-runs them. A passing check on Next starts
 * UpdateWalletService with this fragment as listener and shows a loading dialog. Once a
 * WalletResponse arrives, the hosting activity, which must implement Callbacks, is told through
 * onPaylibValidateReinit.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.KeyboardHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.updateWallet.UpdateWalletService;

public class PaymentReinitPasswordFragment extends AbstractSgFragment implements ServiceListener,
        View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Bundle key under which newInstance stores the value that the password must not equal.
     */
    private static final String EXTRA_MESSAGE_EMAIL = "EXTRA_MESSAGE_EMAIL";

    /**
     * Read from the arguments in onCreateView; if it is null, password.equals(email) is simply
     * false and that rule never fires.
     */
    private String email;

    private TextView mPasswordTv;
    private TextView mPasswordConfirmTv;
    private TextView mErrorTv;
    /**
     * Container whose background switches between the error drawable and the normal border.
     */
    private View mPasswordView;

    /**
     * Created anew on each accepted Next click, with this fragment as its listener.
     */
    private UpdateWalletService mUpdateWalletService;

    /**
     * A callback interface that all activities containing this fragment must
     * implement.
     */
    public interface Callbacks {

        /**
         * Called once the paylib password reset has succeeded
         */
        void onPaylibValidateReinit();
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onPaylibValidateReinit() {
        }
    };

    /**
     * Never null: it points at the dummy until attach and again after detach, so a service reply
     * that arrives after detach calls nothing.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * Becomes true on the first failed check and is never reset; from then on afterTextChanged
     * re-validates on each edit in either field.
     */
    private boolean mPasswordHasBeTested = false;

    public PaymentReinitPasswordFragment() {
    }

    /**
     * Builds the fragment with its argument; onCreateView reads it back through getArguments(), so
     * a fragment built without it has no arguments to read.
     */
    public static PaymentReinitPasswordFragment newInstance(String emailMessage) {
        PaymentReinitPasswordFragment fragment = new PaymentReinitPasswordFragment();
        Bundle arguments = new Bundle(1);
        arguments.putString(EXTRA_MESSAGE_EMAIL, emailMessage);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Runs the rules, then updates the UI: on failure it sets the error background, shows the
     * message and turns on live re-validation; on success it hides the message and restores the
     * border. Returns whether the password passed.
     */
    private boolean verifyPassword() {
        boolean verifOk;
        int errorStringRes = verifyPaylibPassword(mPasswordTv.getText().toString(), mPasswordConfirmTv.getText().toString());
        if (errorStringRes != -1) {
            // erreur
            UiHelper.setBackgroundDrawable(mPasswordView, R.drawable.simple_error_edit_text);
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(getString(errorStringRes));
            verifOk = false;
            mPasswordHasBeTested = true;
        } else {
            mErrorTv.setVisibility(View.GONE);
            verifOk = true;
            UiHelper.setBackgroundDrawable(mPasswordView, R.drawable.border_layout);
        }
        return verifOk;
    }

    // Returns the error string resource, or -1 when the password is valid
    private int verifyPaylibPassword(String password, String passwordConfirm) {
        int pwdErrorId = -1;
        boolean bPasswordNoConform;
        // Both fields empty gets its own message; if only the password is empty it falls through
        // to the length rule, since 0 < 6.
        if (("".equals(password)) && ("".equals(passwordConfirm))) {
            pwdErrorId = R.string.payment_ident_paylib_error_nopass;
        } else if (password.equals(email)) {
            pwdErrorId = R.string.paylib_p2p_enrollment_error_pwd_equals_identifier;
        } else if (password.length() > 25
                || password.length() < 6) {
            // Allowed length is 6 to 25 characters inclusive, so "abc12" (5 characters) and any
            // 26-character password both land here.
            pwdErrorId = R.string.payment_ident_paylib_error_password_length;
        } else {
            // Needs at least one digit and one ASCII letter, and nothing but ASCII letters and
            // digits: "abc123" passes, while "abcdef" (no digit) and "abc 12" (space) fail.
            bPasswordNoConform = !password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]+)$");
            if (bPasswordNoConform) {
                pwdErrorId = R.string.payment_ident_paylib_error_pass_no_conform;
            } else if (!passwordConfirm.equals(password)) {
                // The confirmation is compared last, so a mismatch is reported only once the
                // password itself meets every rule.
                pwdErrorId = R.string.payment_ident_paylib_error_differentpass;
            }
        }
        return pwdErrorId;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Before any failed check, edits show no error; afterwards each edit refreshes or clears
        // the message.
        if (mPasswordHasBeTested) {
            verifyPassword();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without Callbacks is rejected at attach time rather than when the reset succeeds.
        if (activity instanceof Callbacks) {
            mCallbacks = (Callbacks) activity;
        } else {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_payment_reinit_pass_button_next) {
            // Nothing is sent when the check fails; verifyPassword has already shown the error.
            boolean verifOk = verifyPassword();
            if (verifOk) {
                mUpdateWalletService = new UpdateWalletService(this);
                mUpdateWalletService.updatePassword(mPasswordTv.getText().toString());
                // commit() sends the request; the reply comes back through
                // onServiceFinishWithSuccess or onServiceFinishWithException.
                mUpdateWalletService.commit();
                showLoadingDialog();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_reinit_pass, container, false);

        rootView.findViewById(R.id.fragment_payment_reinit_pass_button_next).setOnClickListener(this);

        mPasswordTv = (TextView) rootView.findViewById(R.id.payment_reinit_pass_paylib_et_password);
        mPasswordConfirmTv = (TextView) rootView.findViewById(R.id.payment_reinit_pass_paylib_et_confirm_password);
        mPasswordConfirmTv.setOnFocusChangeListener(this);
        mErrorTv = (TextView) rootView.findViewById(R.id.fragment_payment_reinit_pass_error_tv);

        mPasswordConfirmTv.setOnEditorActionListener(this);
        mPasswordView = rootView.findViewById(R.id.fragment_payment_layout_pass);

        mPasswordTv.addTextChangedListener(this);
        mPasswordConfirmTv.addTextChangedListener(this);
        // Read when the view is built, so every check that the view triggers sees it.
        email = getArguments().getString(EXTRA_MESSAGE_EMAIL);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done on the confirm field is consumed (true); any other action returns false and
        // keeps its default handling.
        if ((actionId == EditorInfo.IME_ACTION_DONE) && (v == mPasswordConfirmTv)) {
            KeyboardHelper.closeIMEKeyboard(v);
            verifyPassword();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the confirm field registers this listener, so the check runs when focus leaves that
        // field.
        if (!hasFocus && (v.getId() == R.id.payment_reinit_pass_paylib_et_confirm_password)) {
            verifyPassword();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getActivity().getString(R.string.payment_paylib_settings_fragment_pwd_title));
    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService request, final Object response) {
        // The host callback and the hiding of the dialog happen only for a WalletResponse.
        if (response instanceof WalletResponse) {
            mCallbacks.onPaylibValidateReinit();
            hideLoadingDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AbstractSgActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception exception) {
        // Only the dialog is hidden; the fields keep their text and no message is shown here.
        hideLoadingDialog();
    }
}
