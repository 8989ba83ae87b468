package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bfi.lib.rest.service.AbstractService;

import com.alremex.bfi.sea.protocol.common.SEAResponse;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.LinearActivationStepsLayout;
import mobi.ixrito.mobile.lappli.gui.customs.ProgressWheel;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement._components.OOBSeaEnrolmentHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getAuthentKeyAction.GetAuthentKeyService;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction.GetChallengeKeyResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction.GetChallengeKeyResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction.GetChallengeKeyService;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction.TestAuthenticationRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction.TestAuthenticationResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction.TestAuthenticationService;

import org.apache.http.entity.ByteArrayEntity;

/** 
 * PassEnroll3Fragment
 * <ul> 
 * <li>Fragment d'enrollment pour Pass S&eacute;curit&eacute;</li> 
 * <li>Fragment du step 3</li>
 * </ul> 
*/
public class PassEnroll3Fragment extends AbstractSgFragment implements GetAuthentKeyService.DownloadServiceListener {


	/* *******************************************************
	 * REGION - LOCAL INTERFACE 
	 *******************************************************/
	/** 
	 * Callback interface that all activities using this fragment must implement.  
	 */
	public interface PassEnroll3FragmentCallbacks 
	{
		/** 
		 * Callback intiating when the step 3 of pass enrollment is validated
		 */
		public void onStep3ValidatePass();

		/** 
		 * Callback called when fail to enroll pass
		 */
		public void onStep3Fail();
	}

	/** 
	* A dummy implementation of the {@link PassEnroll3FragmentCallbacks} interface that does nothing.
	* Used only when this fragment is not attached to an activity.
	*/
	private static PassEnroll3FragmentCallbacks sDummyCallbacks = new PassEnroll3FragmentCallbacks() 
	{
		// No-op bodies, so service results that arrive after detach reach nothing instead of the
		// previous activity.
		@Override
		public void onStep3ValidatePass() {}

		@Override
		public void onStep3Fail() {}
	};


	/** 
	* The fragment's current callback object, which is implemented by the parent activity.
	*/
	private PassEnroll3FragmentCallbacks mCallbacks = sDummyCallbacks;


	/* *******************************************************
	 * REGION - LIFE CYCLE 
	 *******************************************************/
	/* ************************************************************
	 * Method Name : onAttach
	 * Parameters/returns :
	 *          Activity parentActivity : the activity that becomes this fragment container
	 *          void : result
	 * Description : Assign listener
	 ************************************************************/
	@Override
	public void onAttach(final Activity parentActivity) 
	{
		super.onAttach(parentActivity);

		// Check if container activity implements the contract
		if (parentActivity instanceof PassEnroll3FragmentCallbacks)
		{
			// Any other host fails fast with IllegalStateException, so the callbacks below never
			// need a null or type check.
			mCallbacks = (PassEnroll3FragmentCallbacks) parentActivity;
		}
		else throw new IllegalStateException("Hosting activity must implements fragment callbacks");
		
		// Closes any loading dialog left open by the previous step before the key chain starts.
		hideLoadingDialog();

		// Get challengeKey
		GetChallengeKeyService mGetChallengeKeyService = new GetChallengeKeyService(this);
		// The enrollment chain starts here, before the view exists. The order is challenge key,
		// then authent key, then test authentication, then finalization. Each step starts in
		// onServiceFinishWithSuccess only after the previous one succeeds. Every listener drops
		// results that arrive while the fragment is not resumed.
		mGetChallengeKeyService.commit();
	}

	/* ************************************************************
	 * Method Name : onCreateView
	 * Parameters/returns :
	 *          LayoutInflater inflater : Pour inflater le layout associ&eacute; au fragment
	 *          ViewGroup container : RelativeLayout container du fragment
	 *          Bundle savedInstanceState : Eventuel &eacute;tat sauvegard&eacute; lors d'une recr&eacute;ation
	 *          void : Inflated view
	 * Description : Inflate the layout, init the steps and the progress wheel
	 ************************************************************/
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) 
	{
		/* Inflate the layout for this fragment as specified in the XML inflater */
		View rootView = inflater.inflate(R.layout.fragment_pass_security_enroll_step3, container, false);

		LinearActivationStepsLayout mSteps = (LinearActivationStepsLayout)rootView.findViewById(R.id.fragment_pass_enroll3_steps);
		mSteps.setSteps(3, 3);

		this.mProgressWheel = (ProgressWheel)rootView.findViewById(R.id.fragment_pass_enroll3_wheel);
		// The wheel runs 0..10 during the challenge key download and 10..85 during the authent key
		// download. It jumps to 95 on the test response and to 100 after finalization.
		mProgressWheel.setProgress(0);
		return rootView;
	}

	/* ************************************************************
	 * Method Name : onViewCreated
	 * Parameters/returns :
	 *          View view : the inflated view having been created within this fragment
	 *          Bundle savedInstanceState :  Eventuel &eacute;tat sauvegard&eacute; lors d'une recr&eacute;ation
	 *          void : result
	 * Description : Hide the action bar progress indicator
	 ************************************************************/
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);

		/* Switch OFF the inter loading indicator */
		((AppCompatActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(false);
	}

	/* ************************************************************
	 * Method Name : onResume
	 * Parameters/returns :
	 *          void : result
	 * Description : Update the texts and functioning of the UI              
	 ************************************************************/ 
	@Override
	public void onResume() 
	{ 
		super.onResume(); 

		/* Init title */
		getActivity().setTitle(getActivity().getString(R.string.pass_enroll_fragment_title));

		/* Statistics Tracking */
		StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index() 
				, getString(R.string.stat_security_prefix_pass_securite)
				, getString(R.string.stat_security_suffix_enrolement_etape_3) + getString(R.string.stat_security_suffix_installation));
	} 


	/* ************************************************************
	 * Method Name : onDetach
	 * Parameters/returns :
	 *          void : result
	 * Description : Reset the listener
	 ************************************************************/
	@Override
	public void onDetach() 
	{ 
		super.onDetach(); 
		// Results from services still running after detach then go to the no-op callbacks.
		mCallbacks = sDummyCallbacks; 
	}


	/* *******************************************************
	 *  REGION - ABSTRACT DOWNLOAD LISTENER 
	 *******************************************************/
	private ProgressWheel mProgressWheel;

	/** Challenge Key response entity */
	private GetChallengeKeyResponseEntity mChallengeKeyResponse;


	/* ************************************************************
	 * Method Name : onServiceFinishWithSuccess
	 * Parameters/returns :
	 *          AbstractService service : the service having succesfully finished and sent its data
	 *          Object data : the data sent when responding
	 *          void : result
	 * Description : Chain the enrollment services and write the keys into the SDK
	 ************************************************************/
	@Override
	public void onServiceFinishWithSuccess(final AbstractService abstractService, final Object object) 
	{
		/* If not visible, leave */
		if (!isResumed()) { return; }

		/* Process the challenge key */
		if(abstractService instanceof GetChallengeKeyService) 
		{
			if(object instanceof GetChallengeKeyResponse) {
				/* GetChallengeKeyService */
				this.mChallengeKeyResponse = ((GetChallengeKeyResponse)object).getResponse();
				// The challenge response is kept in a field because the test authentication
				// request is built from it two steps later.
				SEAResponse responseSEA = OOBSDK.getInstance().writeChallengeKey(this.mChallengeKeyResponse.getSeaTrustedChallengeKey());

				// The SDK reports success as return code "0". Any other code ends the flow with
				// onStep3Fail.
				if(responseSEA.getReturnCode().equals("0")) {
					/* GetAuthentKeyService */
					GetAuthentKeyService mGetAuthentKeyService = new GetAuthentKeyService(this);
					mGetAuthentKeyService.commit();
				}
				else 
				{
					mCallbacks.onStep3Fail();
				}
			}
			else mCallbacks.onStep3Fail();
		}
		/* Process the authentication key */
		else if(abstractService instanceof GetAuthentKeyService) 
		{
			// A result of any other type is ignored without a callback, so the flow stops here.
			if(object instanceof ByteArrayEntity) 
			{
				/* GetAuthentKeyService */
				ByteArrayEntity res = (ByteArrayEntity)object;
				// This service only starts after the challenge key was accepted, so the authent
				// key is always written after it.
				SEAResponse responseSEA = OOBSDK.getInstance().writeAuthentKey(res.getContent());

				if(responseSEA.getReturnCode().equals("0")) 
				{
					// Built from the challenge response stored at the first step.
					TestAuthenticationRequestEntity testAuthenticationRequestEntity = OOBSeaEnrolmentHelper.generateTestAuthenticationRequestObject(this.mChallengeKeyResponse);
					// A null request ends the flow with onStep3Fail.
					if(testAuthenticationRequestEntity != null) 
					{
						/* TestAuthenticationService */
						new TestAuthenticationService(this, testAuthenticationRequestEntity).commit();
					}
					else mCallbacks.onStep3Fail();
				}
				else 
				{
					mCallbacks.onStep3Fail();
				}
			}
		}
		else if(abstractService instanceof TestAuthenticationService) 
		{
			/* TestAuthenticationService */
			if(object instanceof TestAuthenticationResponse) {
				/* Activate loader */
				mProgressWheel.spinTo(95);
				hideLoadingDialog();

				/* Finalize enrolment */
				SEAResponse responseSEA = OOBSDK.getInstance().finalizeEnrolment();
				// Set before the return code is checked, so the wheel ends full on both outcomes.
				mProgressWheel.spinTo(100);

				if(responseSEA.getReturnCode().equals("0")) 
				{
					// This is the only path that reports success. It needs all three SDK calls to
					// return "0".
					mCallbacks.onStep3ValidatePass();
				}
				else 
				{
					mCallbacks.onStep3Fail();
				}
			} 
			else mCallbacks.onStep3Fail();
		}
	}

	/* ************************************************************
	 * Method Name : onServiceDownloadWithSize
	 * Parameters/returns :
	 *          AbstractService service : the service reporting its progression
	 *          int size : the download progression
	 *          void : result
	 * Description : Update the progress wheel
	 ************************************************************/ 
	@Override
	public void onServiceDownloadWithSize(final AbstractService abstractService, final int size) 
	{
		/* If not visible, leave */
		if (!isResumed()) { return; }

		/* Adapt the bar */
		if(abstractService instanceof GetAuthentKeyService) 
		{
			// Maps size 0..100 onto 10..85 with integer division. Size 50 gives 3750 / 100 + 10 =
			// 47, and size 100 gives 85.
			int percentage = ((size * 75) / 100) + 10;
			mProgressWheel.spinTo(percentage);
		}
		else if(abstractService instanceof GetChallengeKeyService) 
		{
			// Maps size 0..100 onto 0..10, ending where the authent key range starts. Size 55
			// gives 5.
			int percentage = size / 10;
			mProgressWheel.spinTo(percentage);
		}

	}

	/* ************************************************************
	 * Method Name : onServiceFinishWithException
	 * Parameters/returns :
	 *          AbstractService service : the service who raised the exception
	 *          Exception e : the exception having been raised
	 *          void : result
	 * Description : Report the enrollment failure
	 ************************************************************/ 
	@Override
	public void onServiceFinishWithException(final AbstractService service, final Exception e) 
	{
		/* If not visible, leave */
		if (!isResumed()) { return; }

		/* Inform the callback user */
		hideLoadingDialog();
		// A failure of any of the three services ends the flow here, even mid-chain, and nothing
		// is retried.
		mCallbacks.onStep3Fail();
	}

}
