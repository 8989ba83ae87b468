package mobi.ixrito.mobile.lappli.gui.fragments.transfer.action;

import static mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction.CANCELLATION;
import static mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction.DETAIL;
import static mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction.NEW_VALIDATION;
import static bfi.lib.rest.service.AbstractService.BfiRestServiceStatus.COMMITTED;

import p2pdetail.AcceptP2PTransferService;
import p2pdetail.P2PPoolingResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import utils.AnalyticsTracker;
import utils.AppLogger;
import utils.DateUtils;
import utils.SmsIntentBuilder;

import p2preminder.P2PReminderResult;
import p2preminder.P2PReminderService;

import p2pvalidation.P2PValidationResult;
import p2pvalidation.P2PValidationService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryP2PFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement.P2PDetailVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P.P2PVirementDonneesEntity;

import dialogs.DialogFactory;

import bfi.lib.rest.service.AbstractService;

import transferwrapper.P2PFormData;

import p2pcancel.P2PCancelResult;
import p2pcancel.P2PCancelService;

import p2pstatus.TransferStatus;

/**
 * P2P transfer actions. NEW_VALIDATION confirms a new transfer and then sends an SMS. DETAIL loads
 * an existing transfer, from which the user can send a reminder SMS or cancel it.
 */
public class TransferP2PActionFragment extends AbstractTransferActionFragment {

    private TransferStatus mTransferP2PStateEnum;
    private P2PFormData mTransferWrapperP2PEntity;

    private P2PVirementDonneesEntity mP2PVirementDonneesEntity;

    private String mMessageToSend;

    /**
     * Request codes: 16 is the info dialog shown before the SMS, 17 is the SMS activity. Other
     * codes fall through to super.onOk.
     */
    public static final int SEND_SMS_INFO_REQUEST_CODE = 16;
    public static final int SEND_SMS_REQUEST_CODE = 17;

    private AcceptP2PTransferService p2PDetailVirementService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Each mode needs its own argument, and a missing one throws at once. Other modes need no
        // argument here.
        if (mUserActionEnum == NEW_VALIDATION) {
            if (!bundle.containsKey("EXTRA_TRANSFER_ACTION_DATA_WRAPPER")) {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
            mTransferWrapperP2PEntity = (P2PFormData) bundle.getSerializable("EXTRA_TRANSFER_ACTION_DATA_WRAPPER");

        } else if (mUserActionEnum == DETAIL) {
            if (!bundle.containsKey("EXTRA_TRANSFER_ACTION_STATE_ENUM")) {
                throw new IllegalStateException("Mandatory variables are not respected");
            } else {
                // DETAIL needs this status to decide whether a reminder is allowed and how the
                // action buttons are drawn.
                mTransferP2PStateEnum = TransferStatus.fromString(bundle.getString("EXTRA_TRANSFER_ACTION_STATE_ENUM"));
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater,container,savedInstanceState);


        // Only NEW_VALIDATION can render straight from the arguments. DETAIL renders once the
        // detail call returns in onServiceFinishWithSuccess.
        if (mUserActionEnum == NEW_VALIDATION) {
            mTransferDetailView.setUpP2PtransferView(mTransferWrapperP2PEntity);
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
            // The status is set before the request so that the cancel result redraws the actions
            // as cancelled. The history is flagged for refresh without waiting for the result.
            mTransferP2PStateEnum = TransferStatus.ANNULE;

            // In DETAIL the wrapper is only built from the detail result, so cancelling relies on
            // the details having loaded.
            new P2PCancelService(this, mTransferWrapperP2PEntity.getTransferId()).execute();
            TransferHistoryP2PFragment.haveToBeRefreshHistory();

        } else {
            mCallbacks.onCancelTransfer();
        }

    }

    @Override
    public void onValidate(TransferTypeEnum transferType, TransferUserAction transferUserAction) {
        if (mUserActionEnum == NEW_VALIDATION) {
            showLoadingDialog();
            new P2PValidationService(this, mTransferWrapperP2PEntity).execute();

        } else if (mUserActionEnum == DETAIL && mTransferP2PStateEnum == TransferStatus.ATTENTE) {

            showLoadingDialog();
            new P2PReminderService(this, mTransferId).execute();
        } else if (mUserActionEnum == CANCELLATION) {

            AppLogger.error("P2P cancellation his handle onCancel button");

        } else if (mUserActionEnum == DETAIL) {
            AppLogger.error("we can't have any validate button for detail view");
        }
    }

    @Override
    public void onOk(int requestCode) {

        // The user acknowledged the info dialog. The SMS app is opened with the message from the
        // validation or reminder result.
        if (requestCode == SEND_SMS_INFO_REQUEST_CODE) {

            Intent sendSMS = SmsIntentBuilder.build(getActivity(), mTransferWrapperP2PEntity.getPhoneNumber(), mMessageToSend);

            startActivityForResult(sendSMS, SEND_SMS_REQUEST_CODE);

        } else {
            super.onOk(requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case SEND_SMS_REQUEST_CODE:
                // After a new transfer, the secret is handed to the host. After a reminder, the
                // user only sees a toast.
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
        // Results are dropped if the fragment is detached or the result is null. Both loaders are
        // hidden in every case.
        if(isAdded() && result != null){
            if (result instanceof P2PPoolingResult) {
                P2PDetailVirementDonneesEntity p2PDetailVirementDonneesEntity = ((P2PPoolingResult) result).getEntity();

                // Rebuilt from the server detail, so that a later cancel and the SMS get the
                // transfer id and phone number. The date is formatted as yyyyMMdd.
                mTransferWrapperP2PEntity =
                        P2PFormData.builder()
                                .transferId(p2PDetailVirementDonneesEntity.getIdVirement())
                                .motif(p2PDetailVirementDonneesEntity.getMotifVirement())
                                .date(DateUtils.format(p2PDetailVirementDonneesEntity.getDateVirement(), "yyyyMMdd"))
                                .amount(p2PDetailVirementDonneesEntity.getMontantVirement().toStringValue())
                                .currency("")
                                .issuerAccountLabel(p2PDetailVirementDonneesEntity.getLibelleCompteEmetteur())
                                .issuerAccountNumber(p2PDetailVirementDonneesEntity.getNumeroCompteEmetteur())
                                .beneficiaryName(p2PDetailVirementDonneesEntity.getNomBeneficiaire())
                                .beneficiaryPhone(p2PDetailVirementDonneesEntity.getTelephoneBeneficiaire())
                                .message(null)
                                .balance(p2PDetailVirementDonneesEntity.getSoldeCompte().toStringValue())
                                .build();

                mTransferDetailView.setUpP2PtransferView(mTransferWrapperP2PEntity);
                mTransferDetailActionView.setActionDetails(p2PDetailVirementDonneesEntity, mTransferP2PStateEnum);

            } else if (result instanceof P2PValidationResult) {

                mP2PVirementDonneesEntity = ((P2PValidationResult) result).getEntity();
                mMessageToSend = mP2PVirementDonneesEntity.getMessage();

                // Validation and reminder both go through the same info dialog before the SMS.
                sendSMS();

            } else if (result instanceof P2PReminderResult) {
                mMessageToSend = ((P2PReminderResult) result).getEntity().getMessage();
                sendSMS();
            } else if (result instanceof P2PCancelResult) {
                mTransferDetailActionView.setActionDetails(null,mTransferP2PStateEnum);

            } else {
                super.onServiceFinishWithSuccess(request, result);
            }
        }
        hideLoadingActionBar();
        hideLoadingDialog();
    }

    /**
     * The dialog targets this fragment with SEND_SMS_INFO_REQUEST_CODE, so its OK comes back to
     * onOk.
     */
    private void sendSMS() {
        OkDialogFragment dialog = DialogFactory.createOkDialogFragment(null, getString(R.string.transfer_summary_fragment_send_sms_info), SEND_SMS_INFO_REQUEST_CODE);

        dialog.setTargetFragment(this, SEND_SMS_INFO_REQUEST_CODE);
        dialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mUserActionEnum == DETAIL) {

            getActivity().setTitle(R.string.default_detail);

            // Without a transfer id nothing is fetched and the detail view stays empty.
            if (mTransferId != null && !mTransferId.isEmpty()) {

                // The detail call is made once per fragment instance. On later resumes, the loader
                // is shown again only while that call is still COMMITTED.
                if(p2PDetailVirementService == null){
                    showLoadingActionBar();
                    p2PDetailVirementService = new AcceptP2PTransferService(this, mTransferId);
                    p2PDetailVirementService.execute();
                }
                else if(p2PDetailVirementService.getStatus() == COMMITTED){
                    showLoadingActionBar();
                }

            } else {
                AppLogger.warning(getClass().getSimpleName(), "DETAIL can retrieve transfer data because of missing transfer ID");
            }
        } else {
            getActivity().setTitle(R.string.transfer_summary_fragment_title);
        }
        AnalyticsTracker.trackScreen(
                getString(R.string.tag_commander_paylib_p2p),
                null,
                null,
                getString(R.string.tag_commander_vad_detail_screen),
                getString(R.string.tag_commander_sub_level_mon_budget_mes_paiements),
                getXtor());
    }

}
