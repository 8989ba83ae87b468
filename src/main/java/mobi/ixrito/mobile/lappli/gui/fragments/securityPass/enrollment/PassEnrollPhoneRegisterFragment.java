/*
 * Collects four enrollment inputs and hands them in a Bundle to the hosting activity: an
 * 8-character code, a birth date picked from a DatePickerDialog, a two-character place value and a
 * phone number. Each field is checked when the user leaves it, again when typing reaches its
 * expected length, and all together when the next button is pressed. All checks share one error
 * TextView: each check first hides it and greys its own label, and showError shows it and turns
 * the label red. mCalendar keeps the picked date across view recreation and supplies the epoch
 * value put in the bundle. When the arguments carry EXTRA_PASS_MODIFY_PHONE as true, the intro
 * text changes and the no-phone hint is hidden.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.enrollment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.KeyboardHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class PassEnrollPhoneRegisterFragment extends AbstractSgFragment implements DatePickerDialog.OnDateSetListener, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Argument key read in onCreateView; when it is true the screen switches to its change-number
     * wording.
     */
    public static final String EXTRA_PASS_MODIFY_PHONE = "EXTRA_PASS_MODIFY_PHONE";
    private EditText mCode, mDepart, mPhone;
    private TextView mBirth, mCodeTv, mBirthTv, mDepartTv, mPhoneTv, mErrorTv;
    private PassEnrollPhoneRegisterFragmentCallbacks mCallbacks;
    /**
     * Null until a date is picked in onDateSet. It is held on the fragment, so it outlives the
     * view and is reused to refill the birth text and to seed the picker.
     */
    private GregorianCalendar mCalendar;

    /**
     * No-op callbacks used before attach and after detach, so a callback call made outside that
     * window does nothing.
     */
    private static PassEnrollPhoneRegisterFragmentCallbacks sDummyCallbacks = new PassEnrollPhoneRegisterFragmentCallbacks() {
        @Override
        public void onContinueToRegisterPhoneSms(Bundle bundle) {
            //Do nothing
        }
    };

    public PassEnrollPhoneRegisterFragment() {
        // Starts on the no-op callbacks so mCallbacks is never null before onAttach.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the callbacks interface; any other activity fails here, at
        // attach time.
        if (!(activity instanceof PassEnrollPhoneRegisterFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (PassEnrollPhoneRegisterFragmentCallbacks) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLoadingActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.logInfo("Lifecycle onCreateView");
        if (savedInstanceState != null) {
            LogHelper.logInfo("Yeah ! there is some data to reuse ");
        }
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pass_security_enroll_phone_register, container, false);

        mCode = (EditText) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_code_edittext);
        mBirth = (TextView) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_birth_edittext);
        mDepart = (EditText) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_depart_edittext);
        mPhone = (EditText) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_phone_edittext);
        // When the view is rebuilt for a fragment that already has a picked date, the birth text
        // is refilled from mCalendar. The date is held only in that field.
        if (mCalendar != null) {
            mBirth.setText(DateHelper.parseDateToString(mCalendar, "MMM yyyy"));
        }

        TextView mNoPhoneTv = (TextView) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_no_phone_tv);
        mCodeTv = (TextView) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_code_tv);
        mBirthTv = (TextView) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_birth_tv);
        mDepartTv = (TextView) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_depart_tv);
        mPhoneTv = (TextView) rootView.findViewById(R.id.fragment_pass_enroll_phone_register_phone_tv);

        mErrorTv = (TextView) rootView.findViewById(R.id.fragment_pass_enroll_register_error_tv);

        // Missing arguments or a false flag keep the default enrollment wording.
        if (getArguments() != null && getArguments().getBoolean(EXTRA_PASS_MODIFY_PHONE)) {
            mNoPhoneTv.setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.fragment_pass_security_enroll_phone_register_text)).setText(R.string.pass_enroll_phone_register_change_phone_number);
        }

        // Tapping a label focuses its field and opens the keyboard (see onClick); the birth label
        // and birth layout open the date picker instead.
        mCodeTv.setOnClickListener(this);
        mBirthTv.setOnClickListener(this);
        mDepartTv.setOnClickListener(this);
        mPhoneTv.setOnClickListener(this);

        rootView.findViewById(R.id.fragment_pass_enroll_phone_register_button_next).setOnClickListener(this);

        rootView.findViewById(R.id.fragment_pass_enroll_phone_register_birth_layout).setOnClickListener(this);

        mCode.addTextChangedListener(this);
        mCode.setOnFocusChangeListener(this);
        // Pressing next on the code field jumps straight to the date picker, since the birth value
        // is filled only through the picker.
        mCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showDatePickerDialog();
                    handled = true;
                }
                return handled;
            }
        });
        mDepart.addTextChangedListener(this);
        mDepart.setOnFocusChangeListener(this);
        mPhone.addTextChangedListener(this);
        mPhone.setOnFocusChangeListener(this);
        // DONE on the phone field validates it; returning false leaves the editor's default DONE
        // handling in place.
        mPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkPhoneNumber();
                }
                return handled;
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.pass_enroll_fragment_phone_title));
        // Page tag for step 1 of the phone registration flow; the SMS screen tags the same page
        // with step 2.
        StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), getString(R.string.stat_security_prefix_pass_securite),
          getString(R.string.stat_security_suffix_modifier_numero_telephone) + getString(R.string.stat_security_suffix_enregistrement, 1));
        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.SECURITY_PASS, true);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogHelper.logInfo("Lifecyle onViewStateRestored");
        if (savedInstanceState != null) {
            LogHelper.logInfo("Yeah ! there is some data to reuse ");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogHelper.logInfo("Lifecyle onSaveInstanceState");
        if (outState != null) {
            LogHelper.logInfo("No outState bundle");
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Valid only for exactly 8 characters; empty input and any other length get different
     * messages. Example: "1234567" (7 characters) shows invalid_code_client2.
     */
    private boolean checkIDClient() {
        boolean valid = false;
        mErrorTv.setVisibility(View.INVISIBLE);
        mCodeTv.setTextColor(getResources().getColor(R.color.fragment_payment_ident_btn_color_grey));
        if (mCode.getText().length() == 0) {
            showError(R.string.pass_enroll_phone_register_invalid_code_client, mCodeTv);
        } else if (mCode.getText().length() != 8) {
            showError(R.string.pass_enroll_phone_register_invalid_code_client2, mCodeTv);
        } else {
            valid = true;
        }
        return valid;
    }

    private boolean checkBirthdayPlace() {
        // Every caller in this class uses this overload, so errors are always shown.
        return checkBirthdayPlace(true);
    }

    /**
     * With withUIFeedBack false the check runs silently, though the error line is still hidden and
     * the label greyed. Accepts exactly two digits or the uppercase 2A or 2B: "07" and "2B" pass,
     * while "2b", "7" and "123" fail with invalid_birthday_place2.
     */
    private boolean checkBirthdayPlace(boolean withUIFeedBack) {
        boolean valid = false;
        mErrorTv.setVisibility(View.INVISIBLE);
        mDepartTv.setTextColor(getResources().getColor(R.color.fragment_payment_ident_btn_color_grey));
        if (mDepart.getText().length() == 0) {
            if (withUIFeedBack) {
                showError(R.string.pass_enroll_phone_register_invalid_birthday_place, mDepartTv);
            }
        } else {
            if (!RegexHelper.isMatching(mDepart.getText().toString(), "^([0-9]{2}|2A|2B)$")) {
                if (withUIFeedBack) {
                    showError(R.string.pass_enroll_phone_register_invalid_birthday_place2, mDepartTv);
                }
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Empty input and a number rejected by RegexHelper.verifyPhoneNumber get separate messages;
     * the format rule itself lives in that helper.
     */
    private boolean checkPhoneNumber() {
        boolean valid = false;
        mErrorTv.setVisibility(View.INVISIBLE);
        mPhoneTv.setTextColor(getResources().getColor(R.color.fragment_payment_ident_btn_color_grey));
        if (mPhone.getText().length() == 0) {
            showError(R.string.pass_enroll_phone_register_invalid_phone_number, mPhoneTv);
        } else {
            if (!RegexHelper.verifyPhoneNumber(mPhone.getText().toString())) {
                showError(R.string.pass_enroll_phone_register_invalid_phone_number2, mPhoneTv);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Only checks that a date has been picked, meaning the birth text is not empty. The date value
     * itself is not range-checked.
     */
    private boolean checkBirthDate() {
        boolean valid = true;

        mErrorTv.setVisibility(View.INVISIBLE);
        mBirthTv.setTextColor(getResources().getColor(R.color.fragment_payment_ident_btn_color_grey));

        if (mBirth.getText().length() == 0) {
            valid = false;
            showError(R.string.pass_enroll_phone_register_invalid_birthday_date, mBirthTv);
        }
        return valid;
    }

    /**
     * Shows the message on the shared error line and turns the given label red. The next check of
     * any field hides the line again.
     */
    private void showError(int errorRes, TextView tv) {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(getString(errorRes));
        tv.setTextColor(getResources().getColor(R.color.red));
    }

    private void showDatePickerDialog() {
        // Clearing focus fires onFocusChange, so whichever text field was focused is validated
        // before the dialog opens. With nothing picked yet, the dialog opens on today's date.
        mCode.clearFocus();
        mPhone.clearFocus();
        mDepart.clearFocus();
        Calendar calendar = (mCalendar == null) ? Calendar.getInstance() : mCalendar;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
        dpd.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // A fresh calendar starts at the current instant, so only the date fields change and the
        // time of day stays at the clock time. The long later put in the bundle carries that time
        // as well. monthOfYear is 0-based like Calendar.MONTH, so it is stored unchanged.
        mCalendar = new GregorianCalendar();
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        mCalendar.set(Calendar.YEAR, year);
        mBirth.setText(DateHelper.parseDateToString(mCalendar, "MMM yyyy"));
        // Run right away so an earlier missing-date error on the birth label is cleared.
        checkBirthDate();
        // Moves on to the place field. The keyboard request is posted 200 ms later rather than
        // made inside the dialog callback.
        mDepart.requestFocus();
        mDepart.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(mDepart, 0);
            }
        }, 200);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Fields are validated only when they lose focus; gaining focus does nothing.
        if (v == mCode && !hasFocus) {
            checkIDClient();
        } else if (v == mPhone && !hasFocus) {
            checkPhoneNumber();
        } else if (v == mDepart && !hasFocus) {
            checkBirthdayPlace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // getText returns the same Editable the watcher receives, so an identity check tells which
        // field changed. Code and place are checked only when their length is exactly 8 or 2:
        // typing the 8th code character triggers a check, but the 7th does not. Longer input is
        // caught on focus loss or by the next button. The phone is checked on every change.
        if (mCode.getText() == s && s.length() == 8) {
            checkIDClient();
        } else if (mDepart.getText() == s && s.length() == 2) {
            checkBirthdayPlace();
        } else if (mPhone.getText() == s) {
            checkPhoneNumber();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_pass_enroll_phone_register_button_next:
                // && stops at the first failing check, so only that field's error shows. The order
                // is code, birth date, place, phone.
                if (checkIDClient() && checkBirthDate() && checkBirthdayPlace() && checkPhoneNumber()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(PassEnrollPhoneRegisterSmsFragment.EXTRA_PASS_CLIENT_ID, mCode.getText().toString());
                    bundle.putString(PassEnrollPhoneRegisterSmsFragment.EXTRA_PASS_DATE_BIRTH, mBirth.getText().toString());
                    // mCalendar is non-null here because checkBirthDate passed, and in this class
                    // mBirth only receives text where mCalendar has been set.
                    bundle.putLong(PassEnrollPhoneRegisterSmsFragment.EXTRA_PASS_DATE_BIRTH_LONG, mCalendar.getTime().getTime());
                    bundle.putString(PassEnrollPhoneRegisterSmsFragment.EXTRA_PASS_DEPART, mDepart.getText().toString());
                    // The phone is stored after RegexHelper.getFormattedNumber, so the next screen
                    // receives that form rather than the raw input.
                    bundle.putString(PassEnrollPhoneRegisterSmsFragment.EXTRA_PASS_PHONE, RegexHelper.getFormattedNumber(mPhone.getText().toString()));
                    mCallbacks.onContinueToRegisterPhoneSms(bundle);
                }
                break;
            // The whole birth row and its label both open the picker.
            case R.id.fragment_pass_enroll_phone_register_birth_layout:
            case R.id.fragment_pass_enroll_phone_register_birth_tv:
                showDatePickerDialog();
                break;
            case R.id.fragment_pass_enroll_phone_register_code_tv:
                mCode.requestFocus();
                KeyboardHelper.openIMEKeyboard(mCode);
                break;
            case R.id.fragment_pass_enroll_phone_register_depart_tv:
                mDepart.requestFocus();
                KeyboardHelper.openIMEKeyboard(mDepart);
                break;
            case R.id.fragment_pass_enroll_phone_register_phone_tv:
                mPhone.requestFocus();
                KeyboardHelper.openIMEKeyboard(mPhone);
                break;
        }
    }

    /**
     * Implemented by the hosting activity; onAttach enforces this.
     */
    public interface PassEnrollPhoneRegisterFragmentCallbacks {

        /**
         * Continue the pass process to the sms registration step
         *
         * @param bundle the entered registration data
         */
        void onContinueToRegisterPhoneSms(Bundle bundle);
    }
}
