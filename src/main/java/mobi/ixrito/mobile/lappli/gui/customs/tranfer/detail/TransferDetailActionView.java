/*
 * Renders the status panel of a transfer detail screen and turns taps on its actions into listener
 * calls. Four setters cover four kinds of transfer: setState for standard transfers,
 * setActionDetails for P2P, setPaylibActionDetails for Paylib P2P and setUpPerTransfer for
 * standing orders. Each setter picks which action area shows, sets the icon, texts and the two
 * shared buttons for the state, and ends with showContent to swap the progress bar for the
 * content. All setters share the view references that initView fills, so they must run after it,
 * and most visibilities are reset on each call because one view may show different states in turn.
 * onClick maps the clicked view's id to the matching listener method.
 */
package mobi.ixrito.mobile.lappli.gui.customs.tranfer.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import static mobi.ixrito.mobile.lappli.R.id.*;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common.TransferPaylibP2PStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.detailVirement.PaylibP2PDetailVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferDetailEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferPonPelStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.common.TransferP2PStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement.P2PDetailVirementDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerCommonTransferEntity;

/**
 * Widget displaying the state of a transfer and the actions available on it
 */

public class TransferDetailActionView extends AbstractTransfertDetailActionView {

    /**
     * View references looked up by initView; the setters use them without null checks, so none of
     * them can run before initView has filled them.
     */
    private ImageView actionIcon;
    private TextView stateRefusedText;
    private TextView stateInfoText1;
    private TextView stateInfoText2;
    /**
     * showContent hides progressBar and reveals container; nothing in this class shows the
     * progress bar again.
     */
    private View progressBar;
    private View container;
    /**
     * otherActionsLayout holds the two shared buttons and refusedLayout holds the hotline and
     * advisor views; setState shows only one of the two areas at a time.
     */
    private View otherActionsLayout;
    private View refusedLayout;
    private View callHotlineView;
    private View writeAdvisorView;


    public TransferDetailActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called last by every setter, after all texts and visibilities are set, so the content
     * appears already complete.
     */
    private void showContent() {

        progressBar.setVisibility(GONE);
        container.setVisibility(VISIBLE);
    }

    /**
     * Shared cancelled look: a fail icon, the refused text line and no buttons. setState uses it
     * for ANN, and the P2P and Paylib setters use it for any state they do not list. The wording
     * depends on the inherited mTransferTypeEnum, not on which setter called it, so the P2P text
     * appears only when that field is P2P.
     */
    private void showCancelled() {

        stateInfoText2.setVisibility(GONE);
        stateRefusedText.setVisibility(VISIBLE);
        stateInfoText1.setVisibility(GONE);
        actionIcon.setVisibility(VISIBLE);
        mValidateBt.setVisibility(GONE);
        mCancelBt.setVisibility(GONE);
        actionIcon.setImageResource(R.drawable.ic_fail_large);
        if (mTransferTypeEnum==TransferTypeEnum.P2P){
            stateRefusedText.setText(getResources().getString(R.string.transfer_summary_fragment_transfer_cancel_p2p));
        } else {
            stateRefusedText.setText(getResources().getString(R.string.transfer_summary_fragment_transfer_cancel));
        }

    }

    @Override
    protected void initView(Context context) {
        // Inflates the layout with this view as parent. The inner views are then looked up through
        // container and its sub-layouts, so a missing id leaves a null that fails at the next
        // lookup or use.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_transfer_detail_simply_action, this);

        progressBar = view.findViewById(fragment_transfer_detail_simply_progressbar);
        container = view.findViewById(fragment_transfer_detail_simply_container_ll);

        actionIcon = (ImageView) container.findViewById(fragment_transfer_detail_simply_action_ic_transfer);
        stateRefusedText = (TextView) container.findViewById(fragment_transfer_detail_simply_action_tv_info_state_refused);
        stateInfoText1 = (TextView) container.findViewById(fragment_transfer_detail_simply_action_tv_info_state_1);
        stateInfoText2 = (TextView) container.findViewById(fragment_transfer_detail_simply_action_tv_info_state_2);

        otherActionsLayout = container.findViewById(fragment_transfer_detail_action_rl_other);
        // The two shared buttons go into the inherited fields mValidateBt and mCancelBt, which
        // onClick maps to onValidate and onCancel by their ids.
        mValidateBt = (Button) otherActionsLayout.findViewById(fragment_transfer_detail_bt_1);
        mCancelBt = (Button) otherActionsLayout.findViewById(fragment_transfer_detail_bt_2);

        refusedLayout = container.findViewById(fragment_transfer_detail_action_rl_refused);
        callHotlineView = refusedLayout.findViewById(fragment_transfer_detail_action_rl_call_hotline_btn);
        writeAdvisorView = refusedLayout.findViewById(fragment_transfer_detail_action_rl_write_advisor_btn);

    }

    /**
     * A rejected transfer (REJ) swaps the button row for the hotline and advisor views, and only
     * then are those views made clickable. Every other state keeps the button row and its two
     * listeners.
     */
    public void setState(CommonTransferDetailEntity model, TransferPonPelStateEnum state) {

        if (state == TransferPonPelStateEnum.REJ) {
            refusedLayout.setVisibility(VISIBLE);
            otherActionsLayout.setVisibility(GONE);
            callHotlineView.setOnClickListener(this);
            writeAdvisorView.setOnClickListener(this);
        } else {
            refusedLayout.setVisibility(GONE);
            otherActionsLayout.setVisibility(VISIBLE);
            mValidateBt.setOnClickListener(this);
            mCancelBt.setOnClickListener(this);

        }

        // No state in this method uses the second info line, so it is hidden up front.
        stateInfoText2.setVisibility(GONE);
        String transferExecDate;
        String cancellationDateHourString;
        switch (state) {
            case EAT_EXEC:
            case EAT_ANN:

                stateRefusedText.setVisibility(GONE);
                actionIcon.setVisibility(GONE);
                stateInfoText1.setVisibility(VISIBLE);
                mValidateBt.setVisibility(GONE);

                // For a cancellable pending transfer, the deadline is built from the limit date
                // and time. DateHelper is asked to turn the date from yyyyMMdd into dd/MM/yyyy and
                // the time from HHmmss into HH:mm, joined by " à ". For example, a time of 143000
                // appends " à 14:30".
                if (model.isAnnulable()) {
                    mCancelBt.setVisibility(VISIBLE);
                    cancellationDateHourString = " à " + DateHelper.parseStringDateToAnotherFormat(model.getHeureLimAnnulation(), "HHmmss", "HH:mm", Locale.FRANCE);
                    String cancellationDate = DateHelper.parseStringDateToAnotherFormat(model.getDateLimAnnulation(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE) + cancellationDateHourString;
                    mCancelBt.setText(getResources().getString(R.string.transfer_summary_fragment_bt_cancel_transaction));
                    stateInfoText1.setText(String.format(getResources().getString(R.string.transfer_summary_fragment_info_transaction_delay), cancellationDate));
                    stateInfoText1.setTextColor(getResources().getColor(R.color.dark));

                } else {
                    // Without the cancel option only a waiting text shows, worded for a pending
                    // cancellation (EAT_ANN) or a pending execution (EAT_EXEC). Its text colour
                    // stays as an earlier call left it.
                    mCancelBt.setVisibility(GONE);

                    if (state == TransferPonPelStateEnum.EAT_ANN) {
                        stateInfoText1.setText(getResources()
                                .getString(R.string.transfer_summary_fragment_transfer_waiting_cancelled));
                    } else {
                        stateInfoText1.setText(getResources()
                                .getString(R.string.transfer_summary_fragment_transfer_waiting));
                    }
                }
                break;
            case ANN:
                showCancelled();
                break;
            // An executed transfer shows the success icon and its execution date in green, with no
            // buttons; the date is reformatted from yyyyMMdd to dd/MM/yyyy.
            case EXEC:
                stateRefusedText.setVisibility(GONE);
                stateInfoText1.setVisibility(VISIBLE);
                actionIcon.setVisibility(VISIBLE);
                mValidateBt.setVisibility(GONE);
                mCancelBt.setVisibility(GONE);
                String dateCreatString = model.getDateExec();
                 transferExecDate = DateHelper.parseStringDateToAnotherFormat(
                        dateCreatString, "yyyyMMdd",
                        "dd/MM/yyyy", Locale.FRANCE);
                actionIcon.setImageResource(R.drawable.ic_success_ok);
                stateInfoText1.setText(String.format(getResources().getString(R.string.transfer_end_confirmation_fragment_exec_date_info), transferExecDate));
                stateInfoText1.setTextColor(getResources().getColor(R.color.green_text));
                break;
            // The icon, texts and button labels for a rejection are filled only when a rejection
            // message exists. The refused line then shows the execution date and the info line
            // quotes the message.
            case REJ:
                stateRefusedText.setVisibility(VISIBLE);
                stateInfoText1.setVisibility(VISIBLE);
                actionIcon.setVisibility(VISIBLE);
                mValidateBt.setVisibility(VISIBLE);
                mCancelBt.setVisibility(VISIBLE);
                String messageRejet = model.getMessageRejet();

                // With a null or empty message, the texts and labels keep whatever an earlier call
                // left in them.
                if (messageRejet != null && !messageRejet.isEmpty()) {
                    String date = DateHelper.parseStringDateToAnotherFormat(model.getDateExec(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE);
                    actionIcon.setImageResource(R.drawable.ic_fail_large);
                    stateInfoText1.setText(String.format(getResources().getString(R.string.transfer_summary_fragment_info_cancelled_description), messageRejet));
                    stateInfoText1.setTextColor(getResources().getColor(R.color.dark));

                    stateRefusedText.setText(String.format(getResources().getString(R.string.transfer_summary_fragment_info_state_refused), date));
                    mValidateBt.setText(getResources().getString(R.string.transfer_summary_fragment_call_hotline));
                    mCancelBt.setText(getResources().getString(R.string.transfer_summary_fragment_write_to_advisor));


                }
                break;
            // Any other state changes nothing beyond the area choice and the hidden second line.
            default:
                break;
        }

        showContent();
    }

    /**
     * Shows a P2P transfer's state and actions. A new transfer (no state yet) is sent or cancelled;
     * one waiting for its recipient can be recalled to them (first button, onValidate) or cancelled
     * (second button, onCancel); an accepted one waits for the customer's validation, from the
     * history; a validated one is done.
     */
    public void setActionDetails(P2PDetailVirementDonneesEntity model, TransferP2PStateEnum state) {
        // Resets every view this setter uses to a neutral state: the button row, a single info
        // line, no icon and no buttons. The branches below then turn on only what they need.
        refusedLayout.setVisibility(GONE);
        otherActionsLayout.setVisibility(VISIBLE);
        stateRefusedText.setVisibility(GONE);
        stateInfoText2.setVisibility(GONE);
        actionIcon.setVisibility(GONE);
        stateInfoText1.setVisibility(VISIBLE);
        mValidateBt.setOnClickListener(this);
        mCancelBt.setOnClickListener(this);
        mValidateBt.setVisibility(GONE);
        mCancelBt.setVisibility(GONE);
        // With no state yet, the transfer has not been sent, so the buttons offer sending it or
        // cancelling.
        if (state == null) {
            stateInfoText1.setText(getResources().getString(R.string.transfer_summary_fragment_p2p_info_new));
            mValidateBt.setVisibility(VISIBLE);
            mValidateBt.setText(getResources().getString(R.string.transfer_summary_fragment_p2p_send));
            mCancelBt.setVisibility(VISIBLE);
            mCancelBt.setText(getResources().getString(R.string.default_cancel));
        } else {
            switch (state) {
                case ATTENTE:
                    stateInfoText1.setText(getResources().getString(R.string.transfer_history_fragment_p2p_state_waiting));
                    mValidateBt.setVisibility(VISIBLE);
                    mValidateBt.setText(getResources().getString(R.string.transfer_summary_fragment_p2p_remind));
                    mCancelBt.setVisibility(VISIBLE);
                    mCancelBt.setText(getResources().getString(R.string.transfer_summary_fragment_bt_cancel_transaction));
                    break;
                case ACCEPTE:
                    stateInfoText1.setText(getResources().getString(R.string.transfer_history_fragment_p2p_state_to_be_validated));
                    break;
                case VALIDATED:
                    actionIcon.setVisibility(VISIBLE);
                    actionIcon.setImageResource(R.drawable.ic_success_ok);
                    stateInfoText1.setText(getResources().getString(R.string.transfer_history_fragment_p2p_state_validated));
                    break;
                // Every state not listed above falls back to showCancelled, which also hides both
                // buttons.
                default:
                    showCancelled();
                    break;
            }
        }
        showContent();
    }

    /**
     * Shows a Paylib P2P transfer's state: one under way can be cancelled (second button, onCancel)
     * until the time the server gives; a done one is done; a cancelled or expired one shows so.
     */
    public void setPaylibActionDetails(PaylibP2PDetailVirementDonneesEntity model, TransferPaylibP2PStateEnum state) {
        refusedLayout.setVisibility(GONE);
        otherActionsLayout.setVisibility(VISIBLE);
        stateRefusedText.setVisibility(GONE);
        stateInfoText2.setVisibility(GONE);
        actionIcon.setVisibility(GONE);
        stateInfoText1.setVisibility(VISIBLE);
        // Only the second button is used here, so only it gets the click listener; the first stays
        // hidden in every branch.
        mValidateBt.setVisibility(GONE);
        mCancelBt.setOnClickListener(this);
        mCancelBt.setVisibility(GONE);
        // A passed state wins over the model. Only when it is null is the state read from the
        // model's status string. If that still leaves null, it becomes UNKNOWN, which the switch
        // sends to showCancelled.
        if (state == null && model != null) {
            state = TransferPaylibP2PStateEnum.fromString(model.getStatutVirement());
        }
        if (state == null) {
            state = TransferPaylibP2PStateEnum.UNKNOWN;
        }
        switch (state) {
            case IN_PROGRESS:
                stateInfoText1.setText(getResources().getString(R.string.paylib_p2p_transfer_state_in_progress));
                // The cancel-until line shows only when the model has a cancellation date. A
                // missing hour is passed as an empty string so the formatted text still builds.
                if (model != null && model.getDateAnnulation() != null) {
                    stateInfoText2.setVisibility(VISIBLE);
                    stateInfoText2.setText(getResources().getString(R.string.paylib_p2p_transfer_cancel_until,
                            DateHelper.parseStringDateToAnotherFormat(model.getDateAnnulation(), "yyyyMMdd", "dd/MM/yyyy", Locale.FRANCE),
                            model.getHeureAnnulation() == null ? "" : model.getHeureAnnulation()));
                }
                // The cancel button shows while the transfer is in progress, even when no deadline
                // is known.
                mCancelBt.setVisibility(VISIBLE);
                mCancelBt.setText(getResources().getString(R.string.transfer_summary_fragment_bt_cancel_transaction));
                break;
            case VALIDATED:
                actionIcon.setVisibility(VISIBLE);
                actionIcon.setImageResource(R.drawable.ic_success_ok);
                stateInfoText1.setText(getResources().getString(R.string.paylib_p2p_transfer_state_validated));
                break;
            case EXPIRED:
                stateInfoText1.setText(getResources().getString(R.string.paylib_p2p_transfer_state_expired));
                break;
            default:
                showCancelled();
                break;
        }
        showContent();
    }

    /**
     * Shows the state of a standing order and the actions the bank allows on it: change it
     * (first button, which the listener gets as onValidate) and delete it (second button, onCancel).
     */
    public void setUpPerTransfer(PerCommonTransferEntity model) {
        // Requires a non-null model, whose status label fills the info line as is.
        refusedLayout.setVisibility(GONE);
        otherActionsLayout.setVisibility(VISIBLE);
        stateRefusedText.setVisibility(GONE);
        actionIcon.setVisibility(GONE);
        stateInfoText2.setVisibility(GONE);
        stateInfoText1.setVisibility(VISIBLE);
        stateInfoText1.setText(model.getLibelleStatut());
        mValidateBt.setOnClickListener(this);
        mCancelBt.setOnClickListener(this);
        mValidateBt.setText(getResources().getString(R.string.transfer_summary_fragment_bt_edit_transaction));
        mCancelBt.setText(getResources().getString(R.string.transfer_summary_fragment_bt_delete_transaction));
        // Each button shows only if the model's matching flag allows it: modifiable for the first,
        // cancellable for the second. With both flags false, no action is offered.
        mValidateBt.setVisibility(model.isIndicateurModifiable() ? VISIBLE : GONE);
        mCancelBt.setVisibility(model.isIndicateurAnnulable() ? VISIBLE : GONE);
        showContent();
    }

    @Override
     public void onClick(View view) {

        // Routes by the clicked view's id. The hotline and advisor views reach this only after
        // setState has given them this listener for a REJ transfer. The two buttons pass along the
        // inherited transfer type and user action so the listener knows the context.
        switch (view.getId()) {
            case fragment_transfer_detail_action_rl_call_hotline_btn:
                mListener.onCallHotline();
                break;
            case fragment_transfer_detail_bt_1:
                mListener.onValidate(mTransferTypeEnum,mUserActionEnum);
                break;
            case fragment_transfer_detail_bt_2:
                mListener.onCancel(mTransferTypeEnum,mUserActionEnum);
                break;
            case fragment_transfer_detail_action_rl_write_advisor_btn:
                // The host opens a new message to the advisor.
                mListener.onWriteToAdvisor();
                break;
        }
    }

}
