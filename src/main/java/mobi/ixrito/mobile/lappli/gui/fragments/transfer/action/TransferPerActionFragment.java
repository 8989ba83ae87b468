/*
 * Drives the screen for one PER transfer through its user actions: showing its detail, editing it,
 * cancelling it, and confirming a new, edited or cancelled transfer with a PIN. In DETAIL,
 * onResume fetches the transfer and the response fills mTransferWrapperPerEntity. Validating from
 * DETAIL fetches the account list, whose response sets the allowed date range and opens the edit
 * form; the form's validate button calls validateForm, which sends the modification, and
 * onValidate then confirms it. Every service reply comes back through onServiceFinishWithSuccess,
 * which branches on the response type. The selected and allowed dates are shared by the date
 * pickers, the end-date switch, the periodicity spinner and validateForm.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.action;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.Calendar;
import java.util.Date;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.AbstractCustomSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.form.TransferFormView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.DatePickerDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPerFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.annulerVirement.PerAnnulerVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.annulerVirement.PerAnnulerVirementResponse;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperPerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.annulerVirement.PerAnnulerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerCommonTransferCreateEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerTransferStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confimerCreerVirement.PerConfirmerCreerVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confimerCreerVirement.PerConfirmerCreerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerAnnulerVirement.PerConfirmerAnnulerVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerAnnulerVirement.PerConfirmerAnnulerVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerAnnulerVirement.PerConfirmerAnnulerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerModifierVirement.PerConfirmerModifierVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerModifierVirement.PerConfirmerModifierVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement.PerCreerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.detailVirement.PerDetailVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.detailVirement.PerDetailVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.detailVirement.PerDetailVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.listeComptes.PerListeComptesDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.listeComptes.PerListeComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.listeComptes.PerListeComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.modifierVirement.PerModifierVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.modifierVirement.PerModifierVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class TransferPerActionFragment extends AbstractTransferActionFragment implements View.OnClickListener,
                                                                                         CompoundButton.OnCheckedChangeListener, DatePickerDialogFragment.DatePickerDialogCallbacks,
                                                                                         AbstractCustomSpinnerView.OnSpinnerItemClickListener
{
    /**
     * Request code given with setTargetFragment each time a date picker is shown.
     */
    private static final int DATEPICKER_REQUEST_CODE = 1;
    /**
     * Sent in the picker bundle under the ID key and handed back as pTargetId to onSelectedDate,
     * so the chosen date goes to the begin field; 17 below does the same for the end field.
     */
    private static final int DATEPICKER_BEGIN_DATE_ID = 16;

    private static final int DATEPICKER_END_DATE_ID = 17;

    /**
     * The transfer as displayed. It comes from the arguments in NEW_VALIDATION and is rebuilt from
     * the detail response in DETAIL. Its id is used to create or cancel.
     */
    private TransferWrapperPerEntry mTransferWrapperPerEntity;


    /**
     * Starts as the same object as mTransferWrapperPerEntity when editing begins in onValidate,
     * and stays that way until validateForm replaces it with a new wrapper built from the form.
     */
    private TransferWrapperPerEntry mTransferWrapperPerEntityEdited;

    /**
     * Looked up in onCreateView and kept hidden until goToEditionMode shows it.
     */
    private TransferFormView mTransferFormView;

    /**
     * Kept so that a later onResume does not send a second detail request. When it is not null,
     * only its status is checked.
     */
    private PerDetailVirementService perDetailVirementService;

    /**
     * Begin date chosen in the picker, or taken from the transfer and raised to mBeginDateAllowed
     * when the account list arrives.
     */
    private Date mBeginDateSelected;

    /**
     * Null while the end-date switch is off; onCheckedChanged sets it to one period after the
     * begin date when the switch is turned on.
     */
    private Date mEndDateSelected;

    /**
     * Defaults to now until the account list response supplies dateMin; it is also the fallback
     * start for the end date when no begin date is selected.
     */
    private Date mBeginDateAllowed = new Date();

    /**
     * Defaults to now until the account list response supplies dateMax; validateForm checks the
     * end date against it by month.
     */
    private Date mEndDateAllowed = new Date();

    /**
     * Floor and ceiling amounts from the account list response. The ceiling is stored in the field
     * below.
     */
    private MontantEntity mMinAmountAllowed;

    private MontantEntity mMaxAmountAllowed;

    /**
     * Parsed from the EXTRA_TRANSFER_ACTION_STATE_ENUM argument in onCreate, and only in DETAIL
     * mode.
     */
    private PerTransferStateEnum mTransferStateEnum;

    /**
     * Adds one period of the periodicity picked in the spinner to the given date. For example, a
     * begin date of the 15th with every-3-month gives the 15th three months later, and yearly adds
     * one year. Any other periodicity, or an exception while reading the spinner or adding the
     * time, returns an unchanged copy of the begin date.
     */
    private Date getEndDateDependingOnBeginTransferDate(Date pBeginDateSelected)
    {

        // The copy is the fallback result, so the caller's Date is never returned itself. Because
        // it is made outside the try, a null begin date throws to the caller.
        Date dateLimite = new Date(pBeginDateSelected.getTime());

        try {
            String periodSelected = (String) mTransferFormView.getRecurrenceDateSpinner().getSelectedItem();

            // Only the five periodicities below change the date. Any other value reaches the
            // default case and keeps the copy.
            switch (PerCreerVirementService.PeriodicityEnum.getSGPeriodicity(periodSelected)) {
                case EVERY_MONTH:
                    dateLimite = DateHelper.addTimeToDate(pBeginDateSelected, 1, Calendar.MONTH);
                    break;

                case EVERY_2_MONTH:
                    dateLimite = DateHelper.addTimeToDate(pBeginDateSelected, 2, Calendar.MONTH);
                    break;

                case EVERY_3_MONTH:
                    dateLimite = DateHelper.addTimeToDate(pBeginDateSelected, 3, Calendar.MONTH);
                    break;

                case EVERY_6_MONTH:
                    dateLimite = DateHelper.addTimeToDate(pBeginDateSelected, 6, Calendar.MONTH);
                    break;

                case EVERY_YEAR:
                    dateLimite = DateHelper.addTimeToDate(pBeginDateSelected, 1, Calendar.YEAR);
                    break;

                default:
                    break;
            }
        }
        catch (Exception e) {
            // The failure is only printed; the caller still gets the copied begin date.
            e.printStackTrace();
        }

        return dateLimite;
    }

    /**
     * Shows the system date-picker dialog.
     */
    private void showDatePicker(Date pMinDate, Date pMaxDate, int pFormDateId)
    {
        // Create the Bundle
        Bundle b = new Bundle();

        // The minimum date is always sent, so the picker's lower bound is the caller's pMinDate.
        b.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MIN_DATE", pMinDate);
        b.putInt("DATE_PICKER_DIALOG_BUNDLE_KEY_ID", pFormDateId);


        // A maximum date and a preselected day are only sent for the begin picker once a begin
        // date is already chosen. The end picker gets no maximum, and gets a preselected day only
        // when an end date exists.
        if (pFormDateId == DATEPICKER_BEGIN_DATE_ID && mBeginDateSelected != null) {
            b.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MAX_DATE", pMaxDate);
            b.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_DEFAULT_SELECTED_DATE", mBeginDateSelected);
        }
        else if (pFormDateId == DATEPICKER_END_DATE_ID && mEndDateSelected != null) {
            b.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_DEFAULT_SELECTED_DATE", mEndDateSelected);
        }

        // Create a new instance of DatePickerDialogFragment and show it
        DatePickerDialogFragment lDatePr = new DatePickerDialogFragment();
        // Makes this fragment the dialog's target under DATEPICKER_REQUEST_CODE, which is how the
        // result can come back to onSelectedDate.
        lDatePr.setTargetFragment(this, DATEPICKER_REQUEST_CODE);
        // Arguments must be set before show, so the dialog reads the bundle when it is created.
        lDatePr.setArguments(b);
        lDatePr.show(getFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Display an error dialog with the given message
     *
     * @param pErrorMessage
     *            the error message
     */
    private void showErrorDialog(String pErrorMessage)
    {
        // The same code, 18, is passed to the builder and to setTargetFragment below.
        AbstractDialogFragment lAlertDialog = DialogFragmentBuilder.buildOkWarningDialog(null, pErrorMessage, 18);
        lAlertDialog.setTargetFragment(this, 18);
        lAlertDialog.show(getFragmentManager(), this.getClass().getSimpleName());
    }

    /**
     * Validate the form
     */
    private void validateForm() throws Exception
    {
        // The loading dialog opens before any check. When this method throws, onClick is the one
        // that hides it again.
        showLoadingDialog();

        // We build the form data and initiate its builder
        TransferWrapperEntry lFormValidatorBuilder = mTransferFormView.buildTransferData(null, null, false);

        // The form builds its data with null arguments and false, then the begin date is set from
        // the fragment's own state, not from the form text.
        lFormValidatorBuilder.setBeginDate(mBeginDateSelected);

        // We verify that the selected begin date isn't before the minimum date allowed
        if (mBeginDateAllowed != null && mBeginDateSelected != null && mBeginDateAllowed.compareTo(mBeginDateSelected) > 0) {
            // Runs only when both dates exist. For example, an allowed minimum of the 10th and a
            // selection of the 5th gives compareTo > 0, and the message shows the minimum as
            // dd/MM/yyyy.
            throw new IllegalArgumentException(String.format(getString(R.string.transfer_form_fragment_surface_control_date_min),
                    DateHelper.parseDateToString(mBeginDateAllowed, "dd/MM/yyyy")));
        }

        // We take the remaining data from the edited wrapper
        lFormValidatorBuilder.setTransferId(mTransferWrapperPerEntityEdited.getTransferId());
        lFormValidatorBuilder.setSenderAccountNumber(mTransferWrapperPerEntityEdited.getSenderAccountNumber());
        lFormValidatorBuilder.setSenderAccountName(mTransferWrapperPerEntityEdited.getSenderAccountName());
        lFormValidatorBuilder.setRecipientAccountName(mTransferWrapperPerEntityEdited.getRecipientAccountName());
        lFormValidatorBuilder.setRecipientAccountNumber(mTransferWrapperPerEntityEdited.getRecipientAccountNumber());

        // We give the reason object to the transfer wrapper
        lFormValidatorBuilder.setDescription(mTransferWrapperPerEntityEdited.getDescription());

        // Rebuilding from the form replaces the edited wrapper, so the id, accounts and reason
        // above must be copied from it before this line, or they would be lost.
        mTransferWrapperPerEntityEdited = new TransferWrapperPerEntry(lFormValidatorBuilder);
        // An alias of the new edited wrapper, so the setters below change
        // mTransferWrapperPerEntityEdited itself.
        TransferWrapperPerEntry lTransferWrapperEntityUpdateBuilder = mTransferWrapperPerEntityEdited;

        // If the date are correct, we set them up
        if (mTransferFormView.getRecurrenceEndDateSwitcher().isChecked() && mEndDateAllowed != null && mEndDateSelected != null) {
            // Only year and month are compared. With an allowed end of the 20th of a month, a
            // selection on the 28th of that same month passes, and the 1st of the next month
            // throws.
            Calendar lMaxDateAllowed = Calendar.getInstance();
            lMaxDateAllowed.setTime(mEndDateAllowed);
            Calendar lMaxDateSelected = Calendar.getInstance();
            lMaxDateSelected.setTime(mEndDateSelected);
            if (lMaxDateAllowed.get(Calendar.YEAR) < lMaxDateSelected.get(Calendar.YEAR) || (lMaxDateAllowed.get(Calendar.YEAR) == lMaxDateSelected
                    .get(Calendar.YEAR) && lMaxDateAllowed.get(Calendar.MONTH) < lMaxDateSelected.get(Calendar.MONTH))) {
                // The message shows the allowed begin and end bounds, both as dd/MM/yyyy.
                throw new Exception(String.format(getString(R.string.transfer_form_fragment_surface_control_date_minmax),
                        DateHelper.parseDateToString(mBeginDateAllowed, "dd/MM/yyyy"), DateHelper.parseDateToString(mEndDateAllowed, "dd/MM/yyyy")));
            }
            else {
                // Set only when the switch is on and both dates are known; every other case falls
                // to the null branch.
                lTransferWrapperEntityUpdateBuilder.setEndDate(mEndDateSelected);
            }
        }
        else {
            // The switch in unchecked. We set the end date to null so the end date wont be set up.
            lTransferWrapperEntityUpdateBuilder.setEndDate(null);
        }

        // The form view is valid. We check if a periodicity has been taken
        String lPeriodicity = (String) mTransferFormView.getRecurrenceDateSpinner().getSelectedItem();
        // The spinner returns null when nothing is selected. That throws, and onClick shows the
        // message in a dialog.
        if (lPeriodicity != null) {
            lTransferWrapperEntityUpdateBuilder.setPeriodicity(lPeriodicity);
        }
        else {
            // The text of this exception is what onClick shows in the warning dialog.
            throw new Exception("Veuillez sélectionner une récurrence pour ce transfert");
        }

        // We set up the transfer wrapper entity edited to the one on the builder
        // If the data are fine, we can send a request to the WS
        new PerModifierVirementService(this, mTransferWrapperPerEntityEdited).commit();
    }

    /**
     * Opens the edit form. It is called from the account-list response after the allowed bounds
     * and mBeginDateSelected are set, and the form is filled from mTransferWrapperPerEntityEdited.
     */
    public void goToEditionMode()
    {


        getActivity().setTitle(R.string.transfer_action_fragment_edit_title);

        // From here on, onResume sets the edit title and onCancel hands off to the callbacks
        // rather than cancelling on the server.
        mUserActionEnum = TransferUserAction.EDIT;
        // Both detail action views are hidden so that only the form's own buttons act while
        // editing.
        mTransferDetailActionView.setVisibility(View.GONE);
        mTransferDetailValidateActionView.setVisibility(View.GONE);

        // We set up the transfer form

        // On lance l'initialisation
        mTransferFormView.setVisibility(View.VISIBLE);
        // This fragment is passed in three listener slots next to an inline text watcher, so its
        // onClick, onCheckedChanged and onSpinnerItemClick handle the form's events.
        mTransferFormView.setListeners(this, new TextWatcher()
        {

            // Only afterTextChanged reacts; the other two callbacks are left empty.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            // Reads the amount through the form view rather than from s, so the check uses the
            // value the form reports.
            @Override
            public void afterTextChanged(Editable s)
            {
                // The validate button is only enabled once an amount has been entered
                if (mTransferFormView.getTransferAmountValue().isEmpty()) {
                    // An empty amount keeps the validate button disabled, so validateForm cannot
                    // be reached without one.
                    mTransferFormView.setValidateButtonEnabled(false);
                }
                else {
                    mTransferFormView.setValidateButtonEnabled(true);
                }
            }
        }, this, this);

        // We set up the transfer wrapper data
        mTransferFormView.fillForm(mTransferWrapperPerEntityEdited);

        // Called after fillForm, so the begin field shows the selected begin date.
        mTransferFormView.setRecurrenceBeginDate(DateHelper.parseDateToString(mBeginDateSelected, "dd/MM/yyyy"));

        // Gives the form a grey background while edit mode is shown.
        mTransferFormView.setBackgroundColor(getResources().getColor(R.color.light_grey_2));

    }

    /**
     * In DETAIL, the cancel button asks the server to cancel the shown transfer, and its reply
     * leads to the PIN confirmation step. In any other mode, the host is told that the user
     * dropped the action.
     */
    @Override
    public void onCancel(TransferTypeEnum pTransferTypeEnum, TransferUserAction pTransferUserAction)
    {
        if (mUserActionEnum == TransferUserAction.DETAIL) {
            // We cancel the transfer
            getActivity().setTitle(R.string.transfer_action_fragment_delete_title);
            showLoadingDialog();
            // Uses the id of the displayed transfer, not the edited one.
            new PerAnnulerVirementService(this, mTransferWrapperPerEntity.getTransferId()).commit();
        }
        else {
            // Handing off to mCallbacks lets the host decide what screen follows.
            mCallbacks.onCancelTransfer();
        }

    }

    /**
     * Keeps the end date and its text field in line with the switch. Turning the switch on resets
     * the end date to one period after the begin date, even if another end date was chosen before.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Synchronize the TextView and the Switcher
        String lEndDateTextValue = null;

        if (isChecked) {
            Calendar lTransferBeginDate = Calendar.getInstance();
            if (mBeginDateSelected != null) {
                lTransferBeginDate.setTime(mBeginDateSelected);
            }
            else {
                // Falls back to the minimum allowed date when no begin date has been chosen yet.
                lTransferBeginDate.setTime(mBeginDateAllowed);
            }
            // We add one period to the begin transfer date to get the first end date allowed by the calendar
            // dialog
            mEndDateSelected = getEndDateDependingOnBeginTransferDate(lTransferBeginDate.getTime());
        }
        else {
            // Turning the switch off forgets the end date, so validateForm sends none.
            mEndDateSelected = null;
        }

        if (mEndDateSelected != null) {
            // Shown as MM/yyyy, so the day of the end date is not shown.
            lEndDateTextValue = DateHelper.parseDateToString(mEndDateSelected, "MM/yyyy");
        }
        // Null text is passed when the switch is off, so the form clears the field.
        mTransferFormView.updateRecurrenceEndDate(lEndDateTextValue);
    }

    /**
     * Handles the validate button and the three date fields; any other view id is ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.layout_transfer_form_validate_bt:
                try {
                    // Every failed check in validateForm arrives here as an exception.
                    validateForm();
                }
                catch (final Exception e) {
                    e.printStackTrace();
                    // An exception with a null or empty message shows no dialog, only the printed
                    // trace.
                    if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                        DialogFragmentBuilder.buildOkWarningDialog(null, e.getMessage(), 0)
                                .show(getFragmentManager(), getClass().getSimpleName());
                    }
                    // Closes the loading dialog that validateForm opened before it threw.
                    hideLoadingDialog();
                }
                break;

            // The three ids fall through to one block, and the end-date field is told apart inside
            // it.
            case R.id.layout_transfer_form_et_recurrence_date_value_until:
            case R.id.layout_transfer_form_btn_recurrence_calendar:
            case R.id.layout_transfer_form_et_recurrence_date_value:
                // If the end date is set
                if (v.getId() == R.id.layout_transfer_form_et_recurrence_date_value_until) {
                    // The earliest end date offered is one period after the begin date, or after
                    // the minimum allowed date when no begin date is set.
                    Date lStartDate = mBeginDateSelected;
                    if (lStartDate == null) {
                        lStartDate = mBeginDateAllowed;
                    }
                    lStartDate = getEndDateDependingOnBeginTransferDate(lStartDate);
                    // The end picker's bounds are that date and the allowed end.
                    showDatePicker(lStartDate, mEndDateAllowed, DATEPICKER_END_DATE_ID);
                }
                else {
                    // Both the begin field and the calendar button open the begin picker, bounded
                    // by the allowed range.
                    showDatePicker(mBeginDateAllowed, mEndDateAllowed, DATEPICKER_BEGIN_DATE_ID);
                }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // mUserActionEnum is read only after super.onCreate, and the arguments bundle is read
        // after it too.
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();

        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                    getString(R.string.tag_commander_transferts_et_virement) + "::" + getString(R.string.tag_commander_virement_per),
                    getString(R.string.tag_commander_confirmation));
            // In NEW_VALIDATION, the wrapper argument is required and its absence throws at once.
            if (!b.containsKey("EXTRA_TRANSFER_ACTION_DATA_WRAPPER")) {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
            mTransferWrapperPerEntity = (TransferWrapperPerEntry) b.getSerializable("EXTRA_TRANSFER_ACTION_DATA_WRAPPER");
        }
        else if (mUserActionEnum == TransferUserAction.DETAIL) {
            // In DETAIL, the state string is required, while the transfer data itself is fetched
            // later in onResume.
            if (!b.containsKey("EXTRA_TRANSFER_ACTION_STATE_ENUM")) {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
            // We retrieve the PER state enum
            String lCommonTransferStateEnumString = b.getString("EXTRA_TRANSFER_ACTION_STATE_ENUM");
            mTransferStateEnum = PerTransferStateEnum.fromString(lCommonTransferStateEnumString);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The superclass inflates the layout, and mTransferDetailView is used below only after
        // that call.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            // A new transfer already has its data from the arguments, so its detail can be shown
            // without a request.
            mTransferDetailView.setUpPERtransferView(mTransferWrapperPerEntity);
        }

        mTransferFormView = (TransferFormView) v.findViewById(R.id.fragment_transfer_action_detail_edit_view);
        // The form stays hidden until goToEditionMode.
        mTransferFormView.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onResume()
    {
        // The title is set again on each resume, based on the current user action.
        super.onResume();
        // Set title
        if (mUserActionEnum == TransferUserAction.DETAIL) {
            getActivity().setTitle(R.string.default_detail);

            // We retrieve the transfer detail
            if (mTransferId != null && !mTransferId.isEmpty()) {
                // The activity was launched for the first time, and there is not already a running service
                if (perDetailVirementService == null) {
                    // There is no running service ongoaing
                    showLoadingActionBar();
                    // First resume with a transfer id: the service is created and kept, so later
                    // resumes do not send it again.
                    perDetailVirementService = new PerDetailVirementService(this, mTransferId);
                    perDetailVirementService.commit();
                }
                else if (perDetailVirementService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
                    // There is already a service running
                    showLoadingActionBar();
                }
            }
            else {
                // Without a transfer id, no detail request is sent in DETAIL mode.
                LogHelper.logInfo(getClass().getSimpleName(), "DETAIL can retrieve transfer data because of missing transfer ID");
            }
        }
        else if (mUserActionEnum == TransferUserAction.NEW_VALIDATION
                || mUserActionEnum == TransferUserAction.EDIT_VALIDATION) {
            // The two validation modes share one title.
            getActivity().setTitle(R.string.transfer_action_fragment_validation_title);
        }
        else if (mUserActionEnum == TransferUserAction.EDIT) {
            getActivity().setTitle(R.string.transfer_action_fragment_edit_title);
        }
    }

    /**
     * Receives the chosen date with the id that showDatePicker put in the bundle.
     */
    @Override
    public void onSelectedDate(Date pSelectedDate, int pTargetId)
    {
        switch (pTargetId) {

            case DATEPICKER_BEGIN_DATE_ID:
                // Set up the date value to the edit-text
                mBeginDateSelected = pSelectedDate;
                // The begin field shows the whole date as dd/MM/yyyy.
                mTransferFormView.setRecurrenceBeginDate(DateHelper.parseDateToString(pSelectedDate, "dd/MM/yyyy"));

                // We have the permission to change the end date, if it's not equal to the default end date
                if (mTransferFormView.getRecurrenceEndDateSwitcher().isChecked()) {
                    // When the begin date moves, the earliest valid end date moves with it.
                    Date lEndDateDefaultNew = getEndDateDependingOnBeginTransferDate(mBeginDateSelected);
                    // The end date is pulled forward only when it is on or before the new earliest
                    // end date. With a monthly period and the begin moved to the 15th of May, an
                    // end on the 15th of April is replaced by the 15th of June, while an end in
                    // September is kept.
                    if (mEndDateSelected != null && mEndDateSelected.compareTo(lEndDateDefaultNew) <= 0) {
                        // We set the new maxDateAllowed to Calendar
                        mTransferFormView.setRecurrenceEndDate(DateHelper.parseDateToString(lEndDateDefaultNew, "MM/yyyy"));
                        mEndDateSelected = lEndDateDefaultNew;
                    }
                }


                break;
            case DATEPICKER_END_DATE_ID:
                mEndDateSelected = pSelectedDate;
                // The end field shows only month and year.
                mTransferFormView.setRecurrenceEndDate(DateHelper.parseDateToString(pSelectedDate, "MM/yyyy"));
                break;

            default:
                // Any other target id is only logged.
                LogHelper.logInfo("targetId error for identifier");
                break;
        }
    }

    /**
     * Handles every service reply by its runtime type, and only while the fragment is attached and
     * the result is not null. Both loading indicators are hidden at the end in every case,
     * including a detached fragment or a null result.
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService pRequest, Object pResultObject)
    {
        // We just check that the fragment have been attached to the activity
        if (isAdded() && pResultObject != null) {
            // Transfer detail
            if (pResultObject instanceof PerDetailVirementResponse) {

                // The detail reply fills a new wrapper, and the edit flow later works on that same
                // object.
                PerDetailVirementDonneesEntity lTransferDataPerEntity = ((PerDetailVirementResponse) pResultObject).getDonnees();

                // Get the transferBeginDate
                Date lTransferBeginDate = new Date();
                // The begin date is the creation date read as yyyyMMdd plus two days, so a
                // creation on the 10th gives the 12th. With no creation date, the begin date is
                // now.
                if (lTransferDataPerEntity.getDateCreation() != null && !lTransferDataPerEntity.getDateCreation().isEmpty()) {
                    lTransferBeginDate = DateHelper.parseStringToDate(lTransferDataPerEntity.getDateCreation(), "yyyyMMdd");
                    lTransferBeginDate = DateHelper.addTimeToDate(lTransferBeginDate, 2, Calendar.DAY_OF_MONTH);
                }

                // We set the new Transfer wrapper detail with the one given by the WS
                mTransferWrapperPerEntity = new TransferWrapperPerEntry(new TransferWrapperEntry());
                // The id set here is the one used later for cancellation and for editing.
                mTransferWrapperPerEntity.setTransferId(lTransferDataPerEntity.getIdVirement());
                mTransferWrapperPerEntity.setDescription(lTransferDataPerEntity.getMotif());
                mTransferWrapperPerEntity.setBeginDate(lTransferBeginDate);
                // The amount is stored as its string value.
                mTransferWrapperPerEntity.setTransferAmount(lTransferDataPerEntity.getMontant().toStringValue());
                mTransferWrapperPerEntity.setSenderAccountName(lTransferDataPerEntity.getEmetteur().getLibelle());
                mTransferWrapperPerEntity.setSenderAccountNumber(lTransferDataPerEntity.getEmetteur().getNumero());
                mTransferWrapperPerEntity.setRecipientAccountName(lTransferDataPerEntity.getBeneficiaire().getLibelle());
                mTransferWrapperPerEntity.setRecipientAccountNumber(lTransferDataPerEntity.getBeneficiaire().getNumero());

                // We set up transfer per
                TransferWrapperPerEntry lTransferWrapperBuilder = mTransferWrapperPerEntity;

                // If the transfer end date is given
                if (lTransferDataPerEntity.getDateDernierEcheance() != null && !lTransferDataPerEntity.getDateDernierEcheance().isEmpty()) {
                    // The last due date, also yyyyMMdd, becomes the end date only when it is
                    // present.
                    Date lTransferBeginEndDate = DateHelper.parseStringToDate(lTransferDataPerEntity.getDateDernierEcheance(), "yyyyMMdd");
                    lTransferWrapperBuilder.setEndDate(lTransferBeginEndDate);
                }

                // We set up the per periodicity
                mTransferWrapperPerEntity.setPeriodicityReadable(lTransferDataPerEntity.getPeriodicite());

                // We set up detail view
                mTransferDetailView.setUpPERtransferView(mTransferWrapperPerEntity);
                // Update action view
                mTransferDetailActionView.setUpPerTransfer(lTransferDataPerEntity);
            }
            else if (pResultObject instanceof PerConfirmerCreerVirementResponse) {
                // Get the result of the creation
                PerCommonTransferCreateEntity lPerCommonTransferCreate = ((PerConfirmerCreerVirementResponse) pResultObject).getDonnees();
                // We check if the creation is a success of a fail
                // If success, we show the confirmation screen
                if (lPerCommonTransferCreate.getMessageErreur() != null && !lPerCommonTransferCreate.getMessageErreur().isEmpty()) {
                    // A non-empty error message from the creation reply is shown, and the screen
                    // stays where it is.
                    showErrorDialog(lPerCommonTransferCreate.getMessageErreur());
                }
                else {
                    // If we are fine
                    mCallbacks.onValidateTransfer(mUserActionEnum, mTransferTypeEnum, null,
                            lPerCommonTransferCreate.getMessage(), lPerCommonTransferCreate.getPictoName(),
                            null);
                }
            }
            else if (pResultObject instanceof PerAnnulerVirementResponse) {
                // Null data counts as success here.
                PerAnnulerVirementDonneesEntity lDonnees = ((PerAnnulerVirementResponse) pResultObject).getDonnees();
                if (lDonnees != null && lDonnees.getMessageErreur() != null && !lDonnees.getMessageErreur().isEmpty()) {
                    showErrorDialog(lDonnees.getMessageErreur());
                }
                else {
                    // A result has been returned
                    setUpActionView(TransferUserAction.CANCELLATION);
                }
            }
            else if (pResultObject instanceof PerConfirmerAnnulerVirementResponse) {
                // A non-empty error stays on this screen; anything else, including null data, goes
                // to the confirmation screen.
                PerConfirmerAnnulerVirementDonneesEntity lConfirmerAnnulerVirementDonneesEntity = ((PerConfirmerAnnulerVirementResponse) pResultObject)
                        .getDonnees();

                if (lConfirmerAnnulerVirementDonneesEntity != null && lConfirmerAnnulerVirementDonneesEntity.getMessageErreur() != null && !
                        lConfirmerAnnulerVirementDonneesEntity.getMessageErreur().isEmpty()) {
                    // The error is shown and the screen stays where it is.
                    showErrorDialog(lConfirmerAnnulerVirementDonneesEntity.getMessageErreur());
                }
                else {
                    // Call the confirmation screen
                    mCallbacks.onValidateTransfer(mUserActionEnum, mTransferTypeEnum, null, null, null, null);
                }
            }
            else if (pResultObject instanceof PerListeComptesResponse) {
                // We get the information retrived by the webservice
                PerListeComptesDonneesEntity lComptes = ((PerListeComptesResponse) pResultObject).getDonnees();

                // Each bound is replaced only when the reply carries it; otherwise the earlier
                // value, by default now, is kept.
                if (lComptes.getDateMin() != null && !lComptes.getDateMin().isEmpty()) {
                    mBeginDateAllowed = DateHelper.parseStringToDate(lComptes.getDateMin(), "yyyyMMdd");
                }
                if (lComptes.getDateMax() != null && !lComptes.getDateMax().isEmpty()) {
                    mEndDateAllowed = DateHelper.parseStringToDate(lComptes.getDateMax(), "yyyyMMdd");
                }

                // By default we take the previous data selected on a previous state
                mBeginDateSelected = mTransferWrapperPerEntityEdited.getBeginDate();
                // The edited wrapper is still the displayed transfer here, so these dates are the
                // ones from the detail reply.
                mEndDateSelected = mTransferWrapperPerEntityEdited.getEndDate();

                // If this previous begin date is before our authorized minimum date, we replace it by the
                // minimum beginning date retrieved by the com
                if (mBeginDateSelected.before(mBeginDateAllowed)) {
                    // A begin date before the allowed minimum is raised to it; later dates are
                    // left as they are.
                    mBeginDateSelected = mBeginDateAllowed;
                }

                // The floor and ceiling amounts from the account list are stored before the form
                // opens.
                mMinAmountAllowed = lComptes.getPlancher();
                mMaxAmountAllowed = lComptes.getPlafond();

                // Initialize the form under itself
                goToEditionMode();

            }
            else if (pResultObject instanceof PerModifierVirementResponse) {
                // After a successful modification, the action view switches to EDIT_VALIDATION and
                // the detail shows the edited values while the PIN is asked for.
                PerCommonTransferCreateEntity response = ((PerModifierVirementResponse) pResultObject).getDonnees();
                if (response != null && response.getMessageErreur() != null && !response.getMessageErreur().isEmpty()) {
                    showErrorDialog(response.getMessageErreur());
                }
                else {
                    // Set up action view
                    setUpActionView(TransferUserAction.EDIT_VALIDATION);
                    // The title changes here because this step does not go through onResume.
                    setTitle(getString(R.string.transfer_action_fragment_validation_title));

                    // We set up the view

                    mTransferDetailView.setUpPERtransferView(mTransferWrapperPerEntityEdited);
                    // The form is hidden again so that only the detail and the validation action
                    // view remain.
                    mTransferFormView.setVisibility(View.GONE);


                }
            }
            else if (pResultObject instanceof PerConfirmerModifierVirementResponse) {
                // The response can be null, so message and picto are guarded before they are
                // passed on.
                PerCommonTransferCreateEntity response = ((PerConfirmerModifierVirementResponse) pResultObject).getDonnees();
                if (response != null && response.getMessageErreur() != null && !response.getMessageErreur().isEmpty()) {
                    // An error from the confirmed modification is shown, and the host is not told.
                    showErrorDialog(response.getMessageErreur());
                }
                else {
                    // We go to the displaying fragment
                    mCallbacks.onValidateTransfer(mUserActionEnum, mTransferTypeEnum, null, response != null ? response.getMessage() : null,
                            response != null ? response.getPictoName() : null, null);
                }
            }
            else {
                // Any other response type is left to the superclass.
                super.onServiceFinishWithSuccess(pRequest, pResultObject);
            }
        }

        // Hides both indicators, whichever of them was shown for the request.
        hideLoadingActionBar();
        hideLoadingDialog();
    }

    @Override
    public void onSpinnerItemClick(View inputView, Object selectedObject)
    {
        // Only the periodicity spinner matters; a change of period moves the earliest valid end
        // date.
        if (inputView.getId() == R.id.layout_transfer_form_spinner_date_recurrence) {
            // We have the permission to change the end date, if it's not equal to the default end date
            if (mTransferFormView.getRecurrenceEndDateSwitcher().isChecked()) {
                Date lEndDateDefaultNew = getEndDateDependingOnBeginTransferDate(mBeginDateSelected);
                // Same rule as for a begin-date change. Switching from monthly to yearly with a
                // begin on the 15th of May makes the earliest end the 15th of May a year later, so
                // an end in June is replaced and a later one is kept.
                if (mEndDateSelected != null && mEndDateSelected.compareTo(lEndDateDefaultNew) <= 0) {
                    // We set the new maxDateAllowed to Calendar
                    mTransferFormView.setRecurrenceEndDate(DateHelper.parseDateToString(lEndDateDefaultNew, "MM/yyyy"));
                    mEndDateSelected = lEndDateDefaultNew;
                }
            }
        }
    }


    /**
     * Acts on the current mode: in the three validation modes it sends the PIN confirmation, and
     * in DETAIL it starts editing.
     */
    @Override
    public void onValidate(TransferTypeEnum pTransferTypeEnum, TransferUserAction pTransferUserAction)
    {
        // Each confirming branch sends its request only when checkPinValidity returns true;
        // otherwise nothing happens.
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            // We do the creation task
            if (checkPinValidity()) {
                // The loading dialog opens just before the request; onServiceFinishWithSuccess
                // closes it.
                showLoadingDialog();
                // The code is sent with the crypto of the virtual keyboard, and only after
                // checkPinValidity accepts it.
                new PerConfirmerCreerVirementService(this, mTransferWrapperPerEntity.getTransferId(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCrypto(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCode()).commit();

                // We have to refresh the history for this transfer
                TransferHistoryPerFragment.haveToBeRefreshHistory();
            }
        }
        else if (mUserActionEnum == TransferUserAction.CANCELLATION) {
            // We do the cancellation task
            if (checkPinValidity()) {
                showLoadingDialog();
                // Confirms the cancellation of the displayed transfer with the same crypto and
                // code.
                new PerConfirmerAnnulerVirementService(this, mTransferWrapperPerEntity.getTransferId(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCrypto(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCode()).commit();

                // We have to refresh the history for this transfer
                TransferHistoryPerFragment.haveToBeRefreshHistory();
            }
        }
        else if (mUserActionEnum == TransferUserAction.EDIT_VALIDATION) {
            // We do the edition validation task
            if (checkPinValidity()) {
                showLoadingDialog();
                // The edited wrapper's id is used here, which validateForm copied from the
                // displayed transfer.
                new PerConfirmerModifierVirementService(this, mTransferWrapperPerEntityEdited.getTransferId(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCrypto(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCode()).commit();

                // We have to refresh the history for this transfer
                TransferHistoryPerFragment.haveToBeRefreshHistory();
            }
        }
        else if (mUserActionEnum == TransferUserAction.DETAIL) {
            // The user wants to edit the transfer
            showLoadingDialog();
            // Editing starts on the same object as the displayed transfer, and nothing is copied.
            mTransferWrapperPerEntityEdited = mTransferWrapperPerEntity;
            // The account list reply sets the allowed dates and amounts, then calls
            // goToEditionMode.
            new PerListeComptesService(this).commit();
        }
    }
}
