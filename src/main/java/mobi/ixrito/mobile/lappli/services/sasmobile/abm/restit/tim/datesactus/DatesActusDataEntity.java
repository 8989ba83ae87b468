/*
 * Maps a JSON body whose dates array pairs a service code with a timestamp. Each array element
 * becomes a DatesActusResponseDate. The nested Services enum lists the codes an entry's service
 * string can be compared against.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.datesactus;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

public class DatesActusDataEntity {

    @JsonProperty("dates")
    private List<DatesActusResponseDate> mDates;

    public List<DatesActusResponseDate> getDates() {
        return mDates;
    }

    public final static class DatesActusResponseDate {

        @JsonProperty("service")
        private String mService;

        /**
         * The string must be exactly year, month, day, hour, minute, second with no separators, 14
         * digits in all; a string of another shape fails deserialization rather than leaving the
         * date null.
         */
        @JsonFormat(pattern = "yyyyMMddHHmmss", shape = JsonFormat.Shape.STRING)
        @JsonProperty("date")
        private Date mDate;

        public Date getDate() {
            return mDate;
        }

        public String getService() {
            return mService;
        }

        /**
         * An entry belongs to a service when getService() equals that constant's getValue(); for
         * example, an entry whose service is charge_gdb_vu matches DATE_BUDGET, not the constant's
         * name.
         */
        public enum Services {
            DATE_BUDGET("charge_gdb_vu"),
            DATE_TIMELINE("acces_fil_actu");

            private String mValue;

            Services(String valueIn) {
                mValue = valueIn;
            }

            public String getValue() {
                return mValue;
            }
        }
    }
}
