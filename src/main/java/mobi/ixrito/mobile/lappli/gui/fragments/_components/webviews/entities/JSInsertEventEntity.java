/*
 * Parses a calendar event that the web page sends as JSON. The title, location and description are
 * kept as strings, and the begin, end and alarm times are parsed into Dates. Each field is read
 * only when its key is present, so the getters return null for missing keys and for a null JSON
 * object.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POJO for calendar event
 */
public class JSInsertEventEntity {

    private static final String TITLE_JSON_KEY = "titre";
    private static final String LOCATION_JSON_KEY = "lieu";
    private static final String DESCRIPTION_JSON_KEY = "descriptif";
    private static final String DATE_BEGIN_JSON_KEY = "datedebut";
    private static final String DATE_END_JSON_KEY = "datefin";
    private static final String DATE_ALARM = "datealarme";

    private String mTitle;
    private String mLocation;
    private String mDescription;
    private Date mDateBegin;
    private Date mDateEnd;
    private Date mDateAlarm;

    public JSInsertEventEntity(JSONObject jsonEvent) {

        if (jsonEvent == null) {
            LogHelper.logError("JSon null");
            return;
        }

        // Fields are read in this order: title, location, description, begin, end, alarm. A
        // JSONException stops the rest, so fields after the failing key stay null while earlier
        // ones keep their values.
        try {
            if (jsonEvent.has(TITLE_JSON_KEY)) {
                mTitle = jsonEvent.getString(TITLE_JSON_KEY);
            }
            if (jsonEvent.has(LOCATION_JSON_KEY)) {
                mLocation = jsonEvent.getString(LOCATION_JSON_KEY);
            }
            if (jsonEvent.has(DESCRIPTION_JSON_KEY)) {
                mDescription = jsonEvent.getString(DESCRIPTION_JSON_KEY);
            }
            if (jsonEvent.has(DATE_BEGIN_JSON_KEY)) {
                // Date strings must follow yyyy-MM-dd'T'HH:mm:ss, with a literal T between the day
                // and the time, seconds required, and no time zone or milliseconds. What is stored
                // for a string that does not match depends on DateHelper.parseStringToDate.
                mDateBegin = DateHelper.parseStringToDate(jsonEvent.getString(DATE_BEGIN_JSON_KEY), "yyyy-MM-dd'T'HH:mm:ss");
            }
            if (jsonEvent.has(DATE_END_JSON_KEY)) {
                mDateEnd = DateHelper.parseStringToDate(jsonEvent.getString(DATE_END_JSON_KEY), "yyyy-MM-dd'T'HH:mm:ss");
            }
            if (jsonEvent.has(DATE_ALARM)) {
                mDateAlarm = DateHelper.parseStringToDate(jsonEvent.getString(DATE_ALARM), "yyyy-MM-dd'T'HH:mm:ss");
            }
        } catch (JSONException jsonException) {
            LogHelper.logError(jsonException.toString());
        }
    }

    public Date getDateAlarm() {
        return mDateAlarm;
    }

    public Date getDateBegin() {
        return mDateBegin;
    }

    public Date getDateEnd() {
        return mDateEnd;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getTitle() {
        return mTitle;
    }

}
