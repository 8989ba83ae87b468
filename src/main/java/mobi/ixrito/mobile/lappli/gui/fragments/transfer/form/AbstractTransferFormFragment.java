/*
 * Base fragment for a transfer form in which the user picks a sender account, then a recipient
 * account, then enters an amount, a begin date and, when required, a beneficiary name. Subclasses
 * supply setUpView, clearRecipients, the service result handlers, spinner clicks and validateForm.
 * Arguments read in onCreate (the transfer type, plus an optional account id and presta type)
 * drive a one-time preselection in fillSenderSpinner or fillRecipientSpinner, and those fields are
 * cleared once it happens. The recipient list is rebuilt around the chosen sender and can reveal
 * the detail form, while checkFields turns the validate button on or off as the amount changes. On
 * validation, getFormData merges the spinner selections and the parsed form into a
 * TransferWrapperEntry and throws with a user-facing message when a check fails. The hosting
 * activity must implement TransferFormFragmentCallback, and getFormSavedData is what survives a
 * saved instance state.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.form;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.AbstractCustomSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerLineEntry;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.form.TransferFormView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.history.TransferAnyElementView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.DatePickerDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountRecipientEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountSenderEntity;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperPerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * The fragment is itself the listener for clicks, spinner picks, amount text changes, date picks
 * and dialog buttons, so every event comes back into this one instance and its shared fields.
 */
public abstract class AbstractTransferFormFragment extends AbstractSgFragment implements ServiceListener, DatePickerDialogFragment.DatePickerDialogCallbacks, OkDialogFragment.OkDialogCallbacks, View.OnClickListener, AbstractCustomSpinnerView.OnSpinnerItemClickListener, TextWatcher, DatePickerDialog.OnDateSetListener {

    /**
     * Target id that showDatePicker passes for the begin date; onSelectedDate only acts on this id
     * and just logs any other.
     */
    protected static final int DATEPICKER_BEGIN_DATE_ID = 16;
    protected static final int DATEPICKER_END_DATE_ID = 17;
    protected static final int DATEPICKER_REQUEST_CODE = 1;
    /**
     * Dialog identifier for which onOk leaves the screen through the activity's back handling.
     */
    protected static final int ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE = 18;
    /**
     * Bundle key under which onSaveInstanceState stores getFormSavedData, and onCreate reads it
     * back into mSavedEntry.
     */
    private static final String ARG_FORM_DATA = "ARG_FORM_DATA";

    /**
     * This argument is typically used on phones having the vertical form. It shall contains Account id that is the
     * sender.
     *
     * Not mandatory.
     */
    public static final String EXTRA_TRANSFER_FORM_ACCOUNT_ID = "EXTRA_TRANSFER_FORM_ACCOUNT_ID";

    /**
     * This argument is typically used on phones having the vertical form. It shall contains Account presta
     * type of the sender.
     *
     * Not mandatory.
     */
    public static final String EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE = "EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE";

    /**
     * This mandatory argument gives the transfer type of the form.
     */
    public static final String EXTRA_TRANSFER_FORM_TYPE_ENUM = "EXTRA_TRANSFER_FORM_TYPE_ENUM";
    public static final String EXTRA_URL_VIREMENT = "EXTRA_URL_VIREMENT";
    // region Protected members
    // A dummy no-op implementation of callback's methods
    private static TransferFormFragmentCallback sDummyCallbacks = new TransferFormFragmentCallback() {

        // Every method of this placeholder is empty, so calls made through mCallbacks while no
        // host is attached do nothing and mCallbacks is never null.
        @Override
        public void onCreatePELTransfer(final TransferWrapperEntry transferFormRecord) {
            // No op
        }

        @Override
        public void onCreatePONTransfer(final TransferWrapperEntry transferFormRecord) {
        }

        @Override
        public void onCreatePERTransfer(final TransferWrapperPerEntry transferFormRecord) {
        }

        @Override
        public void onAddRecipient() {
        }
    };
    /**
     * Read from the supportLandscape boolean resource in onCreateView.
     */
    protected boolean mIsTablet;
    protected ScrollView mMainScrollView;
    /**
     * The allowed begin date becomes the picker's minimum and is checked again in getFormData; the
     * selected date is set only through onSelectedDate and must be non-null for checkFields to
     * enable validation.
     */
    protected Date mBeginDateAllowed, mBeginDateSelected;
    /**
     * Becomes the picker's maximum date; null leaves the picker without an upper bound.
     */
    protected Date mEndDateAllowed;
    /**
     * Set to the sender entity that matched the preselected account id in fillSenderSpinner.
     */
    protected CommonTransferAccountEntity modelSaved;
    protected CustomAccountSpinnerView mSenderAccountSpinner;
    protected CustomAccountSpinnerView mRecipientAccountSpinner;
    protected TransferFormView mTransferFormView;
    protected TransferAnyElementView mTransferAnyElementView;
    protected MontantEntity mMinAmountAllowed;
    protected MontantEntity mMaxAmountAllowed;
    /**
     * Form state restored from the saved instance bundle in onCreate; it stays null on a fresh
     * start.
     */
    protected TransferWrapperEntry mSavedEntry;
    /**
     * Transfer type enum read from the fragment arguments.
     */
    protected TransferTypeEnum mTransferTypeEnum;

    /**
     * Context's fragment callbacks
     */
    protected TransferFormFragmentCallback mCallbacks = sDummyCallbacks;

    /**
     * If present, this account id will be preselected.
     *
     * @see #EXTRA_TRANSFER_FORM_ACCOUNT_ID
     */
    protected String mAccountIdSelected;
    // endregion

    protected String mAccountPrestaType = null;
    /**
     * Stored by showDatePicker so that onDateSet, which only gets the chosen day, can tell
     * onSelectedDate which field it is for.
     */
    private int mTargetId;

    /**
     * Enables validation only when both spinners hold account entities, the amount text is
     * non-empty, a begin date is chosen, and the beneficiary name field is either not shown or
     * filled. Any failing condition disables the button, so calling it again after each change
     * keeps the button in step with the form.
     */
    protected void checkFields() {

        // isShown is used because handleRecipientNameField decides whether the name field is
        // displayed, and a hidden field must not block validation.
        if (((mSenderAccountSpinner.getSelectedItem() instanceof CommonTransferAccountEntity) &&
                (mRecipientAccountSpinner.getSelectedItem() instanceof CommonTransferAccountEntity)) &&

                (!mTransferFormView.getTransferAmountValue().isEmpty()) &&
                (mBeginDateSelected != null) &&
                (!mTransferFormView.getRecipientNameEditText().isShown() || (!mTransferFormView.getRecipientNameEditText().getText().toString().isEmpty()))) {
            mTransferFormView.setValidateButtonEnabled(true);
        } else {
            mTransferFormView.setValidateButtonEnabled(false);
        }
    }

    /**
     * Depicts all operations for clearing recipient's list.
     */
    public abstract void clearRecipients();

    /**
     * Sets solde to null on each recipient entity in place; a null or empty list is left
     * untouched.
     */
    protected void deleteRecipientAmount(List<CommonTransferAccountRecipientEntity> listRecipientEntities){
        if(listRecipientEntities != null && !listRecipientEntities.isEmpty()) {
            for (CommonTransferAccountRecipientEntity entity : listRecipientEntities) {
                entity.setSolde(null);
            }
        }
    }

    /**
     * Rebuilds the recipient spinner from the given list for the sender currently selected, adding
     * section header strings before the account entries. If a valid sender and recipient pair is
     * already selected, the list is left as it is.
     */
    protected void fillRecipientSpinner(final List<CommonTransferAccountRecipientEntity> accountRecipientEntityList) {
        CommonTransferAccountEntity fromAccount = (CommonTransferAccountEntity) mSenderAccountSpinner.getSelectedItem();
        ArrayList<Object> items = new ArrayList<Object>();

        /**
         * Case 1 : Sender and recipient are both selected with different idPresta : the form is shown and the selection is kept
         */
        if (fromAccount != null && fromAccount instanceof CommonTransferAccountSenderEntity &&
                (mRecipientAccountSpinner.getSelectedItem() != null && mRecipientAccountSpinner.getSelectedItem() instanceof CommonTransferAccountRecipientEntity)
                && !fromAccount.getIdPrestaTech().equals(((CommonTransferAccountRecipientEntity) (mRecipientAccountSpinner.getSelectedItem())).getIdPrestaTech())) {

            // The form is only revealed here, never hidden, and the name field is re-evaluated for
            // the kept recipient.
            if (mTransferFormView.getVisibility() == View.GONE || mTransferFormView.getVisibility() == View.INVISIBLE) {

                mTransferFormView.setVisibility(View.VISIBLE);

                handleRecipientNameField();
            }
            // Returning here skips clearing the spinner, so the user's recipient choice survives a
            // refill triggered after it was made.
            return;
        }
        /**
         * Case 2 : a CEL account id was passed as parameter, it is preselected in the recipient Spinner.
         */
        boolean shouldPreselectAnAccount = (mAccountIdSelected != null && !mAccountIdSelected.isEmpty()) &&
                (mAccountPrestaType != null && "CEL".equals(mAccountPrestaType));

        // Cleared before rebuilding so entries from an earlier sender do not pile up.
        mRecipientAccountSpinner.clearSpinnerEntry();
        mMainScrollView.smoothScrollTo(0, 0);

        if (accountRecipientEntityList != null) {

            AccountSpinnerLineEntry accountSpinnerItem = null;
            int internalAccountCount = 0;
            if (accountRecipientEntityList.size() > 0) {
                // Headers are written once, when the first non-internal account is reached, using
                // the internal count gathered up to that point.
                boolean firstExternalAccountFound = true;
                for (CommonTransferAccountRecipientEntity account : accountRecipientEntityList) {

                    // Internal accounts are counted for the personal header, including the
                    // preselected one.
                    if (account.isCompteInterne()) {

                        // The id and presta type are reset after a match so the preselection
                        // happens only once, not on every later refill.
                        if (shouldPreselectAnAccount && (account.getIdPrestaTech().equals(mAccountIdSelected))) {

                            accountSpinnerItem = new AccountSpinnerLineEntry(getActivity(), account);
                            mAccountIdSelected = null;
                            mAccountPrestaType = null;
                            internalAccountCount++;

                        } else {
                            internalAccountCount++;
                        }
                    } else {

                        if (firstExternalAccountFound) {
                            // Section headers for added accounts and personal accounts
                            items.add(String.format(getString(R.string.transfer_form_fragment_recipient_added_account), accountRecipientEntityList.size() - internalAccountCount));
                            // With exactly one internal account no personal header is inserted.
                            if (internalAccountCount != 1) {
                                // The personal header goes in front of everything. When a sender
                                // is selected, one internal account is assumed to be the sender
                                // and left out below, so three internal accounts show a count of
                                // 2.
                                items.add(0, String.format(getString(R.string.transfer_form_fragment_recipient_personal_account), fromAccount != null ?
                                        internalAccountCount -1 : internalAccountCount));
                            }
                            firstExternalAccountFound = false;
                        }
                    }

                    // An internal account with the same idPresta as the selected sender is excluded
                    if (!account.isCompteInterne()
                            || fromAccount == null
                            || !account.getIdPrestaTech().equals(fromAccount.getIdPrestaTech())) {
                        items.add(account);
                    }

                }
                // Items are only added, and the listener only set, when the list has at least one
                // entry; an empty list leaves the spinner cleared.
                mRecipientAccountSpinner.addAll(items);
                mRecipientAccountSpinner.setOnSpinnerItemClickListener(this);
            }

            if (accountSpinnerItem != null) {

                // The passed-in account found among the internal recipients is selected.
                mRecipientAccountSpinner.selectEntryView(accountSpinnerItem, items.size() > 1);

            } else if (items.size() == 1) {
                // Select default item
                mRecipientAccountSpinner.selectEntryView(new AccountSpinnerLineEntry(getActivity(), (CommonTransferAccountEntity) (items.get(0))), items.size() > 1);
                // With a single entry, which can only be an account since headers need an external
                // account and add at least one string, it is selected automatically and the form
                // is shown.
                mTransferFormView.setVisibility(View.VISIBLE);

                handleRecipientNameField();
            }

            // When nothing ended up selected as recipient, the list is opened and the view
            // scrolled to the top so the user picks one.
            if (mSenderAccountSpinner.getSelectedItem() != null && mRecipientAccountSpinner.getSelectedItem() == null) {  // Manage the case if the recipient account is canceled automatically
                mRecipientAccountSpinner.deploySpinnerList();
                mMainScrollView.smoothScrollTo(0, 0);
            }
        }
    }

    /**
     * Fills the sender spinner and preselects the account whose id was passed in arguments.
     * Otherwise it opens the list so the user chooses.
     */
    protected void fillSenderSpinner(final List<CommonTransferAccountSenderEntity> senderEntities) {

        mSenderAccountSpinner.clearSpinnerEntry();
        mSenderAccountSpinner.addAll(senderEntities);

        boolean shouldPreselectAnAccount = false;
        // With one sender or none, no preselection is attempted and the list is opened.
        if (senderEntities.size() > 1) {

            // When a presta type was passed, the id is meant for the recipient side (see
            // fillRecipientSpinner), so the sender is not preselected and mAccountIdSelected is
            // kept.
            if ((mAccountIdSelected == null || mAccountIdSelected.isEmpty()) || (mAccountPrestaType != null)) {
                shouldPreselectAnAccount = false;
            } else {
                for (CommonTransferAccountEntity commonTransferAccountEntity : senderEntities) {
                    if (mAccountIdSelected.equals(commonTransferAccountEntity.getIdPrestaTech())) {
                        modelSaved = commonTransferAccountEntity;
                        mSenderAccountSpinner.selectEntryView(new AccountSpinnerLineEntry(getActivity(),commonTransferAccountEntity), true);
                        shouldPreselectAnAccount = true;
                        break;
                    } else {
                        shouldPreselectAnAccount = false;
                    }
                }
            }
        }

        // Clearing the id after a match keeps a later refill from selecting it again.
        if (shouldPreselectAnAccount) {
            mAccountIdSelected = null;
        } else {
            // Reached when no sender matched or none was to be preselected.
            mSenderAccountSpinner.deploySpinnerList();
            mMainScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Builds the record sent on validation. Spinner fields are copied only when the selection has
     * the expected entity type. Amount, description and name come from the form view, which gets
     * the min and max amounts and the per-transfer flag, and errors it throws propagate to the
     * caller.
     */
    protected TransferWrapperEntry getFormData(MontantEntity formMinimumAmount, MontantEntity formMaximumAmount, boolean showForPerTransfer) throws Exception {

        final TransferWrapperEntry formDataBuilder = new TransferWrapperEntry();

        if (mSenderAccountSpinner.getSelectedItem() instanceof CommonTransferAccountSenderEntity) {
            CommonTransferAccountSenderEntity senderSelectedAccountEntity = (CommonTransferAccountSenderEntity) mSenderAccountSpinner.getSelectedItem();
            formDataBuilder.setSenderAccountId(senderSelectedAccountEntity.getIdPrestaTech());
            formDataBuilder.setSenderAccountName(senderSelectedAccountEntity.getLibelle());
            formDataBuilder.setSenderAccountNumber(senderSelectedAccountEntity.getNumero());
        }

        if (mRecipientAccountSpinner.getSelectedItem() instanceof CommonTransferAccountRecipientEntity) {
            CommonTransferAccountRecipientEntity commonTransferAccountRecipientEntity = (CommonTransferAccountRecipientEntity) mRecipientAccountSpinner.getSelectedItem();
            formDataBuilder.setRecipientAccountId(commonTransferAccountRecipientEntity.getIdPrestaTech());
            formDataBuilder.setRecipientAccountName(commonTransferAccountRecipientEntity.getLibelle());
            formDataBuilder.setRecipientAccountNumber(commonTransferAccountRecipientEntity.getNumero());
        }

        TransferWrapperEntry parseResult = mTransferFormView.buildTransferData(formMinimumAmount, formMaximumAmount, showForPerTransfer);
        formDataBuilder.setTransferAmount(parseResult.getTransferAmount());
        formDataBuilder.setDescription(parseResult.getDescription());
        formDataBuilder.setRecipientName(parseResult.getRecipientName());

        // Example: if the selected begin date is two days before the allowed one, compareTo
        // returns a positive value and the exception carries the localized message with the
        // allowed date as dd/MM/yyyy, which onClick then shows in a dialog.
        if (mBeginDateAllowed != null && mBeginDateSelected != null && mBeginDateAllowed.compareTo(mBeginDateSelected) > 0) {
            throw new IllegalArgumentException(String.format(getString(R.string.transfer_form_fragment_surface_control_date_min), DateHelper.parseDateToString(mBeginDateAllowed, "dd/MM/yyyy")));
        }

        formDataBuilder.setBeginDate(mBeginDateSelected);

        return formDataBuilder;
    }

    /**
     * Collects whatever the user has entered, without checks, for the saved instance state. Each
     * view field is null-checked because the state can be saved before onCreateView has assigned
     * them.
     */
    protected TransferWrapperEntry getFormSavedData() {
        final TransferWrapperEntry formDataBuilder = new TransferWrapperEntry();

        if (mSenderAccountSpinner != null && mSenderAccountSpinner.getSelectedItem() != null && mSenderAccountSpinner.getSelectedItem() instanceof CommonTransferAccountSenderEntity) {
            formDataBuilder.setSenderAccountId(((CommonTransferAccountSenderEntity) mSenderAccountSpinner.getSelectedItem()).getIdPrestaTech());
        }

        if (mRecipientAccountSpinner != null && mRecipientAccountSpinner.getSelectedItem() != null && mRecipientAccountSpinner.getSelectedItem() instanceof CommonTransferAccountRecipientEntity) {
            CommonTransferAccountRecipientEntity commonTransferAccountRecipientEntity = (CommonTransferAccountRecipientEntity) mRecipientAccountSpinner.getSelectedItem();
            formDataBuilder.setRecipientAccountId(commonTransferAccountRecipientEntity.getIdPrestaTech());
        }

        if (mTransferFormView != null) {
            TransferWrapperEntry formEntry = mTransferFormView.getFormSavedData();

            formDataBuilder.setTransferAmount(formEntry.getTransferAmount());
            formDataBuilder.setDescription(formEntry.getDescription());
            formDataBuilder.setRecipientName(formEntry.getRecipientName());
        }

        if (mBeginDateSelected != null) {
            formDataBuilder.setBeginDate(mBeginDateSelected);
        }
        return formDataBuilder;
    }

    /**
     * Passes this fragment to the form view when the selected recipient requires a beneficiary
     * name, and null otherwise, which also covers a header or no selection.
     */
    protected void handleRecipientNameField() {

        if ((mRecipientAccountSpinner.getSelectedItem() instanceof CommonTransferAccountRecipientEntity) && ((CommonTransferAccountRecipientEntity) mRecipientAccountSpinner.getSelectedItem()).isNomBenefRequis()) {

            mTransferFormView.setRecipientName(this, null);

        } else {

            mTransferFormView.setRecipientName(null, null);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Failing fast here ensures mCallbacks always points to a real host while attached.
        if (!(context instanceof TransferFormFragmentCallback)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }

        mCallbacks = (TransferFormFragmentCallback) context;
    }

    /**
     * The calendar button and the date field both open the begin-date picker; the validate button
     * runs the subclass's validateForm.
     */
    @Override
    public void onClick(View v) {

        int idButton = v.getId();

        if (idButton == R.id.layout_transfer_form_btn_calendar || idButton == R.id.layout_transfer_form_et_date_value) {
            showDatePicker(mBeginDateAllowed, mEndDateAllowed, DATEPICKER_BEGIN_DATE_ID);
        } else if (idButton == R.id.layout_transfer_form_validate_bt) {

            try {

                validateForm();

            } catch (Exception e) {
                e.printStackTrace();

                // Show an error dialog
                if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                    // Only exceptions with a non-empty message produce a dialog. Others are
                    // printed and otherwise dropped.
                    DialogFragmentBuilder.buildOkWarningDialog(null, e.getMessage(), 0).show(getFragmentManager(), getClass().getSimpleName());
                }

                // The loading indicators are hidden after any failure so the screen does not stay
                // busy.
                hideLoadingActionBar();
                hideLoadingDialog();
            }
        }
    }

    /**
     * Reads the mandatory transfer type and the optional preselection account id and presta type.
     * Without arguments or without the type, the fragment cannot be created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null && arguments.containsKey(EXTRA_TRANSFER_FORM_TYPE_ENUM)) {

            mTransferTypeEnum = (TransferTypeEnum) arguments.getSerializable(EXTRA_TRANSFER_FORM_TYPE_ENUM);

            if (arguments.containsKey(EXTRA_TRANSFER_FORM_ACCOUNT_ID)) {
                mAccountIdSelected = arguments.getString(EXTRA_TRANSFER_FORM_ACCOUNT_ID);
            }
            if (arguments.containsKey(EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE)) {
                mAccountPrestaType = arguments.getString(EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE);
            }

        } else {
            throw new IllegalStateException("Mandatory variables are not respected ");
        }

        // Only the saved entry is restored here; applying it to views is left to the views' own
        // setup.
        if (savedInstanceState != null) {
            mSavedEntry = (TransferWrapperEntry) savedInstanceState.getSerializable(ARG_FORM_DATA);
        }
    }

    /**
     * Finds the shared views, lets the subclass set them up, then attaches the amount watcher so
     * checkFields runs on each amount change.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        mIsTablet = getResources().getBoolean(R.bool.supportLandscape);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transfer_form, container, false);

        mMainScrollView = (ScrollView) view.findViewById(R.id.fragment_transfer_form_main_scrollview);
        mSenderAccountSpinner = (CustomAccountSpinnerView) mMainScrollView.findViewById(R.id.fragment_transfer_form_spinner_sender);
        mRecipientAccountSpinner = (CustomAccountSpinnerView) mMainScrollView.findViewById(R.id.fragment_transfer_form_spinner_recipient);
        mTransferAnyElementView = (TransferAnyElementView) mMainScrollView.findViewById(R.id.fragment_transfer_form_none_element_per);
        mTransferFormView = (TransferFormView) mMainScrollView.findViewById(R.id.fragment_transfer_form_rl_main_detail_form);

        setUpView();

        mTransferFormView.getAmountEditText().addTextChangedListener(this);

        // The main form and the detail form start hidden; the detail form is shown later, for
        // example from fillRecipientSpinner once a recipient is set.
        mMainScrollView.findViewById(R.id.fragment_transfer_form_rl_main_form).setVisibility(View.GONE);

        mTransferFormView.setVisibility(View.GONE);

        return view;
    }

    /**
     * The calendar keeps the current time of day and only takes the picked year, month and day.
     */
    @Override
    public void onDateSet(final DatePicker view, final int year, final int month, final int day) {

        Calendar selectedDatePicker = Calendar.getInstance();
        selectedDatePicker.set(year, month, day);
        onSelectedDate(selectedDatePicker.getTime(), mTargetId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset callbacks variable to dummy implementation
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Saves the current entries under ARG_FORM_DATA so onCreate can restore them into mSavedEntry.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_FORM_DATA, getFormSavedData());
    }

    /**
     * Stores the begin date for checkFields and getFormData and shows it on the form as
     * dd/MM/yyyy.
     */
    @Override
    public void onSelectedDate(final Date date, final int targetId) {

        if (targetId == DATEPICKER_BEGIN_DATE_ID) {
            mBeginDateSelected = date;
            mTransferFormView.setCommonBeginDate(DateHelper.parseDateToString(date, "dd/MM/yyyy"));
        } else {
            LogHelper.logInfo("targetId error for identifier");
        }
    }

    /**
     * This operations depicts the behavior of view instantiation.
     */
    public abstract void setUpView();

    /**
     * Opens the picker on the selected begin date, or on today when none is chosen, bounded by the
     * optional min and max dates.
     */
    protected void showDatePicker(final Date dateMin, final Date dateMax, final int targetId) {

        mTargetId = targetId;

        Calendar c = Calendar.getInstance();
        if (mBeginDateSelected != null) {
            c.setTime(mBeginDateSelected);
        }

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, mYear, mMonth,
                mDay);

        if (dateMin != null) {
            dpd.getDatePicker().setMinDate(dateMin.getTime());
        }

        if (dateMax != null) {
            dpd.getDatePicker().setMaxDate(dateMax.getTime());
        }

        dpd.show();
    }

    /**
     * Registered only on the amount field in onCreateView, so each amount edit rechecks the form.
     */
    @Override
    public void afterTextChanged(final Editable s) {
        checkFields();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onCrossClicked(final int identifier) {
    }

    /**
     * Leaves the screen when the dialog with that id is acknowledged; other dialogs just close.
     */
    @Override
    public void onOk(final int identifier) {
        if (identifier == ANY_ELIGIBLE_ACCOUNT_REQUEST_CODE) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Subclasses receive the service results here, as the fragment is the ServiceListener for its
     * requests.
     */
    @Override
    public abstract void onServiceFinishWithException(final AbstractService service, final Exception exception);

    @Override
    public abstract void onServiceFinishWithSuccess(final AbstractService service, final Object result);

    @Override
    public abstract void onSpinnerItemClick(final View view, final Object selectedAccountItem);

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    /**
     * Validates the form and submits the transfer.
     */
    public abstract void validateForm() throws Exception;

    // region Callbacks interface definition

    /**
     * A callback interface that all the activity containing the fragment must agree to.
     */
    public interface TransferFormFragmentCallback {

        /**
         * Callback for creating the transfer entity containing all the transfer information.
         *
         * @param recap the transfer record.
         */
        void onCreatePELTransfer(final TransferWrapperEntry recap);

        /** The one-off transfer is validated by the bank; it waits for the code. */
        void onCreatePONTransfer(final TransferWrapperEntry recap);

        /** The standing order is created by the bank; it waits for the code. */
        void onCreatePERTransfer(final TransferWrapperPerEntry recap);

        /** The customer asks to add a beneficiary. */
        void onAddRecipient();
    }
    // endregion
}
