/*
 * Holds one day of a contact schedule, bound from JSON keys, with a morning and an evening
 * ContactTimeFrameEntity. Each frame decides on its own whether the current moment falls between
 * today's opening and closing times. ContactEntity.isOpen combines the two halves.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public class ContactScheduleEntity {

    /*-------------------------------------------------- Variables ---------------------------------------------------*/

    @JsonProperty("jour")
    protected String mDay;

    /**
     * Morning and evening are separate frames, so the gap between a morning closing and an evening
     * opening reads as closed.
     */
    @JsonProperty("matin")
    protected ContactTimeFrameEntity mMorning;

    @JsonProperty("soir")
    protected ContactTimeFrameEntity mEvening;

    /*-------------------------------------------------- Accessors ---------------------------------------------------*/
    public String getDay() {
        return mDay;
    }

    public ContactTimeFrameEntity getMorning() {
        return mMorning;
    }

    public ContactTimeFrameEntity getEvening() {
        return mEvening;
    }

    /*-------------------------------------------------------------------------------------------------------------------------------*/
    /*-                                                                                                                             -*/
    /*-                                      Classes: entities for response deserialization                                         -*/
    /*-                                                                                                                             -*/
    /*-------------------------------------------------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------*/
    /*                                     ContactTimeFrame                                   */
    /*----------------------------------------------------------------------------------------*/
    public static class ContactTimeFrameEntity
    {
        @JsonProperty("ouverture")
        protected String mOpening;

        @JsonProperty("fermeture")
        protected String mClosing;

        /**
         * Returns false on any exception raised while building or comparing the dates; the message
         * is logged and nothing is rethrown.
         */
        public boolean isOpen() {
            boolean isOpen = false;

            try {
                // Set current moment
                Date dateCurrent = new Date();

                // Get moments for today at opening and closing hours
                String today = DateHelper.parseDateToString(dateCurrent, "yyyyMMdd");
                // Today's date in yyyyMMdd form is prefixed to the stored time, so mOpening and
                // mClosing must be six HHmmss digits; "083000" becomes 08:30:00 today.
                Date dateOpening = DateHelper.parseStringToDate(today + mOpening, "yyyyMMddHHmmss");
                Date dateClosing = DateHelper.parseStringToDate(today + mClosing, "yyyyMMddHHmmss");

                // Both bounds are strict, so the frame is closed at the exact opening or closing
                // second. A frame whose closing comes before its opening, such as 220000 to
                // 020000, is never open.
                if (dateCurrent.before(dateClosing) && dateCurrent.after(dateOpening))
                    isOpen = true;
            }catch(Exception e) {
                LogHelper.logError(e.getMessage());
            }

            return isOpen;
        }
    }

}
