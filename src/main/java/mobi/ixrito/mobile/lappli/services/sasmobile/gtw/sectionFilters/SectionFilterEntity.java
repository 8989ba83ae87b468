/*
 * Describes one section filter message read from JSON by Jackson, which maps the keys dateDeb,
 * dateFin, id, message, rubrique and type onto these fields. It exposes them through getters only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Calendar;

public class SectionFilterEntity {

    /**
     * Jackson turns the JSON date value into a Calendar; if the key is absent the field stays
     * null.
     */
    @JsonProperty("dateDeb")
    private Calendar mBeginDate;

    @JsonProperty("dateFin")
    private Calendar mEndDate;

    /**
     * Primitive int, so a missing id reads as 0 rather than null.
     */
    @JsonProperty("id")
    private int mId;

    @JsonProperty("message")
    private String mMessage;

    @JsonProperty("rubrique")
    private String mSection;

    @JsonProperty("type")
    private String mType;

    public Calendar getBeginDate() {
        return mBeginDate;
    }

    public Calendar getEndDate() {
        return mEndDate;
    }

    public int getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getSection() {
        return mSection;
    }

    public String getType() {
        return mType;
    }
}
