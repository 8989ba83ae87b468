/*
 * Shows the end-of-transfer confirmation screen and hands every button press back to the hosting
 * context. onAttach requires the host to implement PaylibP2PConfirmFragmentCallback, onCreate
 * reads a boolean flag, an optional time string and a message from the arguments, and onCreateView
 * picks one of two step layouts from that flag. View fields are bound in onCreateView and released
 * in onDestroyView. Click handlers call mCallbacks, which holds the host while attached and a
 * no-op object before attach and after detach.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

public class PaylibP2PConfirmFragment extends AbstractSgFragment {

    /**
     * Argument key for the boolean that selects between the two step layouts; it is the only key
     * onCreate requires.
     */
    public static final String STET_CONTACT_EXIST = "STET_CONTACT_EXIST";

    /**
     * Argument key for the optional string inserted into the bolded step 2 text.
     */
    public static final String ANNULATION_TIME = "ANNULATION_TIME";

    /**
     * Argument key for the text passed to informBeneficiaire when either inform button is pressed.
     */
    public static final String MESSAGE = "MESSAGE";

    /**
     * No-op implementation used before onAttach and after onDetach, so click handlers can call
     * mCallbacks without a null check.
     */
    private static PaylibP2PConfirmFragmentCallback sDummyCallbacks = new PaylibP2PConfirmFragmentCallback() {

        @Override
        public void informBeneficiaire(String message) {

        }

        @Override
        public void gotToAccountSection() {

        }

        @Override
        public void goToTransfersView() {

        }

        @Override
        public void goToHome() {

        }

        @Override
        public void doAnotherPaylibTransfer() {

        }
    };

    /**
     * Starts as the no-op object, is swapped for the host in onAttach and restored in onDetach.
     */
    private PaylibP2PConfirmFragmentCallback mCallbacks = sDummyCallbacks;

    private boolean mStetContactExist;

    private String mAnnulationTime;

    private Unbinder mUnbinder;

    /**
     * May be null when the arguments carry no MESSAGE entry; it is passed on unchanged.
     */
    private String message;

    @BindView(R.id.fragment_paylib_p2p_transfer_confirm_cl_inform_beneficiaire_btn_top)
    protected Button informBeneficiaryTop;

    @BindView(R.id.fragment_paylib_p2p_transfer_confirm_cl_inform_beneficiaire_btn_bottom)
    protected Button informBeneficiaryBottom;

    @BindView(R.id.fragment_paylib_p2p_transfer_confirm_tv_step1_label)
    protected TextView mTextView1;

    @BindView(R.id.fragment_paylib_p2p_transfer_confirm_tv_step2_label)
    protected TextView mTextView2;

    @BindView(R.id.fragment_paylib_p2p_transfer_confirm_ll_step2)
    protected LinearLayout mLinearLayout2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails on attach with a clear message instead of a ClassCastException at the cast below.
        if (!(context instanceof PaylibP2PConfirmFragmentCallback)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }

        mCallbacks = (PaylibP2PConfirmFragmentCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Only STET_CONTACT_EXIST must be present; ANNULATION_TIME and MESSAGE are read with
        // getString and become null when absent.
        if (args != null && args.containsKey(STET_CONTACT_EXIST)) {
            mStetContactExist = args.getBoolean(STET_CONTACT_EXIST);
            mAnnulationTime = args.getString(ANNULATION_TIME);
            message = args.getString(MESSAGE);
        } else {
            throw new IllegalStateException("Mandatory variables are not respected ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater
                .inflate(R.layout.fragment_paylib_p2p_confirm, container,
                        false);
        // Bound fields stay null until this call, so every view access below must come after it.
        mUnbinder = ButterKnife.bind(this, view);
        // With the flag set, the step 1 text and the top inform button are shown, and step 2
        // depends on the time. Without it, the SMS step texts and the bottom inform button are
        // shown.
        if (mStetContactExist) {
            mTextView1.setText(R.string.paylib_p2p_transfer_confirm_step1);
            informBeneficiaryTop.setVisibility(View.VISIBLE);
            if (mAnnulationTime != null) {
                // The time is inserted as the format argument of the step 2 string resource.
                Spannable spannable = new SpannableString(getResources()
                        .getString(R.string.paylib_p2p_transfer_confirm_step2,
                                mAnnulationTime));
                // The bold span covers the whole formatted text, from 0 to its length, not just
                // the inserted time.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextView2.setText(spannable, TextView.BufferType.SPANNABLE);
            } else {
                // Hides the whole step 2 row, not only its label, when no time was supplied.
                mLinearLayout2.setVisibility(View.GONE);
            }
        } else {
            mTextView1.setText(R.string.paylib_p2p_transfer_confirm_sms_step1);
            mTextView2.setText(R.string.paylib_p2p_transfer_confirm_sms_step2);
            informBeneficiaryBottom.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onCreateView ran and set mUnbinder; unbinding clears the bound fields and button
        // listeners.
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the no-op object so clicks arriving after detach do not reach the old host.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the page tag on every resume, not just the first display.
        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(), getString(R.string.tag_commander_transferts_et_virement), getString(R.string.tag_commander_confirmation));
        setTitle(getString(R.string.paylib_p2p_transfer_confirm_title));
    }

    @OnClick(R.id.fragment_paylib_p2p_transfer_confirm_end_bt_account)
    public void onEndBtAccountClick() {
        mCallbacks.gotToAccountSection();
    }

    @OnClick(R.id.fragment_paylib_p2p_transfer_confirm_end_bt_view_transfers)
    public void onEndBtHomeTransferClicked() {
        mCallbacks.goToTransfersView();
    }

    @OnClick(R.id.fragment_paylib_p2p_transfer_confirm_end_bt_home)
    public void onEndBtHomeClicked() {
        mCallbacks.goToHome();
    }

    @OnClick(R.id.fragment_paylib_p2p_transfer_confirm_cl_do_another_transfer_btn)
    public void onNewPaylibClicked() {
        mCallbacks.doAnotherPaylibTransfer();
    }

    /**
     * Both inform buttons share this handler; only one of them is made visible by onCreateView.
     */
    @OnClick({R.id.fragment_paylib_p2p_transfer_confirm_cl_inform_beneficiaire_btn_top,
            R.id.fragment_paylib_p2p_transfer_confirm_cl_inform_beneficiaire_btn_bottom})
    public void informBeneficiary() {
        mCallbacks.informBeneficiaire(message);
    }

    /**
     * Host contract: one method for each end button, plus informBeneficiaire, which receives the
     * MESSAGE argument.
     */
    public interface PaylibP2PConfirmFragmentCallback {

        void informBeneficiaire(String message);

        void gotToAccountSection();

        void goToTransfersView();

        void goToHome();

        void doAnotherPaylibTransfer();
    }
}
