/*
 * Runs a transfer entry form that is only loaded when the user holds the VIPON_CREATION right. The
 * account list response sets the date bounds, the amount ceiling and the sender spinner. The
 * recipient spinner is then rebuilt from the beneficiaries in up to three groups (own accounts,
 * SEPA or French accounts, non-SEPA accounts), each headed by a count label. Clicks on either
 * spinner trigger that rebuild again, show or hide the form, enable the currency button, and set
 * the message date and the recipient-name field. A non-SEPA recipient or the currency row opens a
 * dialog whose answer either resets the form or asks the hosting activity to redirect.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.form;

import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerButtonEntry;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerLineEntry;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountRecipientEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountSenderEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferInternationalAccountRecipientEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferValidateEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes.VirListeComptesDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes.VirListeComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes.VirListeComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.validerVirement.VirValiderVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.validerVirement.VirValiderVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

import bfi.lib.rest.network.NoNetworkConnectionAvailable;
import bfi.lib.rest.network.ParsingResponseException;
import bfi.lib.rest.service.AbstractService;

/**
 * Transfer form for the PON flow. onResume fetches the sender and recipient lists with
 * VirListeComptesService, validateForm posts a VirValiderVirementService, and a successful
 * validation is passed to mCallbacks.onCreatePONTransfer.
 */
public class TransferPonFormFragment extends AbstractTransferFormFragment
    implements PositiveNegativeDialogFragment.PositiveNegativeDialogCallbacks {

  /**
   * Ties the other-currency OK dialog to onOk. It only has to differ from the other request codes
   * this fragment gives its dialogs: 0, 18 and the non-SEPA code.
   */
  private static final int REQUEST_CODE_CURRENCY = 1991;
  /**
   * Ties the non-SEPA confirmation dialog to onPositiveAction and onNegativeAction.
   */
  private static final int REQUEST_CODE_NON_SEPA_RECIPIENT = 9119;
  /**
   * Stateless no-op callbacks, so mTransferPonCallbacks is never null before onCreate replaces it
   * with the activity.
   */
  private static TransferPonFormCallbacks sTransferPonDummyCallbacks =
      new TransferPonFormCallbacks() {
        @Override
        public void onRedirectToVi() {
        }
      };
  /**
   * Holds the request entry built by validateForm, then the server-confirmed entry that is handed
   * to mCallbacks on success.
   */
  private TransferWrapperEntry mTransferWrapperEntry;
  private TransferPonFormCallbacks mTransferPonCallbacks = sTransferPonDummyCallbacks;
  /**
   * Non-null once a list fetch has been created. A null value makes the next onResume fetch again.
   * clearRecipients and a failed list request set it back to null.
   */
  private VirListeComptesService mVirListeComptesService;
  /**
   * Last list payload. The sender click branch and the non-SEPA reset read its beneficiaries, so
   * both depend on fillPonView having run.
   */
  private VirListeComptesDonneesEntity mVirListeComptesDonneesEntity;
  /**
   * Copied from the list response. onSpinnerItemClick uses it, together with the phone layout, to
   * enable the currency row.
   */
  private boolean mIsAutreDevises;

  /**
   * The sender spinner is filled before the recipient spinner because the recipient rebuild reads
   * the selected sender. A restored recipient id is placed in mAccountIdSelected with type "CEL"
   * so that the rebuild preselects it.
   */
  private void fillPonView(final VirListeComptesResponse virListeComptesResult) {
    // Fill pre request data
    mVirListeComptesDonneesEntity = virListeComptesResult.getDonnees();
    // Server dates arrive with the pattern yyyyMMdd. The form displays them as dd/MM/yyyy.
    mBeginDateAllowed = DateHelper.parseStringToDate(mVirListeComptesDonneesEntity.getDateMin(), "yyyyMMdd");
    mEndDateAllowed = DateHelper.parseStringToDate(mVirListeComptesDonneesEntity.getDateMax(), "yyyyMMdd");
    mIsAutreDevises = mVirListeComptesDonneesEntity.isAutresDevises();

    // The minimum is built as zero in the default currency. The ceiling is taken directly from the
    // response.
    mMinAmountAllowed = new MontantEntity(getString(R.string.default_currency), 0L, 2, null);
    mMaxAmountAllowed = mVirListeComptesDonneesEntity.getPlafond();
    String selectedSavedRecipientId = null;

    // Load saved entry form fields
    if (mSavedEntry != null) {
      // The restored sender id is stored before fillSenderSpinner runs. It is overwritten further
      // down when the saved entry also holds a recipient id.
      mAccountIdSelected = mSavedEntry.getSenderAccountId();
      mBeginDateSelected = mSavedEntry.getBeginDate();
    } else {
      // Without a saved entry, the begin date defaults to the earliest allowed date.
      mBeginDateSelected = DateHelper.parseStringToDate(mVirListeComptesDonneesEntity.getDateMin(), "yyyyMMdd");
      mTransferFormView.setCommonBeginDate(DateHelper.parseDateToString(mBeginDateSelected, "dd/MM/yyyy"));
    }

    fillSenderSpinner(mVirListeComptesDonneesEntity.getEmetteurs());

    if (mSavedEntry != null) {
      mTransferFormView.setFormData(mSavedEntry);
      selectedSavedRecipientId = mSavedEntry.getRecipientAccountId();
      if (selectedSavedRecipientId != null) {
        // The recipient id reuses mAccountIdSelected. The "CEL" type is what makes
        // postTransferAccounts true in the rebuild, which then clears both fields once the id is
        // matched.
        mAccountIdSelected = selectedSavedRecipientId;
        mAccountPrestaType = "CEL";
      }
    }

    fillRecipientAccountSpinnerWithNonSepa(mVirListeComptesDonneesEntity.getBeneficiaires());

    if (selectedSavedRecipientId != null) {
      // Replays a recipient click so that visibility, the currency row, the name field and the
      // message date are set as if the user had picked that recipient.
      onSpinnerItemClick(mRecipientAccountSpinner, mRecipientAccountSpinner.getSelectedItem());
    }
    // Set layout form field
    mTransferFormView.setDescriptionMaxLength(140);
  }

  /**
   * Rebuilds the recipient spinner from the beneficiaries, excluding the selected sender account,
   * and either preselects a pending recipient or auto-selects a lone one.
   */
  private void fillRecipientAccountSpinnerWithNonSepa(
      final List<CommonTransferInternationalAccountRecipientEntity> beneficiairesEntityList) {
    CommonTransferAccountEntity selectedSourceAccount =
        (CommonTransferAccountEntity) mSenderAccountSpinner.getSelectedItem();

    // List
    final ArrayList<Object> myAccounts =
        new ArrayList<Object>();

    final ArrayList<Object> sepaAccounts =
        new ArrayList<Object>();

    final ArrayList<Object> nonSepaAccounts =
        new ArrayList<Object>();

    final List<Object> allItems = new ArrayList<Object>();

    AccountSpinnerLineEntry selectedItem = null;

    // If an international recipient is already selected and its idPrestaTech differs from the
    // sender's, the pair stays valid. The list is left as it is, and only a hidden form is shown
    // again.
    if (selectedSourceAccount != null
        && selectedSourceAccount instanceof CommonTransferAccountSenderEntity
        && mRecipientAccountSpinner.getSelectedItem() != null
        && mRecipientAccountSpinner.getSelectedItem()
        instanceof CommonTransferInternationalAccountRecipientEntity
        && !selectedSourceAccount.getIdPrestaTech().equals(
        ((CommonTransferAccountRecipientEntity) mRecipientAccountSpinner.getSelectedItem())
            .getIdPrestaTech())) {

      if (mTransferFormView.getVisibility() == View.GONE
          || mTransferFormView.getVisibility() == View.INVISIBLE) {

        mTransferFormView.setVisibility(View.VISIBLE);

        handleRecipientNameField();
      }
      return;
    }

    // On layouts without landscape support, the first entry is the add-recipient button.
    // onSpinnerItemClick routes that button to onAddRecipient.
    if (!getResources().getBoolean(R.bool.supportLandscape)) {
      // Default entry
      final AccountSpinnerButtonEntry.AccountSpinnerButtonModel defaultEntry =
          new AccountSpinnerButtonEntry.AccountSpinnerButtonModel(
              R.drawable.ic_transfer_add_recipient,
              R.string.transfer_shared_string_add_recipient);
      allItems.add(defaultEntry);
    }

    boolean postTransferAccounts = false;
    // A non-empty id with type "CEL" means a recipient is waiting to be preselected. It is set by
    // fillPonView from a saved entry.
    if (mAccountIdSelected != null && !mAccountIdSelected.isEmpty() && mAccountPrestaType != null
        && "CEL".equals(mAccountPrestaType)) {
      postTransferAccounts = true;
    }

    mRecipientAccountSpinner.clearSpinnerEntry();

    mMainScrollView.smoothScrollTo(0, 0);

    // Items are rebuilt only when at least one beneficiary is returned. With none, the spinner
    // stays empty after the clear above.
    if (beneficiairesEntityList != null) {
      if (beneficiairesEntityList.size() > 0) {
        for (final CommonTransferInternationalAccountRecipientEntity compte
            : beneficiairesEntityList) {

          // Case when account selection take place in beneficiary tab

          if (compte.isCompteInterne()) {
            // A match consumes the pending preselection by nulling both fields, so later rebuilds,
            // such as after a sender change, do not select it again.
            if (postTransferAccounts && compte.getIdPrestaTech()
                .equals(mAccountIdSelected)) {
              selectedItem = new AccountSpinnerLineEntry(getActivity(), compte);
              mAccountIdSelected = null;
              mAccountPrestaType = null;
            }

            // Skip the recipient that matches the selected sender account
            if (selectedSourceAccount == null || !compte.getIdPrestaTech()
                .equals(selectedSourceAccount.getIdPrestaTech())) {
              myAccounts.add(compte);
            }
          } else if (!compte.isCompteInterne() && compte.isNonSepaAccount()
              && !mIsTablet) {
            // Non-SEPA external accounts are listed only on phones. On tablets they fall through
            // to the next test and appear only if they are also flagged SEPA or French.
            nonSepaAccounts.add(compte);
          } else if (!compte.isCompteInterne() && compte.isSepaAccount()
              || !compte.isCompteInterne() && compte.isFrenchAccount()) {
            sepaAccounts.add(compte);
          }
        }

        if (myAccounts.size() > 0) {
          // The header is formatted with the group size before it is inserted. For example, three
          // own accounts give a header showing 3 followed by those three entries.
          myAccounts.add(0, String.format(
              getString(R.string.transfer_form_fragment_recipient_my_account),
              myAccounts.size()));
          allItems.addAll(myAccounts);
        }

        if (sepaAccounts.size() > 0) {
          sepaAccounts.add(0, String.format(
              getString(
                  R.string.transfer_form_fragment_recipient_sepa_and_french_account),
              sepaAccounts.size()));
          allItems.addAll(sepaAccounts);
        }

        if (nonSepaAccounts.size() > 0) {
          nonSepaAccounts.add(0, String.format(
              getString(R.string.transfer_form_fragment_recipient_non_sepa_account),
              nonSepaAccounts.size()));
          allItems.addAll(nonSepaAccounts);
        }

        // The spinner takes a lone item for an account, so the add-recipient entry alone (the one
        // beneficiary being the sender) is not added.
        if (allItems.size() > 1) {
          mRecipientAccountSpinner.addAll(allItems);
        }

        mRecipientAccountSpinner.setOnSpinnerItemClickListener(this);
      }

      // A preselected item wins over auto-selection. The flag passed is false only when allItems
      // holds at most two entries.
      if (selectedItem != null) {
        mRecipientAccountSpinner.selectEntryView(selectedItem, allItems.size() > 2);
      } else if (allItems.size() == 2) {
        AccountSpinnerLineEntry singleItem = new AccountSpinnerLineEntry(getActivity(),
            (CommonTransferAccountEntity) allItems.get(1));
        mRecipientAccountSpinner.selectEntryView(singleItem, allItems.size() > 2);
        mTransferFormView.setVisibility(View.VISIBLE);
        handleRecipientNameField();
      }

      // Reset the recipient selection when a sender is selected but no recipient is
      if (mSenderAccountSpinner.getSelectedItem() != null) {
        if (mRecipientAccountSpinner.getSelectedItem() == null) {
          // Opens the recipient list so the user is prompted to pick one.
          mRecipientAccountSpinner.deploySpinnerList();
          mMainScrollView.smoothScrollTo(0, 0);
        }
      }
    }
  }

  /**
   * Shows the editable name field when the recipient requires a name, or when its stored name
   * fails the check. The check allows letters, digits, the punctuation / - ? : ( ) . , + ' and
   * spaces, needs at least 3 letters, and caps the length at 70. For example, "Al" has only 2
   * letters, so the field is shown. A null name that is not required hides the field.
   */
  @Override
  protected void handleRecipientNameField() {
    if (mRecipientAccountSpinner.getSelectedItem() instanceof CommonTransferAccountRecipientEntity) {
      final boolean isRequest =
          ((CommonTransferAccountRecipientEntity) mRecipientAccountSpinner.getSelectedItem())
              .isNomBenefRequis();
      final String recipientName =
          ((CommonTransferAccountRecipientEntity) mRecipientAccountSpinner.getSelectedItem())
              .getNomBeneficiaire();
      final boolean nameIncorrect =
          recipientName != null
              && (!RegexHelper.isMatching(recipientName,
              "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\'\\x20]*$")
              || recipientName.replaceAll("[^a-zA-Z]", "").length() < 3
              || recipientName.length() > 70);
      if (isRequest || nameIncorrect) {
        mTransferFormView.setRecipientName(this, recipientName);
        return;
      }
    }
    // Also reached when the selection is null or the add-recipient button, which clears the field.
    mTransferFormView.setRecipientName(null, null);
  }

  @Override
  public void onClick(final View v) {
    super.onClick(v);
    // The currency row opens a non-cancelable OK dialog. Confirming it calls onRedirectToVi
    // through onOk.
    if (v.getId() == R.id.layout_transfer_form_currency) {
      final OkDialogFragment newFragment = DialogFragmentBuilder
          .buildOkDialog(
              getString(R.string.title_popup_virement_pon_aurtre_devise),
              getString(R.string.message_popup_virement_pon_aurtre_devise),
              R.string.button_popup_virement_pon_aurtre_devise,
              REQUEST_CODE_CURRENCY,
              R.drawable.ic_transfer_international,
              1,
              true,
              true);
      newFragment.setCancelable(false);
      newFragment.setTargetFragment(this, REQUEST_CODE_CURRENCY);
      newFragment.show(getFragmentManager(), TransferPonFormFragment.class.getName());
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Sends a statistics page tag each time the fragment is created.
    StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
        getString(R.string.tag_commander_transferts_et_virement) + "::"
            + getString(R.string.tag_commander_virement_pon),
        getString(R.string.tag_commander_saisie));

    // The hosting activity must implement TransferPonFormCallbacks, or this cast throws. The
    // activity replaces the no-op dummy.
    mTransferPonCallbacks = (TransferPonFormCallbacks) getActivity();
  }

  /**
   * Declining the non-SEPA dialog clears the amount and description, resets the begin date to the
   * minimum, hides the form and rebuilds the recipient list. Any other code only scrolls back to
   * the top.
   */
  @Override
  public void onNegativeAction(int requestCode) {
    switch (requestCode) {
      case REQUEST_CODE_NON_SEPA_RECIPIENT:
        mTransferFormView.getAmountEditText().setText(null);
        mTransferFormView.getAmountEditText().refreshDrawableState();
        mTransferFormView.getAmountEditText().setSelected(false);
        mTransferFormView.getAmountEditText().clearFocus();
        mBeginDateSelected = DateHelper.parseStringToDate(mVirListeComptesDonneesEntity.getDateMin(), "yyyyMMdd");
        mTransferFormView.setCommonBeginDate(DateHelper.parseDateToString(mBeginDateSelected, "dd/MM/yyyy"));
        mTransferFormView.getTransferDescEditText().setText(null);
        mTransferFormView.clearFocus();
        mTransferFormView.setVisibility(View.GONE);
        mRecipientAccountSpinner.clearSpinnerEntry();
        // Rebuilt from the stored payload, so this path needs fillPonView to have run first.
        fillRecipientAccountSpinnerWithNonSepa(mVirListeComptesDonneesEntity.getBeneficiaires());
        break;
      default:
        mMainScrollView.clearFocus();
        mMainScrollView.smoothScrollTo(0, 0);
        break;
    }
  }

  @Override
  public void onOk(final int requestCode) {
    // Only the currency code is handled here. Other codes, such as 18 and 0, go to the superclass.
    switch (requestCode) {
      case REQUEST_CODE_CURRENCY:
        mTransferPonCallbacks.onRedirectToVi();
        break;
      default:
        super.onOk(requestCode);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    getActivity().setTitle(R.string.transfer_form_fragment_section_unit_title);

    // Without the VIPON_CREATION right, the method returns before any fetch, so fillPonView never
    // runs and the spinners are never filled.
    if (!UserRightsHelper.hasRight(new WeakReference<AbstractSgActivity>(
            AbstractSgActivity.class.cast(getActivity())),
        UserInfoHelper.RightsEnum.VIPON_CREATION)) {
      return;
    }

    // The list is fetched once per fragment. clearRecipients or a failure nulls the request so the next
    // onResume fetches it again. A request still COMMITTED when the user returns shows the loader
    // again.
    if (mVirListeComptesService == null) {
      showLoadingActionBar();
      mVirListeComptesService = new VirListeComptesService(this);
      mVirListeComptesService.commit();
    } else if (mVirListeComptesService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
      showLoadingActionBar();
    }
  }

  @Override
  public void onServiceFinishWithException(final AbstractService request,
      final Exception exception) {
    hideLoadingActionBar();
    // The check compares by identity, so a stale validation failure does not discard a running
    // list fetch.
    if (request == mVirListeComptesService) {
      mVirListeComptesService = null;
    }
    // A missing network or an unreadable answer is told by the service's own popup.
    if (isResumed() && !(exception instanceof NoNetworkConnectionAvailable)
        && !(exception instanceof ParsingResponseException)) {
      final OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null,
          getString(R.string.technical_error), 0);
      dialog.setTargetFragment(this, 0);
      dialog.show(getFragmentManager(), "warning_dialog");
    }
  }

  @Override
  public void onServiceFinishWithSuccess(final AbstractService request, final Object data) {
    // Responses are ignored when the fragment is detached or the data is null. The loader is
    // hidden in every case at the end.
    if (this.isAdded() && data != null) {

      if (data instanceof VirListeComptesResponse) {
        VirListeComptesResponse result = (VirListeComptesResponse) data;
        // A list is accepted only if it has no error message and at least one sender. Otherwise an
        // info dialog is shown with request code 18.
        if (result.getDonnees().getMessageErreur() == null
            && result.getDonnees().getEmetteurs() != null
            && !result.getDonnees().getEmetteurs()
            .isEmpty()) {
          fillPonView(result);

          // The sender listener is attached only after the fill, so sender clicks always find the
          // list payload set.
          mSenderAccountSpinner.setOnSpinnerItemClickListener(this);

          if (getView() != null) {
            getView()
                .findViewById(R.id.fragment_transfer_form_rl_main_form)
                .setVisibility(View.VISIBLE);
          }
        } else {
          final OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null,
              getString(
                  R.string.transfer_form_fragment_error_message_empty_empty_account),
              18);

          dialog.setTargetFragment(this, 18);
          dialog.show(getFragmentManager(), "warning_dialog");
        }
      } else if (data instanceof VirValiderVirementResponse) {
        final VirValiderVirementResponse validateResult = (VirValiderVirementResponse) data;
        final CommonTransferValidateEntity virValidateEntity = validateResult.getDonnees();

        // A null or empty error message counts as success. The wrapper is then rebuilt from the
        // server's values, with the execution date parsed as yyyyMMdd.
        if (virValidateEntity.getMessageErreur() == null
            || virValidateEntity.getMessageErreur().isEmpty()) {
          mTransferWrapperEntry = new TransferWrapperEntry();
          mTransferWrapperEntry.setTransferId(virValidateEntity.getIdTransaction());
          mTransferWrapperEntry.setDescription(virValidateEntity.getMotif());
          mTransferWrapperEntry.setBeginDate(DateHelper.parseStringToDate(virValidateEntity.getDateExecution(), "yyyyMMdd"));
          mTransferWrapperEntry.setTransferAmount(virValidateEntity.getMontant().toStringValue());
          mTransferWrapperEntry.setSenderAccountName(virValidateEntity.getLibelleEmetteur());
          mTransferWrapperEntry.setSenderAccountNumber(virValidateEntity.getNumeroEmetteur());
          mTransferWrapperEntry.setRecipientAccountName(virValidateEntity.getLibelleBeneficiaire());
          mTransferWrapperEntry.setRecipientAccountNumber(virValidateEntity.getNumeroBeneficiaire());
          mTransferWrapperEntry.setDisclaimer(virValidateEntity.getTopDisclaimer());
          // mCallbacks is the superclass's listener. It receives the confirmed entry for the next
          // step.
          mCallbacks.onCreatePONTransfer(mTransferWrapperEntry);
        } else {
          AbstractDialogFragment dialog =
              DialogFragmentBuilder.buildOkInfoDialog(null, virValidateEntity.getMessageErreur(), 0);
          dialog.setTargetFragment(this, 0);
          dialog.show(getFragmentManager(), getClass().getSimpleName());
        }
      }
    }
    hideLoadingActionBar();
  }

  @Override
  public void onSpinnerItemClick(final View spinnerView, final Object entry) {

    switch (spinnerView.getId()) {
      case R.id.fragment_transfer_form_spinner_recipient:

        if (entry instanceof AccountSpinnerButtonEntry.AccountSpinnerButtonModel) {
          mCallbacks.onAddRecipient();
          break;
        }
        // The form is shown only when both spinners have a selection and the recipient is not
        // non-SEPA. The currency row is enabled only on phones whose list allowed other
        // currencies.
        if (mSenderAccountSpinner.getSelectedItem() != null
            && mRecipientAccountSpinner.getSelectedItem() != null
            && !((CommonTransferInternationalAccountRecipientEntity) mRecipientAccountSpinner
            .getSelectedItem())
            .isNonSepaAccount()) {

          mTransferFormView.setVisibility(View.VISIBLE);

          if (mIsAutreDevises && !mIsTablet) {
            mTransferFormView.findViewById(R.id.layout_transfer_form_currency).setEnabled(true);
          } else {
            mTransferFormView.findViewById(R.id.layout_transfer_form_currency).setEnabled(false);
          }
        } else {
          mTransferFormView.setVisibility(View.GONE);
        }

        // A non-SEPA recipient keeps the form hidden and asks for confirmation. Positive redirects
        // through onRedirectToVi, and negative resets the form through onNegativeAction.
        if (mRecipientAccountSpinner.getSelectedItem() != null &&
            ((CommonTransferInternationalAccountRecipientEntity) mRecipientAccountSpinner.getSelectedItem())
                .isNonSepaAccount()) {

          final PositiveNegativeDialogFragment newFragment = DialogFragmentBuilder
              .buildPositiveNegativeDialog(
                  null,
                  getString(R.string.message_popup_virement_pon_beneficiare_hors_sepa),
                  R.string.neg_button_label,
                  R.string.pos_button_label,
                  REQUEST_CODE_NON_SEPA_RECIPIENT,
                  R.drawable.paylib_enrolment_info_icon,
                  1,
                  false,
                  false);
          newFragment.setCancelable(false);
          newFragment.setTargetFragment(this, REQUEST_CODE_NON_SEPA_RECIPIENT);
          newFragment.show(getFragmentManager(), TransferPonFormFragment.class.getName());

        }

        handleRecipientNameField();
        break;
      case R.id.fragment_transfer_form_spinner_sender:

        // Adapt recipient spinner entries with new sender selection
        fillRecipientAccountSpinnerWithNonSepa(
            mVirListeComptesDonneesEntity.getBeneficiaires());

        break;
      default:
        break;
    }

    // Set message date
    if (mSenderAccountSpinner.getSelectedItem() != null
        && mSenderAccountSpinner
        .getSelectedItem() instanceof CommonTransferAccountSenderEntity) {
      final CommonTransferAccountSenderEntity selectedAccount =
          (CommonTransferAccountSenderEntity) mSenderAccountSpinner
              .getSelectedItem();
      if (selectedAccount.getMessageDate() == null || selectedAccount.getMessageDate().isEmpty()) {
        if (mRecipientAccountSpinner.getSelectedItem() != null
            && mRecipientAccountSpinner
            .getSelectedItem() instanceof CommonTransferAccountRecipientEntity) {
          final CommonTransferAccountRecipientEntity selectedRecipient =
              (CommonTransferAccountRecipientEntity) mRecipientAccountSpinner
                  .getSelectedItem();
          if (selectedRecipient.getMessageDate() == null
              || selectedRecipient.getMessageDate().isEmpty()) {
            mTransferFormView.hideMessageDate();
          } else {
            mTransferFormView.showMessageDate(selectedRecipient.getMessageDate());
          }
        }
      } else {
        mTransferFormView.showMessageDate(selectedAccount.getMessageDate());
      }
    }

    // Re-runs the superclass field checks after every spinner click.
    checkFields();
  }

  public void redirectToVi() {
    // The fragment manager is null when the fragment is detached, and then nothing is popped.
    if (getFragmentManager() != null) {
      getFragmentManager().popBackStack();
    }
  }

  @Override
  public void setUpView() {
    // This fragment is registered as the first three listeners, and the fourth is left null.
    mTransferFormView.setListeners(this, this, this, null);
  }

  /**
   * Rebuilds the entry from the current form data and posts it. The answer arrives in
   * onServiceFinishWithSuccess or onServiceFinishWithException, which hide the loader.
   */
  @Override
  public void validateForm() throws Exception {
    showLoadingActionBar();
    mTransferWrapperEntry = null;
    mTransferWrapperEntry = super.getFormData(null, null, true);
    new VirValiderVirementService(this, mTransferWrapperEntry).commit();
  }

  /**
   * Only drops the list request reference, so the next onResume fetches the lists again.
   */
  @Override
  public void clearRecipients() {
    mVirListeComptesService = null;
  }

  @Override
  public void onPositiveAction(int requestCode) {
    // Only the non-SEPA confirmation is handled. It asks the activity to redirect, as the currency
    // dialog does.
    switch (requestCode) {
      case REQUEST_CODE_NON_SEPA_RECIPIENT:
        mTransferPonCallbacks.onRedirectToVi();
        break;
      default:
        break;
    }
  }

  /**
   * Implemented by the hosting activity, which onCreate casts to this type.
   */
  public interface TransferPonFormCallbacks {
    void onRedirectToVi();
  }
}
