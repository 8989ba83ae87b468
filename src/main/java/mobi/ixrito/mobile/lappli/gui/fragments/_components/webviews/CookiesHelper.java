/*
 * Moves cookies between the app's HTTP cookie stores and the Android WebView CookieManager.
 * retrieveCookies merges the persistent SAS store with the session store. initCookiesForHybrid
 * pushes that merge, plus the Version-Appli cookie, into the WebView for a destination URL.
 * syncWebviewCookiesToNative goes the other way, copying the WebView's cookies for the SAS URL
 * into the persistent store. setSpecificHybridCookie writes a fixed set of app and device cookies
 * that are built once when the class loads. The two synchronized methods share the class lock, so
 * a sync and an init never interleave.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;


import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;


import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import bfi.lib.rest.network.PersistentCookieStore;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceConfiguration;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;


public abstract class CookiesHelper {

    private static final String TAG = "CookiesHelper";

    private static final String SPECIFIC_HYBRID_COOKIE_NAME = "Version-Appli";
    /**
     * Built when the class loads, from the env_sas_url resource, so SGContext must already hold a
     * context by the first use of this class. Every cookie read, write and domain here uses this
     * address.
     */
    private static final String URL = "https://" + SGContext.getContext().getString(R.string.env_sas_url);
    /**
     * Computed once when the class loads, so values such as the connection type or app version are
     * not refreshed later, even if the device state changes.
     */
    private final static HashMap<String, String> cookieMap = createCookieMap();

    private static final String CAMPAIGNS_COOKIE_NAME = "CAMPAIGNS";

    private static final String CAMPAIGNS_KEY_NAME = "CAMP";

    /**
     * Gives the cookie the host of URL as its domain and an expiry one year from now. The expiry
     * is set in finally, so if URL cannot be parsed the cookie still gets an expiry but no domain.
     */
    private static BasicClientCookie createCookie(String name, String value) {
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        try {
            URL url = new URL(URL);
            cookie.setDomain(url.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } finally {
            // Set it to expire in 1 year
            Date date = new Date();
            // 365 days of 86,400,000 ms each, i.e. 31,536,000,000 ms. The long literals keep this
            // product from overflowing int.
            date.setTime(date.getTime() + (365L * 24L * 60L * 60L * 1000L));
            cookie.setExpiryDate(date);
        }
        return cookie;
    }

    private static HashMap<String, String> createCookieMap() {
        HashMap<String, String> cookieMap = new HashMap<>();

        cookieMap.put(SPECIFIC_HYBRID_COOKIE_NAME, getSpecificCookieValueForHybrid());

        cookieMap.put("nomApplication", "mobi.ixrito.mobile.lappli");
        cookieMap.put("versionApplication", TerminalHelper.getAppVersionName());
        cookieMap.put("nomTerminal", TerminalHelper.getTerminalName());
        cookieMap.put("versionOs", TerminalHelper.getOSVersion());
        cookieMap.put("deviceId", TerminalHelper.getAndroidID());
        cookieMap.put("nomOs", "android");
        cookieMap.put("typeConnexion", TerminalHelper.getConnectionType());

        return cookieMap;
    }

    /**
     * Takes the first cookie named CAMPAIGNS across both stores, URL-decodes its value as UTF-8
     * and parses it as a JSON object. It returns each key whose value is the string CAMP, so a
     * value decoding to {"a":"CAMP","b":"OFF"} gives [a]. With no such cookie, or when decoding or
     * parsing fails, the list is empty. Key order follows the JSON object's iterator.
     */
    public static List<String> getCampaignsCookieKeys() {
        List<Cookie> cookies = retrieveCookies();
        Cookie campaignsCookie = null;
        List<String> campaignsKeys = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (CAMPAIGNS_COOKIE_NAME.equals(cookie.getName())) {
                campaignsCookie = cookie;
                break;
            }
        }
        if (campaignsCookie != null) {
            try {
                String decodedCookieValue = URLDecoder.decode(campaignsCookie.getValue(), "UTF-8");
                JSONObject jsonCampaignsCookie = new JSONObject(decodedCookieValue);
                Iterator<String> campaignsIterator = jsonCampaignsCookie.keys();
                while (campaignsIterator.hasNext()) {
                    String key = campaignsIterator.next();
                    // equals on the String constant is true only for string values, so a key
                    // mapped to a number or an object is skipped.
                    if (CAMPAIGNS_KEY_NAME.equals(jsonCampaignsCookie.get(key))) {
                        campaignsKeys.add(key);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Log.e("", e.getMessage());
            } catch (JSONException e) {
                Log.e("", e.getMessage());
            }
        }

        return campaignsKeys;
    }

    /**
     * URL-encodes the app version as UTF-8, then turns the + that URLEncoder uses for spaces into
     * %20. A literal + was already encoded as %2B, so only spaces change: 4.2 beta becomes
     * 4.2%20beta. If encoding throws, the raw version is used, with any + replaced.
     */
    private static String getSpecificCookieValueForHybrid() {
        String value = TerminalHelper.getAppVersionName();

        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // do nothing but continue
        }

        value = value.replace("+", "%20");

        return value;
    }

    /**
     * Returns a new list, so callers can change it without touching either store. Persistent-store
     * cookies come first and session-store cookies are appended after them. A name can appear
     * twice when both stores hold it.
     */
    private static List<Cookie> retrieveCookies() {
        CookieStore cookieStore = PersistentCookieStore.getCookieStore(SasMobServiceConfiguration.COOKIE_STORE_KEY_SAS_MOBILE);
        CookieStore cookieStoreSession = new SasMobServiceConfiguration().getCookieStore();


        // retry while the store is being modified concurrently
        List<Cookie> cookies = null;
        int i = 0;
        // Tries up to 100 times to copy the store while its list is being changed underneath; a
        // successful copy breaks out at once.
        while (i < 100 && cookies == null) {
            try {
                cookies = new ArrayList<>(cookieStore.getCookies());
                break;
            } catch (ConcurrentModificationException ignored) {
                i++;
            }
        }
        // A last attempt with no catch, so a further ConcurrentModificationException reaches the
        // caller.
        if (cookies == null) {
            cookies = new ArrayList<>(cookieStore.getCookies());
        }
        if (cookieStoreSession != null && cookieStoreSession.getCookies() != null && !cookieStoreSession.getCookies().isEmpty()) {
            cookies.addAll(cookieStoreSession.getCookies());
        }

        return cookies;
    }


    /**
     * set key value pairs cookie on init.
     */
    public static void setSpecificHybridCookie() {

        LogHelper.logVerbose(TAG, "setSpecificHybridCookie");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);


        // Each entry is written to URL as name=value with an Expires attribute taken from
        // Date.toString(). Entries go in HashMap iteration order, which is unspecified.
        for (Map.Entry<String, String> entrySet : cookieMap.entrySet()) {
            BasicClientCookie cookie = createCookie(entrySet.getKey(), entrySet.getValue());
            LogHelper.logVerbose(TAG, "adding cookies " + cookie.getName() + "=" + cookie.getValue() + "; Expires=" + String.valueOf(cookie.getExpiryDate()));
            cookieManager.setCookie(URL, cookie.getName() + "=" + cookie.getValue() + "; Expires=" + String.valueOf(cookie.getExpiryDate()));
        }

    }

    /**
     * Takes effect per WebView, so each WebView that must send or keep third-party cookies needs
     * its own call.
     */
    public static void acceptyThirdPartyCookies(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptThirdPartyCookies(webView, true);

    }


    /**
     * Reads the cookie header the WebView holds for URL and splits it on ;. Each part is then
     * split at its first = only, so a=b=c gives name a and value b=c. Parts with no = are skipped,
     * and names and values are trimmed. Each cookie goes into the persistent SAS store with the
     * host and path of URL as its domain and path. Nothing happens when the WebView has no
     * cookies, and if URL is malformed the error is logged and nothing is added.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static synchronized void syncWebviewCookiesToNative() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(URL);
        String[] cookies = cookieStr != null ? cookieStr.split(";") : null;
        if (cookies != null) {
            LogHelper.logVerbose(TAG, "Cookies from webview : " + cookieStr);
            try{
                URL url = new URL(URL);
                for (String stringCookie: cookies) {
                    String[] cookie = stringCookie.split("=", 2);
                    if (cookie.length >= 2) {
                        LogHelper.logVerbose(TAG, "Adding cookie: " + cookie[0].trim());
                        LogHelper.logVerbose(TAG, "With value: " + cookie[1].trim());
                        BasicClientCookie newCookie = new BasicClientCookie(cookie[0].trim(), cookie[1].trim());
                        newCookie.setDomain(url.getHost());
                        newCookie.setPath(url.getPath());
                        PersistentCookieStore.getCookieStore(SasMobServiceConfiguration.COOKIE_STORE_KEY_SAS_MOBILE).addCookie(newCookie);
                    }
                }
            }
            catch (MalformedURLException e){
                LogHelper.logError(TAG, "Base URL formatted incorrectly. Cookie was not added. " + e);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static synchronized void initCookiesForHybrid(String destinationURL, boolean isHttps) {
        if (isHttps){
            destinationURL = "https://" + destinationURL;
        }
        CookieManager cookieManager = CookieManager.getInstance();

        for (Cookie cookie : retrieveCookies()) {
            cookieManager.setCookie(destinationURL, cookie.getName() + "=" + cookie.getValue());
        }

        cookieManager.setCookie(destinationURL,SPECIFIC_HYBRID_COOKIE_NAME+"="+getSpecificCookieValueForHybrid());

        cookieManager.flush();
    }

    /**
     * spécifie de formater les cookies lors de l'ajout dans la webivew (ici version application)
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static synchronized void initCookiesForHybrid(String destinationURL) {
        // Always treats the destination as HTTPS, so callers pass it without a scheme.
        CookiesHelper.initCookiesForHybrid(destinationURL, true);
    }
}
