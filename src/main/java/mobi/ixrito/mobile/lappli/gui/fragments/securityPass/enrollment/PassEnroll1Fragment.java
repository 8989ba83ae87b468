/*
 * Validates a user-entered device name and, if it passes, runs a chain of enrolment requests whose
 * outcome is reported to the hosting activity. The name field is prefilled with the device model,
 * and the chain starts from the next button. An init-enrolment request runs first, then the OOB
 * SDK is configured off the main thread. When the SDK returns code "0", the name is saved to
 * preferences and sent in a user-data request. The outcome reaches the activity through
 * onStep1ValidatePass or onStep1Fail, and a shared no-op callbacks object receives them before
 * attach and after detach. The button stays disabled while requests run and is re-enabled only
 * when validation fails or a first-request result arrives while the fragment is not resumed.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bfi.lib.rest.network.SimpleCookie;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.alremex.bfi.sea.protocol.common.SEAResponse;

import java.util.Hashtable;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;
import mobi.ixrito.mobile.lappli.gui.customs.LinearActivationStepsLayout;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement._components.OOBSeaEnrolmentHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction.InitEnrolmentRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction.InitEnrolmentResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction.InitEnrolmentService;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction.UserDataRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction.UserDataResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction.UserDataService;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PassEnroll1Fragment extends AbstractSgFragment {

    /**
     * Callbacks from hosted fragment communication interface
     */
    public interface PassEnroll1FragmentCallbacks {
        /**
         * Called only from the user-data success handler, when the result is a UserDataResponse
         * and the fragment is resumed.
         */
        void onStep1ValidatePass();
        /**
         * Called for every failure in the chain: request entity not built, service exception,
         * error result, SDK error or a non-"0" SDK return code.
         */
        void onStep1Fail();
    }

    /* Static parameters */
    private static PassEnroll1FragmentCallbacks sDummyCallbacks = new PassEnroll1FragmentCallbacks() {
        @Override
        public void onStep1ValidatePass() {
        }
        @Override
        public void onStep1Fail() {
        }
    };


    /* Private parameters */
    private PassEnroll1FragmentCallbacks mCallbacks = sDummyCallbacks;
    /**
     * Shows either the empty-name or the invalid-characters message; it is made INVISIBLE rather
     * than GONE on success, so the layout keeps its space.
     */
    private TextView mErrorTv;
    /**
     * Read twice: once when validating and again when saving, so the saved name is whatever the
     * field holds when the SDK call returns.
     */
    private EditText mEditText;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that does not implement PassEnroll1FragmentCallbacks fails fast here instead of
        // with a ClassCastException later.
        if (!(activity instanceof PassEnroll1FragmentCallbacks))
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        mCallbacks = (PassEnroll1FragmentCallbacks) activity;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hides the activity's indeterminate progress indicator once the view exists.
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        final View rootView = inflater.inflate(R.layout.fragment_pass_security_enroll_step1, container, false);

        /* Init Steps */
        final LinearActivationStepsLayout mSteps = (LinearActivationStepsLayout) rootView.findViewById(R.id.fragment_pass_enroll1_steps);
        mSteps.setSteps(3, 1);

        /* Error View */
        mErrorTv = (TextView) rootView.findViewById(R.id.fragment_pass_enroll1_code_error_tv);

        /* Find edit Text */
        mEditText = (EditText) rootView.findViewById(R.id.pass_enroll1_edittext);
        // The prefilled value is Build.MODEL, which the user may edit before it is validated.
        mEditText.setText(Build.MODEL);


        /* Find Button next */
        final Button mButton = (Button) rootView.findViewById(R.id.fragment_pass_enroll1_button_next);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start a second request chain while one
                // is in progress.
                mButton.setEnabled(false);
                if(checkDeviceName()) {
                    // A null entity means the request could not be built, so the step fails
                    // without any network call or loading dialog.
                    InitEnrolmentRequestEntity request = OOBSeaEnrolmentHelper.generateInitEnrolmentRequestEntity();
                    if(request == null) {
                        mCallbacks.onStep1Fail();
                    } else {
                        InitEnrolmentService initEnrolmentService = new InitEnrolmentService(new ServiceListener() {
                            @Override
                            public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                                // Results that arrive while the fragment is not resumed are
                                // dropped, so no step callback fires for a page that is no longer
                                // showing; the button is enabled again so the step can be retried.
                                if (PassEnroll1Fragment.this.isResumed()) {
                                    if (result instanceof InitEnrolmentResponse) {
                                        InitEnrolmentResponse response = (InitEnrolmentResponse) result;
                                        // The SEA id from the response is wrapped as the
                                        // OOB_ID_SSE cookie and added to the caller's cookie store
                                        // only when the cookie reports a value for that name.
                                        SimpleCookie cookie = new SimpleCookie("OOB_ID_SSE", response.getResponse().getSeaId());
                                        if (cookie.getAttribute("OOB_ID_SSE") != null) {
                                            caller.getConfiguration().getCookieStore().addCookie(cookie);
                                        }

                                        // setConfig runs on a new background thread, and its
                                        // SEAResponse is delivered on the Android main thread,
                                        // where the callbacks and the next request are started.
                                        Observable.just((InitEnrolmentResponse) result)
                                                .map(new Func1<InitEnrolmentResponse, SEAResponse>() {
                                                    @Override
                                                    public SEAResponse call(InitEnrolmentResponse initEnrolmentResponse) {
                                                        return OOBSDK.getInstance().setConfig(initEnrolmentResponse.getResponse().getSeaId(), initEnrolmentResponse.getResponse().getRandomId(), initEnrolmentResponse.getResponse().getPlainTextScriptTRCLevel2());
                                                    }
                                                })
                                                .subscribeOn(Schedulers.newThread())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<SEAResponse>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        mCallbacks.onStep1Fail();
                                                    }

                                                    @Override
                                                    public void onNext(SEAResponse seaResponse) {
                                                        // "0" is the only return code treated as success;
                                                        // any other value, including null, fails the step.
                                                        if (!"0".equals(seaResponse.getReturnCode())) {
                                                            mCallbacks.onStep1Fail();
                                                        } else {
                                                            // On enregistre le nom
                                                            saveLocalDeviceNameAndLaunchUserData();
                                                        }
                                                    }
                                                });

                                    } else if (result instanceof AbstractOOBError) {
                                        mCallbacks.onStep1Fail();
                                    }
                                } else {
                                    mButton.setEnabled(true);
                                }
                            }
                            @Override
                            public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                                // Same resumed check as the success path: when not resumed the
                                // failure is dropped and the button is re-enabled for a retry.
                                if (PassEnroll1Fragment.this.isResumed()) {
                                    mCallbacks.onStep1Fail();
                                } else {
                                    mButton.setEnabled(true);
                                }
                            }
                        }, request);

                        // The request is committed before the loading dialog is shown; the dialog
                        // is hidden in the user-data success handler.
                        initEnrolmentService.commit();

                        showLoadingDialog();
                    }
                } else {
                    mButton.setEnabled(true);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is restored when returning to this page.
        getActivity().setTitle(getActivity().getString(R.string.pass_enroll_fragment_title));

        /* Stat Tagging */
        StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                getString(R.string.stat_security_prefix_pass_securite),
                getString(R.string.stat_security_suffix_enrolement_etape_1_nom));
        // Runs the SECURITY_PASS section-filter check each time the page becomes visible, after
        // the statistics page tag.
        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.SECURITY_PASS, true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resetting to the no-op object means callbacks that fire after detach, such as the SDK
        // observer's, which does not check isResumed, reach no activity.
        mCallbacks = sDummyCallbacks;
    }


    /**
     * Reached only after the SDK configuration returned "0"; the name is persisted locally before
     * the user-data request, so it is stored even if that request later fails.
     */
    private void saveLocalDeviceNameAndLaunchUserData() {
        String terminalName = mEditText.getText().toString();
        LogHelper.logInfo("Send OOB terminal name : value = "+terminalName);
        SharedPreferencesHelper.putString("sgmobile_prefs_name_6", "sgmobile_prefs_name_6_1", terminalName);

        // The same name is sent under both DEVICE_NAME and PROFIL_NAME; getText().toString() never
        // yields null, so Hashtable's null-value rule is not hit.
        Map<String, String> params = new Hashtable<>();
        params.put("DEVICE_NAME", terminalName);
        params.put("PROFIL_NAME", terminalName);

        // A null entity fails the step at once, without a network call.
        UserDataRequestEntity userDataRequestEntity = OOBSeaEnrolmentHelper.generateUserDataRequestEntity(params, UserDataRequestEntity.OOBSeaUserDataType.SEND_DATA);
        if(userDataRequestEntity != null) {
            UserDataService userDataService = new UserDataService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                    // When the fragment is not resumed the result is ignored and no callback
                    // fires.
                    if (PassEnroll1Fragment.this.isResumed()) {
                        // The loading dialog is hidden before the step callback fires, whichever
                        // result type arrived.
                        hideLoadingDialog();
                        if (result instanceof UserDataResponse) {
                            mCallbacks.onStep1ValidatePass();
                        } else {
                            mCallbacks.onStep1Fail();
                        }
                    }
                }
                @Override
                public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                    if (PassEnroll1Fragment.this.isResumed()) {
                        mCallbacks.onStep1Fail();
                    }
                }
            }, userDataRequestEntity);

            userDataService.commit();


        } else {
            mCallbacks.onStep1Fail();
        }
    }

    /**
     * Returns true only for a non-empty name of whitelisted characters that is not all whitespace,
     * and updates the error text and the field background to match. For example, "Pixel 7" passes,
     * "Café" fails on the é, and a 101-character name fails the length limit.
     */
    private boolean checkDeviceName() {
        String terminalName = mEditText.getText().toString();

        // An empty name gets its own message; every other rejection shares the regex message.
        if(terminalName.length() == 0) {
            mErrorTv.setText(getString(R.string.pass_enroll1_error_name_empty));
            mErrorTv.setVisibility(View.VISIBLE);
            UiHelper.setBackgroundDrawable(mEditText, R.drawable.simple_error_edit_text);
            return false;
        } else {

            // The whitelist allows letters, digits, / - ? : ( ) . , + and space, with 1 to 100
            // characters. The second pattern rejects names made only of whitespace, such as "   ",
            // which the first pattern alone would accept.
            if (RegexHelper.isMatching(terminalName, "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\x20]{1,100}$") && !RegexHelper.isMatching(terminalName, "^[\\s]{1,100}$")) {
                mErrorTv.setVisibility(View.INVISIBLE);
                // Restores the normal border in case an earlier attempt set the error background.
                UiHelper.setBackgroundDrawable(mEditText, R.drawable.border_layout);
                return true;
            } else {
                mErrorTv.setVisibility(View.VISIBLE);
                mErrorTv.setText(getString(R.string.pass_enroll1_error_name_regex));
                UiHelper.setBackgroundDrawable(mEditText, R.drawable.simple_error_edit_text);
                return false;
            }
        }

    }
}
