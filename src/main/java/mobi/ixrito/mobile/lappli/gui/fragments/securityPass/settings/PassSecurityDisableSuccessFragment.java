/*
 * Shows the confirmation screen once the security pass is disabled, then asks a check service why
 * the secure phone is unavailable and adapts the screen to the answer. onCreateView inflates the
 * layout and keeps the warning views and buttons in fields. It wires both buttons to the hosting
 * activity's callbacks and starts in the UNKNOWN state. Each onResume records the not-enrolled
 * state locally and through EngagementAgent app info, then runs OOBCheckService behind a loading
 * dialog. The service's result picks a ViewState, and changeViewState toggles the warning views,
 * sets the validate button's label and emits a page statistic tag for that state.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.settings;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.oob.check.OOBCheckService;
import mobi.ixrito.mobile.lappli.services.sasmobile.oob.check.OOBCheckServiceResponse;

/**
 * Action ending pass security disabling : Confirmation of disabling service.
 */
public class PassSecurityDisableSuccessFragment extends AbstractSgFragment {
    /**
     * Warning views are hidden in UNKNOWN and shown for the two phone-problem states; they are
     * assigned in onCreateView and must exist before changeViewState runs.
     */
    private View mWarningImage;
    private TextView  mWarningTextview;
    private View      mPostTextview;
    private Button    mRegisterPhoneButton;
    private Button mValidateButton;

    /**
     * Display variants chosen from the check service's unavailability reason; UNKNOWN covers both
     * the initial layout and any reason other than the two known codes.
     */
    private enum ViewState {
        UNKNOWN,
        TS_NON_ENROLE,
        TS_NON_ACTIVE
    }

    /**
     * Interface between activity and fragment
     */
    public interface PassSecurityDisableSuccessFragmentCallbacks {
        /**
         * Start action of registration of secure phone number.
         */
        void onRequestRegisterPhone();

        /**
         * Finish the disabling action.
         */
        void onRequestFinish();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pass_security_disable_success, container, false);

        ((TextView) rootView.findViewById(R.id.fragment_pass_security_disable_success_textview_explanation_html)).setText(Html
                .fromHtml
                        (getString(R
                                .string
                                .pass_security_disable_success_explanation_3)));
        // These fields must be filled before the changeViewState call below, because that method
        // dereferences all five.
        mWarningImage = rootView.findViewById(R.id.fragment_pass_security_disable_image_warning);
        mWarningTextview = (TextView) rootView.findViewById(R.id.fragment_pass_security_disable_success_textview_warning);
        mPostTextview = rootView.findViewById(R.id.fragment_pass_security_disable_success_textview_post);
        mRegisterPhoneButton = (Button) rootView.findViewById(R.id.fragment_pass_security_disable_success_button_register);
        mValidateButton = (Button) rootView.findViewById(R.id.fragment_pass_security_disable_success_button_ok);


        // The hosting activity must implement PassSecurityDisableSuccessFragmentCallbacks;
        // otherwise the cast in this listener throws ClassCastException on click.
        mRegisterPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PassSecurityDisableSuccessFragmentCallbacks) getActivity()).onRequestRegisterPhone();
            }
        });
        mValidateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PassSecurityDisableSuccessFragmentCallbacks) getActivity()).onRequestFinish();
            }
        });

        // Keeps the warnings hidden until the check service answers; this call also emits the
        // plain disable-OK statistic tag on every view creation.
        changeViewState(ViewState.UNKNOWN);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Send the disabled PASS Securité state via Azure
        UserInfoHelper.setEnrolledSecurityPass(UserInfoHelper.IsEnrolledSecurityPass.NOT_ENROLLED_SECURITY_PASS.getValue());

        // The enrolment flag is updated and the app-info bundle, with the security-pass key set to
        // false, is sent on every resume and not only the first.
        Bundle bundle = new Bundle();

        bundle.putBoolean(getString(R.string.azure_appinfo_security_pass), false);
        EngagementAgent.getInstance(getActivity()).sendAppInfo(bundle);

        LogHelper.logVerbose("azure app info : " + getString(R.string.azure_appinfo_security_pass) + ": false");

        // The listener touches the views only while the fragment is resumed, so a result arriving
        // after onPause leaves the screen unchanged.
        new OOBCheckService(new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(final AbstractService caller, final Object result) {

                // Results of any other type are ignored, and the loading dialog then stays up.
                if (isResumed() && result instanceof OOBCheckServiceResponse) {

                    hideLoadingDialog();
                    // "ts_non_enrole" means no secure phone is registered, which shows the warning
                    // and the register button; "ts_non_active" means the phone is registered but
                    // not active, which shows the warning and the post text without the register
                    // button.
                    if ( (((OOBCheckServiceResponse) result).getDonnees().getUnavailabilityReason()).equals("ts_non_enrole") ) {
                        LogHelper.logInfo("User hasn't registered phone number");
                        changeViewState(ViewState.TS_NON_ENROLE);
                    } else if ( (((OOBCheckServiceResponse) result).getDonnees().getUnavailabilityReason()).equals("ts_non_active") ) {
                        LogHelper.logInfo("Phone number not activated");
                        changeViewState(ViewState.TS_NON_ACTIVE);
                    } else {
                        changeViewState(ViewState.UNKNOWN);
                    }
                }
            }

            @Override
            public void onServiceFinishWithException(final AbstractService caller, final Exception exception) {
                if (isResumed()) {
                    hideLoadingDialog();
                }
            }
        }).commit();
        // The dialog is shown right after commit and is dismissed by either listener branch while
        // the fragment is still resumed.
        showLoadingDialog();

    }

    /**
     * Applies one ViewState to the five views and sends a page tag; its suffix is the disable-OK
     * suffix, extended by the inactive-phone or no-phone suffix for the two warning states.
     */
    private void changeViewState(ViewState state){
        if(state.equals(ViewState.UNKNOWN)) {
            mWarningImage.setVisibility(View.INVISIBLE);
            mWarningTextview.setVisibility(View.INVISIBLE);
            mPostTextview.setVisibility(View.INVISIBLE);
            mRegisterPhoneButton.setVisibility(View.INVISIBLE);
            mValidateButton.setText("OK");
            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_prefix_pass_securite), getString(R.string.stat_security_suffix_desactiver_OK));
        } else if (state.equals(ViewState.TS_NON_ACTIVE)){
            mWarningImage.setVisibility(View.VISIBLE);
            mWarningTextview.setVisibility(View.VISIBLE);
            mPostTextview.setVisibility(View.VISIBLE);
            mRegisterPhoneButton.setVisibility(View.INVISIBLE);
            mWarningTextview.setText(getString(R.string.pass_security_disable_success_pending_phone));
            mValidateButton.setText("OK");
            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_prefix_pass_securite),
                    getString(R.string.stat_security_suffix_desactiver_OK)+
                            getString(R.string.stat_security_suffix_numero_tel_inactif));
        } else if (state.equals(ViewState.TS_NON_ENROLE)) {
            // This is the only state that shows the register button; the validate button then
            // reads as the ignore label but still calls onRequestFinish.
            mPostTextview.setVisibility(View.INVISIBLE);
            mWarningImage.setVisibility(View.VISIBLE);
            mWarningTextview.setVisibility(View.VISIBLE);
            mRegisterPhoneButton.setVisibility(View.VISIBLE);
            mWarningTextview.setText(getString(R.string.pass_security_disable_success_no_secure_phone));
            mValidateButton.setText(R.string.pass_security_disable_success_button_ignore);
            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_prefix_pass_securite),
                    getString(R.string.stat_security_suffix_desactiver_OK)+
                            getString(R.string.stat_security_suffix_aucun_numero_tel));
        }
    }
}
