/*
 * Describes one contact channel bound from JSON keys: schedules, closed days, open and closed
 * labels, title, text and URL, plus a ContactType set in code. isOpen answers whether the channel
 * is open now. It asks isTodayClosed first, then picks the schedule for the current weekday, whose
 * morning or evening frame decides. Both checks read the system clock at call time.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;

public class ContactEntity {


    /*-------------------------------------------------- Enumerators -------------------------------------------------*/

    public enum ContactType {
        /**
         * Ordinals follow declaration order, 0 to 3, and getTypeFromOrdinal relies on that order,
         * so reordering or inserting constants changes which type a stored number maps to.
         */
        CONTACT_ADVISOR, CONTACT_CUSTOMER_SERVICE, CONTACT_SG_AND_YOU,CONTACT_EMERGENCY;

        /**
         * Scans values() linearly; for example, ordinal 3 gives CONTACT_EMERGENCY.
         */
        public static ContactType getTypeFromOrdinal(int ordinal) {

            for(ContactType type : ContactType.values())
            {
                if(type.ordinal() == ordinal)
                    return type;
            }

            // An ordinal with no match, such as -1 or 9, falls back to CONTACT_ADVISOR instead of
            // failing.
            return CONTACT_ADVISOR;
        }
    }

    /*-------------------------------------------------- Variables ---------------------------------------------------*/

    @JsonProperty("horaires")
    protected List<ContactScheduleEntity> mSchedules;

    @JsonProperty("joursfermes")
    protected ContactClosedDaysEntity mClosedDays;

    @JsonProperty("libelleouvert")
    protected String mOpenStatus;

    @JsonProperty("libelleferme")
    protected String mCloseStatus;

    @JsonProperty("titre")
    protected String mTitle;

    @JsonProperty("texte")
    protected String mSubtitle;

    @JsonProperty("url")
    protected String mUrl;

    /**
     * Unlike the other fields it carries no JsonProperty annotation; setType is the shown way it
     * gets a value.
     */
    protected ContactType mType;


    /*-------------------------------------------------- Accessors ---------------------------------------------------*/

    public ContactType getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getOpenStatus() {
        return mOpenStatus;
    }

    public String getCloseStatus() {
        return mCloseStatus;
    }

    public List<ContactScheduleEntity> getSchedules() {
        return mSchedules;
    }

    public ContactClosedDaysEntity getClosedDays() {
        return mClosedDays;
    }

    public void setType(ContactType type) {
        mType = type;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public void setOpenStatus(String openStatus) {
        mOpenStatus = openStatus;
    }

    public void setCloseStatus(String closeStatus) {
        mCloseStatus = closeStatus;
    }

    public void setSchedules(List<ContactScheduleEntity> schedules) {
        mSchedules = schedules;
    }

    public void setClosedDays(ContactClosedDaysEntity closedDays) {
        mClosedDays = closedDays;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }


    /*------------------------------------------------- Operations ---------------------------------------------------*/
    public boolean isOpen() {

        // Starts false so that a closed day or a missing schedule entry both report closed.
        boolean isOpen = false;

            // Get current Date
            if(isTodayClosed() == false) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting one and moving Sunday
                // from 0 to 7 gives Monday=1 to Sunday=7, and the list index is day-1, so
                // schedules are read Monday first. Wednesday gives 4, then 3, then index 2. A list
                // shorter than day yields null, and the contact reads closed.
                if (day == 0) day = 7;

                // Get schedule for current day
                ContactScheduleEntity scheduleForCurrentDay = (day <= getSchedules().size()) ? getSchedules().get(day - 1) : null;

                // Schedule exists ?
                if (scheduleForCurrentDay != null) {
                    // Open if either half-day frame contains the current moment.
                    isOpen = scheduleForCurrentDay.getMorning().isOpen() || scheduleForCurrentDay.getEvening().isOpen();
                }
            }

        return isOpen;
    }

    /**
     * Returns true only when mClosedDays is present and one of its entries equals today formatted
     * as ddMMyyyy; a null mClosedDays means not closed.
     */
    public boolean isTodayClosed()
    {
        if(mClosedDays != null) {
            for (String day : mClosedDays.getDates()) {
                // Exact string equality, so entries must use two-digit day and month followed by
                // the four-digit year, with no separators, or they never match.
                if (day.equals(DateHelper.parseDateToString(new Date(), "ddMMyyyy"))) {
                    return true;
                }
            }
        }

        return false;
    }

    /*--------------------------------------------------------------------------------------------------------------------------------*/
    /*                                                                                                                                *\
        |*-                           Classes: All contact entities - can be used for response deserialization                         -*|
    \*                                                                                                                                */
    /*--------------------------------------------------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------*/
    /*                                       ClosedDays                                       */
    /*----------------------------------------------------------------------------------------*/
    public static class ContactClosedDaysEntity
    {
        /**
         * Bound from the "dates" JSON key; the entries are compared as raw Strings and never
         * parsed.
         */
        @JsonProperty("dates")
        protected List<String> mDates;

        public List<String> getDates()
        {
            return mDates;
        }

    }

}
