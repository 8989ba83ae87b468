/*
 * Runs the client part of first access. It shows the identifier and password fragment, then waits
 * for an authentication event in onEvent. A fully authenticated user with both required rights
 * gets first access marked completed and triggers a weather request. The response chooses the
 * gauge screen, and fragment callbacks then step through settings and success. A user missing a
 * right has stored session data wiped and sees a dialog that closes the activity. Exits after
 * completion open HomeActivity and set FirstAccessActivity.RESULT_CODE_FINISH, so the parent
 * activity closes too.
 */
package mobi.ixrito.mobile.lappli.gui.activities.firstAccess;

import android.content.Intent;
import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGNoNetworkConnection;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.account.AccountActivity;
import mobi.ixrito.mobile.lappli.gui.activities.autentication.SecretCodeReallocationActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.authentication.AuthenticationFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.configure.FirstAccessClientGaugePresentationFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.configure.FirstAccessClientGaugeSettingsFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.configure.FirstAccessClientIdentAndPasswordFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.configure.FirstAccessGaugeSuccessFragment;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.GenericUserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.message.eventbus.error.MessageError;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo.MeteoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo.MeteoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;

/**
 * First access for client activity
 */
public class FirstAccessClientActivity extends AbstractSgActivity implements AuthenticationFragment.AuthenticationCallbacks, AbstractDialogFragment.AbstractDialogFragmentOptionalCallbacks, FirstAccessClientGaugePresentationFragment.FirstAccessClientGaugePresentationFragmentCallbacks, FirstAccessClientGaugeSettingsFragment.FirstAccessClientGaugeSettingsFragmentCallbacks, FirstAccessClientIdentAndPasswordFragment.FirstAccessClientIdentCallbacks, FirstAccessGaugeSuccessFragment.FirstAccessGaugeSuccessFragmentCallbacks {

    /**
     * Request code of the missing-rights dialog. Both onOk and onDialogBackPressed finish with no
     * result for it, returning to FirstAccessActivity.
     */
    public static final int REQUEST_CODE_GO_BACK = 8192;

    /**
     * Starts empty and is filled only in launchStep1And2, which runs only on a fresh start. After
     * recreation get() returns null, so onEvent skips the keyboard reload.
     */
    private WeakReference<FirstAccessClientIdentAndPasswordFragment>mFirstAccessClientIdentAndPasswordFragment = new WeakReference<>(null);

    /**
     * Weather response received while the activity was not started, shown on resume
     */
    private MeteoResponse mPendingMeteoResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        if (savedInstanceState == null) {
            launchStep1And2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending value is cleared before it is displayed, so it is shown once.
        if (mPendingMeteoResponse != null && isStarted()) {
            MeteoResponse pendingResponse = mPendingMeteoResponse;
            mPendingMeteoResponse = null;
            displayStep3Result(pendingResponse);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_access_client;
    }

    @Override
    public void refreshActionBarTheme(boolean animated) {
        //Do nothing in this activity
    }

    @Override
    public void onEvent(Object message) {
        if (message instanceof MessageAuthentSuccess) {
            // Only the AUTHENTIFIE level moves the flow on; success events at other levels are
            // ignored.
            if (((MessageAuthentSuccess) message).getAuthentLevel().equals(GetAuthInfoService.NivAuthent.AUTHENTIFIE)) {
                // Both rights are required. A user with ACCOUNTS_GDB_METEO but without SETTINGS
                // takes the else branch.
                if (UserInfoHelper.hasRight(UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO) && UserInfoHelper.hasRight(UserInfoHelper.RightsEnum.SETTINGS)) {
                    onStep1And2Finished();
                } else {
                    // Resetting the flag means a later back press or finishFirstAccess does not
                    // open HomeActivity.
                    GenericUserInfoHelper.setFirstAccessCompleted(false);
                    UserInfoHelper.setAuthenticatedPossiblyLvl2(false);
                    UserInfoHelper.setToken("");
                    UserInfoHelper.removeStarCodeAndInfos();
                    UserInfoHelper.removeSIKey();
                    UserInfoHelper.removeLocalData();
                    UserInfoHelper.removeSIData();
                    UserInfoHelper.removeCookies();
                    SGKeyChain.getInstance().deleteAllKeys();
                    CacheHelper.getCacheManagerForService().invalidate();

                    // The dialog carries REQUEST_CODE_GO_BACK, so its OK button or a back press
                    // finishes this activity.
                    OkDialogFragment okInfoDialog = DialogFragmentBuilder.buildOkInfoDialog(null, SGContext.getContext().getString(UserRightsHelper.getNoRightMessageResId()), REQUEST_CODE_GO_BACK);
                    okInfoDialog.forceShow(getSupportFragmentManager(), "REQUEST_CODE_GO_BACK");
                }
            }
        }
        else if ( message instanceof MessageError ) {
            displayErrorFromMessageError((MessageError) message);
            // The fragment may have been collected or detached, so the keyboard is reloaded only
            // when it is still added.
            if(mFirstAccessClientIdentAndPasswordFragment.get() != null &&
                    mFirstAccessClientIdentAndPasswordFragment.get().isAdded()){
                mFirstAccessClientIdentAndPasswordFragment.get().reloadKeyboard();
            }
            // Hides the loading dialog after an error, since no display method will run to hide
            // it.
            hideLoadingDialog();
        }
    }

    /**
     * Launch user authentication
     */
    private void launchStep1And2() {
        FirstAccessClientIdentAndPasswordFragment fragment = mFirstAccessClientIdentAndPasswordFragment.get();
        // Reuses the fragment while it is still referenced, and creates one otherwise.
        if(fragment == null){
            fragment = new FirstAccessClientIdentAndPasswordFragment();
            mFirstAccessClientIdentAndPasswordFragment = new WeakReference<>(fragment);
        }
        replaceMainFragment(fragment, false, true);
    }

    /**
     * Called when step 1 & 2 are finished
     */
    private void onStep1And2Finished() {
        // LOADING
        showLoadingDialog();

        //- Save that first access has been passed
        GenericUserInfoHelper.setFirstAccessCompleted(true);

        // The loading dialog shown above is hidden by whichever display method the weather
        // response leads to.
        launchStep3();
    }

    /**
     * Launch ready step
     */
    private void launchStep3() {

        MeteoService meteoService = new MeteoService(new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService caller, Object response) {
                // The screen is only replaced while the activity is started; otherwise the
                // response is kept until resume. Any other response type, apart from the error
                // below, changes nothing.
                if (response instanceof MeteoResponse && isStarted()) {
                    displayStep3Result((MeteoResponse) response);
                } else if (response instanceof MeteoResponse) {
                    mPendingMeteoResponse = (MeteoResponse) response;
                } else if (response instanceof ErrSasSGGeneric) {
                    displayGaugePresentation();
                }
            }

            @Override
            public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                // Any failure falls back to the presentation screen, so the flow still moves on.
                displayGaugePresentation();
            }
        });

        // Starts the request; results arrive only through the listener above.
        meteoService.commit();
    }

    private void displayStep3Result(MeteoResponse meteoResponse) {
        String raison = meteoResponse.getCommun().getRaison();

        // Only the reason "pas_perso" leads to displayGaugePresentation; a null or any other
        // reason leads to displayGaugeUpdates.
        if (raison != null && raison.equals("pas_perso")) {
            displayGaugePresentation();
        } else {
            displayGaugeUpdates();
        }
    }

    /**
     * Show gauge presentation
     */
    private void displayGaugePresentation() {
        // Each display method hides the loading dialog after replacing the fragment.
        replaceMainFragment(new FirstAccessClientGaugePresentationFragment(), false, true);
        hideLoadingDialog();
    }

    private void displayGaugeUpdates() {
        replaceMainFragment(new FirstAccessClientGaugePresentationFragment(), false, true);
        hideLoadingDialog();
    }

    /**
     * Show gauge settings
     */
    private void displayGaugeSettings() {
        replaceMainFragment(new FirstAccessClientGaugeSettingsFragment(), false, true);
        hideLoadingDialog();
    }

    /**
     * Show Gauge sucess
     */
    private void displayGaugeSuccess() {
        replaceMainFragment(new FirstAccessGaugeSuccessFragment(), false, true);
        hideLoadingDialog();
    }

    @Override
    public void onGaugePresentationContinue() {
        displayGaugeSettings();
    }

    /**
     * Called when call is requested
     * @param numberToCall      : the number to call
     */
    @Override
    public void onCallRequest(final String numberToCall) {
        IntentShareHelper.openPhoneApp(getApplicationContext(), numberToCall);
    }

    @Override
    public void onGaugeChangesSaved() {
        displayGaugeSuccess();
    }

    @Override
    public void onHomeButtonClick() {
        finishFirstAccess();
    }

    @Override
    public void onAccountsButtonClick() {
        // Opens AccountActivity instead of HomeActivity. The result code still makes
        // FirstAccessActivity close.
        startActivityWithClearTaskUntilHome(AccountActivity.class);
        setResult(FirstAccessActivity.RESULT_CODE_FINISH);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Once completed, back leaves for HomeActivity from any step. Before that, on the
        // identifier fragment it finishes without a result, so FirstAccessActivity stays open.
        if (GenericUserInfoHelper.isFirstAccessCompleted()) {
            startActivityWithClearTaskUntilHome(HomeActivity.class);
            setResult(FirstAccessActivity.RESULT_CODE_FINISH);
            finish();
        } else if(isFragmentResumed(FirstAccessClientIdentAndPasswordFragment.class)){
            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDialogBackPressed(int theRequestCode) {
        if (theRequestCode == REQUEST_CODE_GO_BACK) {
            finish();
        } else if (theRequestCode == 3000) {
            finishFirstAccess();
        }
    }

    @Override
    public void onPassStepRequest() {
        finishFirstAccess();
    }

    @Override
    public void onButtonClick(int theRequestCode) {
        super.onButtonClick(theRequestCode);
        // The button of the no-network error dialog ends the flow through finishFirstAccess.
        if(theRequestCode == AbstractSGError.getStaticRequestCode(ErrSasSGNoNetworkConnection.class)){
            finishFirstAccess();
        }
    }

    @Override
    public void onOk(int theRequestCode) {
        super.onOk(theRequestCode);
        if (theRequestCode == REQUEST_CODE_GO_BACK) {
            finish();
        } else if (theRequestCode == 3000) {
            finishFirstAccess();
        }
    }

    @Override
    public void finishFirstAccess() {
        // For example, skipping before authentication leaves the flag false, so this activity only
        // finishes and FirstAccessActivity stays. After step 3 it opens HomeActivity and both
        // activities close.
        if (GenericUserInfoHelper.isFirstAccessCompleted()) {
            startActivityWithClearTaskUntilHome(HomeActivity.class);
            setResult(FirstAccessActivity.RESULT_CODE_FINISH);
        }
        finish();
    }

    @Override
    public void onSecretCodeReallocationClicked(){
        // Started without a request code, so this activity stays underneath and the flow resumes
        // on return.
        startActivity(new Intent(this, SecretCodeReallocationActivity.class));
    }
}
