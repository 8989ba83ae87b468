/*
 * Validates user input and phone numbers. Regex constants are matched either against the whole
 * NFD-normalized text or by a case-insensitive search. Phone numbers are checked and reformatted
 * with libphonenumber, and an email field's text is mapped to an error string resource.
 * verifyPhoneNumber and getFormattedNumber parse the same way: a leading 0 means a French number,
 * otherwise the supported regions are tried in turn. getFormattedNumber runs verifyPhoneNumber
 * first and returns null when it fails.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.ixrito.mobile.lappli.R;

public final class RegexHelper {

    private RegexHelper() {

    }

    public static final String MAIL_SUBJECT = "^[a-zA-Z0-9].*";
    /**
     * The lookaheads require at least one digit and one letter, and the body allows only
     * alphanumerics: "abc1" matches, "abc" and "ab-1" do not.
     */
    public static final String AT_LEAST_ONE_CHARAC_AND_NUMBER = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]+)$";
    public static final String AT_LEAST_ONE_CHARAC_OR_NUMBER = "^[a-zA-Z0-9].*";
    public static final String IS_EMPTY_OR_ONLY_WHITESPACE = "^\\s*$";

    public static final String REGEX_P2P_PHONE_NUMBER = "^(\\+33|0)[67][0-9]{8}$";
    public static final String REGEX_DEPARTMENT = "^([0-9]{2}|2A|2B)$";
    public static final String REGEX_TRANSFER_FORM_REASON = "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\'\\x20]{1,140}$";
    public static final String REGEX_OOB_TERMINAL_NAME = "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\x20]{1,100}$";
    public static final String REGEX_OOB_TERMINAL_NAME_ONLY_SPACES = "^[\\s]{1,100}$";
    public static final String REGEX_OOB_PHONE_NUMBER = "^(\\+33|\\+34|0)[67][0-9]{8}$";

    public static boolean isMatching(String testString, String regex) {
        // NFD splits an accented letter into its base letter plus a combining mark, so "é" fails
        // ASCII-only classes such as the one in REGEX_TRANSFER_FORM_REASON; Pattern.matches needs
        // the whole string to match.
        String strGTW = Normalizer.normalize(testString, Normalizer.Form.NFD);
        return Pattern.matches(regex, strGTW);
    }

    public static boolean isMatchingIngoringCase(String testString, String regex) {
        // find() accepts a match anywhere in the text unless the regex is anchored, and no
        // normalization is applied here.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(testString);
        return matcher.find();
    }

    public static boolean verifyPhoneNumber(String phoneNumberString) {

        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;
        // The input must not be null, since startsWith is called on it directly.
        if (!phoneNumberString.startsWith("0")) {
            // International number: the first region able to parse it decides
            for (String countryCode : PhoneNumberUtil.getInstance().getSupportedRegions()) {
                try {
                    phoneNumber =
                        phoneNumberUtil.parse(phoneNumberString, countryCode);
                    // The first region whose parse does not throw decides the result, even when
                    // that number turns out invalid; a "+33…" number parses under any region
                    // because its country code is explicit.
                    return phoneNumberUtil.isValidNumber(phoneNumber);
                } catch (NumberParseException e) {
                }
            }
        } else {
            try {
                phoneNumber =
                    phoneNumberUtil.parse(phoneNumberString, "FR");
                return phoneNumberUtil.isValidNumber(phoneNumber);
            } catch (NumberParseException e) {
            }
        }

        // Reached only when every parse attempt threw.
        return false;
    }

    public static String getFormattedNumber(String phoneNumberString) {
        if (verifyPhoneNumber(phoneNumberString)) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            String formattedNumber = null;
            Phonenumber.PhoneNumber phoneNumber = null;
            if (!phoneNumberString.startsWith("0")) {
                for (String countryCode : phoneNumberUtil.getSupportedRegions()) {
                    try {
                        phoneNumber = phoneNumberUtil.parse(phoneNumberString, countryCode);
                        // E.164 output has the form "+33612345678".
                        return phoneNumberUtil
                            .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                    } catch (NumberParseException e) {
                    }
                }
            } else {
                try {
                    phoneNumber = phoneNumberUtil.parse(phoneNumberString, "FR");
                    formattedNumber = phoneNumberUtil.format(phoneNumber,
                        PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                    // Strips spaces from the national format, so "06 12 34 56 78" becomes
                    // "0612345678".
                    formattedNumber = formattedNumber.replaceAll("[^\\d]", "");
                    return formattedNumber;
                } catch (NumberParseException e) {
                }
            }
        }
        return null;
    }

    public static int verifyEmail(TextView mIdentTv) {
        // -1 means no error; otherwise the value is the string resource id of the first failed
        // check.
        int errorId = -1;
        // verifying user (mail)
        if ("".equals(mIdentTv.getText().toString())) {
            errorId = R.string.payment_ident_paylib_error_nomail;
        } else if (mIdentTv.getText().toString().length() > 256) {
            errorId = R.string.payment_ident_paylib_error_toolongmail;
        } else if (mIdentTv.getText().toString().length() < 6) {
            errorId = R.string.payment_ident_paylib_error_tooshormail;
        } else if (!mIdentTv.getText().toString().matches(
            "^[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9]"
                + "[a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9"
                + "\\-]{0,25})+$")) {
            errorId = R.string.payment_ident_paylib_error_mail;
        }
        return errorId;
    }
}
