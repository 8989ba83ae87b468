/*
 * Runs the first-access login in two steps on top of AuthenticationFragment. First the client code
 * is entered; confirming it opens a yes/no dialog about memorizing it, and either answer moves to
 * the second step, which reveals the PIN keyboard. mCurrentStep decides which views
 * setupViewsForCurrentStep shows. Validation posts the login, PIN and crypto data as a
 * MessagePinEntered on the authentication event bus, and keyboard loading failures are posted on
 * the same bus as failure messages. Dialog answers come back through onOk, onPositiveAction and
 * onNegativeAction, which branch on the request code each dialog was built with.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.configure;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.customs.TitledStepsLayout;
import mobi.ixrito.mobile.lappli.gui.fragments.authentication.AuthenticationFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.FirstAccessGenericFragmentCallbacks;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentFailedWithError;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentFailedWithException;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoDonneesEntity;

/**
 * Entry fragment of the first access module.
 * This fragment asks the user for its client code and its secret code
 */
@SuppressWarnings({"CanBeFinal", "CallToSuspiciousStringMethod", "WrongConstant"})
public class FirstAccessClientIdentAndPasswordFragment extends AuthenticationFragment implements OkDialogFragment.OkDialogCallbacks, PositiveNegativeDialogFragment.PositiveNegativeDialogCallbacks {

    // Request codes given to the dialogs and switched on in the dialog callbacks to tell which
    // dialog answered.
    private static final int REQUEST_CODE_CALL_CLIENT_SERVICE_FOR_IDENT = 1;
    private static final int REQUEST_CODE_CALL_CLIENT_SERVICE_FOR_CODE = 2;
    private static final int REQUEST_CODE_MEMORIZE_CLIENT_CODE = 3;

    // Ui Elements
    private TextView mClientCodeTitleTextView;
    // Clickable help text shown only during the client code step.
    private TextView mWhereClientCodeTextView;
    // Shown once the password step begins.
    private LinearLayout mMemorizeClientCodeLayout;
    // Step indicator; initialised once in onCreateView and moved by setupViewsForCurrentStep.
    private TitledStepsLayout mStepsView;

    // Host callbacks for call requests; the no-op instance stands in while detached.
    private FirstAccessClientIdentCallbacks mCallbacks = sDummyCallbacks;

    // Starts at CLIENT_CODE and is moved only by launchStep2; it is held in memory only, so a new
    // instance starts at the client code step again.
    private Step mCurrentStep = Step.CLIENT_CODE;
    // The host viewed as AuthenticationCallbacks, used by the forgotten secret code link.
    private AuthenticationCallbacks mAuthenticationCallbacks;


    // Static no-op implementation that ignores call requests while no host is attached.
    private static FirstAccessClientIdentCallbacks sDummyCallbacks = new FirstAccessClientIdentCallbacks() {
        @Override
        public void onCallRequest(String number) {
            //do nothing
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent from onCreate, so the step-1 page tag is sent once per fragment creation rather
        // than on each resume; launchStep2 sends the same tag with "2".
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                getString(R.string.stat_first_access_premier_lancement),
                getString(R.string.stat_first_access_suffix_identifiant_etape) + "1");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only the first-access interface is checked here; the same host object is also cast to
        // AuthenticationCallbacks on the next lines.
        if (!(activity instanceof FirstAccessClientIdentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        mCallbacks = (FirstAccessClientIdentCallbacks) activity;
        mAuthenticationCallbacks = (AuthenticationCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the view and the inherited fields used in this class, such as the
        // login field, the keyboard and the memorize checkbox.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mStepsView = (TitledStepsLayout) rootView.findViewById(R.id.fragment_first_access_steps);
        // Indicator for the client identification stage; its current step is set to 1 or 2 by
        // setupViewsForCurrentStep.
        mStepsView.initView(1);

        mClientCodeTitleTextView = (TextView) rootView.findViewById(R.id.first_access_client_code_title_textview);
        mWhereClientCodeTextView = (TextView) rootView.findViewById(R.id.first_access_client_where_client_code_textview);
        // A tap on the highlighted help text logs the click, then opens the client code help
        // dialog.
        UiHelper.setHighlightText(mWhereClientCodeTextView, R.color.text_color_clickable_blue,
                new UiHelper.CustomClickableSpan() {
                    @Override
                    public void onClick(int idView) {
                        StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                                getString(R.string.stat_first_access_clic_premier_lancement_code_perdu));
                        showClientCodeHelpPopup();
                    }
                });

        mMemorizeClientCodeLayout = (LinearLayout) rootView.findViewById(R.id.first_access_client_memorize_code_client_layout);

        TextView secretCodeForgotten = (TextView) rootView.findViewById(R.id.first_access_secret_code_forgotten_textview);
        UiHelper.setHighlightText(secretCodeForgotten, R.color.text_color_clickable_blue,
                new UiHelper.CustomClickableSpan() {
                    @Override
                    public void onClick(int idView) {
                        // The forgotten secret code link is handed to the host.
                        mAuthenticationCallbacks.onSecretCodeReallocationClicked();
                    }
                }

        );

        // Applies the current step so the freshly built views match mCurrentStep.
        setupViewsForCurrentStep();

        return rootView;

    }

    private void showClientCodeHelpPopup() {
        // The help popup gets its own page tag each time it opens.
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                getString(R.string.stat_first_access_popin_premier_lancement_code_perdu));
        OkDialogFragment dialogFragment = DialogFragmentBuilder.buildCustomButtonInfoDialog(getActivity().getString(R.string.first_access_help_popup_title),
                getActivity().getString(R.string.first_access_help_client_code), R.string.first_access_help_popup_call, REQUEST_CODE_CALL_CLIENT_SERVICE_FOR_IDENT);

        // This fragment is the dialog's target, with the same request code, so the answer reaches
        // onOk here.
        dialogFragment.setTargetFragment(this, REQUEST_CODE_CALL_CLIENT_SERVICE_FOR_IDENT);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_first_access_client_ident;
    }

    @Override
    protected void onEditTextLoginActionDone() {
        // Replaces the parent's immediate handling with a memorize question; the parent's
        // behaviour runs later in launchStep2, once the user answers yes or no.
        PositiveNegativeDialogFragment dialogFragment = DialogFragmentBuilder.buildYesNoInfoDialog(getActivity().getString(R.string.first_access_memorize_client_code_popup),
                R.drawable.ic_locked_blue, REQUEST_CODE_MEMORIZE_CLIENT_CODE);
        dialogFragment.setTargetFragment(this, REQUEST_CODE_MEMORIZE_CLIENT_CODE);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }

    private void launchStep2() {
        // Runs the parent's action-done handling that was deferred, then tags the page and
        // switches the views to the password step.
        super.onEditTextLoginActionDone();
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                getString(R.string.stat_first_access_premier_lancement),
                getString(R.string.stat_first_access_suffix_identifiant_etape) + "2");
        mCurrentStep = Step.PASSWORD;
        setupViewsForCurrentStep();
    }

    @Override
    protected void onValidateButtonClick(GenCryptoDonneesEntity cryptoData) {
        // The loading dialog is shown before the message is posted; it is not hidden in this
        // class.
        showLoadingDialog();
        // Combines the typed client code, the PIN collected by the keyboard and the crypto value
        // from the keyboard data.
        MessagePinEntered message = new MessagePinEntered(mEditTextLogin.getText().toString(),
                mKeyboard.getPinAsString(), cryptoData.getCrypto());
        EventBusAuthentication.getInstance().post(message);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Only the first-access callbacks are reset to the no-op instance here.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    protected void dispatchExceptionOnLoadingKeyboard(Exception exception) {
        // Keyboard loading exceptions are reported on the authentication bus instead of being
        // shown by this fragment.
        MessageAuthentFailedWithException message = new MessageAuthentFailedWithException(exception);
        EventBusAuthentication.getInstance().post(message);
    }

    @Override
    protected void dispatchErrorOnLoadingKeyboard(AbstractSGError error) {
        // Server errors while loading the keyboard take the same bus route, wrapped in a different
        // message type.
        MessageAuthentFailedWithError message = new MessageAuthentFailedWithError(error);
        EventBusAuthentication.getInstance().post(message);
    }

    private void setupViewsForCurrentStep() {
        // CLIENT_CODE sets the indicator to 1 and hides the keyboard; PASSWORD sets it to 2, shows
        // the keyboard and memorize row, and removes the help text.
        switch (mCurrentStep) {
            case CLIENT_CODE:
                mStepsView.changeStep(1);
                mClientCodeTitleTextView.setText(R.string.first_access_enter_client_code);
                mWhereClientCodeTextView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the views' space in the layout, so the screen does not shift
                // when they appear at step two.
                mMemorizeClientCodeLayout.setVisibility(View.INVISIBLE);
                mLayoutKeyboard.setVisibility(View.INVISIBLE);
                break;

            case PASSWORD:
                mStepsView.changeStep(2);
                mClientCodeTitleTextView.setText(R.string.first_access_my_client_code);
                // GONE frees the help text's space once the client code is entered.
                mWhereClientCodeTextView.setVisibility(View.GONE);
                mMemorizeClientCodeLayout.setVisibility(View.VISIBLE);
                mLayoutKeyboard.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onOk(int requestCode) {
        // Both help request codes send their own click tag but make the same call request.
        switch (requestCode) {
            case REQUEST_CODE_CALL_CLIENT_SERVICE_FOR_IDENT:
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                        getString(R.string.stat_first_access_clic_to_call_premier_lancement_identifiant_perdu));
                // The host receives the number as a string and handles the call itself.
                mCallbacks.onCallRequest("5550");
                break;

            case REQUEST_CODE_CALL_CLIENT_SERVICE_FOR_CODE:
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                        getString(R.string.stat_first_access_clic_to_call_premier_lancement_trouver_code));
                mCallbacks.onCallRequest("5550");
                break;

            // Unknown request codes are ignored.
            default:
                break;
        }

    }

    @Override
    public void onPositiveAction(int requestCode) {
        switch (requestCode) {
            // Yes: ticks the memorize checkbox and runs the parent's checkbox handler as if the
            // user had ticked it, then moves to the password step.
            case REQUEST_CODE_MEMORIZE_CLIENT_CODE:
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                        getString(R.string.stat_first_access_clic_popin_premier_lancement_memoriser_code_OK));
                mCheckbox.setChecked(true);
                onIdentCheckboxClicked();
                launchStep2();
                break;

            default:
                break;
        }
    }

    @Override
    public void onNegativeAction(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_MEMORIZE_CLIENT_CODE:
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                        getString(R.string.stat_first_access_clic_popin_premier_lancement_memoriser_code_KO));
                // No: unticks the checkbox and clears the saved-client-code flag directly, then
                // moves to the password step.
                mCheckbox.setChecked(false);
                UserInfoHelper.setMustUsedSavedClientCode(false);
                launchStep2();
                break;

            default:
                break;
        }
    }

    // Closing the dialog takes no action, so mCurrentStep stays at CLIENT_CODE.
    @Override
    public void onCrossClicked(int requestCode) {

    }


    @SuppressWarnings("PublicInnerClass")
    public interface FirstAccessClientIdentCallbacks extends FirstAccessGenericFragmentCallbacks {


    }

    // The two screens of this fragment, in the order launchStep2 moves through them.
    private enum Step {
        CLIENT_CODE, PASSWORD
    }

}
