package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/** 
 * PassEnrollPhoneDetailFragment
 * <ul> 
 * <li>SecurityPass</li> 
 * <li>Enrollment phone detail</li> 
 * </ul> 
*/
public class PassEnrollPhoneDetailFragment extends AbstractSgFragment implements View.OnClickListener {


	/* *******************************************************
	 * REGION - LOCAL INTERFACE 
	 *******************************************************/
	/** 
	 * Callback interface that all activites using this fragment must implement.  
	 */
	public interface PassEnrollPhoneDetailFragmentCallbacks 
	{
		/**
		 * Callback called when the user wants to modify the phone number
		 */
		public void onModifyPhone();
	}


	/** 
	* A dummy implementation of the {@link PassEnrollPhoneDetailFragmentCallbacks} interface that does nothing.
	* Used only when this fragment is not attached to an activity.
	*/
	private static PassEnrollPhoneDetailFragmentCallbacks sDummyCallbacks = new PassEnrollPhoneDetailFragmentCallbacks() 
	{
		// No-op, so a click while detached only records the statistics tag.
		@Override
		public void onModifyPhone() {}
	};

	/* *****************************************************
	 * REGION - LOCAL PROPERTIES
	 *******************************************************/
	/**
	 * The fragment's current callback object, which is implemented by the parent activity.
	 */
	private PassEnrollPhoneDetailFragmentCallbacks mCallbacks = sDummyCallbacks;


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
		if (parentActivity instanceof PassEnrollPhoneDetailFragmentCallbacks)
		{
			// Any other host fails fast with IllegalStateException, so onClick never needs a null
			// or type check.
			mCallbacks = (PassEnrollPhoneDetailFragmentCallbacks) parentActivity;
		}
		else throw new IllegalStateException("Hosting activity must implements fragment callbacks");
	}

	/* ************************************************************
	 * Method Name : onCreateView
	 * Parameters/returns :
	 *          LayoutInflater inflater : Pour inflater le layout associ&eacute; au fragment
	 *          ViewGroup container : RelativeLayout container du fragment
	 *          Bundle savedInstanceState : Eventuel &eacute;tat sauvegard&eacute; lors d'une recr&eacute;ation
	 *          void : Inflated view
	 * Description : Inflate the layout and display the phone number
	 ************************************************************/
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) 
	{
		/* Inflate the layout for this fragment as specified in the XML inflater */
		View rootView = inflater.inflate(R.layout.fragment_pass_security_enroll_phone_detail, container, false);

		/* Add the already selected phone number */
		TextView tvTelephone = (TextView)rootView.findViewById(R.id.fragment_pass_enroll_phone_tv);
		// Shows the phone number stored in shared preferences under these names. The text is empty
		// when nothing is stored.
		tvTelephone.setText(SharedPreferencesHelper.getString("sgmobile_prefs_name_6", "sgmobile_prefs_name_6_0", ""));
		// Despite its id, this button leads to onModifyPhone in onClick.
		rootView.findViewById(R.id.fragment_pass_enroll_phone_button_next).setOnClickListener(this);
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
				, getString(R.string.stat_security_suffix_modifier_numero_telephone));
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

	/* *******************************************************
	 * REGION - LISTENER
	 *******************************************************/
	/* ************************************************************
	 * Method Name : onClick
	 * Parameters/returns :
	 *          View view :  the clicked view
	 *          void : result
	 * Description : Ask for the phone number modification
	 ************************************************************/  
	@Override
	public void onClick(final View view) 
	{
		// Dispatches by view id because the fragment is the listener for its button.
		switch(view.getId()) 
		{
		case R.id.fragment_pass_enroll_phone_button_next :
			// Statistics
			StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index()
					, getString(R.string.stat_security_clic_pass_securite_modifier_numero_telephone));
			// The click tag is sent before the host is told, so it is recorded even with the no-op
			// callbacks.
			mCallbacks.onModifyPhone();
			break;

		// Clicks on any other view id are ignored.
		default :
			break;
		}
	}
}
