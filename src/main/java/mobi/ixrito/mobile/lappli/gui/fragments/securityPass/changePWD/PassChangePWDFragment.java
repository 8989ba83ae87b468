/*
 * Drives a three-step change of the secret code, typed on a keyboard image fetched from the
 * server. onStart runs an authentication-info check when the user has the settings right. Its
 * success calls changeState(ENTER_OLD_PIN), which requests crypto data and then the keyboard image
 * built from it. The validate button then moves through the old, new and confirmation codes, held
 * in fields, and finally sends the old and new codes with the stored crypto value to the
 * change-code service. A service error restarts at the first step, which fetches a fresh keyboard,
 * and success is reported to the host activity through PassChangePWDFragmentCallbacks.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.changePWD;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgCodeNewCodeIdent;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgCodeReusedCode;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgCodeTrivialNewCode;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgCodeWrongNewCode;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgForbiddenNewCode;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGOther;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGWeakAuthentLvl;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.BetterVirtualKeyboardView;
import mobi.ixrito.mobile.lappli.gui.customs.LinearActivationStepsLayout;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.chgcode.ChgCodeResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.chgcode.ChgCodeService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui.GenUIService;

import org.apache.http.entity.ByteArrayEntity;

/**
 * Listens to the custom keyboard for changes in PIN length and to warning dialogs for their OK
 * press; both reach this instance through setCallbacks and setTargetFragment.
 */
public class PassChangePWDFragment extends AbstractSgFragment implements BetterVirtualKeyboardView.PinListener, OkDialogFragment.OkDialogCallbacks {

    /**
     * Current step of the flow. mState stays null until the first changeState call, so a complete
     * PIN validated before then matches no branch of the validate handler.
     */
    private enum State {
        ENTER_OLD_PIN, ENTER_NEW_PIN, CONFIRM_NEW_PIN
    }

    /**
     * Request codes given to each warning dialog and read back in onOk: the first two restart the
     * whole flow, the third clears only the current entry.
     */
    private static final int REQUEST_CODE_DIALOG_NEW_PIN_EQUAL_OLD_PIN=1;
    private static final int REQUEST_CODE_DIALOG_NEW_PIN_DIFF_CONFIRM_PIN=2;
    private static final int REQUEST_CODE_DIALOG_PIN_LENGTH_KO=3;

    private Button mButtonValidate;
    private TextView mTextViewInstructions;
    private TextView mTextViewPassword;
    private BetterVirtualKeyboardView mKeyboardView;
    private View mDeleteKeyboardPin;
    private LinearActivationStepsLayout mStepsView;

    private State mState;
    /**
     * Codes typed at each step, read from the keyboard on validate. changeState(ENTER_OLD_PIN)
     * empties all three, so a restart never reuses an earlier entry.
     */
    private String mOldCode = "";
    private String mNewCode = "";
    private String mConfirmCode = "";

    /**
     * Data from the latest successful crypto request. Its crypto value is sent with the change
     * request, and the field is null until the first such request succeeds.
     */
    private GenCryptoDonneesEntity mCryptoData;

    /**
     * Created once in onCreate, then committed from onStart and again when the change request
     * reports a weak authentication level.
     */
    private GetAuthInfoService mGetAuthInfoService = null;

    /**
     * Looks up the views and installs the two click handlers; no service is started here, since
     * the flow begins in onStart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_pass_security_change_pwd, container, false);

        mStepsView = (LinearActivationStepsLayout) rootView.findViewById(R.id.fragment_pass_security_change_pwd_steps);
        mTextViewInstructions = (TextView) rootView.findViewById(R.id.fragment_pass_security_change_pwd_textview_instruction);
        mTextViewPassword = (TextView) rootView.findViewById(R.id.fragment_pass_security_change_pwd_textview_password);
        mButtonValidate = (Button) rootView.findViewById(R.id.fragment_pass_security_change_pwd_button_validate);
        mKeyboardView = (BetterVirtualKeyboardView) rootView.findViewById(R.id.fragment_pass_security_change_pwd_keyboard);
        mDeleteKeyboardPin = rootView.findViewById(R.id.fragment_pass_security_change_pwd_delete_imgbutton);

        // Shows step 1 of 3 before any state is set; changeState sets the indicator again for each
        // step.
        mStepsView.setSteps(3, 1);

        mButtonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An incomplete PIN at any step shows a length warning whose OK clears only the
                // current entry, without leaving the step.
                if (!mKeyboardView.isPinComplete()) {

                    // Each rejected entry records a statistics tag naming the current step plus an
                    // error suffix; the other error branches build the same tag.
                    StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                            getString(R.string.stat_security_prefix_modifier_code_secret),
                            getString(R.string.stat_security_suffix_etape, mStepsView.getCurrentStep()) + getString(R.string.stat_security_suffix_erreur_mdp));

                    DialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null, SGContext.getContext().getString(R.string.pass_security_change_pwd_error_pwd_length), REQUEST_CODE_DIALOG_PIN_LENGTH_KO);
                    // Targeting this fragment is what routes the dialog's OK back to onOk with the
                    // request code.
                    dialog.setTargetFragment(PassChangePWDFragment.this, REQUEST_CODE_DIALOG_PIN_LENGTH_KO);
                    dialog.show(getFragmentManager(), null);
                } else {
                    // The old code gets no local check; it is only used again when passed to
                    // ChgCodeService at the last step.
                    if (State.ENTER_OLD_PIN.equals(mState)) {
                        mOldCode = mKeyboardView.getPinAsString();
                        changeState(State.ENTER_NEW_PIN);
                    } else if (State.ENTER_NEW_PIN.equals(mState)) {
                        mNewCode = mKeyboardView.getPinAsString();

                        // A new code equal to the old one shows a warning and, on OK, restarts
                        // from the old-code step rather than letting the user retry the new code.
                        if (mOldCode.equals(mNewCode)) {
                            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                                    getString(R.string.stat_security_prefix_modifier_code_secret),
                                    getString(R.string.stat_security_suffix_etape, mStepsView.getCurrentStep()) + getString(R.string.stat_security_suffix_erreur_mdp));

                            DialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null, SGContext.getContext().getString(R.string.pass_security_change_pwd_error_old_pwd_equals_new_pwd), REQUEST_CODE_DIALOG_NEW_PIN_EQUAL_OLD_PIN);
                            dialog.setTargetFragment(PassChangePWDFragment.this, REQUEST_CODE_DIALOG_NEW_PIN_EQUAL_OLD_PIN);
                            dialog.show(getFragmentManager(), null);
                        } else {
                            changeState(State.CONFIRM_NEW_PIN);
                        }
                    } else if (State.CONFIRM_NEW_PIN.equals(mState)) {
                        mConfirmCode = mKeyboardView.getPinAsString();

                        // A confirmation that differs from the new code shows a warning and, on
                        // OK, restarts the whole flow as in the equal-code case.
                        if (!mConfirmCode.equals(mNewCode)) {
                            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                                    getString(R.string.stat_security_prefix_modifier_code_secret),
                                    getString(R.string.stat_security_suffix_etape, mStepsView.getCurrentStep()) + getString(R.string.stat_security_suffix_erreur_mdp));

                            DialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null, SGContext.getContext().getString(R.string.pass_security_change_pwd_error_new_pwd_diff_confirm_pwd), REQUEST_CODE_DIALOG_NEW_PIN_EQUAL_OLD_PIN);
                            dialog.setTargetFragment(PassChangePWDFragment.this, REQUEST_CODE_DIALOG_NEW_PIN_DIFF_CONFIRM_PIN);
                            dialog.show(getFragmentManager(), null);
                        } else {
                            // Sends the old and new codes with the crypto value of the keyboard
                            // now shown; mCryptoData was set by the crypto request made when the
                            // old-code step began.
                            ChgCodeService chgCodeService = new ChgCodeService(new ServiceListener() {
                                @Override
                                public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                                        if (isResumed()) {
                                            hideLoadingActionBar();

                                        // Only a response whose common status is "ok" reaches the
                                        // activity callback, and the cast requires the host
                                        // activity to implement PassChangePWDFragmentCallbacks;
                                        // any other status leaves the screen as it is.
                                        if (result instanceof ChgCodeResponse) {
                                            if (((ChgCodeResponse) result).getCommun().getStatut().equals("ok")) {
                                                ((PassChangePWDFragmentCallbacks) getActivity()).onChangePWDSuccess();
                                            }
                                        } else if (result instanceof ErrChgCodeNewCodeIdent ||
                                                result instanceof ErrChgCodeReusedCode ||
                                                result instanceof ErrChgForbiddenNewCode ||
                                                result instanceof ErrChgCodeTrivialNewCode ||
                                                result instanceof ErrChgCodeWrongNewCode ||
                                                result instanceof ErrSasSGErrTech ||
                                                result instanceof ErrSasSGOther) {

                                            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                                                    getString(R.string.stat_security_prefix_modifier_code_secret),
                                                    getString(R.string.stat_security_suffix_etape, mStepsView.getCurrentStep()) + getString(R.string.stat_security_suffix_erreur_mdp));

                                            // Any of the listed business or technical errors sends
                                            // the user back to step one, which clears all codes
                                            // and loads a new crypto value and keyboard.
                                            changeState(State.ENTER_OLD_PIN);

                                        } else if (result instanceof ErrSasSGWeakAuthentLvl) {
                                            // On too weak an authentication level, the shared info
                                            // service is cancelled and committed again; when it
                                            // returns "ok", its listener restarts the flow at the
                                            // old-code step.
                                            mGetAuthInfoService.cancel();
                                            mGetAuthInfoService.commit();
                                        }

                                    }
                                }

                                @Override
                                public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                                    if (isResumed()) {
                                        hideLoadingActionBar();
                                    }
                                }
                            }, mOldCode, mNewCode, mCryptoData.getCrypto());

                            // The loading indicator shown here is hidden by either listener
                            // method, but only while the fragment is resumed.
                            chgCodeService.commit();
                            showLoadingActionBar();
                        }
                    }
                }
            }
        });

        // Resets the whole PIN on the keyboard, not just the last digit.
        mDeleteKeyboardPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboardView.resetPin();
            }
        });

        return rootView;
    }

    /**
     * Moves to the given step: updates the texts, the step indicator and the keyboard, and records
     * a statistics tag for steps 1 to 3. Only ENTER_OLD_PIN also clears the stored codes and
     * requests new crypto data and a new keyboard.
     */
    private void changeState(State state) {
        if (state.equals(State.ENTER_OLD_PIN)) {

            mState = State.ENTER_OLD_PIN;
            mTextViewInstructions.setText(R.string.pass_payment_change_pwd_old_code);
            mButtonValidate.setText(R.string.pass_payment_change_pwd_continue);
            mStepsView.setSteps(3, 1);
            mKeyboardView.resetPin();
            // The keyboard stays hidden while the new image loads, so no digit can be typed on the
            // previous grid.
            mKeyboardView.setVisibility(View.INVISIBLE);

            mOldCode = "";
            mNewCode = "";
            mConfirmCode = "";

            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_prefix_modifier_code_secret),
                    getString(R.string.stat_security_suffix_etape, 1));


            // Two chained requests: crypto data first, then the keyboard image generated from its
            // crypto value. The loading indicator is shown once and hidden when the chain ends or
            // fails.
            GenCryptoService genCryptoService = new GenCryptoService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(AbstractService caller, final Object resultGenCrypto) {
                    if (isResumed()) {
                        if (resultGenCrypto instanceof GenCryptoResponse) {
                            if (((GenCryptoResponse) resultGenCrypto).getCommun().getStatut().equals("ok")) {
                                // Kept for the final change request, and replaced on every
                                // restart.
                                mCryptoData = ((GenCryptoResponse) resultGenCrypto).getDonnees();

                                GenUIService genUIService = new GenUIService(new ServiceListener() {

                                    @Override
                                    public void onServiceFinishWithSuccess(AbstractService caller, Object resultGenUI) {
                                        if (isValid()) {
                                            hideLoadingActionBar();

                                            if (resultGenUI instanceof ByteArrayEntity) {
                                                // Decodes the image bytes and gives the keyboard the
                                                // column count, row count and grid taken from the
                                                // same crypto response.
                                                mKeyboardView.setKeyboard(
                                                        BitmapFactory.decodeStream(((ByteArrayEntity) resultGenUI).getContent()),
                                                        ((GenCryptoResponse) resultGenCrypto).getDonnees().getNbcols(),
                                                        ((GenCryptoResponse) resultGenCrypto).getDonnees().getNbrows(),
                                                        ((GenCryptoResponse) resultGenCrypto).getDonnees().getGrid());

                                                mKeyboardView.setVisibility(View.VISIBLE);
                                                // setCallbacks is called only here, so onPinLengthOK
                                                // and onPinLengthNOK reach this fragment only after
                                                // a keyboard image has loaded.
                                                mKeyboardView.setCallbacks(PassChangePWDFragment.this);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                                        if (isResumed()) {
                                            hideLoadingActionBar();
                                        }
                                    }
                                }, GenUIService.MODE_CLAVIER.NOMINAL, ((GenCryptoResponse) resultGenCrypto).getDonnees().getCrypto());

                                genUIService.commit();
                            } else {
                                // A crypto status other than "ok", or an unexpected result type,
                                // only hides the loading indicator and leaves the keyboard hidden.
                                hideLoadingActionBar();
                            }
                        } else {
                            hideLoadingActionBar();
                        }
                    }
                }

                @Override
                public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                    if (isResumed()) {
                        hideLoadingActionBar();
                    }
                }
            });

            // The commit comes first, and the listener chain is responsible for hiding the
            // indicator shown next.
            genCryptoService.commit();
            showLoadingActionBar();
        } else if (state.equals(State.ENTER_NEW_PIN)) {

            mState = State.ENTER_NEW_PIN;
            mTextViewInstructions.setText(R.string.pass_payment_change_pwd_new_code);
            mButtonValidate.setText(R.string.pass_payment_change_pwd_continue);
            mStepsView.setSteps(3, 2);
            // Moving forward keeps the stored codes and only clears the keyboard for the next
            // entry.
            mKeyboardView.resetPin();

            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_prefix_modifier_code_secret),
                    getString(R.string.stat_security_suffix_etape, 2));
        } else if (state.equals(State.CONFIRM_NEW_PIN)) {

            mState = State.CONFIRM_NEW_PIN;
            mTextViewInstructions.setText(R.string.pass_payment_change_confirm_new_code);
            mButtonValidate.setText(R.string.pass_payment_change_pwd_confirm);
            mStepsView.setSteps(3, 3);
            mKeyboardView.resetPin();

            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_prefix_modifier_code_secret),
                    getString(R.string.stat_security_suffix_etape, 3));
        }
    }

    /**
     * Builds the authentication-info service once per fragment instance, at the AUTHENTIFIE level;
     * onStart commits it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGetAuthInfoService = new GetAuthInfoService(new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                // Only an "ok" response starts the flow; otherwise no step begins and the keyboard
                // stays hidden.
                if (isResumed()) {
                    if (result instanceof SasMobServiceResponse &&
                            ((SasMobServiceResponse) result).getCommun().getStatut().equals("ok")) {
                        changeState(State.ENTER_OLD_PIN);
                    } else {
                        hideLoadingActionBar();
                    }
                }
            }

            @Override
            public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                if (isResumed()) {
                    hideLoadingActionBar();
                }
            }
        }, GetAuthInfoService.NivAuthent.AUTHENTIFIE);
    }

    /**
     * Without the SETTINGS right no service call is made, so the keyboard never appears. Every
     * start commits the check again, and a successful check restarts from step one.
     */
    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.pass_payment_change_pwd_title);

        if (UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.SETTINGS)) {
            mGetAuthInfoService.commit();
            showLoadingActionBar();
        }
    }

    @Override
    public void onCrossClicked(int requestCodeDialog) {
        //DO NOTHING HERE
    }

    /**
     * Handles OK on this fragment's warning dialogs, chosen by request code; the cross is ignored.
     */
    @Override
    public void onOk(int requestCodeDialog) {
        if (requestCodeDialog == REQUEST_CODE_DIALOG_NEW_PIN_EQUAL_OLD_PIN || requestCodeDialog == REQUEST_CODE_DIALOG_NEW_PIN_DIFF_CONFIRM_PIN) {
            changeState(State.ENTER_OLD_PIN);
        } else if (requestCodeDialog == REQUEST_CODE_DIALOG_PIN_LENGTH_KO) {
            // Clears the keyboard and the field of the current step so the user retypes only that
            // entry; if no step is set yet, the flow is started instead.
            mKeyboardView.resetPin();

            if (State.ENTER_OLD_PIN.equals(mState)) {
                mOldCode = "";
            } else if (State.ENTER_NEW_PIN.equals(mState)) {
                mNewCode = "";
            } else if (State.CONFIRM_NEW_PIN.equals(mState)) {
                mConfirmCode = "";
            } else {
                changeState(State.ENTER_OLD_PIN);
            }
        }
    }

    /**
     * Called when the keyboard reports a complete PIN: turns the validate button green and fills
     * the code display.
     */
    @Override
    public void onPinLengthOK() {
        mButtonValidate.setBackgroundResource(R.drawable.basic_green_button_gradient);
        mButtonValidate.setTextColor(getResources().getColor(R.color.white));

        StringBuilder pwd = new StringBuilder();
        // The display has six positions separated by single spaces, giving "• • • • • •" when the
        // PIN is complete.
        for (int i = 0; i < 6; i++) {
            pwd.append('\u2022');
            if (i < 5) {
                pwd.append(' ');
            }
        }
        mTextViewPassword.setText(pwd.toString());
    }

    /**
     * Called with the count typed so far: restores the plain button and shows the delete key only
     * once at least one digit is typed.
     */
    @Override
    public void onPinLengthNOK(int numberOfNumberSelected) {
        mButtonValidate.setBackgroundResource(R.drawable.basic_button);
        mButtonValidate.setTextColor(getResources().getColor(R.color.dark));

        mDeleteKeyboardPin.setVisibility(numberOfNumberSelected > 0 ? View.VISIBLE : View.INVISIBLE);

        // Filled positions show a dot and the rest an underscore, so for 2 digits the text is "• •
        // _ _ _ _".
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if(i < numberOfNumberSelected) {
                pwd.append('\u2022');
            } else {
                pwd.append('_');
            }

            if (i < 5) {
                pwd.append(' ');
            }
        }
        mTextViewPassword.setText(pwd.toString());
    }

    /**
     * Must be implemented by the host activity; it is called only after the change request returns
     * status "ok".
     */
    public interface PassChangePWDFragmentCallbacks {
        void onChangePWDSuccess();
    }
}
