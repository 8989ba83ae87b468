/*
 * Builds the PEL transfer form. On resume it asks PELListeComptesService for the user's PEL
 * account couples and fills the sender spinner with each couple's beneficiary under role headers.
 * Once a beneficiary is chosen, it puts that couple's emitter in the recipient spinner and its
 * next exceptional date in the begin date. validateForm copies the form and both selections into a
 * TransferWrapperEntry and commits PELValiderVirementService. Both services answer in
 * onServiceFinishWithSuccess, told apart by the response type, and the list answer kept in
 * mPelListeComptesDonneesEntity must be there before fillRecipientSpinner runs.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.form;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import bfi.lib.rest.network.NoNetworkConnectionAvailable;
import bfi.lib.rest.network.ParsingResponseException;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerLineEntry;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.history.TransferAnyElementView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountSenderEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferValidateEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.PELListeComptesDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.PELListeComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.PELListeComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.entity.PELAccountCoupleEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.entity.PELAccountGroupEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.entity.PELRecipientEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.validerVirement.PELValiderVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.validerVirement.PELValiderVirementService;

/**
 * Form for a PEL transfer. It loads the PEL account couples, fills the two spinners from them, and
 * sends the filled form to PELValiderVirementService.
 */
public class TransferPelFormFragment extends AbstractTransferFormFragment implements
        TransferAnyElementView.SecondButtonListener {

    /** Service récupération liste de comptes et couples de comptes virements PEL(encours) */
    private PELListeComptesService mPelListeComptesService;
    /**  Données de la liste des comptes et couples de comptes virement PEL */
    private PELListeComptesDonneesEntity mPelListeComptesDonneesEntity;

    /** PEL Transfer Wrapper Entry */
    private TransferWrapperEntry mTransferWrapperEntry;

    /**
     * Met à jour l'affichage selon la liste des couples de comptes
     *
     * @param listeComptesDonneesEntity La liste des comptes PEL et couples de comptes
     */
    private void fillPELView(final PELListeComptesDonneesEntity listeComptesDonneesEntity) {
        // With a total of one couple no headers are built: the first couple of the first group is
        // taken directly, so that group must hold at least one couple or get(0) throws.
        if (listeComptesDonneesEntity.getNombreTotalOccurrence() == 1) {
            //Cas ou un seul compte couple ressort
            final List<Object> senderAccountIds = new ArrayList<>();
            // The couple's beneficiary goes into the sender spinner and its emitter into the
            // recipient spinner; setUpView relabels the two fields to match this layout.
            final PELAccountCoupleEntity comptesEntity = listeComptesDonneesEntity.getGroupeCoupleComptes().get(0).getCoupleComptes().get(0);
            senderAccountIds.add(comptesEntity.getBeneficiaire());
            mSenderAccountSpinner.addAll(senderAccountIds);

            final List<Object> recipientAccount = new ArrayList<>();
            recipientAccount.add(comptesEntity.getEmetteur());
            mRecipientAccountSpinner.addAll(recipientAccount);
            handleRecipientNameField();

            // Input saved from an earlier pass wins over the server's default date; its sender id
            // and begin date are put back in the inherited selection fields.
            if (mSavedEntry != null) {
                mAccountIdSelected = mSavedEntry.getSenderAccountId();
                mBeginDateSelected = mSavedEntry.getBeginDate();

                // Données déjà rentrées par l'utilisateur -> Reprise des inputs.
                mTransferFormView.setFormData(mSavedEntry);
            } else {
                // On récupère la prochaine date exceptionnelle pour l'indiquer.
                mBeginDateSelected = DateHelper.parseStringToDate(comptesEntity.getBeneficiaire().
                        getPelDateAndMontantInfos().getProchaineDateExceptionnel(), "yyyyMMdd");
                // The server gives the date as yyyyMMdd; it is shown to the user as dd/MM/yyyy.
                mTransferFormView.setCommonBeginDate(DateHelper.parseDateToString(mBeginDateSelected, "dd/MM/yyyy"));
            }

            // Both spinners already hold their only entry, so the form is shown at once instead of
            // waiting for a pick.
            mTransferFormView.setVisibility(View.VISIBLE);
        } else {
            // Gestion des comptes seuls & comptes en couple

            boolean treatSavedModel = mAccountIdSelected != null && !mAccountIdSelected.isEmpty() && mAccountPrestaType != null && "PEL".equals(mAccountPrestaType);

            // On utilise le type Object, car le spinner reçoit des String et des Object, on ne peut pas mettre de "ou".
            // Permet de récupérer l'index du premier header du PEL.
            int indexFirstHeaderPEL = 0;
            // indexTmp counts the couples under the current header and indexFirstHeaderPEL is that
            // header's position in senderAccountIds; groupsPEL keeps the bare labels because the
            // list entry is later rewritten with its count.
            int indexTmp = 0;
            final List<Object> senderAccountIds = new ArrayList<>();
            AccountSpinnerLineEntry itemSpinner = null;
            List<String> groupsPEL = new ArrayList<>();
            for (final PELAccountGroupEntity groupCouple : listeComptesDonneesEntity.getGroupeCoupleComptes()) {
                final String headerLabel = ConversionHelper.convertAccountStringToReadableString(getActivity(),
                        groupCouple.getGroupeRole());
                // A header is added whenever the role label differs from the previous group's.
                // Consecutive groups that share a label are listed under the same header, and
                // their couples add to the same count.
                if (groupsPEL.isEmpty() || !TextUtils.equals(groupsPEL.get(groupsPEL.size() - 1), headerLabel)) {
                    // The header's index is taken before it is appended, so it is the header's own
                    // position, and the count restarts from zero for the new label.
                    indexFirstHeaderPEL = senderAccountIds.size();
                    senderAccountIds.add(headerLabel);
                    groupsPEL.add(headerLabel);
                    indexTmp = 0;
                }
                for (final PELAccountCoupleEntity couple : groupCouple.getCoupleComptes()) {
                    // Restores an earlier choice of a PEL account: clearing mAccountIdSelected
                    // makes every later comparison against null fail, so only the first matching
                    // beneficiary is kept and later fills do not select it again.
                    if (treatSavedModel && couple.getBeneficiaire().getIdPrestaTech().equals(mAccountIdSelected)) {
                        itemSpinner = new AccountSpinnerLineEntry(getActivity(), couple.getBeneficiaire());
                        // Données déjà rentrées par l'utilisateur -> Flag à false rencontré.
                        mAccountIdSelected = null;
                        mAccountPrestaType = null;
                    }
                    senderAccountIds.add(couple.getBeneficiaire());
                    indexTmp += 1;
                }
                // Worked example: groups labelled A, A, B with 2, 1 and 3 couples. The first A
                // adds a header at 0 and counts 2; the second A shares it and indexTmp goes on to
                // 3; B adds a header at 4 and counts 3. The list ends as "A (3)", three
                // beneficiaries, "B (3)", three beneficiaries.
                senderAccountIds.set(indexFirstHeaderPEL, headerLabel + " (" + indexTmp + ")");
            }
            mSenderAccountSpinner.addAll(senderAccountIds);
            // A restored choice is selected and its recipient and date are filled at once;
            // otherwise the sender list is deployed and the recipient spinner stays empty until
            // onSpinnerItemClick reports a sender.
            if (itemSpinner != null) {
                // Données rentrées sélectionnées -> Tout compléter.
                mSenderAccountSpinner.selectEntryView(itemSpinner, true);
                fillRecipientSpinner();
            } else {
                mSenderAccountSpinner.deploySpinnerList();
            }
        }
        // Applied after either branch: the transfer description is capped at 140 characters.
        mTransferFormView.setDescriptionMaxLength(140);
    }

    /**
     * Remplit le Spinner du bénéficiaire
     */
    private void fillRecipientSpinner() {
        // Emptied first so that the recipient spinner holds only the emitter of the sender now
        // selected.
        mRecipientAccountSpinner.clearSpinnerEntry();
        mMainScrollView.smoothScrollTo(0, 0);
        // The selected sender must be a PELRecipientEntity; the cast throws otherwise.
        final PELRecipientEntity senderAccountID = (PELRecipientEntity) mSenderAccountSpinner.getSelectedItem();
        CommonTransferAccountSenderEntity recipientAccount = null;
        // The break leaves only the inner loop, so when the same beneficiary id appears in several
        // groups the emitter of the last matching group is kept.
        for (final PELAccountGroupEntity groupCouple : mPelListeComptesDonneesEntity.getGroupeCoupleComptes()) {
            for (final PELAccountCoupleEntity couple : groupCouple.getCoupleComptes()) {
                if (couple.getBeneficiaire().getIdPrestaTech().equals(senderAccountID.getIdPrestaTech())) {
                    recipientAccount = couple.getEmetteur();
                    break;
                }
            }
        }
        // Without a match the recipient spinner stays empty and the form's visibility is
        // unchanged, yet the begin date below is still set from the sender.
        if (recipientAccount != null) {
            final List<Object> recipientAccountIds = new ArrayList<>();
            recipientAccountIds.add(recipientAccount);
            mRecipientAccountSpinner.addAll(recipientAccountIds);
            handleRecipientNameField();
            mTransferFormView.setVisibility(View.VISIBLE);
        }
        // On récupère la prochaine date exceptionnelle pour l'indiquer.
        mBeginDateSelected = DateHelper.parseStringToDate(senderAccountID.getPelDateAndMontantInfos().
                getProchaineDateExceptionnel(), "yyyyMMdd");
        mTransferFormView.setCommonBeginDate(DateHelper.parseDateToString(mBeginDateSelected, "dd/MM/yyyy"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.transfer_form_fragment_section_pel_title);

        // Without the VIPON_CREATION right nothing is loaded and no loader is shown; the cast
        // throws if the host is not an AbstractSgActivity.
        if (!UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.VIPON_CREATION)) {
            return;
        }

        // The account list is requested once per fragment instance, or again after it failed. On
        // later resumes the loading dialog is shown again only while that service is COMMITTED.
        if (mPelListeComptesService == null) {
            showLoadingDialog();
            mPelListeComptesService = new PELListeComptesService(this);
            mPelListeComptesService.commit();
        } else if(mPelListeComptesService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
            showLoadingDialog();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUpView() {
        mTransferFormView.setListeners(this, this, null, null);
        // The sender label gets the PEL recipient string and the recipient label the PEL sender
        // string, matching fillPELView, which puts beneficiaries in the sender spinner.
        final View formView = mMainScrollView.findViewById(R.id.fragment_transfer_form_rl_main_form);

        ((TextView) formView.findViewById(R.id.fragment_transfer_form_tv_sender)).setText(getString(R.string.transfer_form_fragment_pel_recipient));
        ((TextView) formView.findViewById(R.id.fragment_transfer_form_tv_recipient)).setText(getString(R.string.transfer_form_fragment_pel_sender));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSpinnerItemClick(View v, Object selectedItem) {
        // Choosing a sender rebuilds the recipient and the begin date; choosing a recipient shows
        // the form.
        switch (v.getId()) {
            case R.id.fragment_transfer_form_spinner_sender:
                mMainScrollView.smoothScrollTo(0, 0);
                fillRecipientSpinner();
                break;
            case R.id.fragment_transfer_form_spinner_recipient:
                mTransferFormView.setVisibility(View.VISIBLE);
                handleRecipientNameField();
                break;
            default:
                break;
        }
	    // checkFields runs after any spinner click, including ids that neither case handles.
	    checkFields();
    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService service, final Object o) {
        // An answer that arrives once the fragment is no longer added, or that has no body, only
        // hides the loader below.
        if(isAdded() && o != null){
            if (o instanceof PELListeComptesResponse) {
                mPelListeComptesDonneesEntity = ((PELListeComptesResponse) o).getDonnees();

                // A non-empty error message in the list answer hides the form and shows the empty
                // view with the no-PEL-account and discover texts instead.
                if (mPelListeComptesDonneesEntity.getMessageErreur() != null
                        && !mPelListeComptesDonneesEntity.getMessageErreur().isEmpty()) {
                    mMainScrollView.findViewById(R.id.fragment_transfer_form_rl_main_form).
                            setVisibility(View.GONE);

                    mTransferAnyElementView.bindElement(this, getString(R.string.transfer_form_fragment_no_pel_account),
                        getString(R.string.transfer_form_fragment_no_pel_discover), null, R.drawable.ic_crossed_home);
                    mTransferAnyElementView.setVisibility(View.VISIBLE);
                } else {
                    fillPELView(mPelListeComptesDonneesEntity);
                    // The sender listener is attached only after the spinner has been filled.
                    mSenderAccountSpinner.setOnSpinnerItemClickListener(this);

                    // getView() may return null here, so the form is made visible only when the
                    // view exists.
                    if (this.getView() != null) {
                        this.getView().findViewById(R.id.fragment_transfer_form_rl_main_form).
                                setVisibility(View.VISIBLE);
                    }
                }
            }
            else if (o instanceof PELValiderVirementResponse) {
                final CommonTransferValidateEntity transferValidateResponse = ((PELValiderVirementResponse) o).getDonnees();
                if (transferValidateResponse.getMessageErreur() != null
                        && !transferValidateResponse.getMessageErreur().isEmpty()) {
                    // A transfer refused by the server shows the server's message in a warning
                    // dialog targeted at this fragment, and nothing is passed to the host.
                    final AbstractDialogFragment alert =
                            DialogFragmentBuilder.buildOkWarningDialog(null, transferValidateResponse.getMessageErreur(), 0);
                    alert.setTargetFragment(this, 0);
                    alert.show(getFragmentManager(), this.getClass().getSimpleName());
                    hideLoadingDialog();
                } else {
                    // On success the summary is built from the server's answer rather than from
                    // the form; the recipient name and recipient account name both take the
                    // beneficiary label.
                    mTransferWrapperEntry = new TransferWrapperEntry();
                    mTransferWrapperEntry.setTransferId(transferValidateResponse.getIdTransaction());
                    mTransferWrapperEntry.setDescription(transferValidateResponse.getMotif());
                    mTransferWrapperEntry.setBeginDate(DateHelper.parseStringToDate(transferValidateResponse.getDateExecution(), "yyyyMMdd"));
                    mTransferWrapperEntry.setRecipientName(transferValidateResponse.getLibelleBeneficiaire());
                    mTransferWrapperEntry.setTransferAmount(transferValidateResponse.getMontant().toStringValue());
                    mTransferWrapperEntry.setSenderAccountName(transferValidateResponse.getLibelleEmetteur());
                    mTransferWrapperEntry.setSenderAccountNumber(transferValidateResponse.getNumeroEmetteur());
                    mTransferWrapperEntry.setRecipientAccountName(transferValidateResponse.getLibelleBeneficiaire());
                    mTransferWrapperEntry.setRecipientAccountNumber(transferValidateResponse.getNumeroBeneficiaire());
                    mCallbacks.onCreatePELTransfer(mTransferWrapperEntry);
                }

            }
        }
        // Runs on every path, including a null answer or a fragment no longer added, so the loader
        // is hidden after any successful answer.
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithException(final AbstractService service, final Exception e) {
        // The loader is hidden first, whatever the failure.
        hideLoadingDialog();
        // Forgetting a failed list service lets the next onResume create and commit a new one; a
        // failed validation service is held by no field.
        if (service == mPelListeComptesService) {
            mPelListeComptesService = null;
        }
        // A missing network or an unreadable answer is told by the service's own popup.
        if (isResumed() && !(e instanceof NoNetworkConnectionAvailable) && !(e instanceof ParsingResponseException)) {
            // The generic technical error dialog is shown only while the fragment is resumed.
            final AbstractDialogFragment alert =
                    DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.technical_error), 0);
            alert.setTargetFragment(this, 0);
            alert.show(getFragmentManager(), "warning_dialog");
        }
    }

    //Inutile ici
	@Override
	public void clearRecipients() {

	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateForm() throws Exception {
        // The loader stays up until onServiceFinishWithSuccess or onServiceFinishWithException
        // hides it.
        showLoadingDialog();
        mTransferWrapperEntry = null;
        // The base class builds the entry from the form inputs, given the allowed minimum and
        // maximum amounts.
        mTransferWrapperEntry = super.getFormData
                (mMinAmountAllowed, mMaxAmountAllowed, false);
        final TransferWrapperEntry builder = mTransferWrapperEntry;
        // The sender spinner's beneficiary fills the recipient fields of the request, matching the
        // layout of fillPELView; the instanceof check skips a String header or an empty selection.
        if (mSenderAccountSpinner.getSelectedItem() instanceof PELRecipientEntity) {
            final PELRecipientEntity senderItem =
                    (PELRecipientEntity) mSenderAccountSpinner.getSelectedItem();
            builder.setRecipientAccountId(senderItem.getIdPrestaTech());
            builder.setRecipientAccountName(senderItem.getLibelle());
            builder.setRecipientAccountNumber(senderItem.getNumero());
        }
       // Likewise, the recipient spinner's emitter becomes the sender of the request.
       if (mRecipientAccountSpinner.getSelectedItem() instanceof CommonTransferAccountSenderEntity) {
           final CommonTransferAccountSenderEntity recipientItem =
                 (CommonTransferAccountSenderEntity) mRecipientAccountSpinner.getSelectedItem();
           builder.setSenderAccountId(recipientItem.getIdPrestaTech());
           builder.setSenderAccountName(recipientItem.getLibelle());
           builder.setSenderAccountNumber(recipientItem.getNumero());
       }
        // The answer comes back in onServiceFinishWithSuccess as a PELValiderVirementResponse.
        final PELValiderVirementService tvs = new PELValiderVirementService(this, mTransferWrapperEntry);
        tvs.commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View v) {
        // Click handling is left wholly to the base form.
        super.onClick(v);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClickedOnButton2() {
    }
}
