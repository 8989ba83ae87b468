/*
 * Shows an existing transfer and lets the user cancel it after confirmation; only the DETAIL
 * action is accepted. onResume requests the detail once, and the detail reply fills the views and
 * the wrapper whose id the cancel uses. Cancel opens a yes/no dialog, and a positive answer
 * commits the cancellation. The cancellation reply shows an info dialog whose OK closes the
 * activity and flags the history for a reload. Loaders are hidden when any reply arrives or when
 * the user declines.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.action;

import static mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction.DETAIL;
import static bfi.lib.rest.service.AbstractService.BfiRestServiceStatus.COMMITTED;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPaylibP2PFragment;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperP2PEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.annulation.PaylibP2PAnnulationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.annulation.PaylibP2PAnnulationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common.TransferPaylibP2PStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.detailVirement.PaylibP2PDetailVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.detailVirement.PaylibP2PDetailVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.detailVirement.PaylibP2PDetailVirementService;

public class TransferPaylibP2PActionFragment extends AbstractTransferActionFragment implements PositiveNegativeDialogFragment.PositiveNegativeDialogCallbacks, AbstractDialogFragment.AbstractDialogFragmentCallbacks {

    /**
     * Route the confirmation dialog's answer to onPositiveAction or onNegativeAction, and the info
     * dialog's OK to onOk.
     */
    private static final int REQUEST_CODE_ANNULATION = 0;
    private static final int REQUEST_CODE_OK = 1;

    /**
     * Kept so that onResume sends the detail request once and can check whether it is still
     * COMMITTED.
     */
    private PaylibP2PDetailVirementService paylibP2PDetailVirementService;
    private PositiveNegativeDialogFragment yesNoDialog;
    /**
     * Stays null when the state argument is absent and is passed to the action view as it is.
     */
    private TransferPaylibP2PStateEnum transferPaylibP2PStateEnum;
    /**
     * Built only from the detail reply; onPositiveAction reads its id, so a cancel needs the
     * detail to have loaded.
     */
    private TransferWrapperP2PEntry transferWrapperP2PEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Any mode other than DETAIL is rejected, while the state argument is optional.
        if (mUserActionEnum != DETAIL) {
            throw new IllegalStateException("Mandatory variables are not respected");
        } else {
            if (bundle.containsKey("EXTRA_TRANSFER_ACTION_STATE_ENUM")) {
                transferPaylibP2PStateEnum = TransferPaylibP2PStateEnum.fromString(bundle.getString("EXTRA_TRANSFER_ACTION_STATE_ENUM"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Adds nothing to the inherited view; the content arrives later with the detail reply.
        final View view = super.onCreateView(inflater,container,savedInstanceState);

        return view;
    }

    /**
     * This transfer type has no validate action, so the call is ignored.
     */
    @Override
    public void onValidate(TransferTypeEnum transferType, TransferUserAction transferUserAction) {

    }

    @Override
    public void onCancel(TransferTypeEnum transferType, TransferUserAction transferUserAction) {
        if (mUserActionEnum == DETAIL) {
            // This loader stays visible until the cancellation reply arrives or the user declines
            // in onNegativeAction.
            showLoadingActionBar();

            //Dialog de demande de confirmation d'annulation de virement paylib p2p
            yesNoDialog = DialogFragmentBuilder.buildPositiveNegativeDialog(
                        null,
                        getString(R.string.paylib_p2p_transfer_detail_fragment_choice_information_text),
                        R.string.paylib_p2p_transfer_detail_fragment_choice_information_positive_button,
                        R.string.paylib_p2p_transfer_detail_fragment_choice_information_negative_button,
                        REQUEST_CODE_ANNULATION,
                        R.drawable.ic_warning,
                        DialogFragmentBuilder.STYLE_ALERT,
                        false,
                        true
            );
            // Targeting this fragment with REQUEST_CODE_ANNULATION sends the dialog's answer back
            // to onPositiveAction or onNegativeAction.
            yesNoDialog.setTargetFragment(this,REQUEST_CODE_ANNULATION);
            yesNoDialog.show(getFragmentManager(), TransferPaylibP2PActionFragment.class.getName());

            // Tags the cancel-confirmation screen as the dialog opens.
            StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                    getString(R.string.tag_commander_paylib_p2p), getString(R.string.tag_commander_p2p_cancel_screen));
        } else {
            mCallbacks.onCancelTransfer();
        }

    }

    @Override
    public void onOk(int requestCode) {
        // super.onOk runs for every code before the cancellation-specific handling.
        super.onOk(requestCode);
        if (requestCode == REQUEST_CODE_OK) {
            //On rafraichit la liste des virements et quitte la page de détails
            //et on revient sur la page d'historique des virements
            getActivity().finish();

            // On indique à l'historique p2p paylib qu'il faut rafraichir la liste s'il doit être en caches.
            TransferHistoryPaylibP2PFragment.haveToBeRefreshHistory();
        }

    }

    @Override
    public void onPositiveAction(int requestCode) {
        if (requestCode == REQUEST_CODE_ANNULATION) {
            // Uses the id from the wrapper built by the detail reply.
            new PaylibP2PAnnulationService(this, transferWrapperP2PEntity.getTransferId()).commit();
            //Tag commander
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                    getString(R.string.tag_commander_click_event_confirm_cancel_p2p));
        }
    }

    @Override
    public void onNegativeAction(int requestCode) {
        if (requestCode == REQUEST_CODE_ANNULATION) {
            // Declining only removes the loader shown by onCancel, and nothing is sent.
            hideLoadingActionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The detail screen is tagged on every resume, before the mode check.
        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                    getString(R.string.tag_commander_paylib_p2p), getString(R.string.tag_commander_p2p_detail_screen));

        if (mUserActionEnum == DETAIL) {

            getActivity().setTitle(R.string.default_detail);

            if (mTransferId != null && !mTransferId.isEmpty()) {

                // The first resume sends the request. Later resumes only show the loader again
                // while the request's status is COMMITTED.
                if (paylibP2PDetailVirementService == null) {
                    showLoadingActionBar();
                    paylibP2PDetailVirementService = new PaylibP2PDetailVirementService(this, mTransferId);
                    paylibP2PDetailVirementService.commit();
                } else if (paylibP2PDetailVirementService.getStatus() == COMMITTED) {
                    showLoadingActionBar();
                }

            } else {
                LogHelper.logWarning(getClass().getSimpleName(), "DETAIL can't retrieve transfer data because of missing transfer ID");
            }
        } else {
            getActivity().setTitle(R.string.transfer_summary_fragment_title);
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object result) {
        // Detached fragments and null replies are ignored, but the indicators are still hidden
        // below.
        if(isAdded() && result != null){
            if (result instanceof PaylibP2PDetailVirementResponse) {
                PaylibP2PDetailVirementDonneesEntity paylibP2PDetailVirementDonneesEntity = ((PaylibP2PDetailVirementResponse) result).getDonnees();

                // The cancel needs the transfer id; the detail view shows the rest.
                final TransferWrapperEntry detail = new TransferWrapperEntry();
                // The date arrives as yyyyMMdd, the beneficiary phone is stored as the recipient
                // account number, and the account balance becomes the wrapper's second argument.
                detail.setTransferId(paylibP2PDetailVirementDonneesEntity.getIdVirement());
                detail.setDescription(paylibP2PDetailVirementDonneesEntity.getMotifVirement());
                detail.setBeginDate(DateHelper.parseStringToDate(paylibP2PDetailVirementDonneesEntity.getDateVirement(), "yyyyMMdd"));
                detail.setTransferAmount(paylibP2PDetailVirementDonneesEntity.getMontantVirement().toStringValue());
                detail.setSenderAccountName(paylibP2PDetailVirementDonneesEntity.getLibelleCompteEmetteur());
                detail.setSenderAccountNumber(paylibP2PDetailVirementDonneesEntity.getNumeroCompteEmetteur());
                detail.setRecipientAccountName(paylibP2PDetailVirementDonneesEntity.getNomBeneficiaire());
                detail.setRecipientAccountNumber(paylibP2PDetailVirementDonneesEntity.getTelephoneBeneficiaire());
                transferWrapperP2PEntity = new TransferWrapperP2PEntry(detail,
                        paylibP2PDetailVirementDonneesEntity.getSoldeCompte().toStringValue());

                mTransferDetailView.setUpP2PtransferView(transferWrapperP2PEntity);
                // The state from the arguments, possibly null, is passed with the reply.
                mTransferDetailActionView.setPaylibActionDetails(paylibP2PDetailVirementDonneesEntity, transferPaylibP2PStateEnum);

            }

            if (result instanceof PaylibP2PAnnulationResponse) {
                // Clears AbstractDialogFragment's shared shown flag, then shows an info dialog
                // targeted with REQUEST_CODE_OK so that its OK reaches onOk.
                AbstractDialogFragment.setsADialogIsShown(false);
                AbstractDialogFragment okDialogFragment = DialogFragmentBuilder.buildOkInfoDialog(
                        null,
                        getString(R.string.paylib_p2p_transfer_detail_fragment_ok_text),
                        REQUEST_CODE_OK);
                okDialogFragment.setTargetFragment(this, REQUEST_CODE_OK);
                // Uses the activity's support fragment manager, whereas onCancel uses
                // getFragmentManager.
                okDialogFragment.show(getActivity().getSupportFragmentManager(), TransferPaylibP2PActionFragment.class.getName());
            }

        }
        // Runs for every reply, so the loader from onCancel or onResume is cleared.
        hideLoadingActionBar();
        hideLoadingDialog();
    }

}
