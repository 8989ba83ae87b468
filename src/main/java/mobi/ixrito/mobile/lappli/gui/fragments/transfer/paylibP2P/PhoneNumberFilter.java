package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets into the recipient's number only what a phone number is written with: digits, spaces, and
 * "+", "(" and ")".
 */
public class PhoneNumberFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int index = start; index < end; index++) {
            char c = source.charAt(index);
            boolean allowed = Character.isDigit(c) || c == ' ' || c == '+' || c == '(' || c == ')';
            if (!allowed && kept == null) {
                kept = new StringBuilder(source.subSequence(start, index));
            } else if (allowed && kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as typed
        return kept;
    }
}
