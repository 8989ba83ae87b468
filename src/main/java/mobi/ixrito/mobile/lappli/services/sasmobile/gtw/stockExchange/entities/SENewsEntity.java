/*
 * Serializable, read-only news item holding its identifier, hook, source, text and publication
 * time.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities;

import java.io.Serializable;
import java.util.Calendar;

public class SENewsEntity implements Serializable {

    private String newsId;
    private String hook;
    /**
     * This date is a Calendar, unlike the string date of the index entity, and this class has no
     * setter for it.
     */
    private Calendar date;
    private String source;
    private String text;

    public String getNewsId() {
        return newsId;
    }

    public String getHook() {
        return hook;
    }

    public Calendar getDate() {
        return date;
    }

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }
}
