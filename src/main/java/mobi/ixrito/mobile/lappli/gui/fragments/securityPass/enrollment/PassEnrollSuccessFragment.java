/*
 * Shows the final success screen of security pass enrollment and routes its four buttons to the
 * host activity. When the view is created, it hides the action-bar loading indicator. It then
 * registers for OOB notifications if the host implements the Google Play services callback, and
 * otherwise only logs a warning. onCreateView shows either the standard bottom panel or the in-app
 * panel, depending on whether an in-app transaction is in progress, and it shows an extra info
 * text from a stored preference flag. Each onResume marks the user as enrolled, records a page
 * statistic and sends an app-info flag to Azure Mobile Engagement.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.inapp.InappHelper;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.notification.helper.NotificationRegistrationHelper;

public class PassEnrollSuccessFragment extends AbstractSgFragment implements View.OnClickListener {

	/**
	 * Contract the host activity must fulfil; onAttach throws if the activity does not implement
	 * it.
	 */
	public interface PassEnrollSuccessFragmentCallbacks {
		void onClickButtonSecurityEnrollSuccess();
		void onClickButtonPayEnrollSuccess();
		void onClickButtonHomeEnrollSuccess();
		void onClickButtonInAppEnrollSuccess();
	}
	
	/**
	 * No-op callbacks used before attach and after detach, so clicks while detached reach no
	 * activity and never hit a null reference.
	 */
	private static PassEnrollSuccessFragmentCallbacks sDummyCallbacks = new PassEnrollSuccessFragmentCallbacks(){

		@SuppressWarnings("unused")
		public void onClickButtonSecurityEnrollSuccess() {}
		
		@SuppressWarnings("unused")
		public void onClickButtonPayEnrollSuccess() {}
		
		@SuppressWarnings("unused")
		public void onClickButtonHomeEnrollSuccess() {}

		public void onClickButtonInAppEnrollSuccess() {}
	};
	private PassEnrollSuccessFragmentCallbacks mCallbacks = sDummyCallbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time rather than on the first click.
        if (!(activity instanceof PassEnrollSuccessFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (PassEnrollSuccessFragmentCallbacks) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clears the loading indicator left by the previous enrollment step as soon as this screen
        // has its view.
        hideLoadingActionBar();

        // register for OOB notifications when the host supports it
        if(getActivity() instanceof NotificationRegistrationHelper.GooglePlayServiceCallback) {
            NotificationRegistrationHelper.RegistrationType registrationType = NotificationRegistrationHelper.RegistrationType.OOB;

            NotificationRegistrationHelper.registerNotification((NotificationRegistrationHelper.GooglePlayServiceCallback)getActivity(), registrationType);
        }
        else{
            // The screen still works in this case; only the notification registration is skipped.
            LogHelper.logWarning("Host activity didn't implement NotificationRegistrationHelper.GooglePlayServiceCallback -> notification can't be receive");
        }
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	    View rootView = inflater.inflate(R.layout.fragment_pass_security_enroll_success, container, false);
	    
	    // All four buttons get listeners even though one of the two bottom panels is hidden below;
	    // a button in a GONE panel receives no clicks.
	    rootView.findViewById(R.id.fragment_pass_enroll_success_bt_secu).setOnClickListener(this);
	    rootView.findViewById(R.id.fragment_pass_enroll_success_bt_pay).setOnClickListener(this);
	    rootView.findViewById(R.id.fragment_pass_enroll_success_bt_home).setOnClickListener(this);
	    rootView.findViewById(R.id.fragment_paylib_success_inapp_button).setOnClickListener(this);

	    // Exactly one of the two bottom panels ends up visible: the in-app panel while a valid
	    // in-app transaction is in progress, and the standard panel otherwise.
	    if(InappHelper.isValidInAppTransactionInProgress()){
	    	rootView.findViewById(R.id.fragment_pass_success_bottom).setVisibility(View.GONE);
	    	rootView.findViewById(R.id.fragment_pass_success_bottom_inapp).setVisibility(View.VISIBLE);
	    }else{
	    	rootView.findViewById(R.id.fragment_pass_success_bottom).setVisibility(View.VISIBLE);
	    	rootView.findViewById(R.id.fragment_pass_success_bottom_inapp).setVisibility(View.GONE);
	    }
        // Reads a stored boolean flag that defaults to false, so when no value has been saved the
        // already-enrolled info text stays hidden.
        boolean isConnexion = SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_6", "sgmobile_prefs_name_6_2", false);
        rootView.findViewById(R.id.fragment_payment_success_already_enrolled_info_tv).setVisibility(!isConnexion?View.GONE:View.VISIBLE);


	    return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(getActivity().getString(R.string.pass_enroll_fragment_title));

	    StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index()
	            , getString(R.string.stat_security_prefix_pass_securite)
                , getString(R.string.stat_security_suffix_enrolement_etape_3) + getString(R.string.stat_security_suffix_terminer));

		// Persists the enrolled status on every resume; each write stores the same constant, so
		// repeating it is harmless.
		UserInfoHelper.setEnrolledSecurityPass(UserInfoHelper.IsEnrolledSecurityPass.ENROLLED_SECURITY_PASS.getValue());

        //azure app info
        Bundle appInfo = new Bundle();
        appInfo.putBoolean(getString(R.string.azure_appinfo_security_pass), true);

        EngagementAgent agent = EngagementAgent.getInstance(getActivity());
        agent.sendAppInfo(appInfo);
        LogHelper.logVerbose("azure app info : " + getString(R.string.azure_appinfo_security_pass) + ": true");


	}
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the activity reference so it is not kept after detach.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onClick(View view) {
		// Maps each of the four button ids to its callback; any other id falls to the default
		// branch and is ignored.
		switch (view.getId()) {
		case R.id.fragment_pass_enroll_success_bt_secu:
			mCallbacks.onClickButtonSecurityEnrollSuccess();
			break;
		case R.id.fragment_pass_enroll_success_bt_pay:
			mCallbacks.onClickButtonPayEnrollSuccess();
			break;
		case R.id.fragment_pass_enroll_success_bt_home:
			mCallbacks.onClickButtonHomeEnrollSuccess();
			break;
		case R.id.fragment_paylib_success_inapp_button:
			mCallbacks.onClickButtonInAppEnrollSuccess();
			break;
		default:
			break;
		}
		
	}

}
