/*
 * Drives Pass enrolment as a chain of fragments in one activity: discovery, three steps, then
 * success or failure, plus a phone-registration branch with SMS confirmation. Each fragment
 * reports progress through the implemented callbacks, and each callback replaces the main fragment
 * with the next one. The ids returned by replaceMainFragment are kept in fields, so failure, final
 * success and retry can pop the back stack to a known point before showing their fragment. The
 * EXTRA_PASS_REDIRECT_TO intent extra lets a caller skip discovery and start at step 1 or at phone
 * registration.
 */
package mobi.ixrito.mobile.lappli.gui.activities.securityPass;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.inapp.InappActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.discover.PassDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnroll1Fragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnroll2Fragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnroll3Fragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnrollFailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnrollPhoneDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnrollPhoneRegisterFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnrollPhoneRegisterSmsFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnrollPhoneRegisterSuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment.PassEnrollSuccessFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Classe de l'Activité du module Pass / Page d'activation Pass
 */
public class SecurityPassEnrolmentActivity
		extends AbstractMenuSgActivity
		implements PassDiscoverFragment.PassDiscoverFragmentCallbacks,
		           PassEnroll1Fragment.PassEnroll1FragmentCallbacks,
		           PassEnroll2Fragment.PassEnroll2FragmentCallbacks,
		           PassEnroll3Fragment.PassEnroll3FragmentCallbacks,
		           PassEnrollFailFragment.PassEnrollFailFragmentCallbacks,
				   PassEnrollPhoneDetailFragment.PassEnrollPhoneDetailFragmentCallbacks,
				   PassEnrollPhoneRegisterFragment.PassEnrollPhoneRegisterFragmentCallbacks,
				   PassEnrollPhoneRegisterSmsFragment.PassEnrollPhoneRegisterSmsFragmentCallbacks,
				   PassEnrollPhoneRegisterSuccessFragment.PassEnrollPhoneRegisterSuccessFragmentCallbacks,
				   PassEnrollSuccessFragment.PassEnrollSuccessFragmentCallbacks {

	/**
	 * Extra permettant de gérer la redirection sur l'activité d'activation de badge Pass
	 */
	public static final String EXTRA_PASS_REDIRECT_TO               = "EXTRA_PASS_REDIRECT_TO";
	/**
	 * Back-stack id of the step 1 transaction. pushFailFragment, onStep3ValidatePass and
	 * onRetryPassEnroll read it to pop the step screens off.
	 */
	private             int    mStep1Transaction;
	/**
	 * Back-stack id of the step 2 transaction. pushFailFragment uses it only when
	 * mStep1Transaction is negative.
	 */
	private             int    mStep2Transaction;
	private             int    mRegisterPhoneTransaction;
	/**
	 * Id of the SMS screen transaction, which onRetryEnrollPhone pops back to.
	 */
	private             int    mRegisterPhoneSmsTransaction;

	@Override
	protected NavigationSectionEnum getSection() {
		return NavigationSectionEnum.SECURITY;
	}

	/**
	 * Values expected under EXTRA_PASS_REDIRECT_TO. onCreate compares them with equals, so the
	 * extra must hold one of these constants to be acted on.
	 */
	public enum RedirectEnum {
		PASS_ACTIVATE_REQUEST,
		NO_PHONE_REGISTERED
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only a fresh start chooses a first fragment. If the redirect extra matches neither
		// constant, no fragment is added. If there is no redirect extra, discovery is shown.
		if (savedInstanceState == null) {
			//S'il y a une information de redirection dans l'intent :
			if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable(EXTRA_PASS_REDIRECT_TO) != null) {
				//Si redirection vers activate request :
				if (RedirectEnum.PASS_ACTIVATE_REQUEST.equals(getIntent().getExtras().getSerializable(EXTRA_PASS_REDIRECT_TO))) {
					//Ouvrir le premier fragment :
					mStep1Transaction = replaceMainFragment(new PassEnroll1Fragment(), false);
				}
				else if (RedirectEnum.NO_PHONE_REGISTERED.equals(getIntent().getExtras().getSerializable(EXTRA_PASS_REDIRECT_TO))) {
					replaceMainFragment(new PassEnrollPhoneRegisterFragment(),false);
				}
			}
			else {
				//Initial fragment :
				replaceMainFragment(new PassDiscoverFragment(), false);
			}

		}
	}

	/**
	 * Shared by all three step failure callbacks. It pops from step 1 when that id is set,
	 * otherwise from step 2, so the step screens leave the stack before the fail fragment replaces
	 * them.
	 */
	private void pushFailFragment() {
		// flag 1 : dépile aussi la transaction indiquée (inclusive)
		if (mStep1Transaction >= 0)
			getSupportFragmentManager().popBackStack(mStep1Transaction, 1);
		else
			if (mStep2Transaction >= 0)
				getSupportFragmentManager().popBackStack(mStep2Transaction, 1);

		replaceMainFragment(new PassEnrollFailFragment(), false);
	}

	// region IMPLEMENTATION DES INTERFACES
	@Override
	public void onPassActivateRequestOnDiscover() {
		// The id is kept so that a later failure, success or retry can pop step 1 and everything
		// committed after it.
		mStep1Transaction = replaceMainFragment(new PassEnroll1Fragment(), true);
	}

	@Override
	public void onPassNoPhoneRegistered() {
		mRegisterPhoneTransaction = replaceMainFragment(new PassEnrollPhoneRegisterFragment(), false);
	}

	// region IMPLEMENTATION DES INTERFACES PassEnroll1 / 2 / 3
	@Override
	public void onStep1ValidatePass() {
		mStep2Transaction = replaceMainFragment(new PassEnroll2Fragment(), true);
	}

	@Override
	public void onStep1Fail() {
		pushFailFragment();
	}

	@Override
	public void onStep2ValidatePass() {
		replaceMainFragment(new PassEnroll3Fragment(), true);
	}

	@Override
	public void onStep2Fail() {
		pushFailFragment();
	}

	@Override
	public void onStep2ModifyPhone() {
		// Opens the phone detail screen; its onModifyPhone callback leads to the register fragment
		// in modify mode.
		replaceMainFragment(new PassEnrollPhoneDetailFragment(), true);
	}

	@Override
	public void onStep3ValidatePass() {
		// Example: after Discover, Enroll1 (id saved), Enroll2 and Enroll3, popping inclusively
		// from Enroll1's id removes all three step entries before the success fragment is shown.
		if (mStep1Transaction >= 0)
			getSupportFragmentManager().popBackStack(mStep1Transaction, 1);

		replaceMainFragment(new PassEnrollSuccessFragment(), false);
	}

	@Override
	public void onStep3Fail() {
		pushFailFragment();
	}

	@Override
	public void onClickButtonSecurityEnrollSuccess() {
			// Each success button calls startActivityWithClearTaskUntilHome with its own
			// destination; only the in-app button also passes a bundle.
			startActivityWithClearTaskUntilHome(SecurityPassHomeActivity.class);
	}

	@Override
	public void onClickButtonPayEnrollSuccess() {
			startActivityWithClearTaskUntilHome(PaymentHomeActivity.class);
	}

	@Override
	public void onClickButtonHomeEnrollSuccess() {
			startActivityWithClearTaskUntilHome(HomeActivity.class);
		}

		@Override
		public void onClickButtonInAppEnrollSuccess() {
			Bundle bundle = new Bundle();
			bundle.putBoolean("mustStartAtCheckOOB", true);
			startActivityWithClearTaskUntilHome(InappActivity.class, bundle);
	}

	@Override
	public void onModifyPhone() {

		//Si l'operation était une modification et non une enrollement, avertir le fragment pour différentes mise en forme
		PassEnrollPhoneRegisterFragment fragment = new PassEnrollPhoneRegisterFragment();
		Bundle args = new Bundle();
		args.putBoolean("EXTRA_PASS_MODIFY_PHONE", true);
		fragment.setArguments(args);

		// Uses the same register fragment as onPassNoPhoneRegistered, but with the modify flag set
		// and the true argument; the id is stored in the same field.
		mRegisterPhoneTransaction = replaceMainFragment(fragment, true);
	}

	// region IMPLEMENTATION DES INTERFACES PassEnrollPhoneDetailFragment / PassEnrollPhoneRegisterFragment / PassEnrollPhoneRegisterSmsFragment / PassEnrollPhoneRegisterSuccessFragment

	@Override
	public void onContinueToRegisterPhoneSms(final Bundle bundle) {

		PassEnrollPhoneRegisterSmsFragment passEnrollPhoneRegisterSmsFragment = new PassEnrollPhoneRegisterSmsFragment();
		// The bundle from the register fragment is handed over unchanged as the SMS fragment's
		// arguments.
		passEnrollPhoneRegisterSmsFragment.setArguments(bundle);
		// Saved so that onRetryEnrollPhone can return to this screen.
		mRegisterPhoneSmsTransaction = replaceMainFragment(passEnrollPhoneRegisterSmsFragment, true);
	}

	@Override
	public void sendPassSmsPhoneRegister() {
		replaceMainFragment(new PassEnrollPhoneRegisterSuccessFragment(), true);
	}

	@Override
	public void onFinishEnrollPhone() {
		startActivityWithClearTaskUntilHome(HomeActivity.class);
	}

	@Override
	public void onRetryEnrollPhone() {
		// Flag 0 pops every entry above the SMS transaction but keeps that transaction. After SMS
		// and then success, a retry drops the success screen and shows the SMS screen again.
		getSupportFragmentManager().popBackStack(mRegisterPhoneSmsTransaction, 0);
	}

	@Override
	public void onRetryPassEnroll() {
		// Clears the step and fail screens from step 1 inclusive, then restarts at step 1 with the
		// false argument.
		if (mStep1Transaction >= 0)
			getSupportFragmentManager().popBackStack(mStep1Transaction, 1);
		replaceMainFragment(new PassEnroll1Fragment(), false);
	}


}
