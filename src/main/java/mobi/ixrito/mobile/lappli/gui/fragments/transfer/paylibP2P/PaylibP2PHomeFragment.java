/*
 * Runs the form for a person-to-person transfer: the user picks a sender account, types a mobile
 * number or takes one from the device contacts, enters a name, an amount and a description, and
 * validate passes every field to PaylibP2PHomePresenter, which answers through the show*, launch*,
 * set* and goTo* methods below. On each resume the user's P2P right is checked before the
 * presenter loads its parameters; without the right, a popup sends the user back. Between onStart
 * and onStop, OobTransactionEnded events from the event bus decide whether the sent operation is
 * confirmed or canceled. Confirmation results come back through the ServiceListener methods, which
 * act only while the fragment is resumed.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import java.lang.ref.WeakReference;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassPayActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PEnrollmentActivity;
import mobi.ixrito.mobile.lappli.gui.customs.CalculatorView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ListDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2IconEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.entity.P2PSenderAccountEntity;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.AbstractCustomSpinnerView;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay.PassPayFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.OobTransactionManager;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.annulation.PaylibP2PAnnulationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.confirmation.PaylibP2PConfirmationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.confirmation.PaylibP2PConfirmationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.confirmationNew.PaylibP2PConfirmationDonneesEntityNew;

import reactevents.ReactEvent;
import reactevents.ReactEventBus;

/**
 * Form screen for a Paylib P2P transfer. It acts as the presenter's view, handles contact picking
 * and permissions, and reacts to out-of-band transaction results from the event bus. It is also
 * the ServiceListener for P2PTransferRequest and CancelTransferRequest.
 */
public class PaylibP2PHomeFragment extends AbstractSgFragment implements ListDialogFragment.Callbacks, OkDialogFragment.OkDialogCallbacks, AbstractCustomSpinnerView.OnSpinnerItemClickListener, PaylibP2PHomePresenterView, PopupV2DialogFragment.TwoButtonsDialogCallbacksV2, ServiceListener {

    /**
     * Result code of the contact picker, also the request code of the permission rationale dialog
     * and of the permission request made from onOk.
     */
    public static final int PICK_CONTACT_REQUEST_CODE = 1;

    /**
     * Target code given to the phone number list dialog; the chosen number comes back through
     * onClickOnItem.
     */
    public static final int PICK_PHONE_NUMER_REQUEST_CODE = 2;

    /**
     * Has the same value as PICK_CONTACT_REQUEST_CODE, so onRequestPermissionsResult matches a
     * permission request made from either code.
     */
    public static final int REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS = 1;

    /**
     * Codes for dialogs whose OK button, handled in onOk, sends the user back out of this screen.
     */
    private static final int NO_CALLBACK_ERROR_REQUEST_CODE = 16;
    private static final int ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE = 17;
    private static final int UNAVAILABLE_RESPONSE_REQUEST_CODE = 18;
    public static final int BEGIN_ANOTHER_PAYLIBP2P_CODE = 19;

    /**
     * Request code of the enrollment activity; its OK result leads to the
     * REQUEST_CODE_ENROLLMENT_SUCCESS dialog.
     */
    private static final int REQUEST_CODE_ENROLLMENT = 20;

    /**
     * Size value passed unchanged to the no-right popup built in onResume.
     */
    private static final String POPIN_VIE_SIZE = "200";

    private static final String[] CONTACT_PERMISSION = {Manifest.permission.READ_CONTACTS};

    /**
     * Bound by findViewById in onCreateView rather than by ButterKnife, so it stays set after
     * onDestroyView unbinds the annotated fields.
     */
    protected EditText recipientInformationEt;
    @BindView(R.id.fragment_paylib_p2p_home_et_amount)
    protected EditText amountEt;
    @BindView(R.id.fragment_paylib_p2p_home_et_name)
    protected EditText recipientNameEt;
    @BindView(R.id.fragment_paylib_p2p_home_et_detail)
    protected EditText descEt;
    /**
     * Also bound by hand in onCreateView; shown by the recipient focus listener and passed to
     * PhoneNumberTextWatcher.
     */
    protected TextView recipientTvError;
    @BindView(R.id.fragment_paylib_p2p_home_tv_name_error)
    protected TextView recipientNameTvError;
    @BindView(R.id.fragment_paylib_p2p_home_tv_amount_detail)
    protected TextView amountTv;
    @BindView(R.id.fragment_paylib_p2p_home_tv_recipient_information)
    protected TextView recipientInformationTv;
    @BindView(R.id.fragment_paylib_p2p_home_tv_recipient_name)
    protected TextView recipientNameTv;
    @BindView(R.id.fragment_paylib_p2p_home_calculator)
    protected CalculatorView calculatorView;
    @BindView(R.id.fragment_paylib_p2p_home_spinner_sender)
    protected CustomAccountSpinnerView accountSpinner;
    @BindView(R.id.fragment_paylib_p2p_home_scrollview)
    protected ScrollView scrollview;
    @BindView(R.id.fragment_paylib_p2p_home_ll_recipient_information)
    protected LinearLayout recipientLl;


    /**
     * Name of the contact whose numbers are waiting in the phone list dialog; set in
     * showSelectPhoneNumberForContactDialog, read in onClickOnItem, and set to null whenever a new
     * recipient entry or contact pick starts.
     */
    private String tempSelectedName;
    private PaylibP2PHomePresenter presenter;

    /**
     * Form data kept while the enrollment activity runs, so onOk can submit it again once
     * enrollment succeeds.
     */
    private TransferWrapperEntry transferWrapperEntry;

    private Unbinder unbinder;

    /**
     * Code of the dialog shown after a successful enrollment; its OK button resubmits
     * transferWrapperEntry.
     */
    private static final int REQUEST_CODE_ENROLLMENT_SUCCESS = 21;

    /**
     * Elapsed time of the last accepted validate click, used to drop repeated taps.
     */
    private long lastClickTime = 0;

    /**
     * Once focus leaves the description, sanitizeInputs rewrites it to ASCII, so the user sees the
     * text that will be sent.
     */
    @OnFocusChange(R.id.fragment_paylib_p2p_home_et_detail)
    protected void onDescriptionFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            sanitizeInputs(descEt);
        }
    }

    /**
     * Commits cancellation of the transaction id held in the static field of
     * PaylibP2PTransferTypeInfoFragment, then clears it, so a second call does nothing. The result
     * comes back to this fragment's ServiceListener methods; success is ignored there, while a
     * failure shows the technical error dialog if the fragment is resumed.
     */
    private void cancelTransfer() {
        if (PaylibP2PTransferTypeInfoFragment.idTransaction != null) {
            new PaylibP2PAnnulationService(PaylibP2PHomeFragment.this, PaylibP2PTransferTypeInfoFragment.idTransaction).commit();
            PaylibP2PTransferTypeInfoFragment.idTransaction = null;
        }
    }

    /**
     * Opens the system contact picker; the chosen contact arrives in onActivityResult under
     * PICK_CONTACT_REQUEST_CODE.
     */
    private void onContactsPermissionGranted() {

        Intent pickContactIntent = new Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST_CODE);
    }


    // Drops combining marks left after decomposition, keeping the base letters
    private void removeAccentsFromInputs(EditText... editTexts) {
        // The text of each field is replaced in place, and each replacement also fires the field's
        // text watchers.
        for (EditText editText : editTexts) {
            // NFKD splits an accented letter into its base letter plus combining marks, and also
            // folds compatibility forms; for example "é" becomes "e" followed by U+0301.
            String normalizedValue = Normalizer.normalize(editText.getText().toString(), Normalizer.Form.NFKD);
            StringBuilder sb = new StringBuilder();
            int i = 0;
            // The loop walks by code point, not by char, so a surrogate pair outside the BMP is
            // read and kept whole.
            while (i < normalizedValue.length()) {
                int cp = normalizedValue.codePointAt(i);
                i += Character.charCount(cp);
                // Non-spacing and spacing combining marks are dropped, so "é" ends as "e";
                // non-ASCII letters that have no decomposition, such as CJK characters, stay as
                // they are.
                switch (Character.getType(cp)) {
                    case Character.NON_SPACING_MARK:
                        break;
                    case Character.COMBINING_SPACING_MARK:
                        break;
                    default:
                        sb.appendCodePoint(cp);
                }
            }
            editText.setText(sb);
        }
    }

    /**
     * Unlike removeAccentsFromInputs, every character left outside ASCII is deleted, not only
     * marks: "Zoé €5" becomes "Zoe 5", since "é" decomposes to "e" plus a mark and "€" has no
     * ASCII base.
     */
    private void sanitizeInputs(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setText(Normalizer.normalize(editText.getText().toString(), Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", ""));
        }
    }

    /**
     * Tapping the picked-contact summary goes back to typing a number by hand; the stored contact
     * name is cleared so a later list choice cannot reuse it.
     */
    @OnClick(R.id.fragment_paylib_p2p_home_ll_recipient_information)
    public void changeRecipient() {
        tempSelectedName = null;
        recipientLl.setVisibility(View.GONE);
        recipientInformationEt.setVisibility(View.VISIBLE);
        recipientInformationEt.setText("");
        recipientInformationEt.requestFocus();
    }

    @Override
    public void handleRecipientNameAndPhoneNumber(String name, String phoneNumber) {
        // The number is shown in the display format of PhoneNumberTextWatcher, and the field's
        // filters and watchers run on it as on typed text.
        recipientInformationEt.setText(PhoneNumberTextWatcher.format(phoneNumber));

        // The name may be null when onClickOnItem finds no separate contact name; accents are then
        // removed before the ASCII check.
        this.recipientNameEt.setText(name);
        removeAccentsFromInputs(recipientNameEt);
        // Text still holding non-ASCII after accent removal, such as CJK letters, is cleared.
        // Clearing fires the name watcher, which hides the error for an empty field, so the error
        // text and visibility must be set after setText("").
        if (!recipientNameEt.getText().toString().matches("\\p{ASCII}*")) {
            recipientNameEt.setText("");
            recipientNameTvError.setText(R.string.transfer_form_fragment_error_recipient_not_ascii);
            recipientNameTvError.setVisibility(View.VISIBLE);
        }

        // Second check against the allowed name characters; an empty name matches, so after the
        // clearing above the not-ASCII message stays in place.
        if (!RegexHelper.isMatching(this.recipientNameEt.getText().toString(), "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\' ]*$")) {
            recipientNameTvError.setText(R.string.transfer_paylib_p2p_form_recipient_invalid_name);
            recipientNameTvError.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void launchOOBView(String transactionId) {
        // The security pass validates the operation sent for the transfer.
        startActivity(new Intent(getActivity(), SecurityPassPayActivity.class)
                .putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, transactionId)
                .putExtra(PassPayFragment.ARG_IS_PAYLIBP2P_TRANSACTION, true));
        // The security pass activity is started without a result code, so nothing returns to
        // onActivityResult; the outcome reaches this fragment as an OobTransactionEnded event in
        // onEvent.
        hideLoadingDialog();
    }

    @Override
    public void launchP2PEnrollmentView(TransferWrapperEntry transferWrapperEntry, EligibilitePaylibResponse eligibilityResponse) {
        // The enrollment activity is started for a result so its outcome comes back under
        // REQUEST_CODE_ENROLLMENT.
        startActivityForResult(PaylibP2PEnrollmentActivity.createIntent(getContext(), true, true, false, PaylibP2PAccessActivity.class), REQUEST_CODE_ENROLLMENT);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
        // The entry is stored for onOk, which resubmits it after the user confirms the enrollment
        // success dialog.
        this.transferWrapperEntry = transferWrapperEntry;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_CONTACT_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactUri = data.getData();
                    // The picked contact URI is queried for its id, display name and phone flag;
                    // only the first row is read.
                    Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER holds "1" when the contact has at least one number; any
                        // other value leads to the missing number dialog.
                        boolean isPhoneNumberExist = hasPhone.equals("1");

                        ArrayList<String> phones = new ArrayList<>();
                        if (isPhoneNumberExist) {
                            // Every phone row whose CONTACT_ID equals the picked contact's id is
                            // read.
                            Cursor phones_cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            while (phones_cursor.moveToNext()) {
                                String phone = phones_cursor.getString(phones_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (phone != null) {
                                    // Whitespace is removed before matching, so "06 12 34 56 78"
                                    // is tested as "0612345678".
                                    phone = phone.replaceAll("\\s+", "");
                                }
                                // Keeps only mobile numbers: a leading 0 or one of the listed
                                // international prefixes, with an optional "0" or "(0)", the
                                // allowed mobile digit, then exactly eight digits. "0612345678"
                                // matches; "0112345678" does not.
                                if (RegexHelper.isMatching(phone, "^(((0|(\\+33|0033|33)((0)|(\\(0\\)))?)[67])|((0|(\\+377|00377|377)((0)|(\\(0\\)))?))[46])[0-9]{8}$")) {
                                    phones.add(phone);
                                }
                            }
                            phones_cursor.close();

                            // The filtered list, which may be empty, and the contact name go to
                            // the presenter, which decides what to show next.
                            presenter.pickContactFromDevice(phones,name);
                        } else {
                            showMissingPhoneNumberDialog();
                        }
                    }
                    cursor.close();

                    break;
                }

            case REQUEST_CODE_ENROLLMENT:
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful enrollment a confirmation dialog asks the user to go on;
                    // its OK button reaches onOk with REQUEST_CODE_ENROLLMENT_SUCCESS.
                    AbstractDialogFragment popup = DialogFragmentBuilder.buildConfirmationDialog(getString(R.string.paylib_p2p_enrollment_success_during_transfer_title), getString(R.string.paylib_p2p_enrollment_success_during_transfer), REQUEST_CODE_ENROLLMENT_SUCCESS);
                    popup.setTargetFragment(this, REQUEST_CODE_ENROLLMENT_SUCCESS);
                    popup.show(getFragmentManager(), getClass().getName());
                }
                break;
        }
    }

    @Override
    public void onClickOnItem(String selectedPhoneNumber) {
        // When the chosen entry equals the stored name, null is passed as the name; otherwise the
        // stored contact name is used with the chosen number.
        if (selectedPhoneNumber.equals(tempSelectedName)) {
            handleRecipientNameAndPhoneNumber(null, selectedPhoneNumber);
        } else {
           handleRecipientNameAndPhoneNumber(tempSelectedName, selectedPhoneNumber);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound on every view creation, and a new presenter is created each time.
        View view = inflater.inflate(R.layout.fragment_paylib_p2p_home, container, false);
        recipientInformationEt = view.findViewById(R.id.fragment_paylib_p2p_home_et_recipient_information);
        recipientTvError = view.findViewById(R.id.fragment_paylib_p2p_home_tv_recipient_error);

        this.unbinder = ButterKnife.bind(this, view);
        presenter = new PaylibP2PHomePresenter(this);
        // Setting up the calculator on the amount field lets it write into that field.
        amountEt.setFocusable(true);
        recipientInformationEt.requestFocus();
        accountSpinner.setP2P(true);

        calculatorView.setTargetEditText(amountEt);
        // When the amount field loses focus, a non-empty value is rewritten by ConversionHelper
        // with two decimals; text that cannot be parsed is cleared and an incorrect amount dialog
        // is shown.
        amountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    try {
                        if (PaylibP2PHomeFragment.this.amountEt != null && !PaylibP2PHomeFragment.this.amountEt.getText().toString().isEmpty()) {
                            PaylibP2PHomeFragment.this.amountEt.setText(ConversionHelper.convertDoubleToStringDecimal(
                                    ConversionHelper.convertDoubleStringToDouble(PaylibP2PHomeFragment.this.amountEt.getText().toString()), 2));
                        }
                    } catch (NumberFormatException nfe) {
                        LogHelper.logError(getClass().getSimpleName(), "Exception : " + nfe);
                        PaylibP2PHomeFragment.this.amountEt.setText("");
                        DialogFragmentBuilder.buildOkInfoDialog(null, getString(R.string.transfer_form_fragment_surface_control_amount_incorrect), 0).show(PaylibP2PHomeFragment.this.getFragmentManager(), getClass().getSimpleName());
                    }
                }
            }
        });
        // The error is shown whenever focus changes, gained or lost, while the text is not a
        // mobile number; this listener never hides it.
        recipientInformationEt.setOnFocusChangeListener((view1, hasFocus) -> {
            if (!PhoneNumberTextWatcher.isMobile(recipientInformationEt.getText().toString())) {
                recipientTvError.setVisibility(View.VISIBLE);
            }
        });
        recipientInformationEt.addTextChangedListener(new PhoneNumberTextWatcher(recipientTvError));
        // PhoneNumberFilter runs first on typed input, then the length is capped at 17 characters.
        recipientInformationEt.setFilters(new InputFilter[]{new PhoneNumberFilter(), new InputFilter.LengthFilter(17)});

        recipientNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same allowed set as handleRecipientNameAndPhoneNumber: letters, digits, space
                // and / - ? : ( ) . , + '. A value such as "Ab-Cd O'Ef" passes and hides the
                // error, while an accented letter or "@" shows it.
                if (!RegexHelper.isMatching(recipientNameEt.getText().toString(), "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\' ]*$")) {
                    if (recipientNameTvError.getText().toString() != getText(R.string.transfer_paylib_p2p_form_recipient_invalid_name)) {
                        recipientNameTvError.setText(R.string.transfer_paylib_p2p_form_recipient_invalid_name);
                    }
                    recipientNameTvError.setVisibility(View.VISIBLE);

                } else {
                    recipientNameTvError.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCrossClicked(int requestCode) {
        //NOTHING
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife-bound views; recipientInformationEt and
        // recipientTvError are not part of this binding.
        unbinder.unbind();
    }

    /** The accounts listed again, none chosen (the only one, if there is one). */
    private void resetAccountSpinner() {
        // The current model list is read before clearing so the same entries can be put back; if
        // it is null, the spinner is left empty.
        List<? extends Object> entities = accountSpinner.getModelList();
        accountSpinner.clearSpinnerEntry();
        if (entities != null) {
            accountSpinner.addAll(entities);
        }
    }

    /**
     * Called by ReactEventBus only between onStart and onStop, where the fragment registers and
     * unregisters itself.
     */
    public void onEvent(ReactEvent eventMessage) {
        LogHelper.logVerbose(getClass().getSimpleName() + " received event: " + eventMessage.getType());
        // Events of any other type are only logged; a null transactionStatus is ignored.
        if ("OobTransactionEnded".equals(eventMessage.getType())) {
            String tStatus = (String) eventMessage.getProps().get("transactionStatus");
            String txId = (String) eventMessage.getProps().get("transactionId");
            if (tStatus != null) {
                switch (tStatus) {
                    case "ACCEPTED":
                        showLoadingDialog();
                        // The transfer and the context the operation was sent for are read under the
                        // id sent with the event, and passed unchanged to the confirmation.
                        String idVirement = OobTransactionManager.getInstance().getReference(txId);
                        String contexte = OobTransactionManager.getInstance().getDetails(txId);
                        // The confirmation result comes back to onServiceFinishWithSuccess, which
                        // opens the confirmation screen or shows the error message.
                        new PaylibP2PConfirmationService(PaylibP2PHomeFragment.this, idVirement, txId, contexte).commit();
                        if (getActivity() != null) {
                            // View changes are posted to the UI thread whichever thread delivered
                            // the event, and are skipped when the fragment has no activity.
                            getActivity().runOnUiThread(()-> {
                                amountEt.setText("");
                                recipientInformationEt.setText("");
                                recipientInformationTv.setText("");
                                recipientNameTv.setText("");
                                recipientNameEt.setText("");
                                // Resetting the spinner rebuilds the same account list with no
                                // choice made, as for a new form.
                                resetAccountSpinner();

                                descEt.setText("");
                                // The contact summary is hidden and the number field shown again,
                                // as in changeRecipient.
                                recipientLl.setVisibility(View.GONE);
                                recipientInformationEt.setVisibility(View.VISIBLE);
                                recipientInformationEt.requestFocus();
                            });
                        }
                        break;
                    case "REFUSED":
                        // A refused operation invalidates the P2P cache, forgets the transaction
                        // id, resets the account choice, and cancels the stored transfer.
                        TransferInvalidCacheHelper.invalidP2PCache();
                        OobTransactionManager.getInstance().remove(txId);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(this::resetAccountSpinner);
                        }
                        cancelTransfer();
                        break;
                    case "CANCELED":
                        // A canceled operation only cancels the stored transfer; the form is kept.
                        cancelTransfer();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onOk(int requestCode) {
        switch (requestCode) {
            case NO_CALLBACK_ERROR_REQUEST_CODE:
            case ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE:
            case UNAVAILABLE_RESPONSE_REQUEST_CODE:
                // Technical error, no eligible account and unavailable service all end the screen
                // through the activity's back action.
                getActivity().onBackPressed();
                break;
            case PICK_CONTACT_REQUEST_CODE:
                // Reached from the contact permission rationale dialog; the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(), CONTACT_PERMISSION, PICK_CONTACT_REQUEST_CODE);
                break;
            case REQUEST_CODE_ENROLLMENT_SUCCESS:
                // Resubmits the form entry saved in launchP2PEnrollmentView, now that the user is
                // enrolled.
                showLoadingDialog();
                presenter.commitPaylibP2PValiderVirementService(transferWrapperEntry);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the contact picker only when the first result is granted; an empty result array,
        // as for an interrupted request, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && requestCode == PICK_CONTACT_REQUEST_CODE) {
            onContactsPermissionGranted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(R.string.transfer_paylib_p2p_title);

        // The right is checked on every resume, so the parameter service is launched again each
        // time the screen comes back.
        if(UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.P2P_PEPS)){
            StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                    StatisticHelper.getFormattedTag("PaylibTransferFormScreen"));
            getActivity().setTitle(R.string.transfer_paylib_p2p_title);
            presenter.launchPaylibP2PParameterService();
        }else {
            // Without the P2P right a popup is shown; any button on it leaves the screen through
            // onPopupV2ButtonPressed.
            AbstractDialogFragment popup = PopupV2DialogFragment.newInstance(DialogFragmentBuilder.STYLE_INFO, PopupV2IconEnum.PAYLIB_ICON.getIconName(), getString(R.string.default_error_set_2), null, true, null, POPIN_VIE_SIZE);
            popup.setTargetFragment(this, 0);
            popup.show(getFragmentManager(), getClass().getSimpleName());
            return;

        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {
        // Errors from any service this fragment listens to show the technical error dialog, but
        // only while resumed; its OK button sends the user back.
        if (isResumed()) {
            showTechnicalErrorDialog();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object result) {
        // Only confirmation results are handled, and only while resumed; cancellation results and
        // results arriving while paused are dropped.
        if (isResumed() && serviceRequest instanceof PaylibP2PConfirmationService) {
            if (result instanceof PaylibP2PConfirmationResponse) {
                PaylibP2PConfirmationDonneesEntityNew paylibP2PTransferFormEntryNew = ((PaylibP2PConfirmationResponse) result).getDonnees();
                if (getActivity() != null) {
                    // A non-null error message from the confirmation is shown as an alert dialog
                    // instead of moving on.
                    if (paylibP2PTransferFormEntryNew.getMessageErreur() != null) {
                        AbstractDialogFragment popup = null;
                        popup = DialogFragmentBuilder.buildOkDialog(null, paylibP2PTransferFormEntryNew.getMessageErreur(), 0, NO_CALLBACK_ERROR_REQUEST_CODE, 0, DialogFragmentBuilder.STYLE_ALERT, false, true);

                        popup.show(getActivity().getSupportFragmentManager(), "paylib_p2p_transfer_failed");
                    } else {
                        String transferType =paylibP2PTransferFormEntryNew.getTypeVirement();
                        // The date and time are joined into one string: "yyyyMMdd" followed by
                        // "HH:mm" is parsed as "yyyyMMddHH:mm" and shown as "dd/MM/yyyy - HH:mm".
                        String dateTimeCancellation = paylibP2PTransferFormEntryNew.getDateAnnulation()
                                + paylibP2PTransferFormEntryNew.getHeureAnnulation();
                        dateTimeCancellation = DateHelper.parseStringDateToAnotherFormat(dateTimeCancellation,
                                "yyyyMMddHH:mm",
                                "dd/MM/yyyy - HH:mm",
                                Locale.FRANCE);
                        ((AbstractSgActivity) getActivity()).replaceMainFragment(PaylibP2PConfirmFragmentNew.newInstance(transferType,dateTimeCancellation), false);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event handling to while the fragment
        // is started.
        ReactEventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        ReactEventBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void showAmountSuperiorToDialog(String amount) {
        // The amount from the presenter is placed into the message with String.format.
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, String.format(getString(R.string.transfer_paylib_p2p_form_amount_greater_than), amount), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showAmountTooHighDialog() {
        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibTransferFormAmountScreen"));

        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_paylib_p2p_form_amount_too_high), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @OnClick(R.id.fragment_paylib_p2p_home_btn_calculator)
    public void showCalculator() {
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("ShowP2PCalculator"));
        // The amount field gets focus so the calculator writes into it, and the soft keyboard is
        // hidden so it does not cover the calculator.
        amountEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(amountEt.getWindowToken(), 0);
        calculatorView.setVisibility(View.VISIBLE);
        // The scroll runs 300 ms later, once the newly shown calculator has been laid out, so
        // scrolling to the bottom brings it into view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 300);
    }

    @Override
    public void showCustomDialog(String message) {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, message, 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showEmptyAccountDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.p2p_form_surface_check_account_sender_empty), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }
    @Override
    public void showInValidPhoneContactDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_paylib_p2p_form_invalid_recipient), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showInvalidNameDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_paylib_p2p_form_recipient_invalid_name), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showInvalidReasonDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_paylib_p2p_form_invalid_description), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showInvalidRecipientDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_paylib_p2p_form_invalid_recipient), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showMissingNameDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_paylib_p2p_form_recipient_missing_name), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }
    @Override
    public void showMissingPhoneNumberDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_paylib_p2p_form_contact_no_phone_number), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showMissingReasonDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_paylib_p2p_form_missing_description), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showNoAccountAvailableDialog() {
        // The dialog's target is set with ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE, so its OK button
        // sends the user back in onOk.
        OkDialogFragment popup = DialogFragmentBuilder.buildOkInfoDialog(null, getString(R.string.transfer_form_fragment_error_message_empty_empty_account), ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE);
        popup.setTargetFragment(this, ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE);
        popup.show(getFragmentManager(), "warning_dialog");
    }

    @OnClick(R.id.fragment_paylib_p2p_home_btn_recipient)
    public void showRepertoire() {

        StatisticHelper.generateClickActionTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("ShowRepertoirePaylib"));
        // A new pick starts with no stored contact name.
        tempSelectedName = null;
        // With the permission already granted, the picker opens at once; when a rationale is due,
        // a dialog explains it first and its OK button requests the permission from onOk;
        // otherwise the permission is requested directly.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            onContactsPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_CONTACTS)) {
            AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(getResources().getString(R.string.p2p_form_contact_permission_title), getResources().getString(R.string.p2p_form_contact_permission_message), PICK_CONTACT_REQUEST_CODE);
            popup.setTargetFragment(this, PICK_CONTACT_REQUEST_CODE);
            popup.show(getFragmentManager(), null);
        } else {

            ActivityCompat.requestPermissions(getActivity(), CONTACT_PERMISSION,
                    REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS);
        }
    }

    @Override
    public void showSelectPhoneNumberForContactDialog(ArrayList<String> phoneNumberList, String selectedName) {
        // The contact name is kept until the user chooses a number, then onClickOnItem pairs the
        // two.
        tempSelectedName = selectedName;
        Bundle bundle = new Bundle();
        // The number list and the title are passed under the bundle keys that ListDialogFragment
        // reads.
        bundle.putStringArrayList("EXTRA_KEY_ARRAY_LIST", phoneNumberList);
        bundle.putString("bundle_key_yes_no_title", getString(R.string.p2p_form_dialog_choose_phone_number));
        ListDialogFragment popup = new ListDialogFragment();
        popup.setArguments(bundle);
        popup.setTargetFragment(this, PICK_PHONE_NUMER_REQUEST_CODE);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showServiceUnavailableDialog() {
        // The dialog is built with one code and targeted with another; onOk sends the user back
        // for either.
        OkDialogFragment popup = DialogFragmentBuilder.buildOkInfoDialog(null, getString(R.string.error_sas_sg_generic_message), ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE);

        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibPopinUnavailableServiceScreen"));


        popup.setTargetFragment(this, UNAVAILABLE_RESPONSE_REQUEST_CODE);
        popup.show(getFragmentManager(), "warning_dialog");
    }

    @Override
    public void showTechnicalErrorDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.technical_error), NO_CALLBACK_ERROR_REQUEST_CODE);
        popup.setTargetFragment(this, NO_CALLBACK_ERROR_REQUEST_CODE);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showTooShortNameDialog() {
        AbstractDialogFragment popup = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_paylib_p2p_form_recipient_too_short_name), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void updateSpinner(List<P2PSenderAccountEntity> eligibleAccountEntities) {
        // Entries are added to what the spinner already holds, and this fragment is registered for
        // item clicks.
        accountSpinner.addAll(eligibleAccountEntities);
        accountSpinner.setOnSpinnerItemClickListener(this);
    }

    @OnClick(R.id.fragment_paylib_p2p_home_validate)
    public void validate() {

        // Ignore repeated clicks within one second
        if((SystemClock.elapsedRealtime() - lastClickTime) < 1000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The name and description are rewritten to ASCII before being read, so the presenter
        // checks the values that are sent.
        sanitizeInputs(recipientNameEt, descEt);
        // The visibility of the picked-contact name tells the presenter whether the recipient came
        // from a contact, so it can read either the typed fields or the summary text views.
        presenter.checkAndValidateP2PForm(recipientNameTv.isShown(),amountEt.getText().toString(),
                recipientInformationEt.getText().toString(), recipientNameEt.getText().toString(),
                descEt.getText().toString(),recipientInformationTv.getText().toString(),
                recipientNameTv.getText().toString(),accountSpinner.getSelectedItem());
    }

    public CalculatorView getCalculatorView() {
        return calculatorView;
    }

    @Override
    public void goToTransferTypeInfoFragment(String idVirement, String contexte, String typeVirement) {
        ((AbstractSgActivity) getActivity()).addFragment(PaylibP2PTransferTypeInfoFragment.newInstance(typeVirement, idVirement, contexte), true);
    }

    @Override
    public void onSpinnerItemClick(View view, Object o) {
    }

    @Override
    public boolean isFragmentAdded() {
        return this.isAdded();
    }

    @Override
    public void onPopupV2ButtonPressed(String s, int requestCode) {
        // Any button on the no-right popup from onResume leaves the screen.
        getActivity().onBackPressed();
    }

    @Override
    public void setAmountHelperText(String currencySymbol) {
        // The currency symbol from the presenter is placed into the amount help text.
        amountTv.setText(String.format(getString(R.string.p2p_form_amount_help), currencySymbol));
    }

    @Override
    public void setMaxCharacters(int maxLength) {
        // Replaces every filter on the description with a single length cap; for a maxLength of
        // 35, any character past the 35th is refused.
        descEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
