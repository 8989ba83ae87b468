package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/** 
 * PassEnrollFailFragment
 * <ul> 
 * <li>S&eacute;curit&eacute;</li> 
 * <li>Activation Pass S&eacute;curit&eacute;</li> 
 * <li>Gestion de l'&eacute;chec de l'activation</li> 
 * </ul> 
*/
public class PassEnrollFailFragment extends AbstractSgFragment implements View.OnClickListener {


	/* *******************************************************
	 * REGION - LOCAL INTERFACE 
	 *******************************************************/
	/** 
	 * Callback interface that all activites using this fragment must implement.  
	 */
	public interface PassEnrollFailFragmentCallbacks 
	{
		/**
		 * Called when the retry button is clicked. The host decides how enrollment restarts.
		 */
		public void onRetryPassEnroll();
	}


	/** 
	 * A dummy implementation of the {@link PassEnrollFailFragmentCallbacks} interface that does nothing.
	 * Used only when this fragment is not attached to an activity.
	 */
	private static PassEnrollFailFragmentCallbacks sDummyCallbacks = new PassEnrollFailFragmentCallbacks() 
	{
		// No-op, so a click after detach only records the statistics tag.
		@Override
		public void onRetryPassEnroll() {}
	};

	/* *****************************************************
	 * REGION - LOCAL PROPERTIES
	 *******************************************************/
	/**
	 * The fragment's current callback object, which is implemented by the parent activity.
	 */
	private PassEnrollFailFragmentCallbacks mCallbacks = sDummyCallbacks;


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
		if (parentActivity instanceof PassEnrollFailFragmentCallbacks)
		{
			// Any other host fails fast with IllegalStateException, so onClick never needs a null
			// or type check.
			mCallbacks = (PassEnrollFailFragmentCallbacks) parentActivity;
		}
		else throw new IllegalStateException("Hosting activity must implements fragment callbacks");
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
	 * Method Name : onCreateView
	 * Parameters/returns :
	 *          LayoutInflater inflater : Pour inflater le layout associ&eacute; au fragment
	 *          ViewGroup container : RelativeLayout container du fragment
	 *          Bundle savedInstanceState : Eventuel &eacute;tat sauvegard&eacute; lors d'une recr&eacute;ation
	 *          void : Inflated view
	 * Description : Inflate the layout and bind the retry button
	 ************************************************************/
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) 
	{
		/* Inflate the layout for this fragment as specified in the XML inflater */
		View rootView = inflater.inflate(R.layout.fragment_pass_security_enroll_fail, container, false);
		// The fragment itself handles the click, and onClick dispatches by view id.
		rootView.findViewById(R.id.fragment_pass_fail_button).setOnClickListener(this);

		return rootView;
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
		// This screen also closes any loading dialog still open from the failed step, then sets
		// the title and the page tag.
		super.onResume(); 

		/* Hide loading screen */
		hideLoadingDialog();

		/* Init title */
		getActivity().setTitle(getActivity().getString(R.string.pass_enroll_fragment_title));

		/* Statistics Tracking */
		StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index() 
				, getString(R.string.stat_security_prefix_pass_securite)
				, getString(R.string.stat_security_suffix_enrolement_etape_3) + getString(R.string.stat_security_suffix_echoue));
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
		// Later clicks then go to the no-op callbacks instead of the detached activity.
		mCallbacks = sDummyCallbacks; 
	}


	/* *********************************************************************
	 * REGION - ON CLICK LISTENER
	 ***********************************************************************/
	@Override
	public void onClick(final View view) 
	{
		switch(view.getId()) 
		{
		/* Retry enrollment */
		case R.id.fragment_pass_fail_button :
			// Statistics
			StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index()
					, getString(R.string.stat_security_clic_pass_securite_enrolement_etape3_reessayer));
			// The click tag is sent before the host is told, so it is recorded even when the
			// callbacks are the no-op ones.
			mCallbacks.onRetryPassEnroll();
			break;

		// Clicks on any other view id are ignored.
		default :
			break;
		}
	}

}
