package com.at;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tag sender of the com.at files, written from its callers (StatisticHelper, ATParams,
 * ATTagOperation). init keeps one instance; tagPage turns the parameters into one hit URL and sends
 * it on a worker thread through ATHttpManager. A hit that can't be sent waits in ATDbHelper and goes
 * out, with its time stamp, before the next one. The collect address is https://SUBDOMAIN.xiti.com,
 * or the system property at.collect.url when it is set (it points runs and tests at this machine).
 */
public class ATTag {

    public enum OfflineMode {
        OfflineModeRequired,
        OfflineModeNever,
        OfflineModeAlways
    }

    private static final String LOG_TAG = "ATTag";
    private static ATTag instance;

    private final String subdomain;
    private final String siteId;
    private final ATPhoneInformation phoneInformation;
    private final ATReachability reachability;
    private final ATDbHelper dbHelper;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private boolean modeDebug;
    private boolean modeHttps = true;
    private OfflineMode offlineMode = OfflineMode.OfflineModeRequired;

    private ATTag(Context context, String subdomain, String siteId) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.subdomain = subdomain;
        this.siteId = siteId;
        this.phoneInformation = new ATPhoneInformation(app);
        this.reachability = new ATReachability(app);
        this.dbHelper = new ATDbHelper(app);
    }

    public static synchronized ATTag init(Context context, String subdomain, String siteId) {
        if (instance == null) {
            instance = new ATTag(context, subdomain, siteId);
        }
        return instance;
    }

    public void setModeDebug(boolean modeDebug) {
        this.modeDebug = modeDebug;
    }

    public void setModeHttps(boolean modeHttps) {
        this.modeHttps = modeHttps;
    }

    public void setOfflineMode(OfflineMode offlineMode) {
        this.offlineMode = offlineMode;
    }

    /** Appends the hit's time stamp, in seconds since 1970. */
    public static void addTimestampUnix(StringBuilder sb, long timestampMillis) {
        sb.append("&ts=").append(timestampMillis / 1000);
    }

    /** Sends the tag of a page or a click; nothing is sent before init. */
    public static void tagPage(ATParams params) {
        ATTag tag = instance;
        if (tag == null) {
            Log.d(LOG_TAG, "tagPage before init");
            return;
        }
        params.setNetwork(tag.offlineMode, tag.reachability.currentReachbilityStatus());
        final String url = tag.buildUrl(params);
        tag.sender.execute(() -> tag.send(new ATTagOperation(url)));
    }

    String buildUrl(ATParams params) {
        String base = System.getProperty("at.collect.url",
                (modeHttps ? "https://" : "http://") + subdomain + ".xiti.com");
        return base + "/hit.xiti?s=" + siteId + phoneInformation + params;
    }

    private void send(ATTagOperation operation) {
        boolean reachable = reachability.currentReachbilityStatus() != ATReachability.NetworkStatus.NotReachable;
        if (offlineMode == OfflineMode.OfflineModeNever && !reachable) {
            return;
        }
        if (offlineMode == OfflineMode.OfflineModeAlways || !reachable) {
            dbHelper.insertUrl(operation);
            return;
        }
        List<ATTagOperation> waiting = dbHelper.getWaitTask();
        for (ATTagOperation old : waiting) {
            if (!hit(old.getUrl())) {
                break;
            }
            dbHelper.deleteUrl(old.getId());
        }
        if (!hit(operation.getUrl()) && offlineMode == OfflineMode.OfflineModeRequired) {
            dbHelper.insertUrl(operation);
        }
    }

    private boolean hit(String url) {
        try {
            HttpResponse response = ATHttpManager.getHttpManager().execute(new HttpGet(url));
            EntityUtils.consume(response.getEntity());
            if (modeDebug) {
                Log.d(LOG_TAG, response.getStatusLine() + " " + url);
            }
            return response.getStatusLine().getStatusCode() < 400;
        } catch (Exception e) {
            Log.d(LOG_TAG, "hit not sent: " + e);
            return false;
        }
    }
}
