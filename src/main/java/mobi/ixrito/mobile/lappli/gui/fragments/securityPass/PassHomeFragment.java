/*
 * Shows the security pass home screen and hands every button press to the hosting activity through
 * the PassHomeFragmentCallbacks interface. onCreateView inflates the layout and wires each button
 * to one callback method. Each onResume sets the title, starts usage tracking and picks which
 * buttons to show from the device type and from OOBSDK's current status. When that status is true
 * on a phone, it requests the transaction list and shows the number of pending transactions in a
 * bubble. mCallbacks holds a no-op object until onAttach sets the host and again after onDetach.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.microsoft.azure.engagement.EngagementAgent;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMultiPaneSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.HelpSectionHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction._components.OOBSeaTransactionHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListService;

/**
 * This Fragment shows <br/>
 * the main part for the concerned menu
 */
public class PassHomeFragment extends AbstractSgFragment {
    private RelativeLayout mValidateBtn;
    private RelativeLayout mDiscoverBtn;
    private Button mEnrollBtn;
    private RelativeLayout mSettingsBtn;
    private View mChangePWDButton;
    /**
     * Starts as the shared no-op object so a click that arrives before attach or after detach does
     * nothing instead of dereferencing null.
     */
    private PassHomeFragmentCallbacks mCallbacks = sDummyCallbacks;
    private LinearLayout mPassParagraphLayout;

    /**
     * Bubble showing how many pending transactions the last transaction list response held;
     * onResume only fills it when OOBSDK's status is true.
     */
    private TextView mPendingTransactionsTextview;
    private View mForWhatPurposeBtn;

    /**
     * The callbacks of the fragment
     */
    public interface PassHomeFragmentCallbacks {
        void onRequestPassActivationFromPassHomeFragment();

        void onRequestChangePWDFromPassHomeFragment();

        void onRequestDiscoverFromPassHomeFragment();

        void onRequestValidateOperationsFromPassHomeFragment();

        void onRequestSettingsFromPassHomeFragment();
    }

    /**
     * Stateless no-op implementation; all five methods are empty, so one static instance can serve
     * every fragment.
     */
    private static PassHomeFragmentCallbacks sDummyCallbacks = new PassHomeFragmentCallbacks() {

        @Override
        public void onRequestPassActivationFromPassHomeFragment() {
        }

        @Override
        public void onRequestChangePWDFromPassHomeFragment() {
        }

        @Override
        public void onRequestDiscoverFromPassHomeFragment() {
        }

        @Override
        public void onRequestValidateOperationsFromPassHomeFragment() {
        }

        @Override
        public void onRequestSettingsFromPassHomeFragment() {
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the callbacks, so a wrongly hosted fragment fails here at attach
        // time rather than silently at the first click.
        if (!(activity instanceof PassHomeFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (PassHomeFragmentCallbacks) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_pass_security_home, container, false);

        // These casts must match the view types in the layout or they throw ClassCastException;
        // mChangePWDButton and mForWhatPurposeBtn are kept as plain View so any view type fits.
        mValidateBtn = (RelativeLayout) rootView.findViewById(R.id.fragment_pass_validate_btn_layout);
        mSettingsBtn = (RelativeLayout) rootView.findViewById(R.id.fragment_pass_settings_btn_layout);
        mDiscoverBtn = (RelativeLayout) rootView.findViewById(R.id.fragment_pass_discover_btn_layout);
        mEnrollBtn = (Button) rootView.findViewById(R.id.fragment_pass_discover_btn);
        mChangePWDButton = rootView.findViewById(R.id.fragment_pass_modify_code_btn_layout);
        mForWhatPurposeBtn = rootView.findViewById(R.id.fragment_pass_what_code_btn_layout);
        mPassParagraphLayout = (LinearLayout) rootView.findViewById(R.id.fragment_pass_first_paragraph_layout);
        mPendingTransactionsTextview = (TextView) rootView.findViewById(R.id.fragment_payment_pass_bubble_textview);

        mForWhatPurposeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the host activity wrapped in a WeakReference, together with the
                // SECRET_CODE anchor, to the help helper.
                HelpSectionHelper.startHelpAndAssistanceActivityWithAnchor(new WeakReference<>(PassHomeFragment.this.getActivity()), UrlHelper.HelpAndAssistanceAnchorEnum.SECRET_CODE);
            }
        });


        mChangePWDButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each listener reads mCallbacks at click time, not when the listener is created,
                // so after onDetach these clicks reach the no-op object.
                mCallbacks.onRequestChangePWDFromPassHomeFragment();
            }
        });

        mEnrollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onRequestPassActivationFromPassHomeFragment();
            }
        });

        mDiscoverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onRequestDiscoverFromPassHomeFragment();
            }
        });

        mValidateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onRequestValidateOperationsFromPassHomeFragment();
            }
        });

        mSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onRequestSettingsFromPassHomeFragment();
            }
        });

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs every time the fragment returns to the foreground, so the title, tracking,
        // visibility choice and transaction request all repeat each time.
        hideLoadingDialog();
        getActivity().setTitle(getActivity().getString(R.string.pass_home_fragment_title));
        // Starts an Engagement activity tagged with the security string; onPause ends it, so the
        // two calls stay paired.
        EngagementAgent.getInstance(getActivity()).startActivity(getActivity(), getString(R.string.azure_activity_security), null);
        LogHelper.logVerbose("azure activity started with tag : " + getString(R.string.azure_activity_security));

        StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), getString(R.string.stat_security_accueil_moyens_de_securite));


        // Requires the host to be an AbstractMultiPaneSgActivity. On a tablet it hides the
        // paragraph and four buttons and sends no transaction request; the change code and help
        // views stay visible.
        if (((AbstractMultiPaneSgActivity) getActivity()).isTablet()) {
            mPassParagraphLayout.setVisibility(View.GONE);
            mEnrollBtn.setVisibility(View.GONE);
            mValidateBtn.setVisibility(View.GONE);
            mSettingsBtn.setVisibility(View.GONE);
            mDiscoverBtn.setVisibility(View.GONE);
        } else {

            // A true status selects the enrolled layout (validate, settings and discover shown,
            // enroll hidden); false shows only enroll.
            if (OOBSDK.getInstance().getCurrentStatus()) {

                mEnrollBtn.setVisibility(View.GONE);
                mValidateBtn.setVisibility(View.VISIBLE);
                mSettingsBtn.setVisibility(View.VISIBLE);
                mDiscoverBtn.setVisibility(View.VISIBLE);

                GetTransactionListService getTransactionListService = new GetTransactionListService(new ServiceListener() {
                    @Override
                    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                        // Both the success and the failure path hide the loading indicator,
                        // balancing the showLoadingActionBar call made after commit.
                        hideLoadingActionBar();
                        // A result of any other type leaves the bubble as it was, apart from the
                        // loading indicator.
                        if (result instanceof GetTransactionListResponse) {

                            // Pending count is the size of the context list; for example, three
                            // contexts set the text to "3" and make the bubble visible.
                            int count = ((GetTransactionListResponse) result).getResponse().getPassSecurityTransactionContextList().size();

                            mPendingTransactionsTextview.setText("" + count);

                            // Zero still sets the text to "0" but makes the bubble INVISIBLE, so
                            // it keeps its layout space instead of collapsing.
                            if (count > 0) {
                                mPendingTransactionsTextview.setVisibility(View.VISIBLE);
                            } else {
                                mPendingTransactionsTextview.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                        hideLoadingActionBar();
                    }
                }, OOBSeaTransactionHelper.generateTransactionListRequestObject());

                // commit sends the request, and the listener above handles the reply.
                getTransactionListService.commit();
                showLoadingActionBar();

            } else {
                // In the other branch the bubble is not updated, so it keeps whatever state it had
                // before.
                mEnrollBtn.setVisibility(View.VISIBLE);
                mValidateBtn.setVisibility(View.GONE);
                mSettingsBtn.setVisibility(View.GONE);
                mDiscoverBtn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Engagement activity started in onResume.
        EngagementAgent.getInstance(getActivity()).endActivity();
        LogHelper.logVerbose("azure activity stopped");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the no-op callbacks so the fragment no longer references the detached activity,
        // and late clicks do nothing.
        mCallbacks = sDummyCallbacks;
    }


}
