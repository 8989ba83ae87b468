/*
 * Converts values between internal and display forms: account-type codes to labels or indices,
 * text without accents, dp to pixels, an int to bytes, and decimal numbers between text and a
 * space-grouped, comma-decimal format. convertDoubleStringToStringDecimal chains the parser and
 * the formatter. For example, "1 234,5" is normalised to "1234.5", parsed, and then written again
 * with the requested number of decimals. No method keeps state, so they can be called in any
 * order.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;
import android.util.TypedValue;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;

/**
 * Utility class for conversions
 */
public abstract class ConversionHelper {

    /**
     * Codes must match exactly, including case. "GRIB" and "AUTR" give the same label, and any
     * other code gives an empty string. A null accountType throws NullPointerException, because
     * compareTo is called on it.
     */
    public static String convertAccountStringToReadableString(final Context context, final String accountType) {
        return ((accountType.compareTo("TITU") == 0) ? context.getString(R.string.account_home_fragment_titulaire) :
                ((accountType.compareTo("MAND") == 0) ? context.getString(R.string.account_home_fragment_mandataire) :
                        ((accountType.compareTo("REPR") == 0) ? context.getString(R.string.account_home_fragment_representant) :
                                ((accountType.compareTo("CLUB") == 0) ? context.getString(R.string.account_home_fragment_club) :
                                        ((accountType.compareTo("GRIB") == 0) ? context.getString(R.string.account_home_fragment_autre) :
                                                ((accountType.compareTo("AUTR") == 0) ? context.getString(R.string.account_home_fragment_autre) : ""))))));
    }

    /**
     * The order differs from the label mapping above: "TITU" gives 0, "REPR" 1, "MAND" 2, "CLUB"
     * 3, "GRIB" 4 and "AUTR" 5. Unknown codes also give 0, so callers can't tell them apart from
     * "TITU".
     */
    public static int getIdStringAccount(final String base) {
        return ((base.compareTo("TITU") == 0) ? 0 :
                ((base.compareTo("REPR") == 0) ? 1 :
                        ((base.compareTo("MAND") == 0) ? 2 :
                                ((base.compareTo("CLUB") == 0) ? 3 :
                                        ((base.compareTo("GRIB") == 0) ? 4 :
                                                ((base.compareTo("AUTR") == 0) ? 5 : 0))))));
    }

    /**
     * Remove accent
     */
    public static String removeAccent(String source) {
        // NFD splits a letter such as "é" into "e" followed by a combining accent in the
        // U+0300–U+036F range, and that range is then deleted, so "été" becomes "ete".
        return Normalizer.normalize(source, Normalizer.Form.NFD).replaceAll("[\u0300-\u036F]", "");
    }

    /**
     * This method converts dp unit to equivalent device specific value in pixels.
     *
     * @param dp      A value in dp (device independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int convertDpToPixel(final int dp, final Context context) {
        // The float result is truncated, not rounded. At a density of 1.5, 3 dp gives 4.5, which
        // returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Bytes are in big-endian order, so 0x12345678 gives {0x12, 0x34, 0x56, 0x78}. The shift of
     * the top byte sign-extends, but the byte cast keeps only the low 8 bits, so the result is the
     * same.
     */
    public static byte[] intToBytes(int value) {
        byte[] byte_array_4 = new byte[4];

        byte_array_4[0] = (byte) ((value & 0xFF000000) >> 24);
        byte_array_4[1] = (byte) ((value & 0x00FF0000) >> 16);
        byte_array_4[2] = (byte) ((value & 0x0000FF00) >> 8);
        byte_array_4[3] = (byte) (value & 0x000000FF);
        return byte_array_4;
    }

    /**
     * Convert a string in readable double to double
     *
     * @param strDouble string to convert
     * @return double
     * @throws NumberFormatException if parse error
     */

    public static double convertDoubleStringToDouble(String strDouble) throws NumberFormatException {
        //remove useless space & replace "," by "."
        strDouble = strDouble.replace(" ", "").replace(',', '.');

        // Input that is empty or made only of spaces parses as 0 instead of failing.
        if (strDouble.length() == 0)
            strDouble = "0";

        try {
            return Double.valueOf(strDouble);
        } catch (NumberFormatException e) {
            // The rethrown message shows the normalised text, with spaces removed and commas
            // turned into dots, not the caller's original input.
            throw new NumberFormatException("Parsing error for this double " + strDouble);
        }
    }

    /**
     * The stack trace is printed and the same exception is rethrown, so callers still have to
     * handle a parse failure.
     */
    public static String convertDoubleStringToStringDecimal(final String value, final int decimalNumber) throws NumberFormatException {
        try {
            return convertDoubleToStringDecimal(convertDoubleStringToDouble(value), decimalNumber);
        } catch (NumberFormatException _exception) {
            _exception.printStackTrace();
            throw _exception;
        }
    }

    public static String convertDoubleToStringDecimal(final double value, final int decimalNumber) {
        // For decimalNumber 2 the pattern becomes "###,###,###,###.00". Zero or a negative value
        // gives no decimal part. Each '0' forces exactly that many decimals.
        String strDecimalNumber = (decimalNumber < 1 ? "###,###,###,###" : "###,###,###,###.");
        for (int i = 0; i < decimalNumber; i++) {
            strDecimalNumber += "0";
        }
        DecimalFormatSymbols decimalFormat = new DecimalFormatSymbols(Locale.getDefault());
        // The separators are fixed whatever the default locale is, so 1234567.891 with 2 decimals
        // formats as "1 234 567,89".
        decimalFormat.setDecimalSeparator(',');
        decimalFormat.setGroupingSeparator(' ');

        final DecimalFormat df = new DecimalFormat(strDecimalNumber, decimalFormat);
        df.setGroupingUsed(true);
        // With HALF_UP, 0.5 formatted with 0 decimals gives "1".
        df.setRoundingMode(RoundingMode.HALF_UP);

        String result = df.format(value);

        // The integer part uses only '#', so values between -1 and 1 lose their leading zero. For
        // example, 0.5 with 2 decimals formats as ",50" and is repaired to "0,50", and -0.5 gives
        // "-,50", which becomes "-0,50".
        if (result.indexOf(decimalFormat.getDecimalSeparator()) == 0) {
            result = "0" + result;
        } else if (result.startsWith("-" + decimalFormat.getDecimalSeparator())) {
            result = "-0" + decimalFormat.getDecimalSeparator() + result.substring(2);
        }

        return result;
    }

    /**
     * @param rate valeur brute
     * @return convert brute value in value with 2 on decimal number
     */
    public static String convertRateToStringDecimal(String rate) {
        // Either separator is accepted, but the output always uses a dot, unlike
        // convertDoubleToStringDecimal.
        if (rate.contains(",")) {
            rate = rate.replace(",", ".");
        }
        // Pads to two decimals without rounding: "5" becomes "5.00", "5,1" becomes "5.10", and
        // "5.123" stays as it is. "5." splits into a single part, so it is returned unchanged.
        if (rate.contains(".")) {
            String[] spliStr = rate.split("\\.");
            if (spliStr.length > 1) {
                if (spliStr[1].length() < 2) {
                    rate += "0";
                }
            }
        } else {
            rate += ".00";
        }

        return rate;
    }
}
