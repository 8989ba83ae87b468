/*
 * Settings home screen with an account entry and an appearance entry; taps on them are forwarded
 * to the hosting activity through SettingHomeFragmentCallbacks. The appearance entry starts hidden
 * and is shown only for an authenticated user holding one of the two private-bank profile keys. If
 * the user is not yet authenticated, GetAuthInfoService is committed, and its success handler runs
 * the same check again. A failure keeps the entry hidden. The host must implement the callbacks,
 * and on detach a no-op implementation replaces it.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.models.authent.SGProfilesEnum;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;

public class SettingHomeFragment extends AbstractSgFragment implements View.OnClickListener,
		ServiceListener {

	/**
	 * Holds the shared no-op implementation whenever no activity is attached, so a callback call
	 * never dereferences null.
	 */
	private SettingHomeFragmentCallbacks mCallbacks = sDummyCallbacks;
	/**
	 * One static no-op instance is shared by every fragment instance and ignores both actions.
	 */
	private static SettingHomeFragmentCallbacks sDummyCallbacks = new SettingHomeFragmentCallbacks() {
		@Override
		public void onAccountSetting() {
			// Nothing to do for dummy implementation
		}

		@Override
		public void onAppearanceSetting() {
			// Nothing to do for dummy implementation
		}
	};

	private View mAppareanceLayout;

	public interface SettingHomeFragmentCallbacks {
		void onAccountSetting();

		void onAppearanceSetting();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is checked at attach time, so a host that does not implement the callbacks
		// fails here with IllegalStateException rather than later on a click.
		if (activity instanceof SettingHomeFragmentCallbacks) {
			mCallbacks = (SettingHomeFragmentCallbacks) activity;
		} else {
			throw new IllegalStateException(
					"Hosting activity must implements fragment callbacks");
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_home, container, false);
        // Only the account row gets a listener here; the appearance row gets one in
        // initAppearanceLayout, and only when it is made visible.
        rootView.findViewById(R.id.fragment_setting_home_ll_favorite_account).setOnClickListener(this);

        mAppareanceLayout = rootView.findViewById(R.id.fragment_setting_home_ll_appearance);
        // Hidden until initAppearanceLayout or a service callback decides, so it never flashes
        // visible for users without the profile.
        mAppareanceLayout.setVisibility(View.INVISIBLE);
        initAppearanceLayout();
        return rootView;
    }


    @Override
	public void onResume() {
		super.onResume();
        getActivity().setTitle(R.string.setting_home_fragment_title);

        // A page tag is sent on every resume, including returns from the sub-screens.
        StatisticHelper.generatePageTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(), getString(R.string.stat_parametres_accueil_parametres));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Resetting to the no-op stops clicks arriving after detach from reaching the old
		// activity.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_setting_home_ll_favorite_account:
                mCallbacks.onAccountSetting();
                break;
            case R.id.fragment_setting_home_ll_appearance:
                mCallbacks.onAppearanceSetting();
                break;
            default:
                break;
        }
	}

    private void initAppearanceLayout() {
        // Both branches leave the entry in a defined state: shown with a listener, hidden, or
        // pending with the loading indicator in the action bar.
        if (UserInfoHelper.isAuthenticatedPossiblyLvl2()) {
            if (UserInfoHelper.hasProfile(SGProfilesEnum.PRIVATE_BANK_PROFILE_KEY1.getProfileName()) || UserInfoHelper.hasProfile(SGProfilesEnum.PRIVATE_BANK_PROFILE_KEY2.getProfileName())) {
                mAppareanceLayout.setOnClickListener(this);
                mAppareanceLayout.setVisibility(View.VISIBLE);
            } else {
                mAppareanceLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // Results come back to this fragment through the ServiceListener methods below, which
            // also hide the loading indicator.
            new GetAuthInfoService(this, GetAuthInfoService.NivAuthent.AUTHENTIFIE).commit();
            showLoadingActionBar();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService abstractService, Object o) {
        // Re-runs the profile check now that authentication info has been fetched.
        initAppearanceLayout();
        hideLoadingActionBar();
    }

    @Override
    public void onServiceFinishWithException(AbstractService abstractService, Exception e) {
        // On failure the appearance entry is never offered.
        mAppareanceLayout.setVisibility(View.INVISIBLE);
        hideLoadingActionBar();
    }
}
