/*
 * Shows the values gathered on the previous enrollment screen read-only. On a button press it
 * opens an SMS composer addressed to SEND_NUMBER, with a message built from those values. The
 * values come from the fragment arguments under the EXTRA_PASS_* keys, which the register screen
 * fills. When the SMS activity returns for SMS_REQUEST_CODE, the hosting activity is told through
 * sendPassSmsPhoneRegister.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class PassEnrollPhoneRegisterSmsFragment extends AbstractSgFragment implements View.OnClickListener {

    /**
     * Argument keys shared with the register screen, which writes them into the bundle it hands
     * on.
     */
    public static final String EXTRA_PASS_CLIENT_ID = "EXTRA_PASS_CLIENT_ID";
    public static final String EXTRA_PASS_DATE_BIRTH = "EXTRA_PASS_DATE_BIRTH";
    public static final String EXTRA_PASS_DATE_BIRTH_LONG = "EXTRA_PASS_DATE_BIRTH_LONG";
    public static final String EXTRA_PASS_DEPART = "EXTRA_PASS_DEPART";
    public static final String EXTRA_PASS_PHONE = "EXTRA_PASS_PHONE";
    /**
     * Destination passed to the SMS intent built in onClick.
     */
    public static final String SEND_NUMBER = "51002";
    /**
     * No-op callbacks used before attach and after detach, so a late activity result does nothing.
     */
    private static PassEnrollPhoneRegisterSmsFragmentCallbacks sDummyCallbacks = new PassEnrollPhoneRegisterSmsFragmentCallbacks() {
        @Override
        public void sendPassSmsPhoneRegister() {
            // do nothing
        }
    };
    /**
     * Request code matched in onActivityResult to recognise the SMS activity's return.
     */
    public static final int SMS_REQUEST_CODE = 32;
    private String mCode, mBirth, mDepart, mPhone;
    /**
     * Birth date as epoch milliseconds. The message is built from it, while mBirth is only the
     * display text.
     */
    private long mBirthDate;
    private TextView mCodeTv, mBirthTv, mDepartTv, mPhoneTv;
    private PassEnrollPhoneRegisterSmsFragmentCallbacks mCallbacks;
    private Button mSendButton;

    public PassEnrollPhoneRegisterSmsFragment(){
        mCallbacks = sDummyCallbacks;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof PassEnrollPhoneRegisterSmsFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (PassEnrollPhoneRegisterSmsFragmentCallbacks) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assumes the host is an AppCompatActivity; the cast fails otherwise.
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pass_security_enroll_phone_register_sms, container, false);

        // Arguments must be set before the view is created, since getArguments() is used without a
        // null check. A missing long key reads as 0.
        mCode = getArguments().getString(EXTRA_PASS_CLIENT_ID);
        mBirth = getArguments().getString(EXTRA_PASS_DATE_BIRTH);
        mBirthDate = getArguments().getLong(EXTRA_PASS_DATE_BIRTH_LONG);
        mDepart = getArguments().getString(EXTRA_PASS_DEPART);
        mPhone = getArguments().getString(EXTRA_PASS_PHONE);

        mCodeTv = (TextView) rootView.findViewById(R.id.pass_enroll_phone_register_sms_code_tv);
        mBirthTv = (TextView) rootView.findViewById(R.id.pass_enroll_phone_register_sms_birth_tv);
        mDepartTv = (TextView) rootView.findViewById(R.id.pass_enroll_phone_register_sms_depart_tv);
        mPhoneTv = (TextView) rootView.findViewById(R.id.pass_enroll_phone_register_sms_phone_tv);
        mSendButton = (Button) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_sms_button_next);
        mSendButton.setOnClickListener(this);

        mCodeTv.setText(mCode);
        mBirthTv.setText(mBirth);
        mDepartTv.setText(mDepart);
        mPhoneTv.setText(mPhone);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getString(R.string.pass_enroll_fragment_phone_title));
        // Same page tag as the register screen, with step 2.
        StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), getString(R.string.stat_security_prefix_pass_securite),
          getString(R.string.stat_security_suffix_modifier_numero_telephone) + getString(R.string.stat_security_suffix_enregistrement, 2));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_pass_enroll_phone_register_sms_button_next:
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), getString(R.string.stat_security_clic_pass_securite_numero_telephone_enregistrement_SMS));
                // The screen does not advance here; it moves on only through onActivityResult.
                startActivityForResult(IntentShareHelper.getSenderSMSIntent(getActivity(), SEND_NUMBER, messageFormatter()), SMS_REQUEST_CODE);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read, so the host is notified whenever the SMS activity
        // returns for this request, whatever the user did there.
        if (requestCode == SMS_REQUEST_CODE) {
            mCallbacks.sendPassSmsPhoneRegister();
        }
    }

    /**
     * Builds the code, a plus sign, the month and two-digit year (patterns MM and yy), the place
     * value, another plus sign and the phone, with no separator inside the middle group. Example:
     * code 12345678, birth March 1985, place 75 and phone P give 12345678+038575+P.
     */
    private String messageFormatter() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(mBirthDate));
        return mCode + "+" + DateHelper.parseDateToString(cal, "MM") + DateHelper.parseDateToString(cal, "yy") + mDepart + "+" + mPhone;
    }

    /**
     * Implemented by the hosting activity; onAttach enforces this.
     */
    public interface PassEnrollPhoneRegisterSmsFragmentCallbacks {

        /**
         * Send pass sms phone register
         *
         */
        void sendPassSmsPhoneRegister();
    }

}
