/*
 * Drives step two of a three-step security pass enrollment: the user first asks for an activation
 * code to be sent to the stored phone number, then types it and has it checked by the server. The
 * visibility of the code layout marks which phase is showing, so the single next button either
 * calls the send service or validates and submits the typed code. Send results come back through
 * the fragment's own ServiceListener methods, which keep the returned token in jetonCa; the check
 * call uses an anonymous listener and that token. Outcomes go to the hosting activity through
 * PassEnroll2FragmentCallbacks, and dialog buttons come back here by request code.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.oob.userDataAction.ErrOobUda01;
import mobi.ixrito.mobile.lappli.error.oob.userDataAction.ErrOobUda04;
import mobi.ixrito.mobile.lappli.error.oob.userDataAction.ErrOobUda05;
import mobi.ixrito.mobile.lappli.gui.animations.HorizontalWiggleAnimation;
import mobi.ixrito.mobile.lappli.gui.customs.LinearActivationStepsLayout;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement._components.OOBSeaEnrolmentHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction.UserDataRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction.UserDataService;
import mobi.ixrito.mobile.lappli.services.sasmobile.oob.csaSend.OOBSendCAService;
import mobi.ixrito.mobile.lappli.services.sasmobile.oob.csaSend.OOBSendCAServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.oob.resendCa.OOBResendCSAService;

/**
 * Enrollment Security pass, step 2: receive and check the activation code
 */
public class PassEnroll2Fragment extends AbstractSgFragment implements ServiceListener, OkDialogFragment.OkDialogCallbacks, PositiveNegativeDialogFragment.PositiveNegativeDialogCallbacks {
    /**
     * Request codes set on the dialogs this fragment shows, so the shared dialog callbacks below
     * can tell which dialog a button press came from.
     */
    public static final int REQUEST_CODE_MAX_OTP = 200;
    public static final int REQUEST_CODE_INVALID_OTP = 201;
    public static final int REQUEST_CODE_SEND_AGAIN = 202;
    private LinearLayout mLayoutCode;
    private EditText mOtp;
    private TextView mModifyPhone, mPhoneTv, mErrorTv, mReceiveTv;
    private Button mNextButton;
    /**
     * Token returned by a successful send; it is sent with the typed code in the check request and
     * stays null until the first send succeeds.
     */
    private String jetonCa;
    /**
     * Starts as the no-op instance so callbacks fired before onAttach or after onDetach do nothing
     * instead of failing on null.
     */
    private PassEnroll2FragmentCallbacks mCallbacks = sDummyCallbacks;
    /**
     * Set once a code has been sent; onCreateView reads it so a recreated view reopens on the
     * code-entry phase rather than the send phase.
     */
    private boolean mIsFirstCSASent = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the callback interface, otherwise attaching fails at
        // once with IllegalStateException.
        if (!(activity instanceof PassEnroll2FragmentCallbacks))
            throw new IllegalStateException("Hosting activity must implements " +
                    "fragment callbacks");

        mCallbacks = (PassEnroll2FragmentCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pass_security_enroll_step2, container, false);

        LinearActivationStepsLayout layoutStep = (LinearActivationStepsLayout) rootView.findViewById(R.id.fragment_pass_enroll2_steps);
        layoutStep.setSteps(3, 2);

        mLayoutCode = (LinearLayout) rootView.findViewById(R.id.fragment_pass_enroll2_layout_code);
        mModifyPhone = (TextView) rootView.findViewById(R.id.pass_enroll2_phone_modify);
        mNextButton = (Button) rootView.findViewById(R.id.fragment_pass_enroll2_button_next);
        mOtp = (EditText) rootView.findViewById(R.id.pass_enroll2_edittext);
        mErrorTv = (TextView) rootView.findViewById(R.id.fragment_pass_enroll2_code_error_tv);
        mPhoneTv = (TextView) rootView.findViewById(R.id.fragment_pass_enroll2_phone_tv);

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code layout being visible means a code was already sent, so the button
                // checks the typed code; otherwise it requests a code.
                if (isStepCode()) {
                    // The format is checked locally first; a bad format only shakes the field and
                    // never reaches the server.
                    if (checkCsa()) {
                        launchUserDataOTP();
                    } else
                        wiggleOtpEditText();
                } else {
                    // The statistics tag is recorded only on the send path, before the request is
                    // issued.
                    StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                            getString(R.string.stat_security_clic_pass_securite_enrolement_recevoir_code));
                    callCSAService();
                }
            }
        });

        mReceiveTv = (TextView) rootView.findViewById(R.id.pass_enroll2_receive_tv);

        // The highlighted part of the "code not received" text opens a dialog offering either to
        // change the phone number or to send the code again; the choice arrives in
        // onPositiveAction or onNegativeAction.
        UiHelper.setHighlightText(mReceiveTv, R.color.text_color_clickable_black, new UiHelper.CustomClickableSpan() {
            @Override
            public void onClick(int startIndex) {
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                        getString(R.string.stat_security_clic_pass_securite_enrolement_code_non_recu));

                // The popup text ends with the stored phone number, read from the same preference
                // as mPhoneTv, with an empty string when none is stored.
                DialogFragment dialog = DialogFragmentBuilder.buildPositiveNegativeDialog(null, getString(R.string.pass_enroll2_code_popup_text) + " " +
                        SharedPreferencesHelper.
                                getString("sgmobile_prefs_name_6",
                                        "sgmobile_prefs_name_6_0",
                                        ""), R.string.pass_enroll2_code_popup_button2, R.string.pass_enroll2_code_popup_button1, REQUEST_CODE_SEND_AGAIN, 0, DialogFragmentBuilder.STYLE_INFO, true, false);
                // Setting this fragment as target is what routes the dialog's button presses back
                // to this fragment's callback methods with REQUEST_CODE_SEND_AGAIN.
                dialog.setTargetFragment(PassEnroll2Fragment.this, REQUEST_CODE_SEND_AGAIN);
                dialog.show(getFragmentManager(), "dialog_receive_otp");

                StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), getString(R.string.stat_security_prefix_pass_securite),
                        getString(R.string.stat_security_suffix_code_secu_envoye));
            }
        });

        mModifyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the number is left to the activity, which handles the navigation.
                mCallbacks.onStep2ModifyPhone();
            }
        });

        //Change layout if the CSA have been sent
        if (mIsFirstCSASent) {
            // Restores the code-entry phase, including the button label that callSCA results
            // otherwise set, when the view is rebuilt after a code was sent.
            mLayoutCode.setVisibility(View.VISIBLE);
            mNextButton.setText(getString(R.string.pass_enroll1_button));
        } else {
            // INVISIBLE rather than GONE keeps the layout's space, so the screen does not shift
            // when the code phase appears.
            mLayoutCode.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);

        mPhoneTv.setText(SharedPreferencesHelper.
                getString("sgmobile_prefs_name_6",
                        "sgmobile_prefs_name_6_0",
                        "")
        );

        // Forces the typed code to upper case as the user types.
        mOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence != null) {
                    String s = charSequence.toString();
                    // The setText call below fires this watcher again, but the text is then
                    // already upper case, so the condition is false and the loop stops after one
                    // pass.
                    if (!s.equals(s.toUpperCase(Locale.getDefault()))) {
                        s = s.toUpperCase(Locale.getDefault());
                        mOtp.setText(s);
                        // setText moves the cursor, so it is put back at the end to let typing
                        // continue normally.
                        mOtp.setSelection(mOtp.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getString(R.string.pass_enroll_fragment_title));
        StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), getString(R.string.stat_security_prefix_pass_securite),
                getString(R.string.stat_security_suffix_enrolement_etape_2) + getString(R.string.stat_security_suffix_code_secu));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so late service results cannot call into a detached host.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Sends the typed code with the stored token to the check service and maps each response type
     * to a result: success, inline error, or an alert dialog.
     */
    private void launchUserDataOTP() {
        // The format is checked again here, so this method stays correct when called from
        // anywhere, not only after the button's check.
        if (checkCsa()) {
            // Clears any error left from an earlier attempt before the new request.
            mErrorTv.setVisibility(View.INVISIBLE);
            UiHelper.setBackgroundDrawable(mOtp, R.drawable.border_layout);

            Map<String, String> params = new Hashtable<>();
            params.put("JETON_CA", jetonCa);
            // The code is upper-cased again, so the request does not depend on the text watcher
            // having run.
            params.put("ACTIVATION_CODE", mOtp.getText().toString().toUpperCase(Locale.getDefault()));
            UserDataRequestEntity req = OOBSeaEnrolmentHelper.generateUserDataRequestEntity(params, UserDataRequestEntity.OOBSeaUserDataType.CHECK_OTP);

            // A null request entity means the request could not be built, and the step fails
            // without any network call.
            if (req != null) {
                UserDataService userDataRequestServiceOTP = new UserDataService(new ServiceListener() {
                    @Override
                    public void onServiceFinishWithSuccess(AbstractService caller, Object transferObject) {
                        // Results arriving after the fragment is hidden are dropped, loading
                        // dialog included.
                        if (isVisible()) {
                            hideLoadingDialog();
                            if (transferObject instanceof OOBSeaResponse) {
                                mCallbacks.onStep2ValidatePass();
                            } else if (transferObject instanceof ErrOobUda01 &&
                                    ((ErrOobUda01) transferObject).getReturnLabel().equals("KO, OTP incorrect")) {

                                // A wrong code keeps the user on this screen with the field marked
                                // in error, so another attempt is possible.
                                StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), getString(R.string.stat_security_prefix_pass_securite),
                                        getString(R.string.stat_security_suffix_enrolement_etape_2) + getString(R.string.stat_security_suffix_code_incorrect));

                                mErrorTv.setVisibility(View.VISIBLE);
                                UiHelper.setBackgroundDrawable(mOtp, R.drawable.simple_error_edit_text);
                            } else if (transferObject instanceof ErrOobUda04 ||
                                    (transferObject instanceof ErrOobUda01 &&
                                            ((ErrOobUda01) transferObject).getReturnLabel().equals("OTP_MAX_COUNT"))) {

                                // Too many attempts ends in an alert; closing it by OK or by the
                                // cross calls onStep2Fail through onOk or onCrossClicked.
                                DialogFragment dialog = DialogFragmentBuilder.buildOkDialog(getString(R.string.pass_enroll2_code_error_title),
                                        getString(R.string.pass_enroll2_code_error_max),
                                        R.string.pass_enroll2_code_error_button, REQUEST_CODE_MAX_OTP, 0, DialogFragmentBuilder.STYLE_ALERT, true, true);

                                dialog.setTargetFragment(PassEnroll2Fragment.this, REQUEST_CODE_MAX_OTP);
                                dialog.show(getFragmentManager(), "dialog_otp_max_count");

                            } else if (transferObject instanceof ErrOobUda05 ||
                                    (transferObject instanceof ErrOobUda01 &&
                                            ((ErrOobUda01) transferObject).getReturnLabel().equals("OTP_TIMEOUT")) ||
                                    (transferObject instanceof ErrOobUda01 &&
                                            ((ErrOobUda01) transferObject).getReturnLabel().equals("OTP_INVALID"))) {
                                // An expired or invalid code uses the same alert flow as the
                                // attempt limit, with a different message and request code.
                                DialogFragment dialog = DialogFragmentBuilder.buildOkDialog(getString(R.string.pass_enroll2_code_error_title),
                                        getString(R.string.pass_enroll2_code_error_invalid),
                                        R.string.pass_enroll2_code_error_button, REQUEST_CODE_INVALID_OTP, 0, DialogFragmentBuilder.STYLE_ALERT, true, true);

                                dialog.setTargetFragment(PassEnroll2Fragment.this, REQUEST_CODE_INVALID_OTP);
                                dialog.show(getFragmentManager(), "dialog_otp_invalid");
                            } else {
                                // Any other response ends the step as a failure.
                                mCallbacks.onStep2Fail();
                                hideLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onServiceFinishWithException(AbstractService caller, Exception e) {
                        // Unlike the success path, this guard requires the fragment to be resumed,
                        // not only visible.
                        if (isResumed()) {
                            mCallbacks.onStep2Fail();
                            hideLoadingDialog();
                        }
                    }
                }, req);
                // The request is committed first and the loading dialog shown after; every result
                // branch above hides it again.
                userDataRequestServiceOTP.commit();
                showLoadingDialog();
            } else
                mCallbacks.onStep2Fail();
        } else {
            wiggleOtpEditText();
        }
    }

    /**
     * Shows the error text and error background, then shakes the field to signal a badly formatted
     * code.
     */
    private void wiggleOtpEditText() {
        mErrorTv.setVisibility(View.VISIBLE);
        UiHelper.setBackgroundDrawable(mOtp, R.drawable.simple_error_edit_text);
        HorizontalWiggleAnimation wiggle = new HorizontalWiggleAnimation(mOtp);
        wiggle.start();
    }

    /**
     * Accepts a code of exactly six characters that holds at least one letter: "AB1234" passes,
     * "123456" fails for having no letter, and "ABCDE" fails on length.
     */
    private boolean checkCsa() {
        String csa = mOtp.getText().toString();
        boolean ret = false;
        if (csa.length() == 6) {
            for (int i = 0; i < csa.length(); i++) {
                if (Character.isLetter(csa.charAt(i))) {
                    return true;
                }
            }
        }
        return ret;
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object transferObject) {
        // Results reaching the fragment while it is not resumed are dropped, and the loading
        // dialog stays as it is.
        if (isResumed()) {
            // Results whose caller is not an OOBSendCAService get no handling here.
            if (caller instanceof OOBSendCAService) {
                // The button label changes for every send result, failure included.
                mNextButton.setText(getString(R.string.pass_enroll1_button));
                if (transferObject instanceof OOBSendCAServiceResponse) {
                    // An empty unavailability reason means the code was sent; any other text ends
                    // the step as a failure.
                    if (!((OOBSendCAServiceResponse) transferObject).getDonnees().getUnavaibilityReason().equals("")) {
                        mCallbacks.onStep2Fail();
                        hideLoadingDialog();
                    } else {
                        // The token is kept for the later check request before the code phase is
                        // shown.
                        jetonCa = ((OOBSendCAServiceResponse) transferObject).getDonnees().getJetonCA();
                        mIsFirstCSASent = true;
                        showCodeStep();
                        hideLoadingDialog();
                    }
                } else {
                    mCallbacks.onStep2Fail();
                    hideLoadingDialog();
                }
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception e) {
        // Any exception from a service using this listener ends the step as a failure.
        if (isResumed()) {
            hideLoadingDialog();
            mCallbacks.onStep2Fail();
        }
    }

    /**
     * Asks the server to send a code, using the SDK's current identifier and a second stored
     * preference value; the result arrives in this fragment's listener methods.
     */
    public void callCSAService() {
        OOBSendCAService oobcsaSendService = new OOBSendCAService(this, OOBSDK.getInstance().getCurrentIdentifier(),
                SharedPreferencesHelper.getString("sgmobile_prefs_name_6", "sgmobile_prefs_name_6_1", ""));
        oobcsaSendService.commit();
        showLoadingDialog();
    }

    /**
     * Once a code is sent the modify link is hidden, so a number change goes through the "code not
     * received" dialog instead.
     */
    private void showCodeStep() {
        mLayoutCode.setVisibility(View.VISIBLE);
        mModifyPhone.setVisibility(View.INVISIBLE);
    }

    /**
     * The code layout's visibility is the only record of which phase is active.
     */
    private boolean isStepCode() {
        return (mLayoutCode.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onPositiveAction(int requestCode) {
        // Only the "code not received" dialog is handled here; its positive button leads to
        // changing the phone number.
        if (requestCode == REQUEST_CODE_SEND_AGAIN) {
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_clic_pass_securite_enrolement_modifier_numero_telephone));

            mCallbacks.onStep2ModifyPhone();
        }
    }

    @Override
    public void onNegativeAction(int requestCode) {
        if (requestCode == REQUEST_CODE_SEND_AGAIN) {
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                    getString(R.string.stat_security_clic_pass_securite_enrolement_renvoyer_code));
            // Resending clears the previous error state; no loading dialog is shown, and results
            // come back through this fragment's listener methods.
            mErrorTv.setVisibility(View.INVISIBLE);
            UiHelper.setBackgroundDrawable(mOtp, R.drawable.border_layout);
            OOBResendCSAService oobcsaSendService = new OOBResendCSAService(this);
            oobcsaSendService.commit();
        }
    }

    @Override
    public void onCrossClicked(int requestCode) {
        // Closing either code error alert with the cross ends the step as a failure.
        if (requestCode == REQUEST_CODE_MAX_OTP || requestCode == REQUEST_CODE_INVALID_OTP) {
            mCallbacks.onStep2Fail();
        }
    }

    @Override
    public void onOk(int requestCode) {
        // Pressing OK on either code error alert ends the step as a failure, the same as the
        // cross.
        if (requestCode == REQUEST_CODE_MAX_OTP || requestCode == REQUEST_CODE_INVALID_OTP) {
            mCallbacks.onStep2Fail();
        }
    }

    /**
     * Contract the host activity must implement: called on a validated code, on any failure, and
     * when the user wants to change the phone number.
     */
    public interface PassEnroll2FragmentCallbacks {
        void onStep2ValidatePass();

        void onStep2Fail();

        void onStep2ModifyPhone();
    }

    /**
     * No-op implementation used while no activity is attached, so mCallbacks is never null.
     */
    private static PassEnroll2FragmentCallbacks sDummyCallbacks = new PassEnroll2FragmentCallbacks() {

        @Override
        public void onStep2ValidatePass() {
        }

        @Override
        public void onStep2Fail() {
        }

        @Override
        public void onStep2ModifyPhone() {
        }
    };

}
