package mobi.ixrito.mobile.lappli.gui.fragments.transfer.form;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import bfi.lib.rest.network.NoNetworkConnectionAvailable;
import bfi.lib.rest.network.ParsingResponseException;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperPerEntry;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.DatePickerDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountRecipientEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement.PerCreerVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement.PerCreerVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement.PerCreerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.listeComptes.PerListeComptesDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.listeComptes.PerListeComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.listeComptes.PerListeComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * Represents fragment of form for PER transfer
 */
public class TransferPerFormFragment extends AbstractTransferFormFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for recurrence date selection
     */
    private static final int PER_DATE_SELECTION_CODE = 16;

    /**
     * Request code for end recurrence date selection
     */
    private static final int PER_END_DATE_SELECTION_CODE = 17;

    /**
     * Service to get list of accounts PER
     */
    private PerListeComptesService mPerListeComptesService;

    /**
     * The entities for PER data to send for the validation
     */
    private TransferWrapperPerEntry mTransferFormPerEntity;

    /**
     * The entities for PER to get the list of accounts
     */
    private PerListeComptesDonneesEntity mPerListeComptesDonneesEntity;

    /**
     * The selected end date
     */
    private Date mEndDateSelected;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                getString(R.string.tag_commander_transferts_et_virement) + "::" + getString(R.string.tag_commander_virement_per),
                getString(R.string.tag_commander_saisie));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // Updates Title
        getActivity().setTitle(R.string.transfer_form_fragment_section_recurrence_title);
        // The account list is requested only when VIPER_CREATION is enabled. Without it, this
        // fragment never makes the main form visible.
        if (UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())),
                UserInfoHelper.RightsEnum.VIPER_CREATION)) {
            // One account-list request per instance. clearRecipients or a failure resets it so the next resume
            // fetches the list again. On a resume while the request is still COMMITTED, only the
            // loading dialog is shown again.
            if (mPerListeComptesService == null) {
                // The fist time we call service for get PER account list
                showLoadingDialog();
                mPerListeComptesService = new PerListeComptesService(TransferPerFormFragment.this);
                mPerListeComptesService.commit();
            } else if (mPerListeComptesService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
                showLoadingDialog();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSelectedDate(final Date dateSelected, final int targetId) {
        switch (targetId) {
            case PER_DATE_SELECTION_CODE: // Begin date affected
                mBeginDateSelected = dateSelected;
                mTransferFormView.setRecurrenceBeginDate(DateHelper.parseDateToString(dateSelected,
                        "dd/MM/yyyy"));
                // If the end date selected is not later than the earliest end date allowed by the new begin date,
                // the end date is moved to that earliest end date
                if (mTransferFormView.getRecurrenceEndDateSwitcher().isChecked()) {
                    // The minimum end date is the new begin date plus one period, e.g.
                    // EVERY_3_MONTH gives begin plus 3 months. An end date on or before it is
                    // replaced by it. A null end date is left alone.
                    final Date endDateMinimum = getEndDateDependingOnBeginTransferDate(mBeginDateSelected);
                    if (mEndDateSelected != null && mEndDateSelected.compareTo(endDateMinimum) <= 0) {
                        // End dates are shown as MM/yyyy, while begin dates use dd/MM/yyyy.
                        mTransferFormView.setRecurrenceEndDate(DateHelper.parseDateToString(endDateMinimum, "MM/yyyy"));
                        mEndDateSelected = endDateMinimum;
                    }
                }
                break;
            case PER_END_DATE_SELECTION_CODE: // End date affected
                mEndDateSelected = dateSelected;
                mTransferFormView.setRecurrenceEndDate(DateHelper.parseDateToString(dateSelected, "MM/yyyy"));
                break;
            default:
                LogHelper.logError("targetId error for identifier");
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.layout_transfer_form_btn_recurrence_calendar:
            case R.id.layout_transfer_form_et_recurrence_date_value:
                // Display the begin date transfer calendar
                showDatePicker(mBeginDateAllowed, mEndDateAllowed, PER_DATE_SELECTION_CODE);
                break;
            case R.id.layout_transfer_form_et_recurrence_date_value_until:
                //using mBeginDateAllowed if mBeginDateSelected is not set yet
                showDatePicker(getEndDateDependingOnBeginTransferDate((mBeginDateSelected == null) ? mBeginDateAllowed : mBeginDateSelected), null, PER_END_DATE_SELECTION_CODE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Function to calculate the end date when there is no calendar selection
     *
     * @param beginTransferDate The date we will have to add monthNumber or yearNumber depending on periodicity selected
     * @return Then calculated date from beginTransferDate
     */
    private Date getEndDateDependingOnBeginTransferDate(final Date beginTransferDate) {
        // beginTransferDate must not be null, since it is read before the try. The result starts
        // as a copy of it, so a periodicity without a case, or any exception, returns the begin
        // date unchanged.
        Date endTransferDate = new Date(beginTransferDate.getTime());
        try {
            // Depending on the periodicity the date increase to this value
            final String currentPeriodicity = (String) mTransferFormView.getRecurrenceDateSpinner().getSelectedItem();
            // The selected spinner label is mapped to a periodicity. EVERY_YEAR adds one year, and
            // the others add 1, 2, 3 or 6 months.
            switch (PerCreerVirementService.PeriodicityEnum.getSGPeriodicity(currentPeriodicity)) {
                case EVERY_MONTH:
                    endTransferDate = DateHelper.addTimeToDate(beginTransferDate, 1, Calendar.MONTH);
                    break;
                case EVERY_2_MONTH:
                    endTransferDate = DateHelper.addTimeToDate(beginTransferDate, 2, Calendar.MONTH);
                    break;
                case EVERY_3_MONTH:
                    endTransferDate = DateHelper.addTimeToDate(beginTransferDate, 3, Calendar.MONTH);
                    break;
                case EVERY_6_MONTH:
                    endTransferDate = DateHelper.addTimeToDate(beginTransferDate, 6, Calendar.MONTH);
                    break;
                case EVERY_YEAR:
                    endTransferDate = DateHelper.addTimeToDate(beginTransferDate, 1, Calendar.YEAR);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endTransferDate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object data) {
        if (this.isAdded() && data != null) {
            if (data instanceof PerListeComptesResponse) {
                final PerListeComptesResponse perListeComptesResponse = (PerListeComptesResponse) data;
                // An error message, a null list or an empty list of emetteurs shows a warning. In
                // that case the main form stays hidden and the sender listener is not attached.
                if (perListeComptesResponse.getDonnees().getMessageErreur() != null || perListeComptesResponse.getDonnees().getEmetteurs() == null || perListeComptesResponse.getDonnees().getEmetteurs().isEmpty()) {
                    final OkDialogFragment warningDialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null,
                            getString(R.string.transfer_form_fragment_error_message_empty_empty_account), 18);
                    warningDialogFragment.setTargetFragment(TransferPerFormFragment.this, 18);
                    warningDialogFragment.show(getFragmentManager(), "warning_dialog");
                } else {
                    fillPerView(perListeComptesResponse);
                    // We can now enable the item click listener
                    mSenderAccountSpinner.setOnSpinnerItemClickListener(TransferPerFormFragment.this);
                    if (getView() != null) {
                        final View contentView = getView().findViewById(R.id.fragment_transfer_form_rl_main_form);
                        contentView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (data instanceof PerCreerVirementResponse) {
                final PerCreerVirementDonneesEntity perCreerVirementDonneesEntity = ((PerCreerVirementResponse) data).getDonnees();
                if (perCreerVirementDonneesEntity.getMessageErreur() != null && !perCreerVirementDonneesEntity.getMessageErreur().isEmpty()) {
                    final AbstractDialogFragment warningDialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null,
                            perCreerVirementDonneesEntity.getMessageErreur(), 0);
                    warningDialogFragment.setTargetFragment(TransferPerFormFragment.this, 0);
                    warningDialogFragment.show(getFragmentManager(), getClass().getSimpleName());
                    hideLoadingDialog();
                } else {
                    // Extends the data captured in validateForm with the server transfer id and the
                    // first debit date (yyyyMMdd), then passes it on.
                    final TransferWrapperPerEntry transferEntry = mTransferFormPerEntity;
                    transferEntry.setTransferId(perCreerVirementDonneesEntity.getIdVirement());
                    transferEntry.setBeginDate(DateHelper.parseStringToDate(perCreerVirementDonneesEntity.getDatePremierPrelevement(),
                            "yyyyMMdd"));
                    mCallbacks.onCreatePERTransfer(mTransferFormPerEntity);
                }
            }
        }
        hideLoadingDialog();
    }

    @Override
    public void onSpinnerItemClick(View view, Object item) {
        switch (view.getId()) {
            case R.id.fragment_transfer_form_spinner_sender:
                // Changing the sender refills the recipients from the stored account list.
                fillRecipientSpinner(mPerListeComptesDonneesEntity.getBeneficiaires());
                break;
            case R.id.fragment_transfer_form_spinner_recipient:
                // The transfer details appear only once both a sender and a recipient are
                // selected.
                if (mSenderAccountSpinner.getSelectedItem() != null && mRecipientAccountSpinner.getSelectedItem() != null) {
                    mTransferFormView.setVisibility(View.VISIBLE);
                    // We only fill this field if a recipient is selected
                    handleRecipientNameField();
                }
                break;
            case R.id.layout_transfer_form_spinner_date_recurrence:
                // A new periodicity changes the minimum end date, so the end date is checked with
                // the same rule as a begin date change.
                if (mTransferFormView.getRecurrenceEndDateSwitcher().isChecked()) {
                    // We verify that the end date selected is later than the new begin date
                    final Date endDateMinimum = getEndDateDependingOnBeginTransferDate(mBeginDateSelected);
                    if (mEndDateSelected != null && mEndDateSelected.compareTo(endDateMinimum) <= 0) {
                        mTransferFormView.setRecurrenceEndDate(DateHelper.parseDateToString(endDateMinimum, "MM/yyyy"));
                        mEndDateSelected = endDateMinimum;
                    }
                }
                break;
            default:
                // Nothing to do here
                break;
        }
        // Fields are rechecked after every spinner click, including unknown ids.
        checkFields();
    }

    /**
     * Updates view using PerComptesEntity data
     *
     * @param perListeComptesResponse The result of the call to service
     */
    private void fillPerView(final PerListeComptesResponse perListeComptesResponse) {
        // Bounds must be set before the spinners are filled. Recipient amounts are removed from
        // the list before it is shown.
        mPerListeComptesDonneesEntity = perListeComptesResponse.getDonnees();
        super.deleteRecipientAmount(mPerListeComptesDonneesEntity.getBeneficiaires());
        mBeginDateAllowed = DateHelper.parseStringToDate(mPerListeComptesDonneesEntity.getDateMin(), "yyyyMMdd");
        mEndDateAllowed = DateHelper.parseStringToDate(mPerListeComptesDonneesEntity.getDateMax(), "yyyyMMdd");
        mMinAmountAllowed = mPerListeComptesDonneesEntity.getPlancher();
        mMaxAmountAllowed = mPerListeComptesDonneesEntity.getPlafond();
        // If we have Saved Entry, we take the account id Sender stored before
        if (mSavedEntry != null) {
            //set begin date
            mAccountIdSelected = mSavedEntry.getSenderAccountId();
            // mAccountIdSelected holds the sender id here for fillSenderSpinner. It is replaced by
            // the saved recipient id before fillRecipientSpinner runs.
            mBeginDateSelected = mSavedEntry.getBeginDate();
        } else {
            // Put the begin date selected as the minimal begin date
            mBeginDateSelected = DateHelper.parseStringToDate(mPerListeComptesDonneesEntity.getDateMin(), "yyyyMMdd");
            // We set first begin date only if no date already set
            mTransferFormView.setRecurrenceBeginDate(DateHelper.parseDateToString(mBeginDateSelected, "dd/MM/yyyy"));
        }
        fillSenderSpinner(mPerListeComptesDonneesEntity.getEmetteurs());
        String recipientSelectedBeforeSaved = null;
        if (mSavedEntry != null) {
            mTransferFormView.setFormData(mSavedEntry);
            recipientSelectedBeforeSaved = mSavedEntry.getRecipientAccountId();
            if (recipientSelectedBeforeSaved != null) {
                mAccountIdSelected = recipientSelectedBeforeSaved;
                mAccountPrestaType = "CEL";
            }
        }
        fillRecipientSpinner(mPerListeComptesDonneesEntity.getBeneficiaires());
        // If we know what is the recipient selected, perform a click on the recipient list
        if (recipientSelectedBeforeSaved != null) {
            // Replays the recipient click so a restored form shows its details and recipient name,
            // as if the user had chosen the recipient.
            onSpinnerItemClick(mRecipientAccountSpinner, mRecipientAccountSpinner.getSelectedItem());
        }
        // The description is limited to 18 characters.
        mTransferFormView.setDescriptionMaxLength(18);
    }

    /**
     * {@inheritDoc}}
     */
    @Override
    protected void showDatePicker(final Date minDate, final Date maxDate, final int targetId) {
        final Bundle parameters = new Bundle();
        parameters.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MIN_DATE", minDate);
        parameters.putInt("DATE_PICKER_DIALOG_BUNDLE_KEY_ID", targetId);

        // The begin picker gets a max date and a default only once a begin date exists. The end
        // picker gets only the minimum and, if one is chosen, the current end date.
        if (targetId == PER_DATE_SELECTION_CODE && mBeginDateSelected != null) {
            parameters.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MAX_DATE", maxDate);
            parameters.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_DEFAULT_SELECTED_DATE", mBeginDateSelected);
        } else if (targetId == PER_END_DATE_SELECTION_CODE) {
            if (mEndDateSelected != null) {
                parameters.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_DEFAULT_SELECTED_DATE", mEndDateSelected);
            }
        }

        final DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment();
        datePickerDialog.setTargetFragment(this, 1);
        datePickerDialog.setArguments(parameters);
        datePickerDialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected TransferWrapperPerEntry getFormData(final MontantEntity mMinAmountAllowed, final MontantEntity mMaxAmountAllowed,
                                          final boolean showError) throws Exception {
        final TransferWrapperPerEntry perTransferBuilder = new TransferWrapperPerEntry(super.getFormData(null, null, false));
        // Set the PER specific end date
        if (mTransferFormView.getRecurrenceEndDateSwitcher().isChecked() && mEndDateAllowed != null && mEndDateSelected != null) {
            perTransferBuilder.setEndDate(mEndDateSelected);
        } else {
            perTransferBuilder.setEndDate(null);
        }
        // We verify that periodicity has a value selected
        final String periodicitySelected = (String) mTransferFormView.getRecurrenceDateSpinner().getSelectedItem();
        // A missing periodicity throws, and validateForm lets the exception propagate to its
        // caller.
        if (periodicitySelected != null) {
            perTransferBuilder.setPeriodicity(periodicitySelected);
        } else {
            throw new Exception("Veuillez sélectionner une récurrence pour ce transfert");
        }
        return perTransferBuilder;
    }

    /**
     * Returns data from form and saves values for next instance of form
     */
    @Override
    protected TransferWrapperPerEntry getFormSavedData() {
        // Unlike getFormData, the saved copy keeps the end date and periodicity whatever the
        // switch state.
        final TransferWrapperPerEntry perTransferBuilder = new TransferWrapperPerEntry(super.getFormSavedData());
        perTransferBuilder.setEndDate(mEndDateSelected);
        perTransferBuilder.setPeriodicity((String) mTransferFormView.getRecurrenceDateSpinner().getSelectedItem());
        return perTransferBuilder;
    }

    /**
     * Executes specific clean up
     */
    @Override
    public void clearRecipients() {
        mPerListeComptesService = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUpView() {
        mTransferFormView.setListeners(TransferPerFormFragment.this, TransferPerFormFragment.this, TransferPerFormFragment.this, TransferPerFormFragment.this);
    }

    /**
     * Function that is called to validate the transfer's form data
     */
    @Override
    public void validateForm() throws Exception {
        showLoadingDialog();
        mTransferFormPerEntity = null;
        // mTransferFormPerEntity is kept so the creation response can extend it in
        // onServiceFinishWithSuccess.
        mTransferFormPerEntity = getFormData(null, null, false);
        new PerCreerVirementService(this, mTransferFormPerEntity).commit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on defaults the end date to one period after the begin date. It falls
        // back to the allowed begin date, then to the current time. Turning it off clears the end
        // date and its display.
        if (isChecked) {
            final Calendar calendarBeginRecurrenceEndDate = Calendar.getInstance();
            // Default date affected when end date is checked after begin date
            if (mBeginDateSelected != null) {
                calendarBeginRecurrenceEndDate.setTime(mBeginDateSelected);
            } else if (mBeginDateAllowed != null) {
                calendarBeginRecurrenceEndDate.setTime(mBeginDateAllowed);
            }
            mEndDateSelected = getEndDateDependingOnBeginTransferDate(calendarBeginRecurrenceEndDate.getTime());
        } else {
            mEndDateSelected = null;
        }
        mTransferFormView.updateRecurrenceEndDate((mEndDateSelected != null) ? DateHelper.parseDateToString(mEndDateSelected,
                "MM/yyyy") : null);
    }

    @Override
    public void onServiceFinishWithException(final AbstractService serviceRequest, final Exception exception) {
        // A failure hides the loading dialog and tells a technical error, unless the service's own
        // popup tells it (no network, an unreadable answer). A failed account-list request is reset
        // so the next resume requests the list again.
        hideLoadingDialog();
        if (serviceRequest == mPerListeComptesService) {
            mPerListeComptesService = null;
        }
        if (isResumed() && !(exception instanceof NoNetworkConnectionAvailable)
                && !(exception instanceof ParsingResponseException)) {
            final OkDialogFragment warningDialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null,
                    getString(R.string.technical_error), 0);
            warningDialogFragment.setTargetFragment(this, 0);
            warningDialogFragment.show(getFragmentManager(), "warning_dialog");
        }
    }
}
