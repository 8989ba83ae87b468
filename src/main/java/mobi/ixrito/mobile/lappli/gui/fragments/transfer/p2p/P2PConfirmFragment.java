/*
 * Shows the closing screen of a person-to-person transfer and hands the user's next choice back to
 * the hosting activity. The host must implement P2PConfirmFragmentCallback. onAttach stores it,
 * and onDetach swaps in a no-op implementation so late clicks go nowhere. onCreate requires the
 * EXTRA_P2P_CONFIRM_BY_PASSWORD argument, and onCreateView uses its value to choose between the
 * plain layout and the secret-code variant. onCreateView then binds the two action buttons, whose
 * clicks are forwarded to the host tagged with TransferTypeEnum.P2P.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;

/**
 * Transfer end fragment implementation
 */
public class P2PConfirmFragment extends AbstractSgFragment implements View.OnClickListener {

    /**
     * Argument key for the secret code shown on screen. onCreate rejects arguments lacking the
     * key, but a null or empty value is accepted and selects the layout without the code.
     */
    public static final String EXTRA_P2P_CONFIRM_BY_PASSWORD = "EXTRA_P2P_CONFIRM_BY_PASSWORD";

    /**
     * Filled by ButterKnife.bind in onCreateView; null before that runs.
     */
    @BindView(R.id.fragment_p2p_transfer_confirm_rl_follow_transfer_btn)
    protected RelativeLayout informBeneficiaireButton;
    @BindView(R.id.fragment_p2p_transfer_confirm_rl_do_another_transfer_btn)
    protected RelativeLayout doAnotherTransferButton;

    /**
     * Fragment callbacks interface
     */
    public interface P2PConfirmFragmentCallback {

        /**
         * This method is call when the "Go to transfer history" button is clicked
         */
        void goToTransferHistorySection(TransferTypeEnum transferTypeEnum);

        /**
         * This method is call when the "Do another transfer" button is clicked
         */
        void doAnotherTransfer(TransferTypeEnum transferTypeEnum);

    }

    /**
     * Fake implementation of {@link P2PConfirmFragmentCallback} just use to avoid NullPointerException
     */
    private static P2PConfirmFragmentCallback sDummyCallbacks = new P2PConfirmFragmentCallback() {
        @Override
        public void goToTransferHistorySection(TransferTypeEnum transferTypeEnum) {
        }

        @Override
        public void doAnotherTransfer(TransferTypeEnum transferTypeEnum) {
        }
    };

    /**
     * Starts as the no-op implementation, so a click arriving before onAttach does nothing instead
     * of throwing a NullPointerException.
     */
    private P2PConfirmFragmentCallback mCallbacks = sDummyCallbacks;

    private String mPasswordIdentifier;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time when the host cannot receive the button events, rather than failing
        // later on the first click.
        if (!(activity instanceof P2PConfirmFragmentCallback)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (P2PConfirmFragmentCallback) activity;
    }

    @Override
    public void onClick(View view) {
        // Both actions pass TransferTypeEnum.P2P so the host knows which transfer flow to resume;
        // any other view id is ignored.
        switch (view.getId()) {
            case R.id.fragment_p2p_transfer_confirm_rl_follow_transfer_btn:
                mCallbacks.goToTransferHistorySection(TransferTypeEnum.P2P);
                break;
            case R.id.fragment_p2p_transfer_confirm_rl_do_another_transfer_btn:
                mCallbacks.doAnotherTransfer(TransferTypeEnum.P2P);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();

        // containsKey only checks that the key is present, so an argument stored as null passes
        // this check and leaves mPasswordIdentifier null.
        if (args == null || !args.containsKey(EXTRA_P2P_CONFIRM_BY_PASSWORD)) {
            throw new IllegalStateException("Mandatory variables are not respected ");
        }

        mPasswordIdentifier = args.getString(EXTRA_P2P_CONFIRM_BY_PASSWORD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_p2p_transfer_confirm, container, false);

        // With a non-empty code, the step-two image is hidden and the code appears in both step
        // two and step three. The step-two label also switches to its secret-code wording. A null
        // or empty code keeps the layout's default state.
        if (mPasswordIdentifier != null && !mPasswordIdentifier.isEmpty()) {
            final TextView secretCode = view.findViewById(R.id.fragment_p2p_transfer_confirm_tv_step2_secret_code);
            view.findViewById(R.id.fragment_p2p_transfer_confirm_img_step2).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_p2p_transfer_confirm_step3_tv_secret_code).setVisibility(View.VISIBLE);
            secretCode.setVisibility(View.VISIBLE);

            final TextView stepTwoLabel = view.findViewById(R.id.fragment_p2p_transfer_confirm_tv_step2_label);
            stepTwoLabel.setText(getString(R.string.p2p_transfer_confirm_step2_with_secret_code));
            secretCode.setText(mPasswordIdentifier);
        }

        // These fields are set by P2PConfirmFragment_ViewBinding.
        ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind, because both button fields are null until bind assigns
        // them.
        informBeneficiaireButton.setOnClickListener(this);
        doAnotherTransferButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restoring the no-op implementation drops the reference to the departed activity, so
        // clicks after detach cannot reach it.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when the user returns to this screen from
        // another one.
        setTitle(getString(R.string.transfer_end_confirmation_fragment_title));
    }


}
