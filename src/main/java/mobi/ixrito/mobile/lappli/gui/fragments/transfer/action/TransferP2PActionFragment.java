/*
 * Drives the screens for validating a new P2P transfer and for viewing, resending or cancelling an
 * existing one, choosing its behaviour from the inherited user action. Each action commits a
 * service with this fragment as listener, and onServiceFinishWithSuccess dispatches on the reply
 * type. A new transfer or a resend leads to an info dialog whose OK opens an SMS composer, and the
 * composer's return ends the flow in onActivityResult. In DETAIL mode, onResume loads the
 * transfer, and the detail reply builds the wrapper that a later cancel takes its id from.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.action;

import static mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction.CANCELLATION;
import static mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction.DETAIL;
import static mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction.NEW_VALIDATION;
import static bfi.lib.rest.service.AbstractService.BfiRestServiceStatus.COMMITTED;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperP2PEntry;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryP2PFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.annulation.P2PAnnulationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.annulation.P2PAnnulationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.common.TransferP2PStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement.P2PDetailVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement.P2PDetailVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement.P2PDetailVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.reemission.P2PReemissionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.reemission.P2PReemissionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P.P2PVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P.P2PVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P.P2PVirementService;

import bfi.lib.rest.service.AbstractService;

public class TransferP2PActionFragment extends AbstractTransferActionFragment {

    /**
     * In DETAIL mode this comes from the arguments; onCancel sets it to ANNULE before the
     * cancellation reply arrives.
     */
    private TransferP2PStateEnum mTransferP2PStateEnum;
    /**
     * Comes from the arguments for NEW_VALIDATION and is rebuilt from the detail reply for DETAIL.
     */
    private TransferWrapperP2PEntry mTransferWrapperP2PEntity;

    /**
     * Submission reply data; when present, onActivityResult treats the SMS as following a new
     * transfer rather than a resend.
     */
    private P2PVirementDonneesEntity mP2PVirementDonneesEntity;

    /**
     * SMS body taken from the latest submission or resend reply and read later in onOk.
     */
    private String mMessageToSend;

    /**
     * Request codes that route the info dialog to onOk and the SMS composer to onActivityResult;
     * they must stay distinct.
     */
    public static final int SEND_SMS_INFO_REQUEST_CODE = 16;
    public static final int SEND_SMS_REQUEST_CODE = 17;

    /**
     * Kept so that onResume sends the detail request only once per fragment instance.
     */
    private P2PDetailVirementService p2PDetailVirementService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Each mode needs its own argument: the wrapper for NEW_VALIDATION and the state string
        // for DETAIL. A missing one fails at once, and other modes read nothing here.
        if (mUserActionEnum == NEW_VALIDATION) {
            if (!bundle.containsKey("EXTRA_TRANSFER_ACTION_DATA_WRAPPER")) {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
            mTransferWrapperP2PEntity = (TransferWrapperP2PEntry) bundle.getSerializable("EXTRA_TRANSFER_ACTION_DATA_WRAPPER");

        } else if (mUserActionEnum == DETAIL) {
            if (!bundle.containsKey("EXTRA_TRANSFER_ACTION_STATE_ENUM")) {
                throw new IllegalStateException("Mandatory variables are not respected");
            } else {
                mTransferP2PStateEnum = TransferP2PStateEnum.fromString(bundle.getString("EXTRA_TRANSFER_ACTION_STATE_ENUM"));
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater,container,savedInstanceState);


        // Only a new transfer can be drawn at this point; in DETAIL mode the views are filled when
        // the detail reply arrives.
        if (mUserActionEnum == NEW_VALIDATION) {
            mTransferDetailView.setUpP2PtransferView(mTransferWrapperP2PEntity);
            // A new transfer has no detail entity or state yet, so both are null, and the validate
            // action view is hidden.
            mTransferDetailActionView.setActionDetails(null,null);
            mTransferDetailActionView.setVisibility(View.VISIBLE);
            mTransferDetailValidateActionView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onCancel(TransferTypeEnum transferType, TransferUserAction transferUserAction) {
        if (mUserActionEnum == DETAIL) {
            showLoadingActionBar();
            // Set before the request so that the cancellation reply shows the action view with the
            // ANNULE state.
            mTransferP2PStateEnum = TransferP2PStateEnum.ANNULE;

            // The id is read from the wrapper built by the detail reply, so the detail must have
            // loaded before a cancel.
            new P2PAnnulationService(this, mTransferWrapperP2PEntity.getTransferId()).commit();
            // Flags the history list for a reload because this transfer's state is about to
            // change.
            TransferHistoryP2PFragment.haveToBeRefreshHistory();

        } else {
            // Outside DETAIL, cancelling only hands control back to the host.
            mCallbacks.onCancelTransfer();
        }

    }

    @Override
    public void onValidate(TransferTypeEnum transferType, TransferUserAction transferUserAction) {
        // Branch order matters: the DETAIL-with-ATTENTE case must come before the plain DETAIL
        // case, which would otherwise catch it and only log. Only a new transfer or a transfer in
        // ATTENTE sends a request.
        if (mUserActionEnum == NEW_VALIDATION) {
            showLoadingDialog();
            new P2PVirementService(this, mTransferWrapperP2PEntity).commit();

        } else if (mUserActionEnum == DETAIL && mTransferP2PStateEnum == TransferP2PStateEnum.ATTENTE) {

            showLoadingDialog();
            // A resend uses the inherited transfer id, not the wrapper.
            new P2PReemissionService(this, mTransferId).commit();
        } else if (mUserActionEnum == CANCELLATION) {

            LogHelper.logError("P2P cancellation his handle onCancel button");

        } else if (mUserActionEnum == DETAIL) {
            LogHelper.logError("we can't have any validate button for detail view");
        }
    }

    @Override
    public void onOk(int requestCode) {

        if (requestCode == SEND_SMS_INFO_REQUEST_CODE) {

            // Opens an SMS composer addressed to the wrapper's recipient number, with the message
            // saved from the reply; its return arrives in onActivityResult under
            // SEND_SMS_REQUEST_CODE.
            Intent sendSMS = IntentShareHelper.getSenderSMSIntent(getActivity(), mTransferWrapperP2PEntity.getRecipientAccountNumber(), mMessageToSend);

            startActivityForResult(sendSMS, SEND_SMS_REQUEST_CODE);

        } else {
            super.onOk(requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so the flow continues whether the composer sent the SMS
        // or was dismissed.
        switch (requestCode) {

            case SEND_SMS_REQUEST_CODE:
                // After a new transfer, the host receives the secret from the submission reply;
                // after a resend, only a toast is shown.
                if (mUserActionEnum == NEW_VALIDATION && mP2PVirementDonneesEntity !=null) {
                    mCallbacks.onValidateSendingP2PTransfer(mP2PVirementDonneesEntity.getSecret());

                } else {
                    Toast.makeText(getActivity(), "Le destinataire a bien été averti.", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object result) {
        // Late replies on a detached fragment and null replies change nothing, but the loading
        // indicators are still hidden below.
        if(isAdded() && result != null){
            if (result instanceof P2PDetailVirementResponse) {
                P2PDetailVirementDonneesEntity p2PDetailVirementDonneesEntity = ((P2PDetailVirementResponse) result).getDonnees();

                // Maps the detail reply onto the shared wrapper: the date arrives as a yyyyMMdd
                // string, and the beneficiary phone is stored as the recipient account number.
                final TransferWrapperEntry detail = new TransferWrapperEntry();
                detail.setTransferId(p2PDetailVirementDonneesEntity.getIdVirement());
                detail.setDescription(p2PDetailVirementDonneesEntity.getMotifVirement());
                detail.setBeginDate(DateHelper.parseStringToDate(p2PDetailVirementDonneesEntity.getDateVirement(), "yyyyMMdd"));
                detail.setTransferAmount(p2PDetailVirementDonneesEntity.getMontantVirement().toStringValue());
                detail.setSenderAccountName(p2PDetailVirementDonneesEntity.getLibelleCompteEmetteur());
                detail.setSenderAccountNumber(p2PDetailVirementDonneesEntity.getNumeroCompteEmetteur());
                detail.setRecipientAccountName(p2PDetailVirementDonneesEntity.getNomBeneficiaire());
                detail.setRecipientAccountNumber(p2PDetailVirementDonneesEntity.getTelephoneBeneficiaire());
                // The account balance goes into the wrapper as its second constructor argument.
                mTransferWrapperP2PEntity = new TransferWrapperP2PEntry(detail,
                        p2PDetailVirementDonneesEntity.getSoldeCompte().toStringValue());

                mTransferDetailView.setUpP2PtransferView(mTransferWrapperP2PEntity);
                // Passes the reply together with the state from the arguments, or with ANNULE
                // after a cancel.
                mTransferDetailActionView.setActionDetails(p2PDetailVirementDonneesEntity, mTransferP2PStateEnum);

            } else if (result instanceof P2PVirementResponse) {

                // Stored so that onActivityResult can pass its secret to the host once the SMS
                // step returns.
                mP2PVirementDonneesEntity = ((P2PVirementResponse) result).getDonnees();
                mMessageToSend = mP2PVirementDonneesEntity.getMessage();

                sendSMS();

            } else if (result instanceof P2PReemissionResponse) {
                mMessageToSend = ((P2PReemissionResponse) result).getDonnees().getMessage();
                sendSMS();
            } else if (result instanceof P2PAnnulationResponse) {
                // No detail entity is passed; only the ANNULE state set in onCancel reaches the
                // action view.
                mTransferDetailActionView.setActionDetails(null,mTransferP2PStateEnum);

            } else {
                super.onServiceFinishWithSuccess(request, result);
            }
        }
        // Runs for every reply, ignored ones included, so that neither indicator stays visible.
        hideLoadingActionBar();
        hideLoadingDialog();
    }

    private void sendSMS() {
        // The dialog targets this fragment with SEND_SMS_INFO_REQUEST_CODE, so its OK reaches
        // onOk, which opens the SMS composer.
        OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null, getString(R.string.transfer_summary_fragment_send_sms_info), SEND_SMS_INFO_REQUEST_CODE);

        dialog.setTargetFragment(this, SEND_SMS_INFO_REQUEST_CODE);
        dialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mUserActionEnum == DETAIL) {

            getActivity().setTitle(R.string.default_detail);

            // Without a transfer id no detail can be requested, and only a warning is logged.
            if (mTransferId != null && !mTransferId.isEmpty()) {

                // The first resume sends the request. Later resumes send nothing and only show the
                // loader again while the request's status is still COMMITTED.
                if(p2PDetailVirementService == null){
                    showLoadingActionBar();
                    p2PDetailVirementService = new P2PDetailVirementService(this, mTransferId);
                    p2PDetailVirementService.commit();
                }
                else if(p2PDetailVirementService.getStatus() == COMMITTED){
                    showLoadingActionBar();
                }

            } else {
                LogHelper.logWarning(getClass().getSimpleName(), "DETAIL can retrieve transfer data because of missing transfer ID");
            }
        } else {
            getActivity().setTitle(R.string.transfer_summary_fragment_title);
        }
        // A page tag is sent on every resume, whatever the mode.
        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                getString(R.string.tag_commander_paylib_p2p),
                getString(R.string.tag_commander_vad_detail_screen));
    }

}
