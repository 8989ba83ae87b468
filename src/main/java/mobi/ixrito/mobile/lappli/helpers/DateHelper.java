package mobi.ixrito.mobile.lappli.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateHelper {
    public static final String DAY_MONTH_SLASH = "dd/MM";
    public static final String DAY_MONTH_YEAR_SLASH = "dd/MM/yyyy";
    public static final String DAY_MONTH_SHORT_YEAR_SLASH = "dd/MM/yy";
    public static final String SHORT_YEAR = "yy";
    public static final String SHORT_MONTH = "MM";
    public static final String MONTH_YEAR_SLASH = "MM/yyyy";
    public static final String DAY_MONTH_YEAR_SHORT_HOUR_MIN = "dd/MM/yy - HH:mm";
    public static final String DAY_MONTH_YEAR_HOUR_MIN = "dd/MM/yyyy - HH:mm";
    public static final String DAY_MONTH_YEAR_AT_HOUR_MIN = "dd/MM/yyyy à HH:mm";
    public static final String DAY_MONTH_YEAR_HOUR_MIN_SEC_MILLISEC = "dd/MM/yyyy - HH:mm:ss.SSS";
    public static final String READABLE_HOUR_MIN = "HH:mm";
    public static final String HOUR_MIN_SEC = "HHmmss";
    public static final String DAY_MONTH_YEAR = "ddMMyyyy";
    public static final String YYYYMMDD = "yyyyMMdd";
    public static final String MMM_YYYY = "MMM yyyy";
    public static final String EEEE_D_MMMM_YYYY = "EEEE d MMMM yyyy";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyyMMddHHmmss";

    public static final String YYYYMM = "yyyyMM";

    public static final String YEAR_MONTH_DAY_TIME_ISO8601 = "yyyy-MM-dd'T'HH:mm";
    private static final String ERR = "The dates must not be null";

    /**
     * Convert String to Date
     */
    public static Date parseStringToDate(final String date, final String format) {
        // The pattern-only constructor uses the default locale. An invalid pattern throws
        // IllegalArgumentException before the null check runs.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        //SimpleDateFormat
        // IllegalArgumentException 	- if the given date format pattern is invalid.
        if (date == null) {
            throw new IllegalArgumentException(ERR);
        }
        // Unparseable input returns null instead of throwing, so callers must check the result.
        Date result = null;
        try {
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Parse date from format X to Y. This method doesn't check if the result time zone
     * is the same or not.
     *
     * @param date           to parse
     */
    public static String parseStringDateToAnotherFormat(final String date, final String initialFormat, final String newResultFormat, final Locale local) {
        // Returns "N/A" for a null date or a parse failure. local applies only to parsing; the
        // output goes through parseDateToString(Calendar), which uses the default locale.
        String res = "N/A";

        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(initialFormat, local);
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(sdf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
                return "N/A";
            }
            res = parseDateToString(c, newResultFormat);
        }

        return res;
    }

    /**
     * Convert a date to string
     */
    public static String parseDateToString(Date date, String format) {
        // A null date throws IllegalArgumentException. Formatting uses the default locale and time
        // zone.
        SimpleDateFormat formater = new SimpleDateFormat(format);

        if (date == null) {
            throw new IllegalArgumentException(ERR);
        }
        return formater.format(date);
    }

    /**
     * Permit to format date to the good pattern
     */

    public static Date transformDateUsingFormat(final Date d, final String format) {
        // The round trip drops every field the pattern lacks. With DAY_MONTH_YEAR_SLASH a time of
        // 14:30 comes back as 00:00.
        String dateToString = parseDateToString(d, format);
        return parseStringToDate(dateToString, format);
    }

    /**
     * Crée un objet date formaté dans le format voulu
     *
     * @param format format utilisé pour la date voulue (ex : "dd/mm/yyyy")
     * @return date formaté dans le format voulu
     */
    public static String parseDateToString(long date, String format) {

        // Milliseconds since the epoch, read in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        return parseDateToString(calendar, format);
    }

    /**
     * Crée un objet date formaté dans le format voulu
     *
     * @param date   à formater
     * @param format format utilisé pour la date voulue (ex : "dd/mm/yyyy")
     * @return date formaté dans le format voulu
     */
    public static String parseDateToString(Calendar date, String format) {
        // A null calendar gives an empty string. A null or empty format falls back to
        // DAY_MONTH_YEAR_SLASH.
        String dateToString = "";
        if (date != null) {
            SimpleDateFormat sdf;
            if (format == null || format.equals(""))
                sdf = new SimpleDateFormat(DAY_MONTH_YEAR_SLASH);
            else
                sdf = new SimpleDateFormat(format);

            dateToString = sdf.format(date.getTime());
        }
        return dateToString;
    }

    /**
     * Checks if two dates are on the same day ignoring time.
     *
     * @param date1 the first date, not altered, not null
     * @param date2 the second date, not altered, not null
     * @return true if they represent the same day
     * @throws IllegalArgumentException if either date is <code>null</code>
     */
    public static boolean isSameDay(final Date date1, final Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException(ERR);
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    /**
     * Checks if two calendars represent the same day ignoring time.
     *
     * @param cal1 the first calendar, not altered, not null
     * @param cal2 the second calendar, not altered, not null
     * @return true if they represent the same day
     * @throws IllegalArgumentException if either calendar is <code>null</code>
     */
    public static boolean isSameDay(final Calendar cal1, final Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException(ERR);
        }
        // Era is compared too, so the same year number in different eras does not match. The Date
        // overload builds both calendars in the default time zone.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Get the first date of the current month.
     *
     * @return The first date of the current month
     */
    public static Date getFirstDateOfCurrentMonth() {
        // Only the day of month changes; the time of day stays the current time.
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(
                Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    /**
     * Get the first date of the month of the given date.
     *
     * @return The first date of the month of the given date
     */
    public static Date getFirstDateOfMonthOf(Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The minimum is read from today's calendar, not from the given date's; it is 1 in every
        // Gregorian month. The time of day comes from the given date.
        cal.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(
                Calendar.DAY_OF_MONTH));
        return cal.getTime();

    }

    /**
     * Get the first date of the previous month
     *
     * @return the first date of the previous month
     */
    public static Date getFirstDateOfPreviousMonth() {
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(
                Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    /**
     * Get the last date of the current month
     *
     * @return the last date of the current month
     */
    public static Date getLastDateOfCurrentMonth() {
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMaximum(
                Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    /**
     * Get the last date of the previous month
     *
     * @return the last date of the previous month
     */
    public static Date getLastDateOfPreviousMonth() {
        final Calendar cal = Calendar.getInstance();
        // The month is stepped back before the maximum is read, so it is the previous month's
        // length. On the 31st, add() first clamps to that month's last day, then set() keeps it
        // there.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(
                Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    /**
     * Get the first day* (automcommande bo daymonth constant)* of the
     * current month
     *
     * @param nWeekDayCC Day of the week
     * @return The first day* (automcommande bo daymonth constant)* of the
     * current month
     */
    public static Date getFirstDayOfCurrentMonth(final int nWeekDayCC) {
        final Calendar cal = Calendar.getInstance();
        // nWeekDayCC is a Calendar day-of-week value (SUNDAY to SATURDAY). With
        // DAY_OF_WEEK_IN_MONTH 1 this gives the first such weekday of the current month, keeping
        // the current time.
        cal.set(Calendar.DAY_OF_WEEK, nWeekDayCC);
        cal.set(Calendar.DAY_OF_WEEK_IN_MONTH, 1);
        return cal.getTime();
    }

    /**
     * On prend la date donnée, on la recule d'un jour tant que ce n'est pas le bon jour demandé
     *
     * @param date       date à modifier
     * @param nWeekDayCC le jour voulu
     * @return la date trouvée
     */
    public static Date getFirstDayBefore(final Date date, final int nWeekDayCC) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The given date counts if it already falls on that weekday, so at most six steps back. A
        // value outside SUNDAY to SATURDAY never matches, and the loop never ends.
        while (cal.get(Calendar.DAY_OF_WEEK) != nWeekDayCC) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        return cal.getTime();
    }

    /**
     * On prend la date du jour, on la recule d'un jour tant que ce n'est pas le bon jour demandé
     *
     * @param nWeekDayCC le jour voulu
     * @return la date trouvée
     */
    public static Date getFirstDayBeforeToday(final int nWeekDayCC) {
        final Calendar cal = Calendar.getInstance();

        // Same rule as getFirstDayBefore: today counts, and nWeekDayCC must be SUNDAY to SATURDAY.
        while (cal.get(Calendar.DAY_OF_WEEK) != nWeekDayCC) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        return cal.getTime();
    }

    /**
     * Zero-based: January is 0.
     */
    public static int getMonth(Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MONTH);
    }

    /**
     * dateTypeToAdd is a Calendar field such as Calendar.DAY_OF_MONTH. A negative timeToAdd moves
     * back in time.
     */
    public static Date addTimeToDate(Date currentDate, int timeToAdd, int dateTypeToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(dateTypeToAdd, timeToAdd);
        return calendar.getTime();
    }
}
