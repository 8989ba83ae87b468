/*
 * Describes one tag hit as either a URL or an ATParams object, together with an id, a send-now
 * flag and a timestamp. Every constructor goes through init. When both an id and a URL are given,
 * init appends a Unix timestamp to the URL through ATTag.addTimestampUnix. getContentValue packs
 * the URL and timestamp into ContentValues.
 */
package com.at;

import android.content.ContentValues;
import android.text.TextUtils;

public class ATTagOperation {
    /**
     * -1 means "no id"; the URL-only constructor passes it, so its URL is kept unchanged.
     */
    public static int NULL = -1;
    private int id = NULL;
    private String atUrl;
    private ATParams mParams;
    private boolean sendNow;
    private long timestamp;

    /**
     * Passes a null URL, so isEmpty depends only on whether ATParams is null.
     */
    public ATTagOperation(ATParams ATParams, boolean sendNow, int id) {
        init(null, ATParams, sendNow, id, 0);
    }

    public ATTagOperation(String atUrl) {
        init(atUrl, null, true, NULL, 0);
    }

    public ATTagOperation(String atUrl, int id, long timestamp) {
        init(atUrl, null, true, id, timestamp);
    }

    public void setUrl(String atUrl) {
        this.atUrl = atUrl;
    }

    public String getUrl() {
        return atUrl;
    }

    public ATParams getParams() {
        return mParams;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(atUrl) && mParams == null;
    }


    public int getId() {
        return id;
    }


    /**
     * A value of zero means unset: the first call stores the current time, and later calls return
     * that same value.
     */
    public long getTimestamp() {
        if (timestamp == 0)
            timestamp = System.currentTimeMillis();
        return timestamp;
    }

    /**
     * Only type 0 fills values; any other type gives an empty ContentValues.
     */
    public ContentValues getContentValue(int type){
        ContentValues mValues = new ContentValues();
        if (type == 0) {
            mValues.put("url", atUrl);
            mValues.put("time_stamps", getTimestamp());
        }
        return mValues;
    }


    private void init(String atUrl, ATParams ATParams, boolean sendNow, int id, long time) {
        this.mParams = ATParams;
        this.id = id;
        this.timestamp = time;
        this.sendNow = sendNow;

        // The timestamp is assigned above first, so getTimestamp uses the given time. For example,
        // id 5 with time 0 stamps the URL with the current time, while id -1 leaves the URL as
        // given.
        if (id != NULL && atUrl != null) {
            StringBuilder sb = new StringBuilder(atUrl);
            sb.append("");
            ATTag.addTimestampUnix(sb, getTimestamp());
            this.atUrl = sb.toString();
        } else
            this.atUrl = atUrl;

    }

}
