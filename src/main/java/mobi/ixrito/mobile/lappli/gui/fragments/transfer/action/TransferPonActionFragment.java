/*
 * Drives the confirm, cancel and detail screens for a one-off transfer, choosing the path from
 * mUserActionEnum. For NEW_VALIDATION the transfer data comes from the fragment arguments and is
 * bound in onCreateView. For DETAIL only a state string comes from the arguments; onResume fetches
 * the transfer with VirDetailVirementService, and the response is turned into
 * mTransferWrapperEntry and bound in onServiceFinishWithSuccess. onValidate sends confirm or
 * cancel requests with the virtual keyboard's crypto and code once checkPinValidity passes. Their
 * answers come back through the same success callback, which hides both loading indicators at its
 * end on every call.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomStringSpinnerView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPonFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferCancelationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferDetailEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferPonPelStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.annulation.VirAnnulationVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.annulation.VirAnnulationVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.confimerVirement.VirConfirmerVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.confimerVirement.VirConfirmerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.detailVirementPonctuel.VirDetailVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.detailVirementPonctuel.VirDetailVirementService;

public class TransferPonActionFragment extends AbstractTransferActionFragment {

    private CustomStringSpinnerView mCurrencySpinner;
    /**
     * Set only for DETAIL, from the arguments. It is passed with the fetched detail to the action
     * view, which sets the state shown from both.
     */
    private TransferPonPelStateEnum mTransferStateEnum;
    /**
     * Kept so that onResume sends the detail request once per instance instead of on every resume.
     */
    private VirDetailVirementService virDetailVirementService;

    /**
     * Filled from the arguments for NEW_VALIDATION and built from the detail response for DETAIL.
     * It stays null until then, and setUpDisclaimer and onValidate read it without a null check.
     */
    private TransferWrapperEntry mTransferWrapperEntry;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // mUserActionEnum is read only after super.onCreate has run. Actions other than
        // NEW_VALIDATION and DETAIL, such as CANCELLATION, require no argument key here.
        final Bundle argument = getArguments();
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            if (argument.containsKey("EXTRA_TRANSFER_ACTION_DATA_WRAPPER")) {
                mTransferWrapperEntry = (TransferWrapperEntry) argument.getSerializable("EXTRA_TRANSFER_ACTION_DATA_WRAPPER");
            } else {
                // A missing wrapper fails here at creation, instead of leaving
                // mTransferWrapperEntry null until the view binding or the confirm request reads
                // it.
                throw new IllegalStateException("Mandatory variables are not respected");
            }
        } else if (mUserActionEnum == TransferUserAction.DETAIL) {
            if (argument.containsKey("EXTRA_TRANSFER_ACTION_STATE_ENUM")) {
                // The state arrives as a string in the arguments and is turned into the enum by
                // fromString.
                mTransferStateEnum = TransferPonPelStateEnum.fromString(argument.getString("EXTRA_TRANSFER_ACTION_STATE_ENUM"));
            } else {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The page tag joins the transfers section label and the one-off transfer label with "::",
        // under the confirmation page label.
        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                getString(R.string.tag_commander_transferts_et_virement) + "::" + getString(R.string.tag_commander_virement_pon),
                getString(R.string.tag_commander_confirmation));

        // Only NEW_VALIDATION has its data at this point. DETAIL binds the view when
        // VirDetailVirementResponse arrives in onServiceFinishWithSuccess.
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            mTransferDetailView.setUpPONandPELtransferView(mTransferWrapperEntry);
            setUpDisclaimer();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUserActionEnum == TransferUserAction.DETAIL) {
            getActivity().setTitle(R.string.default_detail);

            // Without a transfer id no request is sent, and the detail view stays unbound.
            if (mTransferId != null && !mTransferId.isEmpty()) {
                if (virDetailVirementService == null) {
                    showLoadingActionBar();
                    virDetailVirementService = new VirDetailVirementService(this, mTransferId);
                    virDetailVirementService.commit();
                } else if (virDetailVirementService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
                    showLoadingActionBar();
                }
            } else {
                LogHelper.logWarning(getClass().getSimpleName(), "DETAIL can retrieve transfer data because of missing transfer ID");
            }
        } else if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            getActivity().setTitle(R.string.transfer_action_fragment_validation_title);
        }
    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService serviceRequest, final Object data) {
        // Answers that arrive after the fragment is detached, or that carry null data, are
        // ignored, but the loading indicators below are still hidden.
        if (isAdded() && data != null) {
            if (data instanceof VirDetailVirementResponse) {
                final CommonTransferDetailEntity donneesEntity = ((VirDetailVirementResponse) data).getDonnees();
                // A fresh wrapper is built from the detail answer, so the view and the disclaimer
                // read the same data as NEW_VALIDATION would pass in.
                mTransferWrapperEntry = new TransferWrapperEntry();
                mTransferWrapperEntry.setTransferId(donneesEntity.getIdVirement());
                mTransferWrapperEntry.setSenderAccountName(donneesEntity.getLibelleEmetteur());
                mTransferWrapperEntry.setSenderAccountNumber(donneesEntity.getNumeroEmetteur());
                mTransferWrapperEntry.setRecipientAccountName(donneesEntity.getLibelleBeneficiaire());
                mTransferWrapperEntry.setRecipientAccountNumber(donneesEntity.getNumeroBeneficiaire());
                mTransferWrapperEntry.setDescription(donneesEntity.getMotif());
                // The execution date arrives as a "yyyyMMdd" string, for example four year digits
                // followed by two month and two day digits, and is parsed into a Date.
                mTransferWrapperEntry.setBeginDate(DateHelper.parseStringToDate(donneesEntity.getDateExec(), "yyyyMMdd"));
                mTransferWrapperEntry.setTransferAmount(donneesEntity.getMontant().toStringValue());
                mTransferDetailView.setUpPONandPELtransferView(mTransferWrapperEntry);
                mTransferDetailActionView.setState(donneesEntity, mTransferStateEnum);
                setUpDisclaimer();
            } else if (data instanceof VirConfirmerVirementResponse) {
                // A confirmed transfer goes straight to the end confirmation view, with null as
                // the second argument.
                launchEndConfirmationView(((VirConfirmerVirementResponse) data).getDonnees(), null);
            } else if (data instanceof VirAnnulationVirementResponse) {
                final CommonTransferCancelationEntity commonTransferCancelationEntity = ((VirAnnulationVirementResponse) data).getDonnees();
                // A non-empty error message in the cancellation answer is shown in an OK dialog
                // that uses request code 18 and targets this fragment. Otherwise the cancellation
                // counts as done, and the callback receives only the action and transfer type.
                if (commonTransferCancelationEntity != null && commonTransferCancelationEntity.getMessageErreur() != null && !commonTransferCancelationEntity.getMessageErreur().isEmpty()) {
                    final AbstractDialogFragment warningDialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null, commonTransferCancelationEntity.getMessageErreur(), 18);
                    warningDialogFragment.setTargetFragment(this, 18);
                    warningDialogFragment.show(getFragmentManager(), getClass().getSimpleName());
                } else {
                    mCallbacks.onValidateTransfer(mUserActionEnum, mTransferTypeEnum, null, null, null, null);
                }
            } else {
                // Any other answer type is handled by the superclass.
                super.onServiceFinishWithSuccess(serviceRequest, data);
            }
        }
        // Both indicators are hidden on every path, whichever loader was showing, so no branch
        // above needs its own call.
        hideLoadingActionBar();
        hideLoadingDialog();
    }

    @Override
    public void onValidate(TransferTypeEnum transferType, TransferUserAction userAction) {
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            // Nothing is sent, and the history is not flagged, unless the entered code passes
            // checkPinValidity.
            if (checkPinValidity()) {
                showLoadingDialog();
                new VirConfirmerVirementService(this,
                        mTransferWrapperEntry.getTransferId(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCrypto(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCode())
                        .commit();

                // The history is flagged for refresh right after the request is sent, before any
                // answer arrives, so it is flagged even if the confirmation later fails.
                TransferHistoryPonFragment.haveToBeRefreshHistory();
            }
        } else if (mUserActionEnum == TransferUserAction.CANCELLATION) {
            if (checkPinValidity()) {
                showLoadingDialog();
                // Cancellation sends the keyboard's crypto and the code typed, as validation does.
                // The transfer id comes from mTransferWrapperEntry, which must already be set.
                new VirAnnulationVirementService(this, mTransferWrapperEntry.getTransferId(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCrypto(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCode())
                        .commit();
                // The same refresh flag is set after a cancellation is sent, again without waiting
                // for the answer.
                TransferHistoryPonFragment.haveToBeRefreshHistory();
            }
        } else if (mUserActionEnum == TransferUserAction.DETAIL) {
            // DETAIL shows no validate action, so reaching this branch is only logged.
            LogHelper.logError("we can't have any validate button for detail view");
        }
    }

    /**
     * Reads mTransferWrapperEntry, so it is called only after the wrapper has been bound in
     * onCreateView or built from the detail answer.
     */
    private void setUpDisclaimer() {
        mTransferDetailValidateActionView.setUpPonView(mTransferWrapperEntry.getDisclaimer());
    }

}
