/*
 * Collects and checks a person-to-person transfer form, then hands the result to the hosting
 * activity through P2PFormFragmentCallback. onResume starts P2PParametreService once; its success
 * stores the limits (minimum, ceiling, count quota, description length) and then starts
 * P2PListComptesService, whose sender accounts fill the spinner. The recipient is either typed or
 * picked from the phone contacts after the READ_CONTACTS permission flow, and only numbers
 * matching the French mobile pattern are kept, with mTempSelectedName carrying the contact name
 * across the number-choice dialog. checkAndValidateP2PForm needs the stored limits, so validating
 * before the parameter service succeeds leads to a technical-error dialog. Error dialogs answer
 * through onOk, which leaves the screen for the three error request codes.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import java.util.ArrayList;
import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.AbstractCustomSpinnerView;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperP2PEntry;
import mobi.ixrito.mobile.lappli.gui.customs.CalculatorView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ListDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.P2PListComptesDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.P2PListComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.P2PListComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.entity.P2PSenderAccountEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.parametre.P2PParametreDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.parametre.P2PParametreResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.parametre.P2PParametreService;

/**
 * Fragment displaying P2P validation form. This form needs informations from sas service and from the phone contacts.
 * Reading the phone contacts requires the contacts permission to be checked and requested.
 */
public class P2PFormFragment extends AbstractSgFragment implements
        View.OnClickListener,
        ListDialogFragment.Callbacks,
        OkDialogFragment.OkDialogCallbacks,
        ServiceListener,
        AbstractCustomSpinnerView.OnSpinnerItemClickListener{

    /**
     * Passed to ActivityCompat.requestPermissions both from the recipient button and after the
     * rationale dialog's Ok.
     */
    private static final String[] CONTACT_PERMISSION = {Manifest.permission.READ_CONTACTS};
    /**
     * Requests constants used in regular use case.
     */
    public static final int PICK_CONTACT_REQUEST_CODE = 1;
    /**
     * Target request code of the ListDialogFragment that lets the user choose among several mobile
     * numbers of one contact; the choice comes back through onClickOnItem.
     */
    public static final int PICK_PHONE_NUMER_REQUEST_CODE = 2;
    /**
     * Shares the value 1 with PICK_CONTACT_REQUEST_CODE, but the two are used on different paths:
     * this one tags the rationale dialog for onOk and is the case onRequestPermissionsResult
     * handles, matching the literal 1 passed to requestPermissions, while the other only reaches
     * onActivityResult.
     */
    public static final int REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS = 1;

    /**
     * Request constants used in error case
     */
    private static final int NO_CALLBACK_ERROR_REQUEST_CODE = 16;
    /**
     * Used when the account list holds no eligible sender; its Ok leads onOk to go back.
     */
    private static final int ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE = 17;
    /**
     * Also routes to onBackPressed in onOk, where all three error codes are grouped.
     */
    private static final int UNAVAILABLE_RESPONSE_REQUEST_CODE = 18;

    /**
     * View components
     */
    private CustomAccountSpinnerView mAccountSpinner; //sender account spinner
    private EditText mDescEt; //description edittext
    private EditText mRecipientPhoneNumberEt; //First used view, to enter phone number manually
    private LinearLayout mRecipientPhoneNumberLl; //shown after recipient has been selected
    /**
     * Amount field, filled either by typing or by mCalculatorView, which targets it from
     * onCreateView.
     */
    private EditText mAmountEt;
    /**
     * Hidden until the calculator button is pressed; onClick then shows it instead of the soft
     * keyboard.
     */
    private CalculatorView mCalculatorView;

    /**
     * Amount help message showing the transfer ceiling
     */
    private TextView mAmountTv;

    /**
     * Components used in treatments
     */
    private P2PParametreService mP2PParametreService;
    /**
     * Limits returned by the parameter service; stays null until onServiceFinishWithSuccess stores
     * them, and checkAndValidateP2PForm refuses to check the form while it is null.
     */
    private P2PParametreDonneesEntity mP2PParametreDonneesEntity;
    /**
     * Never null: starts as the no-op sDummyCallbacks, is replaced by the host in onAttach and
     * reset to the no-op in onDetach.
     */
    private P2PFormFragmentCallback mCallbacks = sDummyCallbacks;
    /**
     * Name of the contact whose several numbers are offered in the list dialog; onClickOnItem
     * reads it, and both recipient clicks clear it so an older pick cannot label a new number.
     */
    private String mTempSelectedName;

    /**
     * Opens the system contact picker; the chosen contact returns to onActivityResult under
     * PICK_CONTACT_REQUEST_CODE. Called only once READ_CONTACTS is granted, since onActivityResult
     * then reads the contacts provider.
     */
    private void onContactsPermissionGranted(){
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST_CODE);
    }

    /**
     * Turns a picked contact into a recipient: reads its id, name and HAS_PHONE_NUMBER flag,
     * queries its phone rows by contact_id, strips whitespace and keeps only numbers matching the
     * French mobile pattern. With no kept number a toast refuses the contact, with one it is shown
     * directly, and with several a ListDialogFragment asks which one, keeping the name in
     * mTempSelectedName for onClickOnItem. Other request codes and cancelled picks change nothing
     * here.
     */
    @Override
    public void onActivityResult(final int reqCode, final int resultCode, final Intent data){
        super.onActivityResult(reqCode, resultCode, data);

        //Activity result for User contact
        if(reqCode == PICK_CONTACT_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            final Uri contactUri = data.getData();

            //Checking content
            final Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null,null,null);
            // An empty result skips everything but closing the cursor.
            if(cursor.moveToFirst()){
                //collecting information
                final String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                final String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                final String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                //checking phone number
                final ArrayList<String> phones = new ArrayList<>();
                // HAS_PHONE_NUMBER holds "1" when the contact has at least one number; any other
                // value is treated as none and leads to the no-phone toast.
                boolean isPhoneExists = Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1")? "true" : "false");

                //If there is a phone number
                if(isPhoneExists){
                    final Cursor phonesCursor = getActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,"contact_id = ?", new String[]{contactId}, null
                    );
                    while (phonesCursor.moveToNext()){
                        // Example: "06 12 34 56 78" becomes "0612345678", which matches 0, then 6,
                        // then eight digits; "+33712345678" also matches, while "0123456789" is
                        // dropped because its second digit is neither 6 nor 7.
                        String phoneNumber = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        //Clean phone number to remove any potential space character
                        if(phoneNumber != null) phoneNumber = phoneNumber.replaceAll("\\s+","");

                        //Checking for french mobile
                        if(RegexHelper.isMatching(phoneNumber, "^(\\+33|0)[67][0-9]{8}$")) phones.add(phoneNumber);
                    }
                    phonesCursor.close();

                    //Action depending on the number of phone found
                    if(phones.size() < 1){
                        // Also reached when the contact has numbers but none of them is a French
                        // mobile.
                        Toast.makeText(getActivity(), getString(R.string.transfer_paylib_p2p_form_invalid_recipient), Toast.LENGTH_LONG).show();
                    }else if(phones.size() == 1){
                        // A contact saved with the number as its name gets no separate name line,
                        // so the number is not shown twice.
                        if(phones.get(0).equals(displayName))
                            handleRecipientPhoneNumberView(null, phones.get(0));
                        else handleRecipientPhoneNumberView(displayName, phones.get(0));
                    }else{
                        // The name is kept here because the list dialog only returns the chosen
                        // number.
                        mTempSelectedName = displayName;
                        Bundle args = new Bundle();
                        // Argument keys read by ListDialogFragment for its items and its title.
                        args.putStringArrayList("EXTRA_KEY_ARRAY_LIST", phones);
                        args.putString("bundle_key_yes_no_title", getString(R.string.p2p_form_dialog_choose_phone_number));
                        ListDialogFragment dialog = new ListDialogFragment();
                        dialog.setArguments(args);
                        dialog.setTargetFragment(this, PICK_PHONE_NUMER_REQUEST_CODE);
                        dialog.show(getFragmentManager(), getClass().getSimpleName());
                    }
                }else Toast.makeText(getActivity(), getString(R.string.p2p_form_toast_no_phone_number), Toast.LENGTH_LONG).show();
            }
            // Closed after every branch, including the empty-result one.
            cursor.close();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails on attach when the host cannot receive onValidateP2PForm, rather than when the
        // form is validated.
        if(!(context instanceof P2PFormFragmentCallback)) throw new IllegalStateException("Hosting context must implements fragment callbacks");

        mCallbacks = (P2PFormFragmentCallback) context;
    }

    /**
     * Dispatches the four clickable views wired in onCreateView; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //Calculator
            case R.id.fragment_p2p_transfer_form_btn_calculator:
                mAmountEt.requestFocus();

                //Prevent keyboard to appear
                final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding the keyboard right after focusing keeps the amount field focused while
                // the calculator, not the soft keyboard, provides input.
                imm.hideSoftInputFromWindow(mAmountEt.getWindowToken(), 0);

                mCalculatorView.setVisibility(View.VISIBLE);
                break;

            //contact picker
            case R.id.fragment_p2p_transfer_form_btn_recipient:
                mTempSelectedName = null; //Avoiding conflict with old selection of contacts

                // Without READ_CONTACTS, either explains first (when the system says a rationale
                // should be shown) or asks directly; the rationale dialog's Ok comes back through
                // onOk, which then asks.
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        AbstractDialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(
                        getResources().getString(R.string.p2p_form_contact_permission_title),
                        getResources().getString(R.string.p2p_form_contact_permission_message),
                        REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS
                        );
                        dialog.setTargetFragment(this, REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS);
                        dialog.show(getFragmentManager(), null);
                    }
                    //Otherwise, ask through the native dialog
                    else{
                        // The literal 1 equals REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS, the
                        // code onRequestPermissionsResult acts on.
                        ActivityCompat.requestPermissions(getActivity(), CONTACT_PERMISSION, 1);
                    }
                }else{
                    onContactsPermissionGranted();
                }
                break;

            // Tapping the shown recipient drops it and returns to manual entry with an empty,
            // focused field.
            case R.id.fragment_p2p_transfer_form_ll_recipient:
                mTempSelectedName = null; //Avoiding conflict with old selection of contacts
                mRecipientPhoneNumberLl.setVisibility(View.GONE);
                mRecipientPhoneNumberEt.setVisibility(View.VISIBLE);
                mRecipientPhoneNumberEt.setText("");
                mRecipientPhoneNumberEt.requestFocus();
                break;

            //validation form
            case R.id.fragment_p2p_transfer_form_validate:
                checkAndValidateP2PForm();
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a warning dialog:
     * amount format, non-empty amount, amount above zero, minimum, ceiling, recipient, sender
     * account, description. Only when all pass is a TransferWrapperP2PEntry built and passed to
     * the host callback. The limits come from mP2PParametreDonneesEntity, so a missing entity
     * sends the user to a technical-error dialog instead.
     */
    private void checkAndValidateP2PForm(){
        //They have to be data before composing the form
        if(mCallbacks != null && mP2PParametreDonneesEntity != null){

            //Amount control
            final String amountAsString;
            try{
                // The amount text goes through ConversionHelper with a precision of 2; a
                // NumberFormatException here means the text is not a number, and the same
                // converted string is later sent as the transfer amount.
                amountAsString = ConversionHelper.convertDoubleStringToStringDecimal(mAmountEt.getText().toString(), 2);
            }catch (NumberFormatException error){
                DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_form_fragment_surface_control_amount_incorrect), 0)
                .show(getFragmentManager(), getClass().getSimpleName());
                return;
            }
            // An empty converted string is reported as a missing amount, in the outer else.
            if(!amountAsString.isEmpty()){
                double amount;
                try{
                    amount = ConversionHelper.convertDoubleStringToDouble(amountAsString);
                }catch (NumberFormatException error){
                    DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_form_fragment_surface_control_amount_incorrect), 0)
                    .show(getFragmentManager(), getClass().getSimpleName());
                    error.printStackTrace();
                    return;
                }

                //Blank and limit control
                if(amount > 0){
                    // A missing minimum or ceiling skips that bound. Example: with minimum 10 and
                    // ceiling 500, an amount of 5 gets the minimum dialog, 600 the ceiling dialog,
                    // and 10 or 500 both pass since both bounds are inclusive.
                    if (mP2PParametreDonneesEntity.getVirementMin() == null || amount >= mP2PParametreDonneesEntity.getVirementMin().toDoubleValue()) {
                        if (mP2PParametreDonneesEntity.getPlafond() == null || amount <= mP2PParametreDonneesEntity.getPlafond().toDoubleValue()) {
                            //Recipient control
                            String phoneNumber; String displayName;
                            // isShown tells which recipient mode is active: the manual field is
                            // visible until a contact is picked, then
                            // handleRecipientPhoneNumberView hides it.
                            if (mRecipientPhoneNumberEt.isShown()) {
                                phoneNumber = mRecipientPhoneNumberEt.getText().toString();
                                // A typed number has no name, so the recipient name is sent empty.
                                displayName = "";
                                if (!phoneNumber.isEmpty()) {

                                    //Validating phone
                                    if(!RegexHelper.isMatching(phoneNumber, "^(\\+33|0)[67][0-9]{8}$")){
                                        DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.p2p_form_surface_check_recipient_phone_number), 0)
                                        .show(getFragmentManager(), getClass().getSimpleName());
                                        return;
                                    }

                                } else {
                                    DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_form_fragment_surface_control_empty_recipient), 0)
                                    .show(getFragmentManager(), getClass().getSimpleName());
                                    return;
                                }
                            } else {
                                // A picked recipient was already filtered by the mobile pattern in
                                // onActivityResult, so it is read back from the labels without
                                // another check; its name label is empty when it was hidden.
                                phoneNumber = ((TextView) mRecipientPhoneNumberLl.findViewById(R.id.fragment_p2p_transfer_form_tv_recipient_phone_number))
                                                .getText().toString();
                                displayName = ((TextView) mRecipientPhoneNumberLl.findViewById(R.id.fragment_p2p_transfer_form_tv_recipient_name))
                                                .getText().toString();
                            }

                            //definitely checking sender account
                            if (mAccountSpinner.getSelectedItem() instanceof P2PSenderAccountEntity) {
                                // Reached only when the spinner's selected item is a sender
                                // account loaded by P2PListComptesService; any other selected
                                // value, including none, falls to the empty-sender dialog.
                                P2PSenderAccountEntity senderAccountEntity = (P2PSenderAccountEntity) mAccountSpinner.getSelectedItem();

                                //description control
                                final String desc = mDescEt.getText().toString();
                                // An empty description passes; otherwise it must be 1 to 140
                                // characters from letters, digits, space and / - ? : ( ) . , + '.
                                // Example: "Dinner (share)" passes, while "Café" fails on the
                                // accented letter.
                                if (desc.isEmpty() || RegexHelper.isMatching(desc, "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\'\\x20]{1,140}$")) {

                                    // The recipient's phone number goes in the account-number
                                    // slot, and the start date is the moment of validation.
                                    final TransferWrapperEntry formData = new TransferWrapperEntry();
                                    formData.setSenderAccountName(senderAccountEntity.getLibelle());
                                    formData.setSenderAccountId(senderAccountEntity.getIdPrestaTech());
                                    formData.setSenderAccountNumber(senderAccountEntity.getNumero());
                                    formData.setRecipientAccountName(displayName);
                                    formData.setRecipientAccountNumber(phoneNumber);
                                    formData.setDescription(desc);
                                    formData.setBeginDate(new Date());
                                    formData.setTransferAmount(amountAsString);
                                    // The sender's balance travels as a string beside the form
                                    // data, or as an empty string when the account has none.
                                    mCallbacks.onValidateP2PForm(new TransferWrapperP2PEntry(formData,
                                            senderAccountEntity.getSolde() != null? senderAccountEntity.getSolde().toStringValue() : ""));

                                } else {
                                    DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_form_fragment_surface_control_describe_transfer), 0)
                                    .show(getFragmentManager(), getClass().getSimpleName());
                                }
                            } else {
                                DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.p2p_form_surface_check_account_sender_empty), 0)
                                .show(getFragmentManager(), getClass().getSimpleName());
                            }
                        } else {
                            // The ceiling value is formatted into the message so the user sees the
                            // bound that was exceeded.
                            DialogFragmentBuilder.buildOkWarningDialog(
                            null,
                            String.format(getString(R.string.transfer_form_fragment_surface_control_amount_ceiling_reached),
                            mP2PParametreDonneesEntity.getPlafond().toString()),
                            0).show(getFragmentManager(), getClass().getSimpleName());
                        }
                    } else {
                        DialogFragmentBuilder.buildOkWarningDialog(
                        null,
                        String.format(getString(R.string.transfer_form_fragment_surface_control_amount_higher_than_min),
                        mP2PParametreDonneesEntity.getVirementMin().toString()),
                        0).show(getFragmentManager(), getClass().getSimpleName());
                    }
                }else{
                    DialogFragmentBuilder.buildOkWarningDialog(
                    null,
                    getString(R.string.transfer_form_fragment_surface_control_amount_higher_than_zero),
                    0)
                   .show(getFragmentManager(), getClass().getSimpleName());
                }
            } else {
                DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.transfer_form_fragment_surface_control_empty_amount), 0)
                .show(getFragmentManager(), getClass().getSimpleName());
            }
        }else{
            LogHelper.logError("There is no callback anymore, display technical error and call onBackPressed method");
            // Reached before the parameter service has stored its limits; the dialog's target code
            // makes onOk go back.
            AbstractDialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.technical_error), NO_CALLBACK_ERROR_REQUEST_CODE);
            dialog.setTargetFragment(this, NO_CALLBACK_ERROR_REQUEST_CODE);
            dialog.show(getFragmentManager(), getClass().getSimpleName());
        }
    }

    /**
     * Shows the selected recipient in place of the manual phone number entry.
     * The name line is hidden when no name is given.
     */
    private void handleRecipientPhoneNumberView(String name, String number){

        mRecipientPhoneNumberLl.setVisibility(View.VISIBLE);
        mRecipientPhoneNumberEt.setVisibility(View.GONE);

        TextView nameTv = mRecipientPhoneNumberLl.findViewById(R.id.fragment_p2p_transfer_form_tv_recipient_name);
        if(name != null){
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(name);
        }else{
            // Clearing the hidden name matters because checkAndValidateP2PForm reads this label
            // back as the recipient name.
            nameTv.setVisibility(View.GONE);
            nameTv.setText("");
        }
        TextView phoneTv = mRecipientPhoneNumberLl.findViewById(R.id.fragment_p2p_transfer_form_tv_recipient_phone_number);
        phoneTv.setText(number);

    }

    /**
     * Receives the number chosen in the list dialog opened by onActivityResult; as with a single
     * number, the contact name is dropped when it equals the number itself. A null
     * mTempSelectedName also hides the name line.
     */
    @Override
    public void onClickOnItem(String selectedItem) {
        if(selectedItem.equals(mTempSelectedName)) handleRecipientPhoneNumberView(null,selectedItem);
        else handleRecipientPhoneNumberView(mTempSelectedName, selectedItem);
    }

    /**
     * Inflates the form, binds the views, routes the four clickable views to onClick and makes the
     * calculator write into the amount field. Service data is loaded later, from onResume.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_p2p_transfer_form, container, false);
        mAmountEt = view.findViewById(R.id.fragment_p2p_transfer_form_et_amount);
        mAmountTv = view.findViewById(R.id.fragment_p2p_transfer_form_tv_amount_detail);
        mRecipientPhoneNumberEt = view.findViewById(R.id.fragment_p2p_transfer_form_et_recipient);
        mRecipientPhoneNumberLl = view.findViewById(R.id.fragment_p2p_transfer_form_ll_recipient);
        mCalculatorView = view.findViewById(R.id.fragment_p2p_transfer_form_calculator);
        mAccountSpinner = view.findViewById(R.id.fragment_p2p_transfer_form_spinner_sender);mDescEt = view.findViewById(R.id.fragment_p2p_transfer_form_et_detail);

        view.findViewById(R.id.fragment_p2p_transfer_form_btn_calculator).setOnClickListener(this);
        view.findViewById(R.id.fragment_p2p_transfer_form_btn_recipient).setOnClickListener(this);
        mRecipientPhoneNumberLl.setOnClickListener(this);
        view.findViewById(R.id.fragment_p2p_transfer_form_validate).setOnClickListener(this);
        mCalculatorView.setTargetEditText(mAmountEt);

        //amount control
        mAmountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // When the amount field loses focus, its text is rewritten through
                // ConversionHelper with precision 2, so the field shows the same string that
                // validation uses; unparsable text is cleared and an info dialog reports it.
                if(!hasFocus) {
                    try {
                        mAmountEt.setText(ConversionHelper.convertDoubleStringToStringDecimal(mAmountEt.getText().toString(), 2));
                    }catch (NumberFormatException error) {
                        error.printStackTrace();
                        mAmountEt.setText("");
                        DialogFragmentBuilder.buildOkInfoDialog(
                                null,
                                getString(R.string.transfer_form_fragment_surface_control_amount_incorrect),
                                0)
                                .show(getFragmentManager(), getClass().getSimpleName());
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Swapping in the no-op callback keeps a detached host from receiving onValidateP2PForm.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Dismissing a dialog by its cross triggers nothing; only onOk acts on request codes.
     */
    @Override
    public void onCrossClicked(int requestCode) {}

    /**
     * Ok on any of the three error dialogs leaves the screen through the activity's back handling,
     * and Ok on the permission rationale asks for READ_CONTACTS. Request code 0, used by the plain
     * warning dialogs, matches no case.
     */
    @Override
    public void onOk(int requestCode) {
        switch (requestCode){
            case NO_CALLBACK_ERROR_REQUEST_CODE:
            case ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE:
            case UNAVAILABLE_RESPONSE_REQUEST_CODE:
                getActivity().onBackPressed();
                break;
            case REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS:
                ActivityCompat.requestPermissions(getActivity(), CONTACT_PERMISSION, 1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the contacts request is handled: a grant opens the picker straight away, while a
        // denial or an empty result leaves the form unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS:
                //grantResults is empty when the request is cancelled
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    onContactsPermissionGranted();
                break;
        }
    }

    /**
     * Starts the parameter service only the first time, since the service object stays in the
     * field afterwards. If the fragment resumes while that service is still in COMMITTED status,
     * the loading dialog is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.p2p_title);

        if(mP2PParametreService == null){
            showLoadingDialog();
            mP2PParametreService = new P2PParametreService(this);
            mP2PParametreService.commit();
        }
        else if(mP2PParametreService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) showLoadingDialog();
    }

    /**
     * Any service failure hides the loading dialog and makes the form invisible, or leaves the
     * screen when there is no view to hide.
     */
    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {
        hideLoadingDialog();

        if(getView() != null)
            getView().setVisibility(View.INVISIBLE);
        else getActivity().onBackPressed();
    }

    /**
     * Handles the two chained services. Parameter success stores the limits, stops with a dialog
     * when the transfer quota is used up, shows the ceiling in the help text, caps the description
     * length and starts the account-list service. Account-list success fills the sender spinner
     * or, when empty, shows a dialog whose Ok leaves the screen. The isAdded guard skips all view
     * work once the fragment is gone, though the loading dialog is still hidden.
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object data) {
        if(isAdded()){
            if(serviceRequest instanceof P2PParametreService){
                if(data  != null && data instanceof P2PParametreResponse){
                    P2PParametreResponse parametreDonnees = (P2PParametreResponse) data;
                    mP2PParametreDonneesEntity = parametreDonnees.getDonnees();

                    //there is a limit on the number of p2p transfers allowed
                    int delta = mP2PParametreDonneesEntity.getNbMax() - mP2PParametreDonneesEntity.getNbActuel();
                    // Example: nbMax 5 and nbActuel 5 give 0, so the limit dialog is shown and the
                    // account list is never requested; the loading dialog is hidden here because
                    // this path returns before the common call at the end.
                    if(delta == 0){
                        DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.p2p_form_err_limit_reached_number), 0)
                        .show(getFragmentManager(), getClass().getSimpleName());
                        hideLoadingDialog();
                        return;
                    }

                    if(mP2PParametreDonneesEntity.getPlafond() != null) mAmountTv.setText(
                    String.format(
                    getString(R.string.p2p_form_amount_help),
                    mP2PParametreDonneesEntity.getPlafond().toString())
                    );

                    // The server-provided length caps typing in the description; the description
                    // pattern still limits it to 140 characters at validation.
                    mDescEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mP2PParametreDonneesEntity.getTailleMotif())});

                    // Started only from here, so its answer always finds
                    // mP2PParametreDonneesEntity already set.
                    P2PListComptesService service = new P2PListComptesService(this);
                    service.commit();

                }else{
                    // A missing or unexpected response records a statistic page tag and shows a
                    // generic error whose target code makes onOk go back.
                    StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                            "PaylibPopinUnavailableServiceScreen");
                    OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null, getString(R.string.error_sas_sg_generic_message), ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE);
                    dialog.setTargetFragment(this, UNAVAILABLE_RESPONSE_REQUEST_CODE);
                    dialog.show(getFragmentManager(), "warning_dialog");
                }

            }else if(serviceRequest instanceof P2PListComptesService){
                // A missing or unexpected account response shows nothing more; only the loading
                // dialog is hidden.
                if(data != null && data instanceof P2PListComptesResponse){
                    P2PListComptesDonneesEntity emetteursDataEntity = ((P2PListComptesResponse) data).getDonnees();

                    //there has to be at least one eligible account for p2p transfers to be allowed
                    if(emetteursDataEntity.getEmetteurs() == null || emetteursDataEntity.getEmetteurs().isEmpty()){
                        OkDialogFragment okDialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null,
                        getString(R.string.transfer_form_fragment_error_message_empty_empty_account),
                        ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE);
                        okDialogFragment.setTargetFragment(this, ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE);
                        okDialogFragment.show(getFragmentManager(), "warning_dialog");
                    }
                    else{
                        mAccountSpinner.addAll(emetteursDataEntity.getEmetteurs());
                        mAccountSpinner.setOnSpinnerItemClickListener(this);
                    }
                }
            }
        }
        hideLoadingDialog();
    }

    /**
     * Implemented by the hosting activity, as onAttach enforces; receives the completed form once
     * every check in checkAndValidateP2PForm passes.
     */
    public interface P2PFormFragmentCallback{
        void onValidateP2PForm(TransferWrapperP2PEntry data);
    }

    /**
     * Returns the calculator bound to the amount field; null until onCreateView has run.
     */
    public CalculatorView getCalculatorView() {
        return mCalculatorView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Choosing a sender has no effect here; the selection is read at validation time instead.
     */
    @Override
    public void onSpinnerItemClick(View view, Object selectedItem) {
    }

    /**
     * No-op callback used while no host is attached, so mCallbacks never holds null.
     */
    private static P2PFormFragmentCallback sDummyCallbacks = sP2PForm -> {

    };

}
