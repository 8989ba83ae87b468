package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif.ErrLoginVerifPepsLoginAlreadyExist;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps.VerifLoginPepsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps.VerifLoginPepsService;

/**
 * Fragment de saisie personnel d'un identifiant Paylib
 * Ce fragment permet la saisie ainsi que la verification d'un indentifiatn et d'un mot de passe
 */
public class PaymentPaylibIdentFragment extends AbstractSgFragment implements ServiceListener, View.OnClickListener,
        View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private TextView mErrorTv;
    private EditText mIdentTv;
    private EditText mPasswordTv;
    private EditText mPasswordConfirmTv;
    private TextView mPasswordTvLabel;
    private TextView mPasswordConfirmTvLabel;

    private TextView mIdentTvLabel;
    /**
     * One service is created per view in onCreateView and reused by every Next click.
     */
    private VerifLoginPepsService mServiceLogin;

    private Button mNextB;

    private Callbacks mCallbacks = PaymentPaylibIdentFragment.sDummyCallbacks;

    /**
     * Interface that must be implements by hosting activity
     */
    public interface Callbacks {

        /**
         * Call back for choose card when the login is ok
         * @param login doit étre verifier en amont
         * @param password doit étre verifier en amont
         */
        void onPaylibCardChoiceRequest(final String login, final String password);

    }

    /**
     * A dummy implementation of the {@link mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibIdentFragment.Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {

        @Override
        public void onPaylibCardChoiceRequest(final String login, final String password) {
        }
    };

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        this.mCallbacks = (Callbacks) activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.fragment_payment_ident_button_next:

                // Short-circuit: the password is checked only if the email passes. Each check
                // rewrites mErrorTv, so only one message shows at a time.
                if (verifyEmail() && verifyPassword()) {
                    showLoadingDialog();
                    // The login is read at click time. On success, the callback re-reads both
                    // fields rather than reusing this value.
                    mServiceLogin.updateLogin(this.mIdentTv.getText().toString());
                    mServiceLogin.commit();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_payment_paylib_ident, container, false);

        rootView.findViewById(R.id.fragment_payment_ident_button_next).setOnClickListener(this);
        this.mNextB = (Button) rootView.findViewById(R.id.fragment_payment_ident_button_next);
        // Focus changes on the Next button itself fall through to the default branch of
        // onFocusChange.
        this.mNextB.setOnFocusChangeListener(this);
        this.mIdentTv = (EditText) rootView.findViewById(R.id.payment_ident_paylib_et_ident);
        // Only the identifier and confirmation fields validate when they lose focus. The password
        // field has no listener, so its rules run when the confirmation loses focus or when Next
        // is clicked.
        this.mIdentTv.setOnFocusChangeListener(this);
        this.mPasswordTv = (EditText) rootView.findViewById(R.id.payment_ident_paylib_et_password);
        this.mPasswordConfirmTv = (EditText) rootView.findViewById(R.id.payment_ident_paylib_et_confirm_password);
        this.mPasswordConfirmTv.setOnFocusChangeListener(this);
        this.mErrorTv = (TextView) rootView.findViewById(R.id.fragment_payment_ident_tv_error);
        this.mPasswordConfirmTv.setOnEditorActionListener(this);
        this.mServiceLogin = new VerifLoginPepsService(this);
        this.mIdentTvLabel = (TextView) rootView.findViewById(R.id.payment_ident_paylib_tv_ident);
        this.mPasswordTvLabel = (TextView) rootView.findViewById(R.id.payment_ident_paylib_tv_password);
        this.mPasswordConfirmTvLabel = (TextView) rootView.findViewById(R.id.payment_ident_paylib_tv_confirm_password);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.mCallbacks = PaymentPaylibIdentFragment.sDummyCallbacks;
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // Only the Done editor action clears focus and hides the keyboard. Returning false lets the
        // editor still apply its own handling of the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.mPasswordConfirmTv.clearFocus();
            final InputMethodManager inputMng = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMng.hideSoftInputFromWindow(this.mPasswordConfirmTv.getWindowToken(), 0);
        }
        return false;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Validation runs only when focus is lost, never when it is gained.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.payment_ident_paylib_et_confirm_password:
                    verifyPassword();
                    break;
                case R.id.payment_ident_paylib_et_ident:
                    verifyEmail();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getString(R.string.payment_ident_fragment_title));
    }

    /**
     * A failure hides the dialog and shows that the login could not be checked.
     */
    @Override
    public void onServiceFinishWithException(final AbstractService request, final Exception exception) {
        hideLoadingDialog();
        this.mErrorTv.setText(R.string.payment_err_wallet_login_verif_peps_err_tech);
        this.mErrorTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService request, final Object result) {
        hideLoadingDialog();
        // An "ok" status hands the raw login and password to the host. A
        // ErrLoginVerifPepsLoginAlreadyExist delivered as the result shows the "already exists" error. Any
        // other result only hides the dialog.
        if (request instanceof VerifLoginPepsService) {
            if (result instanceof VerifLoginPepsResponse && "ok".equals(((VerifLoginPepsResponse) result).getCommun().getStatut())) {
                this.mCallbacks.onPaylibCardChoiceRequest(mIdentTv.getText().toString(), mPasswordTv.getText().toString());
            } else if (result instanceof ErrLoginVerifPepsLoginAlreadyExist) {
                this.mErrorTv.setText(this.getString(R.string.payment_err_wallet_login_already_exist));
                this.mErrorTv.setVisibility(View.VISIBLE);
                mIdentTvLabel.setTextColor(getResources().getColor(R.color.fragment_payment_ident_label_error));
            }

        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // cacher toujours la progress bar
        ((AbstractSgActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }

    /**
     * Verification de la saisie de l'identifiant
     * @return boolean
     */
    private boolean verifyEmail() {

        // The validator returns -1 when the input is valid, otherwise a string resource id that is
        // shown directly as the message.
        final int verify = RegexHelper.verifyEmail(this.mIdentTv);
        // Clears the error and resets the label before re-checking, which also removes a message
        // left by the password check.
        this.mErrorTv.setVisibility(View.GONE);
        mIdentTvLabel.setTextColor(getResources().getColor(R.color.fragment_payment_ident_btn_color_grey));
        if (verify != -1) {
            this.mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(this.getString(verify));
            mIdentTvLabel.setTextColor(getResources().getColor(R.color.fragment_payment_ident_label_error));
            return false;
        }
        return true;

    }

    /**
     * Verification de la saisie du mot de passe et de sa confirmation
     * @return boolean
     */
    private boolean verifyPassword() {

        final int verify = verifyPaylibPassword(this.mPasswordTv.getText().toString(), this.mPasswordConfirmTv.getText().toString(), this.mIdentTv
                .getText().toString());
        this.mErrorTv.setVisibility(View.GONE);

        mPasswordTvLabel.setTextColor(getResources().getColor(R.color.fragment_payment_ident_btn_color_grey));
        mPasswordConfirmTvLabel.setTextColor(getResources().getColor(R.color.fragment_payment_ident_btn_color_grey));

        // Any password rule failure turns both password labels red.
        if (verify != -1) {
            this.mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(this.getString(verify));
            mPasswordTvLabel.setTextColor(getResources().getColor(R.color.red));
            mPasswordConfirmTvLabel.setTextColor(getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    /**
     * Verification de la saisie d'un mot de passe
     * @param password    password
     * @param passConfirm passConfirm
     * @param ident       ident
     * @return un entier correspondat au champ du mot de passe en erreur sinon -1 si tout est ok
     */
    private int verifyPaylibPassword(final String password, final String passConfirm, final String ident) {

        // Returns the string resource id of the first rule that fails, or -1. The order of the
        // checks decides which message the user sees.
        final int errorType;

        // Only both fields empty gives the "no password" message. An empty password with a filled
        // confirmation falls through to the length rule, since 0 < 6.
        if ("".equals(password) && "".equals(passConfirm)) {
            errorType = R.string.payment_ident_paylib_error_nopass;
        } else if (password.length() > 25 || password.length() < 6) {
            errorType = R.string.payment_ident_paylib_error_password_length;
        } else if (!password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]+)$")) {
            errorType = R.string.payment_ident_paylib_error_pass_no_conform;
        } else if (ident != null && password.equals(ident)) {
            errorType = R.string.payment_ident_paylib_error_samepassident;
        } else if (!passConfirm.equals(password)) {
            errorType = R.string.payment_ident_paylib_error_differentpass;
        } else {
            errorType = -1;

        }
        return errorType;
    }
}
