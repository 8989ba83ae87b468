/*
 * Connects PaylibP2PConfirmFragment to its inflated layout in the constructor. It assigns two
 * buttons, two labels and the step 2 row to the fragment's fields, and attaches listeners to six
 * buttons. Each listener forwards to one of the fragment's click methods, and both inform buttons
 * go to informBeneficiary. The button views are kept here so unbind can remove their listeners
 * after clearing the fragment's fields. Unbinding twice throws.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PaylibP2PConfirmFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private PaylibP2PConfirmFragment target;

    /**
     * Button views kept only so that unbind can detach their listeners.
     */
    private View informBeneficiaryTopView;
    private View informBeneficiaryBottomView;
    private View endBtAccountView;
    private View endBtViewTransfersView;
    private View endBtHomeView;
    private View doAnotherTransferView;

    public PaylibP2PConfirmFragment_ViewBinding(final PaylibP2PConfirmFragment target, View source) {
        this.target = target;

        View view;
        // Looks the view up by id, failing when the layout lacks it. castView then checks the view
        // is a Button before assigning the field.
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_transfer_confirm_cl_inform_beneficiaire_btn_top, "field 'informBeneficiaryTop' and method 'informBeneficiary'");
        target.informBeneficiaryTop = Utils.castView(view, R.id.fragment_paylib_p2p_transfer_confirm_cl_inform_beneficiaire_btn_top, "field 'informBeneficiaryTop'", Button.class);
        informBeneficiaryTopView = view;
        // Debounced forwarding to informBeneficiary; the bottom button below is wired to the same
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.informBeneficiary();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_transfer_confirm_cl_inform_beneficiaire_btn_bottom, "field 'informBeneficiaryBottom' and method 'informBeneficiary'");
        target.informBeneficiaryBottom = Utils.castView(view, R.id.fragment_paylib_p2p_transfer_confirm_cl_inform_beneficiaire_btn_bottom, "field 'informBeneficiaryBottom'", Button.class);
        informBeneficiaryBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.informBeneficiary();
            }
        });
        // These views only receive field assignments and get no listeners.
        target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_transfer_confirm_tv_step1_label, "field 'mTextView1'", TextView.class);
        target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_transfer_confirm_tv_step2_label, "field 'mTextView2'", TextView.class);
        target.mLinearLayout2 = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_transfer_confirm_ll_step2, "field 'mLinearLayout2'", LinearLayout.class);
        // The four end-of-screen buttons are never stored on the fragment; only their click
        // methods are wired.
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_transfer_confirm_end_bt_account, "method 'onEndBtAccountClick'");
        endBtAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEndBtAccountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_transfer_confirm_end_bt_view_transfers, "method 'onEndBtHomeTransferClicked'");
        endBtViewTransfersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEndBtHomeTransferClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_transfer_confirm_end_bt_home, "method 'onEndBtHomeClicked'");
        endBtHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEndBtHomeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_transfer_confirm_cl_do_another_transfer_btn, "method 'onNewPaylibClicked'");
        doAnotherTransferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNewPaylibClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PaylibP2PConfirmFragment target = this.target;
        // Guards against a double unbind, for example if onDestroyView ran twice for one binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields makes view access after unbind fail instead of reaching
        // detached views.
        target.informBeneficiaryTop = null;
        target.informBeneficiaryBottom = null;
        target.mTextView1 = null;
        target.mTextView2 = null;
        target.mLinearLayout2 = null;

        // Each listener captures the fragment, so it is removed before the view reference is
        // dropped.
        informBeneficiaryTopView.setOnClickListener(null);
        informBeneficiaryTopView = null;
        informBeneficiaryBottomView.setOnClickListener(null);
        informBeneficiaryBottomView = null;
        endBtAccountView.setOnClickListener(null);
        endBtAccountView = null;
        endBtViewTransfersView.setOnClickListener(null);
        endBtViewTransfersView = null;
        endBtHomeView.setOnClickListener(null);
        endBtHomeView = null;
        doAnotherTransferView.setOnClickListener(null);
        doAnotherTransferView = null;
    }
}
