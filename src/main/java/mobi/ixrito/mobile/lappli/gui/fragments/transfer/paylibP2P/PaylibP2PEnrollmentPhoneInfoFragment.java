/*
 * Shows the account's security phone number and a spinner of P2P accounts, both filled from a
 * CaracteristiquesPaylibService request started in onCreateView. The next button passes the chosen
 * account, the raw phone number and the whole response to the host through finishEnrollment.
 * Arguments pick the texts and visibility: a VAD branch whose wording depends on whether the
 * screen was opened during a P2P operation, or else an annuaire or regular branch that also shows
 * a cancel button. "Not my phone" opens a popup, and its button press comes back through
 * onPopupButtonPressed to the host. Between onDetach and the next attach, calls go to a no-op
 * callback.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;



import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;


import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerLineEntry;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.PopupButtonLinkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.P2PAccount;




/**
 * Paylib P2P enrollment step showing the security phone number and letting the user choose the receiving account.
 */
public class PaylibP2PEnrollmentPhoneInfoFragment extends AbstractSgFragment implements ServiceListener,
        PopupButtonLinkDialogFragment.PopupButtonLinkDialogFragmentCallbacks {

    private static final String EXTRA_KEY_VAD_OK = "EXTRA_KEY_VAD_OK";
    private static final String EXTRA_KEY_CALLED_DURING_PAYLIB_P2P_OPERATION = "EXTRA_KEY_CALLED_DURING_PAYLIB_P2P_OPERATION";
    private static final String EXTRA_KEY_CLASS_ORIGIN = "EXTRA_KEY_CLASS_ORIGIN";
    /**
     * Written with putSerializable but read with getBoolean; Bundle keeps the boxed Boolean under
     * the key, so the read still works.
     */
    private static final String ANNUAIRE_ENROLLMENT = "ANNUAIRE_ENROLLMENT";

    /**
     * Injected in onCreateView and cleared in onDetach through the unbinder.
     */
    @BindView(R.id.paylib_p2p_enrollment_phone_step_number) protected TextView stepNumberTextView;
    @BindView(R.id.paylib_p2p_enrollment_phone_subtitle) protected TextView titleTextView;
    @BindView(R.id.paylib_p2p_enrollment_phone_phone_label) protected TextView phonePlaceHolder;
    @BindView(R.id.paylib_p2p_enrollment_phone_phone_text_view) protected TextView phoneTextView;

    @BindView(R.id.paylib_p2p_enrollment_phone_account_label_top) protected TextView accountTextView;
    @BindView(R.id.paylib_p2p_enrollment_phone_account_picker) protected CustomAccountSpinnerView accountSpinnerView;

    @BindView(R.id.paylib_p2p_enrollment_phone_next_button) protected Button finishButton;
    @BindView(R.id.paylib_p2p_enrollment_phone_cancel_button) protected Button cancelButton;

    @BindView(R.id.paylib_p2p_enrollment_phone_account_label_bottom) protected TextView phoneAccountLabelBottom;

    private Unbinder unbinder;

    /**
     * Derived from the arguments in onCreateView; a VAD-ok argument forces annuaireEnrollment to
     * false.
     */
    private boolean vadOk;

    private boolean calledDuringPaylibP2POperation;
    private boolean annuaireEnrollment;

    /**
     * Filled by onServiceFinishWithSuccess and passed unchanged to finishEnrollment, together with
     * its security phone number.
     */
    private CaracteristiquesPaylibResponse caracteristiquesPaylibResponse;

    /**
     * Points at the host between onAttach and onDetach, and at the no-op implementation otherwise.
     */
    private Callback mCallbacks = sDummyCallbacks;

    // Callbacks implemented by the hosting activity; a no-op implementation is used while detached
    public interface Callback {
        void onNotMyPhoneClicked();
        void finishEnrollment(P2PAccount selectedAccount, String phone, boolean annuaire, CaracteristiquesPaylibResponse caracteristiques);
    }

    /**
     * Shared no-op callbacks used while no activity is attached.
     */
    private static Callback sDummyCallbacks = new Callback() {
        @Override
        public void onNotMyPhoneClicked() {
        }

        @Override
        public void finishEnrollment(P2PAccount selectedAccount, String phone, boolean annuaire, CaracteristiquesPaylibResponse caracteristiques) {
            // do nothing
        }
    };

    /**
     * @param previousActivityClass          class to jump to when the enrollment is cancelled
     */
    public static PaylibP2PEnrollmentPhoneInfoFragment newInstance(final boolean vadOk,
                                                                   final boolean calledDuringPaylibP2POperation,
                                                                   final Class previousActivityClass,
                                                                   final boolean launchAnnuaireEnrollment) {
        // All four values go into the arguments bundle so that onCreateView and onCancelClicked
        // can read them after a recreation.
        final PaylibP2PEnrollmentPhoneInfoFragment accountSelectionFragment = new PaylibP2PEnrollmentPhoneInfoFragment();

        final Bundle arguments = new Bundle();
        arguments.putBoolean(EXTRA_KEY_VAD_OK, vadOk);
        arguments.putBoolean(EXTRA_KEY_CALLED_DURING_PAYLIB_P2P_OPERATION, calledDuringPaylibP2POperation);
        arguments.putSerializable(EXTRA_KEY_CLASS_ORIGIN, previousActivityClass);
        arguments.putSerializable(ANNUAIRE_ENROLLMENT, launchAnnuaireEnrollment);

        accountSelectionFragment.setArguments(arguments);

        return accountSelectionFragment;
    }

    @OnClick(R.id.paylib_p2p_enrollment_phone_not_my_phone_text_view) public void notMyPhoneClicked() {
        final AbstractDialogFragment popupButtonLinkDialog = PopupButtonLinkDialogFragment.newInstance(R.drawable.ic_logo_paylib,
                R.string.paylib_p2p_enrollment_phone_secure, R.string.paylib_p2p_enrollment_phone_secure_button_label,
                R.string.paylib_p2p_enrollment_phone_secure_link_label);
        // Setting the target fragment links the dialog back to this fragment, which implements its
        // callbacks; the popup button then reaches onPopupButtonPressed.
        popupButtonLinkDialog.setTargetFragment(this, 0);
        popupButtonLinkDialog.show(getFragmentManager(), getClass().getSimpleName());

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Fails at attach time if the host does not implement Callback.
        if (!(context instanceof Callback)){
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (Callback) context;
    }

    @OnClick(R.id.paylib_p2p_enrollment_phone_cancel_button) public void onCancelClicked() {
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("CancelSubscriptionP2P"));
        // Leaves the flow by starting the activity class that newInstance stored under
        // EXTRA_KEY_CLASS_ORIGIN.
        startActivityWithClearTaskUntilHome((Class) getArguments().getSerializable(EXTRA_KEY_CLASS_ORIGIN));
    }

    @Override public View onCreateView(final LayoutInflater inflater,
                                       final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView;

        rootView = inflater.inflate(R.layout.fragment_paylib_p2p_enrollment_phone_card_info, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        accountSpinnerView.setP2P(true);

        // Missing arguments or a false VAD flag fall through to the annuaire or regular branch.
        if (getArguments() != null && getArguments().getBoolean(EXTRA_KEY_VAD_OK, false)) {
            annuaireEnrollment = false;
            vadOk = true;
            // Only in the VAD branch does being opened during a P2P operation change the subtitle
            // and the finish label.
            calledDuringPaylibP2POperation = getArguments().getBoolean(EXTRA_KEY_CALLED_DURING_PAYLIB_P2P_OPERATION, false);
            if (calledDuringPaylibP2POperation) {
                titleTextView.setText(R.string.paylib_p2p_enrollment_phone_subtitle_2_2_from_transfer);
                finishButton.setText(R.string.paylib_p2p_enrollment_finish_button_label_from_transfer);
            } else {
                finishButton.setText(R.string.paylib_p2p_enrollment_finish_button_label_validate);
                titleTextView.setText(R.string.paylib_p2p_enrollment_phone_subtitle_2_2_vad);
            }
        } else {
            annuaireEnrollment = getArguments().getBoolean(ANNUAIRE_ENROLLMENT);
            vadOk = false;
            // Annuaire enrollment variant
            if (annuaireEnrollment) {
                phoneAccountLabelBottom.setText(getResources().getText(R.string.paylib_p2p_enrollment_receiving_account_detail_bottom_annuaire));
                phonePlaceHolder.setText(getResources().getString(R.string.paylib_p2p_enrollment_mobile_number_label));
                titleTextView.setText(R.string.paylib_p2p_enrollment_phone_subtitle_2_2_annuaire);
                finishButton.setText(R.string.paylib_p2p_enrollment_finish_button_label_terminate);
                stepNumberTextView.setVisibility(View.GONE);
            } else {
                phoneAccountLabelBottom.setText(getResources().getText(R.string.paylib_p2p_enrollment_receiving_account_detail_bottom));
                stepNumberTextView.setVisibility(View.VISIBLE);
            }
            // The cancel button is made visible only outside the VAD branch.
            cancelButton.setVisibility(View.VISIBLE);
        }

        // Part 2 is styled from the end of part 1. For example, with part 1 "Choose" and part 2
        // "your account", the spans cover indexes 6 to 19: the space and "your account" become
        // light blue and bold.
        final String firstPartText = getString(R.string.paylib_p2p_enrollment_receiving_account_detail_top_part_1) + " " +
                getString(R.string.paylib_p2p_enrollment_receiving_account_detail_top_part_2);
        final Spannable subtitleSpannable = new SpannableString(firstPartText);

        // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the span does not take on its
        // style.
        subtitleSpannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.blue_light)),
                getString(R.string.paylib_p2p_enrollment_receiving_account_detail_top_part_1).length(),
                firstPartText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        subtitleSpannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                getString(R.string.paylib_p2p_enrollment_receiving_account_detail_top_part_1).length(),
                firstPartText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        accountTextView.setText(subtitleSpannable, TextView.BufferType.SPANNABLE);

        // The request starts each time the view is created; both service callbacks hide the dialog
        // again.
        showLoadingDialog();
        final CaracteristiquesPaylibService caracteristicsRequest = new CaracteristiquesPaylibService(this, true);
        caracteristicsRequest.commit();

        phoneTextView.setTypeface(null, Typeface.BOLD);
        phonePlaceHolder.setTypeface(null, Typeface.BOLD);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;

        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @OnClick(R.id.paylib_p2p_enrollment_phone_next_button) public void onNextButtonClicked() {
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("ValidateSubscriptionP2P"));

        if (accountSpinnerView != null && accountSpinnerView.getSelectedItem() != null) {
            // This passes the raw phone value from the response, not the space-grouped text shown
            // on screen.
            mCallbacks.finishEnrollment((P2PAccount) accountSpinnerView.getSelectedItem(), caracteristiquesPaylibResponse.getDonnees().getTelephoneSecurite(),
                    annuaireEnrollment, caracteristiquesPaylibResponse);
        } else {
            // Without a selected account, a warning dialog is shown instead and the enrollment
            // does not proceed.
            DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.paylib_p2p_enrollment_error_account_empty), 0).forceShow(getFragmentManager(), getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibEnrolementStepTwoScreen"));

        getActivity().setTitle(R.string.paylib_p2p_enrollment_registration);
    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService request, final Object response) {
        // The dialog is hidden first, so it closes for any response type.
        hideLoadingDialog();
        if (response instanceof CaracteristiquesPaylibResponse) {
            caracteristiquesPaylibResponse = ((CaracteristiquesPaylibResponse) response);
            // The number is set raw, then reformatted on the next line. For example, "0612345678"
            // becomes "06 12 34 56 78 " with a trailing space; for an odd length, the last digit
            // stays unpaired.
            phoneTextView.setText(caracteristiquesPaylibResponse.getDonnees().getTelephoneSecurite());
            // Groups the phone number digits by pairs
            phoneTextView.setText(phoneTextView.getText().toString().replaceAll("..", "$0 "));
            // The spinner is filled with the accounts carried by the response.
            accountSpinnerView.addAll(caracteristiquesPaylibResponse.getDonnees().prepareAccountsForDisplayingAndGetThem());

            // The favourite account is preselected only when the response contains one.
            if (caracteristiquesPaylibResponse.getDonnees().getCompteFavori() != null) {
                accountSpinnerView.selectEntryView(
                        new AccountSpinnerLineEntry(getContext(),
                                caracteristiquesPaylibResponse.getDonnees().getCompteFavori().prepareAccountForDisplayingAndGetIt()), true
                );
            }
        }
    }

    @Override
    public void onServiceFinishWithException(final AbstractService request, final Exception exception) {
        // On failure only the dialog closes; the phone text and the account list stay unfilled.
        hideLoadingDialog();
    }

    @Override
    public void onPopupButtonPressed() {
           // The popup's main button is handed straight to the host as the "not my phone" action.
           mCallbacks.onNotMyPhoneClicked();
    }

    /**
     * The popup link press and the closing cross need no handling on this screen.
     */
    @Override
    public void onPopupLinkPressed() {

    }

    @Override
    public void onCrossClicked(final int resId) {

    }
}
