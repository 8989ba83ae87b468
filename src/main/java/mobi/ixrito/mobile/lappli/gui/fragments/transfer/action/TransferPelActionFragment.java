package mobi.ixrito.mobile.lappli.gui.fragments.transfer.action;

import utils.AppLogger;
import utils.DateFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import peldetail.PelDetailResult;
import peldetail.PelDetailService;

import confirmation.ConfirmResult;
import confirmation.ConfirmTransferService;

import cancellation.CancelResult;
import cancellation.CancelTransferService;

import transferform.TransferFormService;

import dialog.DialogFactory;

import transferrecord.TransferFormRecord;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPelFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferCancelationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferDetailEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferPonPelStateEnum;

/**
 * Main purpose is to manage PEL transfer actions.
 */
public class TransferPelActionFragment extends AbstractTransferActionFragment {

    //From Server
    private PelDetailService pelDetailVirementService;

    //From history
    private TransferPonPelStateEnum mTransferStateEnum;
    //From new transfer form
    private TransferFormRecord mTransferWrapperEntry;

    /**
     * On top of the base checks, NEW_VALIDATION needs the form record and DETAIL needs the state
     * string. The other actions read nothing extra here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();

        // arguments is not null here, because super.onCreate throws when it is.
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            if (!arguments.containsKey(EXTRA_TRANSFER_ACTION_DATA_WRAPPER)) {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
            mTransferWrapperEntry = (TransferFormRecord) arguments.getSerializable(EXTRA_TRANSFER_ACTION_DATA_WRAPPER);
        } else if (mUserActionEnum == TransferUserAction.DETAIL) {
            if (!arguments.containsKey(EXTRA_TRANSFER_ACTION_STATE_ENUM)) {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
            mTransferStateEnum = TransferPonPelStateEnum.fromString(arguments.getString(EXTRA_TRANSFER_ACTION_STATE_ENUM));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only a new transfer has data when the view is created. DETAIL fills the view once
        // PelDetailResult arrives.
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            mTransferDetailView.setUpPONandPELtransferView(mTransferWrapperEntry);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen. The detail service is created once, so a
        // request still COMMITTED only shows the spinner again instead of sending a second
        // request.
        if (mUserActionEnum == TransferUserAction.DETAIL) {
            getActivity().setTitle(R.string.default_detail);
            if (mTransferId != null && !mTransferId.isEmpty()) {
                if (pelDetailVirementService == null) {
                    showLoadingActionBar();
                    pelDetailVirementService = new PelDetailService(this, mTransferId);
                    pelDetailVirementService.execute();
                } else if (pelDetailVirementService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
                    showLoadingActionBar();
                }
            } else {
                // A missing or empty ID is only logged, and the screen stays without detail data.
                AppLogger.logWithTag(getClass().getSimpleName(), "DETAIL can retrieve transfer data because of missing transfer ID");
            }
        } else if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            getActivity().setTitle(R.string.transfer_action_fragment_validation_title);
            // This runs again on every resume in NEW_VALIDATION.
            new TransferFormService(this).execute();
        }
    }

    @Override
    public void onValidate(TransferTypeEnum transferTypeEnum, TransferUserAction transferUserAction) {
        // In CANCELLATION, mTransferWrapperEntry comes from the PelDetailResult handler, so
        // cancelling depends on the detail having loaded first.
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            if (checkPinValidity()) {
                showLoadingDialog();
                // The PIN is sent as the keyboard presenter's crypto and vector values. The
                // history refresh flag is set when the request starts, before the result is known.
                new ConfirmTransferService(this, mTransferWrapperEntry.getTransferData(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getPinEntry().getCrypto(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getVector()).execute();
                //Mark transfer history to be refreshed
                TransferHistoryPelFragment.haveToBeRefreshHistory();
            }
        } else if (mUserActionEnum == TransferUserAction.CANCELLATION) {
            if (checkPinValidity()) {
                showLoadingDialog();
                // Same PIN values and history flag as confirmation. This sends the record rebuilt
                // from the detail response.
                new CancelTransferService(this, mTransferWrapperEntry.getTransferData(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getPinEntry().getCrypto(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getVector()).execute();
                //Mark transfer history to be refreshed
                TransferHistoryPelFragment.haveToBeRefreshHistory();
            }
        } else if (mUserActionEnum == TransferUserAction.DETAIL) {
            AppLogger.logMessage("we can't have any validate button for detail view");
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService service, Object response) {
        // A response that arrives after the fragment is detached is ignored. The loading
        // indicators are still hidden below.
        if (isAdded()) {
            if (response != null) {
                if (response instanceof PelDetailResult) {
                    final CommonTransferDetailEntity commonTransferDetailEntity = ((PelDetailResult) response).getEntity();
                    // Rebuilds a form record from the detail so the view setup and a later
                    // cancellation can use it. The execution date is parsed as yyyyMMdd, the
                    // comment is empty and extra is null.
                    mTransferWrapperEntry = TransferFormRecord.builder().transferId(commonTransferDetailEntity.getIdVirement()).reason(commonTransferDetailEntity.getMotif())
                            .executionDate(DateFormatter.parseDate(commonTransferDetailEntity.getDateExec(), "yyyyMMdd")).comment("").amount(commonTransferDetailEntity.getMontant().toStringValue())
                            .issuerLabel(commonTransferDetailEntity.getLibelleEmetteur()).issuerNumber(commonTransferDetailEntity.getNumeroEmetteur()).beneficiaryLabel(commonTransferDetailEntity.getLibelleBeneficiaire())
                            .beneficiaryNumber(commonTransferDetailEntity.getNumeroBeneficiaire()).extra(null).build();

                    mTransferDetailView.setUpPONandPELtransferView(mTransferWrapperEntry);

                    mTransferDetailActionView.bindDetail(commonTransferDetailEntity, mTransferStateEnum);
                } else if (response instanceof ConfirmResult) {
                    // Confirmation passes no isResearchExe value.
                    launchEndConfirmationView(((ConfirmResult) response).getEntity(), null);
                } else if (response instanceof CancelResult) {
                    final CommonTransferCancelationEntity commonTransferCancelationEntity = ((CancelResult) response).getEntity();
                    // A null entity or a null or empty error message counts as a successful
                    // cancellation. The host gets only the action and type, and the other fields
                    // are null.
                    if (commonTransferCancelationEntity == null || commonTransferCancelationEntity.getMessageErreur() == null ||
                            commonTransferCancelationEntity.getMessageErreur().isEmpty()) {
                        mCallbacks.onValidateTransfer(mUserActionEnum, mTransferTypeEnum, null, null, null, null);
                    } else {
                        // The error uses REQUEST_CODE_SERVICE_ERROR, so pressing OK runs back
                        // through the base onOk.
                        final AbstractDialogFragment dialogFragment = DialogFactory.newOkDialog(null,
                                commonTransferCancelationEntity.getMessageErreur(), REQUEST_CODE_SERVICE_ERROR);
                        dialogFragment.setTargetFragment(TransferPelActionFragment.this, REQUEST_CODE_SERVICE_ERROR);
                        dialogFragment.show(getFragmentManager(), getClass().getSimpleName());
                    }
                } else {
                    // Other responses, such as PasswordCheckResult, go to the base handler.
                    super.onServiceFinishWithSuccess(service, response);
                }
            }
        }
        // This runs for every response, including null and responses after detach.
        hideLoadingActionBar();
        hideLoadingDialog();
    }
}
