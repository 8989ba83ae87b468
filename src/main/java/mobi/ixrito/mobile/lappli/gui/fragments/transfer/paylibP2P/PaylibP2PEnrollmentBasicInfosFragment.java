/*
 * Runs the first step of an enrollment form. It requests account details when created, fills the
 * card picker and the email field from the reply, then checks the email, password, confirmation
 * and chosen card before passing them to the hosting activity. When a field gains focus, the
 * checks for that field and the fields above it run again; editing a field clears its error. One
 * shared error text view shows the latest failing message. The host must implement Callback;
 * before attach and after detach, calls go to a no-op callback.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;



import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomP2PCardSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.AbstractCustomSpinnerView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.PepsCarte;




/**
 * First enrollment step. It collects an email, a password and a card, prefills the email and the
 * card list from a CaracteristiquesPaylibService, and hands the values to the host through Callback once
 * every check passes.
 */
public class PaylibP2PEnrollmentBasicInfosFragment extends AbstractSgFragment implements AbstractCustomSpinnerView.OnSpinnerItemClickListener, ServiceListener {

    /**
     * Implemented by the hosting activity and checked in onAttach. It receives the entered email
     * and password and the card matched from the spinner, once every check passes.
     */
    public interface Callback {
        void goToEnrollmentPhoneInfo(String email, String pwd, PepsCarte cardSelected);
    }
    private Unbinder unbinder;

    public static final String BUNDLE_KEY_CARACTERISTICS_RESPONSE = "bundle_key_caracteristics_response";
    /**
     * Reply from the service started in onCreate. It stays null until onServiceFinishWithSuccess
     * receives one, and getSelectedCardFromSpinner reads its card list.
     */
    private CaracteristiquesPaylibResponse response;

    @BindView(R.id.paylib_p2p_enrollment_email_edit_text) protected EditText emailEditText;
    @BindView(R.id.paylib_p2p_enrollment_pwd_edit_text) protected EditText pwdEditText;
    @BindView(R.id.paylib_p2p_enrollment_pwd_confirm_edit_text) protected EditText pwdConfirmEditText;
    @BindView(R.id.paylib_p2p_enrollment_card_label) protected TextView cardTextView;
    @BindView(R.id.paylib_p2p_enrollment_error_text_view) protected TextView errorTextView;
    @BindView(R.id.paylib_p2p_enrollment_email_label) protected TextView emailLabel;
    @BindView(R.id.paylib_p2p_enrollment_pwd_label) protected TextView pwdLabel;
    @BindView(R.id.paylib_p2p_enrollment_pwd_confirm_label) protected TextView pwdConfirmLabel;
    @BindView(R.id.paylib_p2p_enrollment_card_picker) protected CustomP2PCardSpinnerView cardSpinnerView;

    @BindView(R.id.paylib_p2p_enrollment_next_button) protected Button nextButton;

    /**
     * Starts as the shared no-op callback, so a click before onAttach or after onDetach does
     * nothing instead of reaching a host.
     */
    private Callback mCallbacks = sDummyCallbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading dialog stays up until one of the two service listener methods hides it; the
        // request reports back to this fragment as its ServiceListener.
        showLoadingDialog();
        new CaracteristiquesPaylibService(this, true).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_paylib_p2p_enrollment_account_info, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The label is part 1, a space, then part 2. Both spans start at the length of part 1, so
        // they cover the space and part 2. For a 10-character part 1 and a 5-character part 2, the
        // 16-character text is blue and bold from index 10 to 16.
        String selectCard = getString(R.string.paylib_p2p_enrollment_choose_card_info_part_1) + " " + getString(R.string.paylib_p2p_enrollment_choose_card_info_part_2);
        Spannable spannableString = new SpannableString(selectCard);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), getString(R.string.paylib_p2p_enrollment_choose_card_info_part_1).length(), selectCard.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), getString(R.string.paylib_p2p_enrollment_choose_card_info_part_1).length(), selectCard.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cardTextView.setText(spannableString, TextView.BufferType.SPANNABLE);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement Callback, so the cast below always succeeds.
        if(!(context instanceof PaylibP2PEnrollmentBasicInfosFragment.Callback)){
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        } else {
            this.mCallbacks = (PaylibP2PEnrollmentBasicInfosFragment.Callback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reverts to the no-op callback and releases the view bindings; after this the bound view
        // fields are null.
        mCallbacks = sDummyCallbacks;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnFocusChange
    protected void onEmailFocusChange(boolean hasFocus){
        // Only gaining focus triggers the check; leaving the field does nothing.
        if(hasFocus){
           checkAndSetEmailError();
        }else{
            // OnFocusLost => do NOTHING
        }
    }

    @OnTextChanged
    protected void onEmailTextChanged(){
        clearError(emailLabel);
    }

    @OnFocusChange
    protected void onPwdFocusChange(boolean hasFocus){
        if(hasFocus){
            // Validates the email before the password, so only the first failing field is flagged;
            // the password check is skipped when the email fails.
            if(checkAndSetEmailError()) {
                checkAndSetPwdError();
            }
        }else{
            // OnFocusLost => do NOTHING
        }
    }

    @OnTextChanged
    protected void onPwdTextChanged(){
        clearError(pwdLabel);
    }

    @OnFocusChange
    protected void onPwdConfirmFocusChange(boolean hasFocus){
        if(hasFocus){
            // Same chain as the password field: email, then password, then confirmation, stopping
            // at the first failure.
            if(checkAndSetEmailError()) {
                if (checkAndSetPwdError()) {
                    checkAndSetPwdConfirmError();
                }
            }

        }else{
            // OnFocusLost => do NOTHING
        }
    }

    @OnTextChanged
    protected void onPwdConfirmTextChanged(){
        clearError(pwdConfirmLabel);
    }

    @OnClick(R.id.paylib_p2p_enrollment_next_button)
    public void onNextButtonClicked(){
        // The click is tagged before validation, so it is counted whether or not the form passes.
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("ValidateSubscriptionVAD"));

        if (validateAllFields()) {
            mCallbacks.goToEnrollmentPhoneInfo(emailEditText.getText().toString(), pwdEditText.getText().toString(), getSelectedCardFromSpinner());
        }
    }

    private boolean validateAllFields(){
        // All four checks run without short-circuiting, so every invalid label turns red. The
        // shared error text ends up showing the message of the last failing field among email,
        // password and confirmation, while a card error appears in a dialog.
        boolean bPIdOK = checkAndSetCardError();
        boolean bEmailOK = checkAndSetEmailError();
        boolean bpwdOK = checkAndSetPwdError();
        boolean bpwdConfirmOK = checkAndSetPwdConfirmError();

        return bPIdOK && bEmailOK && bpwdOK && bpwdConfirmOK;
    }

    private boolean checkAndSetCardError(){
        int errorMsgId = -1;
        // A missing spinner, no selection, or a selection matching no card from the reply all
        // count as no card chosen. The message goes into an OK dialog rather than the error text
        // view.
        if(cardSpinnerView == null ||
                cardSpinnerView.getSelectedItem() == null || getSelectedCardFromSpinner() == null){
            errorMsgId = R.string.paylib_p2p_enrollment_error_card_empty;
            DialogFragmentBuilder.buildOkInfoDialog(null, getString(errorMsgId), 0).forceShow(getFragmentManager(), getClass().getSimpleName());
            return false;
        }
        return true;
    }

    private boolean checkAndSetEmailError(){

       // Checks only while the fragment is added and isValid() holds; otherwise it returns true,
       // so the field counts as passing.
       if(isAdded() && isValid()){
           int errorMsgId = -1;

           String emailContent = emailEditText.getText().toString();
           if(emailContent.length() == 0){
               errorMsgId = R.string.paylib_p2p_enrollment_error_email_empty;
           }else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailContent).matches()){
               errorMsgId = R.string.paylib_p2p_enrollment_error_email_invalid;
           }

           if(errorMsgId != -1){
               setError(emailLabel);
               errorTextView.setText(errorMsgId);
               errorTextView.setVisibility(View.VISIBLE);
               return false;
           }
       }
       return true;
    }

    private boolean checkAndSetPwdError(){
        if(isAdded() && isValid()){
            int errorMsgId = -1;
            String pwdContent = pwdEditText.getText().toString();
            String email = emailEditText.getText().toString();
            // Checks run in order, and the first hit decides the message: empty, equal to the
            // email, length outside 6 to 25 inclusive, then the character rules. A 5-character
            // password fails on length; a 6-character all-letter one passes the length check but
            // fails the character check.
            if(pwdContent.length() == 0){
                errorMsgId = R.string.paylib_p2p_enrollment_error_pwd_empty;
            }else if(pwdContent.equals(email)){
                errorMsgId = R.string.paylib_p2p_enrollment_error_pwd_equals_identifier;
            }else if(pwdContent.length() > 25 || pwdContent.length() < 6){
                errorMsgId = R.string.paylib_p2p_enrollment_error_pwd_invalid_length;
            }else if(!validatePwdCharacters(pwdContent)){
                errorMsgId = R.string.paylib_p2p_enrollment_error_pwd_invalid_alphanumeric;
            }

            if(errorMsgId != -1){
                setError(pwdLabel);
                errorTextView.setText(errorMsgId);
                errorTextView.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return true;
    }

    private boolean checkAndSetPwdConfirmError(){
        if(isAdded() && isValid()){
            int errorMsgId = -1;
            String pwdConfirmContent = pwdConfirmEditText.getText().toString();
            String pwdContent = pwdEditText.getText().toString();
            // An empty confirmation is reported before a mismatch; the comparison is exact and
            // case-sensitive.
            if(pwdConfirmContent.length() == 0){
                errorMsgId = R.string.paylib_p2p_enrollment_error_pwd_confirm_empty;
            }else if(!pwdConfirmContent.equals(pwdContent)){
                errorMsgId = R.string.paylib_p2p_enrollment_error_pwd_confirm_not_equals;
            }

            if(errorMsgId != -1){
                setError(pwdConfirmLabel);
                errorTextView.setText(errorMsgId);
                errorTextView.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return true;
    }

    // Alphanumeric only, with at least one letter and one digit
    private boolean validatePwdCharacters(String password){
        // The whole string must be ASCII letters and digits, with a digit next to a letter
        // somewhere; any string containing both has such a pair. "abc123" matches through "c1",
        // while "abcdef" and "123456" do not.
        String pattern = "^[\\da-zA-Z]*(\\d[a-zA-Z]|[a-zA-Z]\\d)[\\da-zA-Z]*$";
        if (password.matches(pattern)){
            return true;
        }else{
            return false;
        }
    }

    private void setError(TextView textViewToColor){
        textViewToColor.setTextColor(getResources().getColor(R.color.red));
    }

    private void clearError(TextView textViewToColor){
        // Restores the normal label color and hides the shared error text, even if it was showing
        // another field's message.
        textViewToColor.setTextColor(getResources().getColor(R.color.dark_grey_1));
        errorTextView.setVisibility(View.GONE);
    }

    private PepsCarte getSelectedCardFromSpinner(){
        PepsCarte selectedCard = null;
        // Linear search comparing each card's display format with the spinner's selected item;
        // returns the first match, or null when none matches.
        for(PepsCarte carte : response.getDonnees().getCartes()){
            if(carte.getDisplayFormat().equals(cardSpinnerView.getSelectedItem())){
                selectedCard =  carte;
                break;
            }
        }
        return  selectedCard;
    }

    @Override
    public void onSpinnerItemClick(View v, Object item) {
        // Picking a card hides any error message currently shown.
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object result) {
        // Results of another type are ignored, and a reply without data leaves the spinner and
        // email untouched; the loading dialog is hidden in every case.
        if(result instanceof CaracteristiquesPaylibResponse ){
            response =  (CaracteristiquesPaylibResponse)result;
            if(response.getDonnees() != null){
                cardSpinnerView.addAll(response.getDonnees().getCartes());
                cardSpinnerView.setOnSpinnerItemClickListener(this);
                String emailResponse =  response.getDonnees().getEmail();
                // A null email from the reply becomes an empty field; setText also fires the text
                // watcher, which clears any email error.
                emailEditText.setText(emailResponse == null ? "" : emailResponse);
            }
        }
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception e) {
        // On failure only the loading dialog is hidden; no cards or email are loaded.
        hideLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibEnrolementStepOneScreen"));

        // Sets the activity title each time the fragment resumes.
        getActivity().setTitle(R.string.paylib_p2p_enrollment_registration);
    }

    /********************************************************************************/
    /***********************    Sample Callback Implements    ***********************/
    /********************************************************************************/
    private static Callback sDummyCallbacks = new Callback() {
        // No-op implementation used whenever no host is attached.
        @Override
        public void goToEnrollmentPhoneInfo(String email, String pwd, PepsCarte cardSelected) {
            // Do nothing, it's a sample class only
        }
    };
}
