/*
 * Runs the PEL variant of the transfer action screen in two entry modes. In NEW_VALIDATION the
 * form record comes from the arguments and fills the detail view at once, and validating sends
 * PELConfirmerVirementService, whose reply goes to launchEndConfirmationView. In DETAIL, onResume
 * sends PELDetailVirementService, and its reply rebuilds mTransferWrapperEntry, fills the view and
 * sets the action view's state. After the base onCancel switches to CANCELLATION, validating sends
 * PELAnnulationVirementService with that rebuilt record. Every reply lands in
 * onServiceFinishWithSuccess, which dispatches on the response type.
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
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPelFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferCancelationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferDetailEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferPonPelStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.annulation.PELAnnulationVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.annulation.PELAnnulationVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.confirmerVirement.PELConfirmerVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.confirmerVirement.PELConfirmerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.detailVirement.PELDetailVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.detailVirement.PELDetailVirementService;

/**
 * Main purpose is to manage PEL transfer actions.
 */
public class TransferPelActionFragment extends AbstractTransferActionFragment {

    //From Server
    private PELDetailVirementService pelDetailVirementService;

    //From history
    private TransferPonPelStateEnum mTransferStateEnum;
    //From new transfer form
    private TransferWrapperEntry mTransferWrapperEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: it checks the common keys and sets mUserActionEnum, which
        // decides which extra key is needed here.
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();

        // Only NEW_VALIDATION and DETAIL need extra arguments; CANCELLATION, EDIT and
        // EDIT_VALIDATION read nothing more here.
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            if (!arguments.containsKey(EXTRA_TRANSFER_ACTION_DATA_WRAPPER)) {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
            mTransferWrapperEntry = (TransferWrapperEntry) arguments.getSerializable(EXTRA_TRANSFER_ACTION_DATA_WRAPPER);
        } else if (mUserActionEnum == TransferUserAction.DETAIL) {
            if (!arguments.containsKey(EXTRA_TRANSFER_ACTION_STATE_ENUM)) {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
            // Unlike type and action, the state travels as a string and is converted with
            // fromString.
            mTransferStateEnum = TransferPonPelStateEnum.fromString(arguments.getString(EXTRA_TRANSFER_ACTION_STATE_ENUM));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the layout and both action views, so mTransferDetailView exists before it
        // is filled below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only a new transfer has data when the view is created. DETAIL fills the view once
        // PELDetailVirementResponse arrives.
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            mTransferDetailView.setUpPONandPELtransferView(mTransferWrapperEntry);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // DETAIL loads its data on resume; the service stays in a field so a later resume does not
        // send a second request for the same transfer.
        if (mUserActionEnum == TransferUserAction.DETAIL) {
            getActivity().setTitle(R.string.default_detail);
            if (mTransferId != null && !mTransferId.isEmpty()) {
                if (pelDetailVirementService == null) {
                    showLoadingActionBar();
                    pelDetailVirementService = new PELDetailVirementService(this, mTransferId);
                    pelDetailVirementService.commit();
                } else if (pelDetailVirementService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
                    // The earlier request still has COMMITTED status, so no new request is sent
                    // and only the loader is shown again, since onDetach hides it.
                    showLoadingActionBar();
                }
            } else {
                // With a null or empty ID nothing is requested, and the detail view stays unfilled
                // because only the detail reply fills it in DETAIL.
                LogHelper.logInfo(getClass().getSimpleName(), "DETAIL can retrieve transfer data because of missing transfer ID");
            }
        } else if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            // A new transfer needs no request here; its view was already filled in onCreateView.
            getActivity().setTitle(R.string.transfer_action_fragment_validation_title);
        }
    }

    @Override
    public void onValidate(TransferTypeEnum transferTypeEnum, TransferUserAction transferUserAction) {
        // In CANCELLATION, mTransferWrapperEntry comes from the PELDetailVirementResponse handler, so
        // cancelling depends on the detail having loaded first.
        if (mUserActionEnum == TransferUserAction.NEW_VALIDATION) {
            // The code is sent only when checkPinValidity accepts it; the loading dialog then
            // stays until onServiceFinishWithSuccess hides it.
            if (checkPinValidity()) {
                showLoadingDialog();
                // The code is sent as the keyboard presenter's crypto and typed values. The
                // history refresh flag is set when the request starts, before the result is known.
                new PELConfirmerVirementService(this, mTransferWrapperEntry.getTransferId(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCrypto(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCode()).commit();
                //Mark transfer history to be refreshed
                TransferHistoryPelFragment.haveToBeRefreshHistory();
            }
        } else if (mUserActionEnum == TransferUserAction.CANCELLATION) {
            if (checkPinValidity()) {
                showLoadingDialog();
                // The ID comes from the record rebuilt by the detail reply, and the code pair is
                // read from the keyboard presenter exactly as for a confirmation.
                new PELAnnulationVirementService(this, mTransferWrapperEntry.getTransferId(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCrypto(),
                        mTransferDetailValidateActionView.getVirtualKeyboardPresenter().getCode()).commit();
                //Mark transfer history to be refreshed
                TransferHistoryPelFragment.haveToBeRefreshHistory();
            }
        } else if (mUserActionEnum == TransferUserAction.DETAIL) {
            // Nothing is sent in DETAIL; the call only logs.
            LogHelper.logInfo("we can't have any validate button for detail view");
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService service, Object response) {
        // Replies reaching a fragment that is no longer added are dropped, and a null reply is
        // ignored, but both loaders are still hidden at the end.
        if (isAdded()) {
            if (response != null) {
                if (response instanceof PELDetailVirementResponse) {
                    final CommonTransferDetailEntity commonTransferDetailEntity = ((PELDetailVirementResponse) response).getDonnees();
                    // Rebuilds a form record from the detail so the view setup and a later
                    // cancellation can use it. The execution date is parsed as yyyyMMdd.
                    mTransferWrapperEntry = new TransferWrapperEntry();
                    // The ID kept here is what a later cancellation sends to
                    // PELAnnulationVirementService.
                    mTransferWrapperEntry.setTransferId(commonTransferDetailEntity.getIdVirement());
                    mTransferWrapperEntry.setDescription(commonTransferDetailEntity.getMotif());
                    mTransferWrapperEntry.setBeginDate(DateHelper.parseStringToDate(commonTransferDetailEntity.getDateExec(), "yyyyMMdd"));
                    mTransferWrapperEntry.setTransferAmount(commonTransferDetailEntity.getMontant().toStringValue());
                    mTransferWrapperEntry.setSenderAccountName(commonTransferDetailEntity.getLibelleEmetteur());
                    mTransferWrapperEntry.setSenderAccountNumber(commonTransferDetailEntity.getNumeroEmetteur());
                    mTransferWrapperEntry.setRecipientAccountName(commonTransferDetailEntity.getLibelleBeneficiaire());
                    mTransferWrapperEntry.setRecipientAccountNumber(commonTransferDetailEntity.getNumeroBeneficiaire());

                    // The view is filled from the rebuilt record, the same way onCreateView fills
                    // it for a new transfer.
                    mTransferDetailView.setUpPONandPELtransferView(mTransferWrapperEntry);

                    // The state comes from the arguments rather than the reply, and setState
                    // receives both.
                    mTransferDetailActionView.setState(commonTransferDetailEntity, mTransferStateEnum);
                } else if (response instanceof PELConfirmerVirementResponse) {
                    // The confirmation entity carries the cancellation date, hour, message and
                    // picto used by the end screen; null is passed for isResearchExe.
                    launchEndConfirmationView(((PELConfirmerVirementResponse) response).getDonnees(), null);
                } else if (response instanceof PELAnnulationVirementResponse) {
                    final CommonTransferCancelationEntity commonTransferCancelationEntity = ((PELAnnulationVirementResponse) response).getDonnees();
                    // A missing entity, or a null or empty error message, counts as success, and
                    // the host is told with only action and type set.
                    if (commonTransferCancelationEntity == null || commonTransferCancelationEntity.getMessageErreur() == null ||
                            commonTransferCancelationEntity.getMessageErreur().isEmpty()) {
                        mCallbacks.onValidateTransfer(mUserActionEnum, mTransferTypeEnum, null, null, null, null);
                    } else {
                        // Otherwise the reply's message is shown; making this fragment the target
                        // lets onOk receive REQUEST_CODE_SERVICE_ERROR and go back.
                        final AbstractDialogFragment dialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null,
                                commonTransferCancelationEntity.getMessageErreur(), REQUEST_CODE_SERVICE_ERROR);
                        dialogFragment.setTargetFragment(TransferPelActionFragment.this, REQUEST_CODE_SERVICE_ERROR);
                        dialogFragment.show(getFragmentManager(), getClass().getSimpleName());
                    }
                } else {
                    // Other responses, such as a wrong code, go to the base handler.
                    super.onServiceFinishWithSuccess(service, response);
                }
            }
        }
        // Runs for every reply, including dropped, null and delegated ones, so the base handler
        // leaves hiding the loaders to this point.
        hideLoadingActionBar();
        hideLoadingDialog();
    }
}
