/*
 * Shows the confirmation screen after a phone number is registered for the security pass, with a
 * finish button and a retry button. onAttach requires the host activity to implement the nested
 * callback interface and stores it. onCreateView wires both buttons to this fragment's onClick,
 * which logs a click statistic and forwards to the matching callback. onDetach swaps back to a
 * no-op callback object, so a click after detach does nothing. onResume sets the title and records
 * a page statistic each time the screen becomes visible.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class PassEnrollPhoneRegisterSuccessFragment extends AbstractSgFragment implements View.OnClickListener {

	/**
	 * Contract the host activity must fulfil; onAttach rejects any activity that does not
	 * implement it.
	 */
	public interface PassEnrollPhoneRegisterSuccessFragmentCallbacks {
		void onRetryEnrollPhone();
		void onFinishEnrollPhone();
	}
	
	private Button mFinishButton;
	private Button mRetryButton;
	
	/**
	 * Shared no-op implementation used before attach and after detach, so mCallbacks is never null
	 * and calls made while detached are silently dropped.
	 */
	private static PassEnrollPhoneRegisterSuccessFragmentCallbacks sDummyCallbacks = new PassEnrollPhoneRegisterSuccessFragmentCallbacks(){

		@SuppressWarnings("unused")
		public void onRetryEnrollPhone() {}
		
		@SuppressWarnings("unused")
		public void onFinishEnrollPhone() {}

	};
	private PassEnrollPhoneRegisterSuccessFragmentCallbacks mCallbacks = sDummyCallbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time with a clear message rather than on the first button click.
        if (!(activity instanceof PassEnrollPhoneRegisterSuccessFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (PassEnrollPhoneRegisterSuccessFragmentCallbacks) activity;
    }

    /**
     * Assumes the host is an AppCompatActivity; any other host throws ClassCastException on the
     * cast below.
     */
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	//remove notification progress bar
    	((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	    // Inflated without attaching to the container, because the framework adds the returned
	    // view itself.
	    View rootView = inflater.inflate(R.layout.fragment_pass_security_enroll_phone_success, container, false);
	    mFinishButton = (Button) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_sms_button_finish);
	    mRetryButton = (Button) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_sms_button_retry);
	    
	    mFinishButton.setOnClickListener(this);
	    mRetryButton.setOnClickListener(this);

	    return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the title and page tag are reapplied when the user comes back
		// from another screen.
		getActivity().setTitle(getActivity().getString(R.string.pass_enroll_fragment_phone_title));

        // The page label's third part joins three suffix strings, and the enregistrement suffix is
        // formatted with the argument 3.
        StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index()
                , getString(R.string.stat_security_prefix_pass_securite)
                , getString(R.string.stat_security_suffix_modifier_numero_telephone) + getString(R.string.stat_security_suffix_enregistrement,3) + getString(R.string.stat_security_suffix_confirmation));

	}
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Restoring the no-op callbacks drops the reference to the activity, so it is not held
		// after detach.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id; both branches log a click tag before invoking the
		// host callback, and any other id is ignored.
		switch (view.getId()) {
		case R.id.fragment_pass_enroll_phone_register_sms_button_finish:
			StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), this.getString(R.string.stat_security_clic_pass_securite_numero_telephone_enregistrement_ressayer));
			mCallbacks.onFinishEnrollPhone();
			break;
		case R.id.fragment_pass_enroll_phone_register_sms_button_retry:
			StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), this.getString(R.string.stat_security_clic_pass_securite_numero_telephone_enregistrement_ressayer));
			mCallbacks.onRetryEnrollPhone();
		default:
			break;
		}
		
	}

}
