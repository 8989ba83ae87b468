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

import utils.AmountFormatter;
import utils.AnalyticsKey;
import utils.DateUtils;
import utils.EddSettings;
import utils.EmailValidator;
import utils.FeatureGate;
import utils.PhoneNumberFormatter;

import bridge.AnalyticsTracker;
import bridge.EventBus;
import bridge.EventMessage;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import navigation.NativeBackRouteHelper;

import paylibtransfer.P2PTransferRequest;
import paylibtransfer.P2PTransferResponse;

import java.lang.ref.WeakReference;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferMainActivity;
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
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.confirmationNew.PaylibP2PConfirmationDonneesEntityNew;

import dialogs.DialogFactory;

import accountspinner.AccountSpinnerContract;

import cache.SoiCacheHelper;

import transferdata.TransferFormData;

import eligibility.EligibilityResponse;

import logging.AppLogger;

import transfercancel.CancelTransferRequest;

import transactions.TransactionManager;

/**
 * Form screen for a Paylib P2P transfer. It acts as the presenter's view, handles contact picking
 * and permissions, and reacts to out-of-band transaction results from the event bus. It is also
 * the ServiceListener for P2PTransferRequest and CancelTransferRequest.
 */
public class PaylibP2PHomeFragment extends AbstractSgFragment implements ListDialogFragment.Callbacks, OkDialogFragment.OkDialogCallbacks, AccountSpinnerContract.OnSpinnerItemClickListener, PaylibP2PHomePresenterView, PopupV2DialogFragment.TwoButtonsDialogCallbacksV2, ServiceListener {

    public static final int PICK_CONTACT_REQUEST_CODE = 1;

    public static final int PICK_PHONE_NUMER_REQUEST_CODE = 2;

    /**
     * Same value as PICK_CONTACT_REQUEST_CODE. onRequestPermissionsResult checks only
     * PICK_CONTACT_REQUEST_CODE, so grants from either request open the contact picker. Changing
     * one value separates the two paths.
     */
    public static final int REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS = 1;

    private static final int NO_CALLBACK_ERROR_REQUEST_CODE = 16;
    private static final int ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE = 17;
    private static final int UNAVAILABLE_RESPONSE_REQUEST_CODE = 18;
    public static final int BEGIN_ANOTHER_PAYLIBP2P_CODE = 19;

    private static final int REQUEST_CODE_ENROLLMENT = 20;

    private static final String POPIN_VIE_SIZE = "200";

    private static final String[] CONTACT_PERMISSION = {Manifest.permission.READ_CONTACTS};

    protected EditText recipientInformationEt;
    @BindView
    protected EditText amountEt;
    @BindView
    protected EditText recipientNameEt;
    @BindView
    protected EditText descEt;
    protected TextView recipientTvError;
    @BindView
    protected TextView recipientNameTvError;
    @BindView
    protected TextView amountTv;
    @BindView
    protected TextView recipientInformationTv;
    @BindView
    protected TextView recipientNameTv;
    @BindView
    protected CalculatorView calculatorView;
    @BindView
    protected CustomAccountSpinnerView accountSpinner;
    @BindView
    protected ScrollView scrollview;
    @BindView
    protected LinearLayout recipientLl;


    private String tempSelectedName;
    private PaylibP2PHomePresenter presenter;

    private TransferFormData transferWrapperEntry;

    private Unbinder unbinder;

    private static final int REQUEST_CODE_ENROLLMENT_SUCCESS = 21;

    private long lastClickTime = 0;

    @OnFocusChange
    protected void onDescriptionFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            sanitizeInputs(descEt);
        }
    }

    private void cancelTransfer() {
        // idTransaction is a static shared with PaylibP2PTransferTypeInfoFragment. Clearing it
        // after sending means a given id is cancelled at most once, even if REFUSED and CANCELED
        // both arrive.
        if (PaylibP2PTransferTypeInfoFragment.idTransaction != null) {
            new CancelTransferRequest(PaylibP2PHomeFragment.this, PaylibP2PTransferTypeInfoFragment.idTransaction).execute();
            PaylibP2PTransferTypeInfoFragment.idTransaction = null;
        }
    }

    private void onContactsPermissionGranted() {

        Intent pickContactIntent = new Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST_CODE);
    }


    // Drops combining marks left after decomposition, keeping the base letters
    private void removeAccentsFromInputs(EditText... editTexts) {
        for (EditText editText : editTexts) {
            // NFKD splits accented letters into a base letter and combining marks, and also
            // unfolds compatibility forms. For example "é" becomes "e" plus U+0301, and the mark
            // is then dropped.
            String normalizedValue = Normalizer.normalize(editText.getText().toString(), Normalizer.Form.NFKD);
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < normalizedValue.length()) {
                int cp = normalizedValue.codePointAt(i);
                // The index advances by the code point's char count, so a surrogate pair is read
                // as one character.
                i += Character.charCount(cp);
                // Only non-spacing and spacing combining marks are removed. Letters with no
                // decomposition, such as "ß", stay, which is why the ASCII check follows in
                // handleRecipientNameAndPhoneNumber.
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
     * Unlike removeAccentsFromInputs, this deletes every non-ASCII character after NFD. "Zoë"
     * becomes "Zoe", while "ß" is removed entirely.
     */
    private void sanitizeInputs(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setText(Normalizer.normalize(editText.getText().toString(), Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", ""));
        }
    }

    @OnClick
    public void changeRecipient() {
        tempSelectedName = null;
        recipientLl.setVisibility(View.GONE);
        recipientInformationEt.setVisibility(View.VISIBLE);
        recipientInformationEt.setText("");
        recipientInformationEt.requestFocus();
    }

    @Override
    public void handleRecipientNameAndPhoneNumber(String name, String phoneNumber) {
        recipientInformationEt.setText(PhoneNumberFormatter.format(requireContext(), phoneNumber));

        this.recipientNameEt.setText(name);
        // Setting the text fires the afterTextChanged watcher below, so the error label may
        // already be shown or hidden before these explicit checks run. The name may be null; a
        // TextView shows null as empty text.
        removeAccentsFromInputs(recipientNameEt);
        if (!EmailValidator.isAscii(recipientNameEt.getText().toString())) {
            // Clearing the field fires the watcher, which hides the error because empty text
            // passes the pattern. The label must be set and shown after this line, or the
            // non-ASCII message would stay hidden.
            recipientNameEt.setText("");
            recipientNameTvError.setText(R.string.transfer_form_fragment_error_recipient_not_ascii);
            recipientNameTvError.setVisibility(View.VISIBLE);
        }

        // Allows ASCII letters, digits, space and / - ? : ( ) . , + ' only. An empty name matches,
        // so a field emptied just above keeps the non-ASCII message.
        if (!EmailValidator.matches(this.recipientNameEt.getText().toString(), "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\' ]*$")) {
            recipientNameTvError.setText(R.string.transfer_paylib_p2p_form_recipient_invalid_name);
            recipientNameTvError.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void launchOOBView(String routeName) {
        NativeBackRouteHelper.launchRoute(routeName, "PAYLIBP2P_HOME");
        hideLoadingDialog();
    }

    @Override
    public void launchP2PEnrollmentView(TransferFormData transferWrapperEntry, EligibilityResponse eligibilityResponse) {
        startActivityForResult(PaylibP2PEnrollmentActivity.createIntent(getContext(), true, true, false, TransferMainActivity.class), REQUEST_CODE_ENROLLMENT);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
        // The form data is kept so that the OK on the enrollment-success popup
        // (REQUEST_CODE_ENROLLMENT_SUCCESS) can submit it with
        // commitPaylibP2PValiderVirementService.
        this.transferWrapperEntry = transferWrapperEntry;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_CONTACT_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactUri = data.getData();
                    Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // The contacts provider reports HAS_PHONE_NUMBER as "1" when the contact
                        // has at least one number.
                        boolean isPhoneNumberExist = hasPhone.equals("1");

                        ArrayList<String> phones = new ArrayList<>();
                        if (isPhoneNumberExist) {
                            // The numbers are looked up by the contact's _ID, bound as a selection
                            // argument.
                            Cursor phones_cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            while (phones_cursor.moveToNext()) {
                                String phone = phones_cursor.getString(phones_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (phone != null) {
                                    phone = phone.replaceAll("\\s+", "");
                                }
                                // Whitespace was removed above, so "06 12 34 56 78" is tested as
                                // "0612345678". The number must start with 0 or 33/+33/0033
                                // (optionally followed by 0 or "(0)") and then 6 or 7, or with 0
                                // or 377/+377/00377 (same optional 0) and then 4 or 6. Exactly
                                // eight digits must follow. Non-matching numbers are dropped
                                // silently, so the list passed to the presenter can be empty.
                                if (EmailValidator.matches(phone, "^(((0|(\\+33|0033|33)((0)|(\\(0\\)))?)[67])|((0|(\\+377|00377|377)((0)|(\\(0\\)))?))[46])[0-9]{8}$")) {
                                    phones.add(phone);
                                }
                            }
                            phones_cursor.close();

                            presenter.pickContactFromDevice(phones,name);
                        } else {
                            showMissingPhoneNumberDialog();
                        }
                    }

                    break;
                }

            case REQUEST_CODE_ENROLLMENT:
                if (resultCode == Activity.RESULT_OK) {
                    // Enrollment success shows a confirmation dialog rather than submitting at
                    // once. Submission waits for onOk with REQUEST_CODE_ENROLLMENT_SUCCESS.
                    AbstractDialogFragment popup = DialogFactory.createConfirmationDialog(getString(R.string.paylib_p2p_enrollment_success_during_transfer_title), getString(R.string.paylib_p2p_enrollment_success_during_transfer), REQUEST_CODE_ENROLLMENT_SUCCESS);
                    popup.setTargetFragment(this, REQUEST_CODE_ENROLLMENT_SUCCESS);
                    popup.show(getFragmentManager(), getClass().getName());
                }
                break;
        }
    }

    @Override
    public void onClickOnItem(String selectedPhoneNumber) {
        // tempSelectedName is set by showSelectPhoneNumberForContactDialog and cleared by
        // changeRecipient and showRepertoire. When the picked entry equals the stored name, no
        // name is passed and only the number fills the form.
        if (tempSelectedName.equals(selectedPhoneNumber)) {
            handleRecipientNameAndPhoneNumber(null, selectedPhoneNumber);
        } else {
           handleRecipientNameAndPhoneNumber(tempSelectedName, selectedPhoneNumber);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paylib_p2p_home, container, false);
        // These two views have no @BindView and are found by hand. unbinder.unbind() in
        // onDestroyView does not reset them.
        recipientInformationEt = view.findViewById(R.id.fragment_paylib_p2p_home_et_recipient_information);
        recipientTvError = view.findViewById(R.id.fragment_paylib_p2p_home_tv_recipient_error);

        this.unbinder = ButterKnife.bind(this, view);
        presenter = new PaylibP2PHomePresenter(this);
        amountEt.setFocusable(true);
        recipientInformationEt.requestFocus();
        accountSpinner.setP2P(true);

        calculatorView.setTargetEditText(amountEt);
        amountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The amount is reformatted only when the field loses focus. A value
                // AmountFormatter cannot parse is cleared, and an error dialog is shown.
                if (!b) {
                    try {
                        if (PaylibP2PHomeFragment.this.amountEt != null && !PaylibP2PHomeFragment.this.amountEt.getText().toString().isEmpty()) {
                            PaylibP2PHomeFragment.this.amountEt.setText(AmountFormatter.format(PaylibP2PHomeFragment.this.amountEt.getText().toString(), 2));
                        }
                    } catch (NumberFormatException nfe) {
                        Log.e(getClass().getSimpleName(), "Exception : ", nfe);
                        PaylibP2PHomeFragment.this.amountEt.setText("");
                        DialogFactory.createOkDialog(null, getString(R.string.transfer_form_fragment_surface_control_amount_incorrect), 0).show(PaylibP2PHomeFragment.this.getFragmentManager(), getClass().getSimpleName());
                    }
                }
            }
        });
        recipientInformationEt.setOnFocusChangeListener((view1, hasFocus) -> {
            // Runs on both gaining and losing focus. It only shows the error and never hides it
            // here.
            if (!EmailValidator.matches(EmailValidator.cleanPhoneNumber(recipientInformationEt.getText().toString()), "^(((0|(\\+33|0033|33)((0)|(\\(0\\)))?)[67])|((0|(\\+377|00377|377)((0)|(\\(0\\)))?))[46])[0-9]{8}$")) {
                recipientTvError.setVisibility(View.VISIBLE);
            }
        });
        recipientInformationEt.addTextChangedListener(new PhoneNumberTextWatcher(recipientTvError));
        // Filters run in array order, so the 17-character cap applies to what PhoneNumberFilter
        // lets through.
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
                if (!EmailValidator.matches(recipientNameEt.getText().toString(), "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\' ]*$")) {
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
        // Unbinding resets the @BindView fields, so no bound view may be used after this point.
        unbinder.unbind();
    }

    public void onEvent(EventMessage eventMessage) {
        AppLogger.debug(getClass().getSimpleName(), "received event: " + eventMessage.getName());
        // The event is consumed here so other listeners on the bus do not handle it as well.
        if ("OobTransactionEnded".equals(eventMessage.getName())) {
            EventBus.getInstance().consumeEvent(eventMessage);
            String tStatus = (String) eventMessage.getData().get("transactionStatus");
            String txId = (String) eventMessage.getData().get("transactionId");
            if (tStatus != null) {
                switch (tStatus) {
                    case "ACCEPTED":
                        showLoadingDialog();
                        // The token and signed text are read from TransactionManager under the id
                        // sent with the event. Both are passed unchanged to the transfer request.
                        String token = TransactionManager.getInstance().getToken(txId);
                        String signedText = TransactionManager.getInstance().getSignedText(txId);
                        new P2PTransferRequest(PaylibP2PHomeFragment.this, token, txId, signedText).execute();
                        if (getActivity() != null) {
                            // The reset is posted with runOnUiThread because the event may arrive
                            // off the main thread and views must be changed on the main thread. It
                            // is skipped when the fragment has no activity.
                            getActivity().runOnUiThread(()-> {
                                amountEt.setText("");
                                recipientInformationEt.setText("");
                                recipientInformationTv.setText("");
                                recipientNameTv.setText("");
                                recipientNameEt.setText("");
                                accountSpinner.resetSelection();
                                
                                // After resetSelection, only a list with exactly one account is
                                // set again. Longer lists keep the cleared selection.
                                List<P2PSenderAccountEntity> entities = accountSpinner.getModelList();
                                if (entities!=null && entities.size() == 1) {
                                    accountSpinner.setModelList(entities);
                                }
                                
                                descEt.setText("");
                                recipientLl.setVisibility(View.GONE);
                                recipientInformationEt.setVisibility(View.VISIBLE);
                                recipientInformationEt.requestFocus();
                            });
                        }
                        break;
                    case "REFUSED":
                        // On refusal the cached data and the stored transaction are dropped before
                        // the account list is refreshed and the pending transfer is cancelled.
                        SoiCacheHelper.clear();
                        TransactionManager.getInstance().removeTransaction(txId);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(()-> accountSpinner.refresh());
                        }
                        cancelTransfer();
                        break;
                    case "CANCELED":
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
            // These three error dialogs all leave the screen with a back press.
            case NO_CALLBACK_ERROR_REQUEST_CODE:
            case ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE:
            case UNAVAILABLE_RESPONSE_REQUEST_CODE:
                getActivity().onBackPressed();
                break;
            // Code 1 here comes from the permission rationale dialog in showRepertoire. After that
            // dialog is accepted, the system permission request is made.
            case PICK_CONTACT_REQUEST_CODE:
                ActivityCompat.requestPermissions(getActivity(), CONTACT_PERMISSION, PICK_CONTACT_REQUEST_CODE);
                break;
            case REQUEST_CODE_ENROLLMENT_SUCCESS:
                showLoadingDialog();
                presenter.commitPaylibP2PValiderVirementService(transferWrapperEntry);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && requestCode == PICK_CONTACT_REQUEST_CODE) {
            onContactsPermissionGranted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        WritableMap paramsAnalytics = Arguments.createMap();

        WritableMap screenParams = new WritableNativeMap();
        screenParams.putString(AnalyticsKey.PassSecurite.getName(), "true");
        screenParams.putString(AnalyticsKey.Provenance.getName(), "paylibHub");
        screenParams.putString(AnalyticsKey.ProfilClient.getName(), "Full_P2P");

        paramsAnalytics.putString(AnalyticsKey.AnalyticScreenName.getName(), "PaylibTransferFormScreen");
        paramsAnalytics.putMap(AnalyticsKey.Params.getName(), screenParams);

        getActivity().setTitle(R.string.transfer_paylib_p2p_title);

        // Analytics and the parameter service run only when the P2P_PEPS feature is enabled.
        // Otherwise a popup is shown, and onPopupV2ButtonPressed leaves the screen whichever
        // button is pressed.
        if(FeatureGate.isFeatureEnabled(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), EddSettings.Feature.P2P_PEPS)){
            AnalyticsTracker.track(AnalyticsTracker.TrackEvent.trackScreen, paramsAnalytics);
            getActivity().setTitle(R.string.transfer_paylib_p2p_title);
            presenter.launchPaylibP2PParameterService();
        }else {
            AbstractDialogFragment popup = DialogFactory.createPopupV2Dialog(1, PopupV2IconEnum.PAYLIB_ICON.getIconName(), getString(R.string.default_error_set_2), null, true, null, POPIN_VIE_SIZE);
            popup.setTargetFragment(this, 0);
            popup.show(getFragmentManager(), getClass().getSimpleName());
            return;

        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {
        // Errors that arrive while the fragment is not resumed are dropped, so no dialog is shown
        // over another screen.
        if (isResumed()) {
            showTechnicalErrorDialog();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object result) {
        // Results that arrive while the fragment is not resumed are dropped, and no confirmation
        // or error is shown for them.
        if (isResumed() && serviceRequest instanceof P2PTransferRequest) {
            if (result instanceof P2PTransferResponse) {
                PaylibP2PConfirmationDonneesEntityNew paylibP2PTransferFormEntryNew = ((P2PTransferResponse) result).getConfirmationData();
                if (getActivity() != null) {
                    if (paylibP2PTransferFormEntryNew.getMessageErreur() != null) {
                        AbstractDialogFragment popup = null;
                        popup = DialogFactory.createErrorDialog(null, paylibP2PTransferFormEntryNew.getMessageErreur(), 0, NO_CALLBACK_ERROR_REQUEST_CODE, 0, 2, false, true);

                        popup.show(getActivity().getSupportFragmentManager(), "paylib_p2p_transfer_failed");
                    } else {
                        String transferType =paylibP2PTransferFormEntryNew.getTypeVirement();
                        // The date part (yyyyMMdd) and time part (HH:mm) are joined with no
                        // separator so the result fits the "yyyyMMddHH:mm" input pattern. It is
                        // shown as "dd/MM/yyyy - HH:mm".
                        String dateTimeCancellation = paylibP2PTransferFormEntryNew.getDateAnnulation()
                                + paylibP2PTransferFormEntryNew.getHeureAnnulation();
                        dateTimeCancellation = DateUtils.formatDate(dateTimeCancellation,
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
        // The fragment receives bus events only between onStart and onStop, so an
        // OobTransactionEnded posted while it is stopped is not handled here.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop so no event is delivered while the fragment is
        // stopping.
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void showAmountSuperiorToDialog(String amount) {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, String.format(getString(R.string.transfer_paylib_p2p_form_amount_greater_than), amount), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showAmountTooHighDialog() {
        WritableMap paramsAnalytics = Arguments.createMap();

        WritableMap screenParams = new WritableNativeMap();
        screenParams.putString(AnalyticsKey.PassSecurite.getName(), "true");
        screenParams.putString(AnalyticsKey.Provenance.getName(), "paylibHub");
        screenParams.putString(AnalyticsKey.ProfilClient.getName(), "Full_P2P");

        paramsAnalytics.putString(AnalyticsKey.AnalyticScreenName.getName(), "PaylibTransferFormAmountScreen");
        paramsAnalytics.putMap(AnalyticsKey.Params.getName(), screenParams);

        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.transfer_paylib_p2p_form_amount_too_high), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
        AnalyticsTracker.track(AnalyticsTracker.TrackEvent.trackScreen, paramsAnalytics);
    }

    @OnClick
    public void showCalculator() {
        WritableMap paramsAnalytics = Arguments.createMap();

        paramsAnalytics.putString(AnalyticsKey.AnalyticClickName.getName(), "ShowP2PCalculator");
        paramsAnalytics.putString(AnalyticsKey.RouteName.getName(), "FormulaireP2PCalculator");

        AnalyticsTracker.track(AnalyticsTracker.TrackEvent.trackClick, paramsAnalytics);
        amountEt.requestFocus();
        // The soft keyboard is hidden because the calculator replaces it for amount entry.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(amountEt.getWindowToken(), 0);
        calculatorView.setVisibility(View.VISIBLE);
        // The scroll waits 300 ms so it runs after the calculator has been laid out. Scrolling at
        // once would use the old content height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 300);
    }

    @Override
    public void showCustomDialog(String message) {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, message, 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showEmptyAccountDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.p2p_form_surface_check_account_sender_empty), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }
    @Override
    public void showInValidPhoneContactDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.transfer_paylib_p2p_form_invalid_recipient), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showInvalidNameDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.transfer_paylib_p2p_form_recipient_invalid_name), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showInvalidReasonDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.transfer_paylib_p2p_form_invalid_description), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showInvalidRecipientDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.transfer_paylib_p2p_form_invalid_recipient), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showMissingNameDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.transfer_paylib_p2p_form_recipient_missing_name), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }
    @Override
    public void showMissingPhoneNumberDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.transfer_paylib_p2p_form_contact_no_phone_number), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showMissingReasonDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.transfer_paylib_p2p_form_missing_description), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showNoAccountAvailableDialog() {
        OkDialogFragment popup = DialogFactory.createOkDialog(null, getString(R.string.transfer_form_fragment_error_message_empty_empty_account), ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE);
        popup.setTargetFragment(this, ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE);
        popup.show(getFragmentManager(), "warning_dialog");
    }

    @OnClick
    public void showRepertoire() {

        WritableMap paramsAnalytics = Arguments.createMap();

        paramsAnalytics.putString(AnalyticsKey.AnalyticClickName.getName(), "ShowRepertoirePaylib");
        paramsAnalytics.putString(AnalyticsKey.RouteName.getName(), "FormulaireP2PContacts");

        AnalyticsTracker.track(AnalyticsTracker.TrackEvent.trackClick, paramsAnalytics);
        // Cleared so a name from an earlier contact pick cannot be attached to the new one.
        tempSelectedName = null;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            onContactsPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_CONTACTS)) {
            AbstractDialogFragment popup = DialogFactory.createMessageDialog(getResources().getString(R.string.p2p_form_contact_permission_title), getResources().getString(R.string.p2p_form_contact_permission_message), PICK_CONTACT_REQUEST_CODE);
            popup.setTargetFragment(this, PICK_CONTACT_REQUEST_CODE);
            popup.show(getFragmentManager(), null);
        } else {

            ActivityCompat.requestPermissions(getActivity(), CONTACT_PERMISSION,
                    REQUEST_CODE_POPUP_PERMISSION_READ_CONTACTS);
        }
    }

    @Override
    public void showSelectPhoneNumberForContactDialog(ArrayList<String> phoneNumberList, String selectedName) {
        // Stored for onClickOnItem, which receives only the chosen number from the list dialog.
        tempSelectedName = selectedName;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("EXTRA_KEY_ARRAY_LIST", phoneNumberList);
        bundle.putString("bundle_key_yes_no_title", getString(R.string.p2p_form_dialog_choose_phone_number));
        ListDialogFragment popup = new ListDialogFragment();
        popup.setArguments(bundle);
        popup.setTargetFragment(this, PICK_PHONE_NUMER_REQUEST_CODE);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showServiceUnavailableDialog() {
        OkDialogFragment popup = DialogFactory.createOkDialog(null, getString(R.string.error_sas_sg_generic_message), ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE);

        WritableMap paramsAnalytics = Arguments.createMap();

        WritableMap screenParams = new WritableNativeMap();
        screenParams.putString(AnalyticsKey.PassSecurite.getName(), "true");
        screenParams.putString(AnalyticsKey.Provenance.getName(), "paylibHub");
        screenParams.putString(AnalyticsKey.ProfilClient.getName(), "Full_P2P");

        paramsAnalytics.putMap(AnalyticsKey.Params.getName(), screenParams);
        paramsAnalytics.putString(AnalyticsKey.AnalyticScreenName.getName(), "PaylibPopinUnavailableServiceScreen");

        AnalyticsTracker.track(AnalyticsTracker.TrackEvent.trackScreen, paramsAnalytics);

        popup.setTargetFragment(this, UNAVAILABLE_RESPONSE_REQUEST_CODE);
        popup.show(getFragmentManager(), "warning_dialog");
    }

    @Override
    public void showTechnicalErrorDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.technical_error), NO_CALLBACK_ERROR_REQUEST_CODE);
        popup.setTargetFragment(this, NO_CALLBACK_ERROR_REQUEST_CODE);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void showTooShortNameDialog() {
        AbstractDialogFragment popup = DialogFactory.createMessageDialog(null, getString(R.string.transfer_paylib_p2p_form_recipient_too_short_name), 0);
        popup.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void updateSpinner(List<P2PSenderAccountEntity> eligibleAccountEntities) {
        accountSpinner.setModelList(eligibleAccountEntities);
        accountSpinner.setOnSpinnerItemClickListener(this);
    }

    @OnClick
    public void validate() {

        // Ignore repeated clicks within one second
        if((SystemClock.elapsedRealtime() - lastClickTime) < 1000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Name and description are stripped to ASCII before the presenter reads them, so
        // validation sees the same text that is sent.
        sanitizeInputs(recipientNameEt, descEt);
        presenter.checkAndValidateP2PForm(recipientNameTv.isShown(),amountEt.getText().toString(),
                recipientInformationEt.getText().toString(), recipientNameEt.getText().toString(),
                descEt.getText().toString(),recipientInformationTv.getText().toString(),
                recipientNameTv.getText().toString(),accountSpinner.getSelectedItem());
    }

    public CalculatorView getCalculatorView() {
        return calculatorView;
    }

    @Override
    public void goToTransferTypeInfoFragment(String selectedName,String selectedPhoneNumber, String selectedAmount) {
        ((AbstractSgActivity) getActivity()).addFragment(PaylibP2PTransferTypeInfoFragment.newInstance(selectedAmount, selectedName,selectedPhoneNumber), true);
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
        getActivity().onBackPressed();
    }

    @Override
    public void setAmountHelperText(String currencySymbol) {
        amountTv.setText(String.format(getString(R.string.p2p_form_amount_help), currencySymbol));
    }

    @Override
    public void setMaxCharacters(int maxLength) {
        // Replaces every filter on the description field with a single length cap.
        descEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
