/*
 * Shows a pending-operation confirmation dialog in one of two modes, chosen in onCreate. When the
 * arguments carry a transaction under ARG_TRANSACTION, the dialog details that single operation;
 * otherwise it shows a generic message for several pending operations. loadContentView inflates
 * the layout, binds the views and fills them from mTransaction's context map: an icon chosen from
 * the template id and five text lines. The action button reports back through
 * PassOperationsDialogFragmentCallbacks, validating either that transaction by id or the multiple
 * operations, and then dismisses. onCreate must run before loadContentView, since the mode rests
 * on mTransaction.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaContextListKey;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaTemplateID;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaTransactionContext;


public class PassOperationsDialogFragment extends AbstractDialogFragment {

    /**
     * Key under which the caller puts a serializable OOBSeaTransactionContext; leaving it out
     * selects the multiple-operations mode.
     */
    public static final String ARG_TRANSACTION = "ARG_TRANSACTION";

    /**
     * Both methods receive mRequestCode so the host can tell which dialog answered.
     */
    public interface PassOperationsDialogFragmentCallbacks extends AbstractDialogFragmentCallbacks {
        void onRequestValidateOperation(int requestCode, String transactionId);

        void onRequestValidateMultipleOperations(int requestCode);
    }

    @BindView(R.id.fragment_dialog_security_pass_operations_message)
    protected TextView messageTextView;

    @BindView(R.id.fragment_dialog_security_pass_operations_btn)
    protected Button button;

    @BindView(R.id.entry_secutity_pass_operation_line1)
    protected TextView line1TextView;

    @BindView(R.id.entry_secutity_pass_operation_line2)
    protected TextView line2TextView;

    @BindView(R.id.entry_secutity_pass_operation_line3)
    protected TextView line3TextView;

    @BindView(R.id.entry_secutity_pass_operation_line4)
    protected TextView line4TextView;

    @BindView(R.id.entry_secutity_pass_operation_line5)
    protected TextView line5TextView;

    @BindView(R.id.fragment_dialog_security_pass_operations_top_border)
    protected View topBorder;

    @BindView(R.id.fragment_dialog_security_pass_operations_bottom_border)
    protected View bottomBorder;

    @BindView(R.id.entry_security_pass_popup_operation_img)
    protected ImageView operationImageView;

    /**
     * Null means multiple-operations mode; it is set only in onCreate, from the arguments.
     */
    private OOBSeaTransactionContext mTransaction;

    /**
     * color is a color resource id resolved through ContextCompat against the fragment's context,
     * so the fragment must be attached; all five lines pass the grey text color and the regular
     * typeface.
     */
    private void setLineTextAndFormat(TextView tv, String text, int color, Typeface tf) {
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(getContext(), color));
        tv.setTypeface(tf);
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_security_pass_operations, null);
        // Binds to the freshly inflated content view so the fields used below are set before the
        // view is returned.
        ButterKnife.bind(this, contentView);

        // Multiple-operations mode hides the five detail lines and both borders, and swaps in the
        // plural message and button text.
        if (mTransaction == null) {
            line1TextView.setVisibility(View.GONE);
            line2TextView.setVisibility(View.GONE);
            line3TextView.setVisibility(View.GONE);
            line4TextView.setVisibility(View.GONE);
            line5TextView.setVisibility(View.GONE);
            topBorder.setVisibility(View.GONE);
            bottomBorder.setVisibility(View.GONE);

            messageTextView.setText(R.string.pass_security_dialog_pending_operation_multiple_message);
            button.setText(R.string.pass_security_dialog_pending_operation_multiple_button);
        } else {
            // Visibility is set explicitly in both branches, so each mode fully decides the layout
            // whatever the layout file's defaults are.
            line1TextView.setVisibility(View.VISIBLE);
            line2TextView.setVisibility(View.VISIBLE);
            line3TextView.setVisibility(View.VISIBLE);
            line4TextView.setVisibility(View.VISIBLE);
            line5TextView.setVisibility(View.VISIBLE);
            topBorder.setVisibility(View.VISIBLE);
            bottomBorder.setVisibility(View.VISIBLE);

            messageTextView.setText(R.string.pass_security_dialog_pending_operation_message);
            button.setText(R.string.pass_security_dialog_pending_operation_button);

            // Display transaction
            String templateID = mTransaction.getSeaContextList().get(OOBSeaContextListKey.SEA_TEMPLATEID.getCode());

            // templateID is null when the key is absent; every check calls equals on the
            // constant's code with templateID as the argument, so a null id never throws and falls
            // through to the default icon.
            int operationImageResId;
            // Checks run in order and the first matching template id wins; several ids share one
            // icon, for example both the IBAN and RIB templates map to
            // ic_oob_transaction_rib_iban.
            if (OOBSeaTemplateID.SEA_T_3DS.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_transaction_3ds;
            } else if (OOBSeaTemplateID.SEA_T_P2P.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_transaction_p2p;
            } else if (OOBSeaTemplateID.SEA_T_PAYLIB.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_transaction_paylib;
            } else if (OOBSeaTemplateID.SEA_T_AB_IBAN.getCode().equals(templateID) || OOBSeaTemplateID.SEA_T_AB_RIB.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_transaction_rib_iban;
            } else if (OOBSeaTemplateID.SEA_T_MAJAP.getCode().equals(templateID) || OOBSeaTemplateID.SEA_T_MAJT.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_transaction_maj_info;
            } else if (OOBSeaTemplateID.SEA_T_PRI_MIF_QUEST_INVEST.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_transaction_signature;
            } else if (OOBSeaTemplateID.SEA_T_PRI_VAD_SOUS_JAZZ.getCode().equals(templateID) || OOBSeaTemplateID.SEA_T_PRI_VAD_MODIF_JAZZ.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_transaction_jazz;
            } else if (OOBSeaTemplateID.SEA_T_PRI_ADD_TIERS_INTER.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_transaction_add_beneficiary_int;
            } else if (OOBSeaTemplateID.SEA_T_PRI_VIRT_INT_UNIT.getCode().equals(templateID) || OOBSeaTemplateID.SEA_T_PRI_VIRT_INT_UNIT_MAJ_TIERS.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_transaction_vir;
            } else if (OOBSeaTemplateID.SEA_T_PRI_VAD_MODIF_CARTE.getCode().equals(templateID)
                    || OOBSeaTemplateID.SEA_T_PRI_CB_PLAF_PAIEMENT.getCode().equals(templateID)
                    || OOBSeaTemplateID.SEA_T_PRI_CB_PLAF_RETRAIT.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_card_gray;
            } else if (OOBSeaTemplateID.SEA_T_PRI_VAD_SOUS_CPTE.getCode().equals(templateID)
                    || OOBSeaTemplateID.SEA_T_PRI_VAD_MODIF_CPTE.getCode().equals(templateID)) {
                operationImageResId = R.drawable.ic_oob_writer_gray;
            } else {
                // Any template id not listed above, including a missing one, gets the generic page
                // icon.
                operationImageResId = R.drawable.ic_paper_page;
            }

            operationImageView.setImageResource(operationImageResId);

            setLineTextAndFormat(
                    line1TextView,
                    DateHelper.parseStringDateToAnotherFormat(mTransaction.getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE1.getCode()), "yyyy-MM-dd'T'HH:mm", "dd/MM/yy - HH:mm", Locale.UK),
                    R.color.grey_text, FontHelper.getRegularTypeFace());
            setLineTextAndFormat(line2TextView, mTransaction.getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE2.getCode()), R.color.grey_text, FontHelper.getRegularTypeFace());
            setLineTextAndFormat(line3TextView, mTransaction.getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE3.getCode()), R.color.grey_text, FontHelper.getRegularTypeFace());
            setLineTextAndFormat(line4TextView, mTransaction.getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE4.getCode()), R.color.grey_text, FontHelper.getRegularTypeFace());

            setLineTextAndFormat(
                    line5TextView,
                    SGContext.getContext().getString(R.string.pass_payment_validate_before,
                            DateHelper.parseStringDateToAnotherFormat(mTransaction.getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE5.getCode()),
                                    "yyyy-MM-dd'T'HH:mm", "HH:mm", Locale.UK),
                            DateHelper.parseStringDateToAnotherFormat(mTransaction.getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE5.getCode()),
                                    "yyyy-MM-dd'T'HH:mm", "dd/MM/yyyy", Locale.UK)),
                    R.color.grey_text,
                    FontHelper.getRegularTypeFace());
        }
        // Applied after both branches, so the button uses the semi-bold typeface in either mode.
        button.setTypeface(FontHelper.getSemiBoldTypeFace());

        return contentView;
    }

    @OnClick(R.id.fragment_dialog_security_pass_operations_btn)
    protected void onButtonClicked() {
        // The mode is re-read from mTransaction, so the action matches the button text set in
        // loadContentView; both paths dismiss after notifying the host.
        if (mTransaction == null) {
            ((PassOperationsDialogFragmentCallbacks) mCallbacks).onRequestValidateMultipleOperations(mRequestCode);
            dismiss();
        } else {
            ((PassOperationsDialogFragmentCallbacks) mCallbacks).onRequestValidateOperation(mRequestCode, mTransaction.getTransactionId()
            );
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or a missing key leaves mTransaction null and logs an error, which puts
        // the dialog in multiple-operations mode instead of failing.
        if (getArguments() != null && getArguments().containsKey(ARG_TRANSACTION)) {
            mTransaction = (OOBSeaTransactionContext) getArguments().getSerializable(ARG_TRANSACTION);
        } else {
            LogHelper.logError("No transaction passed on args : that means that there is more than one OOB transaction");
        }
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // Returned to the base class as the interface the host must implement; onButtonClicked
        // casts mCallbacks to this type.
        return PassOperationsDialogFragmentCallbacks.class;
    }
}
