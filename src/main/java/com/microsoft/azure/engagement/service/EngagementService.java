/*
 * Collects device and network facts, resolves a persistent device id, and lazily builds an
 * EngagementCore that bound clients receive and that gets crash reports, network changes and
 * country data. onCreate fills deviceInfo and networkInfo, resolves the id, starts a
 * ReportScheduler and broadcast receivers, and schedules a self-stop after 30 seconds unless
 * getCore has created a core by then. Country comes from the telephony carrier, from a
 * reverse-geocoded network location (ReverseGeocodeTask), or from an HTTPS IP lookup
 * (IpCountryTask). The IP lookup runs only when the carrier country is empty and both a core and a
 * host config exist. Results that arrive before the core exists are cached in fields and handed
 * over in getCore.
 */
package com.microsoft.azure.engagement.service;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

/**
 * The Engagement service entry class
 */
public final class EngagementService extends Service implements ServiceListener2 {

    /**
     * Either a hashed ANDROID_ID or a generated 32-character hex id from resolveDeviceId;
     * MediaMountedReceiver also writes this value to external storage.
     */
    private String              deviceId;
    /**
     * Static device facts built once in onCreate and passed to the core when it is created.
     */
    private Bundle              deviceInfo;
    private DeviceConfig        deviceConfig;

    /**
     * updateNetworkState replaces this with a new Bundle each time and never mutates the old one,
     * so ConnectivityReceiver can keep the previous reference as a snapshot to compare against.
     */
    private Bundle              networkInfo;
    private ConnectivityManager connectivityManager;
    private TelephonyManager    telephonyManager;
    private ConnectivityReceiver connectivityReceiver;

    /**
     * True only when the active network reports the CONNECTED state.
     */
    private boolean             networkConnected;
    /**
     * ISO country from telephony; when it is empty, startIpCountryLookup is allowed to run.
     */
    private String              carrierCountry;
    /**
     * Last IP lookup result; once non-null, startIpCountryLookup never starts another lookup.
     */
    private CountryLocation     ipCountry;
    /**
     * Hash of the serialized ipCountry, sent to the core together with it.
     */
    private String              ipCountryCode;

    /**
     * Makes startLocationUpdates register only once, until stopLocationUpdates clears it.
     */
    private boolean             locationRequested;
    private LocationManager     locationManager;
    /**
     * Result of the WAKE_LOCK permission check; the same flag decides whether wifiLock is acquired
     * in onCreate and released in onDestroy.
     */
    private boolean             hasWakeLock;
    private WifiManager.WifiLock wifiLock;

    /**
     * Delivers LOCATION_LAZY_CHANGED intents from the location manager back to onStart.
     */
    private PendingIntent       locationIntent;

    /**
     * Set by setConfig; its host is required before an IP lookup can start.
     */
    private HostProvider        config;
    /**
     * Non-null while a lookup is running, which blocks a second one; cleared in onPostExecute and
     * in onDestroy.
     */
    private IpCountryTask       ipCountryTask;

    /**
     * Set after onStart handles any non-null intent; onBind reads it to decide whether to send
     * itself a start intent.
     */
    private boolean             started;

    private ReportScheduler     reporter;
    /**
     * Created lazily in getCore, so it stays null until the first bind or the first non-location
     * start intent.
     */
    private EngagementCore      core;

    /**
     * Posted in onCreate and removed in getCore.
     */
    private Runnable            stopRunnable;


    /** {@inheritDoc} */
    @Override
    public void onCreate() {
        // AppContext must be initialized first, because its handler is used later in this method
        // and its context is used by the background tasks.
        AppContext.init(getApplicationContext());

        // Build device info
        deviceInfo = new Bundle();
        deviceInfo.putString("firmwareVersion", android.os.Build.VERSION.RELEASE);
        deviceInfo.putInt("androidAPILevel", android.os.Build.VERSION.SDK_INT);
        deviceInfo.putString("firmwareName", android.os.Build.ID);
        deviceInfo.putString("phoneModel", android.os.Build.MODEL);
        deviceInfo.putString("phoneManufacturer", android.os.Build.MANUFACTURER);
        deviceInfo.putString("locale", Locale.getDefault().getLanguage());
        // getOffset returns milliseconds for the current instant, including daylight saving;
        // dividing by 60 and then by 1000 gives minutes, for example 3600000 becomes 60.
        int tzOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000;
        deviceInfo.putInt("timeZoneOffset", tzOffset);
        try {
            // In 90 or 270 rotation, width and height are swapped so the size is reported in
            // natural orientation; a portrait phone read as 1920 by 1080 while rotated is stored
            // as "1080x1920". Unknown rotation values take the default branch.
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            int x, y;
            switch (display.getRotation()) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                default:
                    x = display.getWidth();
                    y = display.getHeight();
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    x = display.getHeight();
                    y = display.getWidth();
                    break;
            }
            deviceInfo.putString("screenSize", x + "x" + y);
        } catch (Throwable t) {
            // Screen size is left out of device info
        }
        deviceInfo.putString("serviceVersion", "4.0.0");

        // Get service dependencies
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        
        // Initialize service
        updateNetworkState();
        // At this point updateNetworkState has already filled networkInfo and networkConnected;
        // the IP lookup it may have attempted did nothing, because core and config are still null.
        deviceId = resolveDeviceId();
        deviceConfig = new DeviceConfig();
        deviceConfig.setDeviceId(deviceId);
        // The scheduler starts with the network state read just above.
        reporter = new ReportScheduler(deviceConfig);
        reporter.setConnected(networkConnected);

        // If the permission is granted, a full WifiLock is held for the whole service lifetime.
        hasWakeLock = checkCallingOrSelfPermission(
        	Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED;
        if (hasWakeLock) {
            wifiLock = ((WifiManager) getSystemService(WIFI_SERVICE)).createWifiLock(
                    WifiManager.WIFI_MODE_FULL, "engagement-service");
            if (hasWakeLock && !wifiLock.isHeld()) {
            	// Allow Wifi in non-deep sleep mode
        		wifiLock.acquire();
            }
        }

        // Listen for network state changes
        connectivityReceiver = new ConnectivityReceiver();
        // Registered after networkInfo is filled, so the first comparison in ConnectivityReceiver
        // has a real previous snapshot.
        registerReceiver(connectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        // Setup location update processing
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The realtime reporter singleton gets the same device id that the core receives.
        RealtimeLocationReporter.getInstance().setDeviceId(deviceId);

        // Listen for OS shutdown
		shutdownReceiver = new ShutdownReceiver();
		registerReceiver(shutdownReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));

        // If no core has been created within 30 seconds, the service stops itself.
        stopRunnable = new Runnable() {
            @Override
            public void run() {
                if (core == null) stopSelf();
            }
        };
        // getCore removes this runnable, so a bind or a crash intent within 30 seconds cancels the
        // stop; if the timer does fire, it still checks core before stopping.
        AppContext.getHandler().postDelayed(stopRunnable, 30000L);
    }


    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        // The running lookup is cancelled, so its onPostExecute does not run against a destroyed
        // service.
        if (ipCountryTask != null) {
            ipCountryTask.cancel(true);
            ipCountryTask = null;
        }
        // This also cancels any reverse geocode that is still pending.
        stopLocationUpdates();
        if (core != null) core.destroy();
        reporter.stop();
        deviceConfig.setActive(false);
        // Both receivers here were registered unconditionally in onCreate; the media receiver
        // exists only on the generated-id fallback path, so it goes through the helper, which
        // checks for null.
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(shutdownReceiver);
        unregisterMediaReceiver();
        // The lock is released under the same permission flag that guarded its acquisition.
        if (hasWakeLock) {
        	wifiLock.release();
        }
    }


	/** {@inheritDoc} */
    @Override
    public void onStart(Intent intent, int startId) {
    	String message = "Service onStart(startId=" + startId + ", intent=" + intent + ")";
        // A null intent is ignored and leaves started unchanged.
        if (intent == null) return;

        // Receive location update
        if ("com.microsoft.azure.engagement.intent.action.LOCATION_LAZY_CHANGED".equals(intent
                .getAction())) {
            // Lazy updates come from the PendingIntent registered in startLocationUpdates;
            // handleLocation drops fixes that are not newer than the last one it saw.
            Location location = intent.getParcelableExtra("location");
            if (location != null) handleLocation(location);
        } else if ("com.microsoft.azure.engagement.intent.action.LOCATION_REAL_TIME_CHANGED"
                .equals(intent.getAction())) {
            Location location = intent.getParcelableExtra("location");
            // Real-time fixes skip reverse geocoding and go straight to the singleton reporter.
            if (location != null) RealtimeLocationReporter.getInstance().reportLocation(location);

            // Report crash
        } else {

            // Any other intent, including the plain start intent sent from onBind, creates the
            // core if needed, which also cancels the self-stop timer.
            EngagementCore core = getCore();

            String type = intent.getStringExtra("com.microsoft.azure.engagement.intent.extra.CRASH_TYPE");
            String location = intent.getStringExtra("com.microsoft.azure.engagement.intent.extra.CRASH_LOCATION");
            String stackTrace = intent.getStringExtra("com.microsoft.azure.engagement.intent.extra.CRASH_STACK_TRACE");
            // A crash needs both a type and a stack trace; location may be null. reportCrash is
            // wrapped between addClient and removeClient of a throwaway intent with category
            // "crash".
            if (type != null && stackTrace != null) {
                Intent dummyIntent = new Intent(this, EngagementService.class);
                dummyIntent.addCategory("crash");
                core.addClient(dummyIntent);
                core.reportCrash(type, location, stackTrace);
                core.removeClient(dummyIntent);
            }
        }

        // Set for every non-null intent, so only the first bind sends a start intent.
        started = true;
    }


	/** {@inheritDoc} */
    @Override
    public IBinder onBind(Intent intent) {

        String message = "Service onBind(" + intent + ")";

        // The first bind creates the core and cancels the 30-second self-stop.
        EngagementCore core = getCore();

        core.addClient(intent);

        // A service that is only bound is destroyed when its last client unbinds; sending itself a
        // start intent keeps it alive until stopSelf. That intent has no action and no crash
        // extras, so onStart only sets started.
        if (core != null && !started) startService(new Intent(this, EngagementService.class));

        // The core itself is the IBinder that clients receive.
        return core;
    }


	/** {@inheritDoc} */
    @Override
    public void onRebind(Intent intent) {
    	String message = "Service onRebind(" + intent + ")";
        // This callback fires only because onUnbind returns true.
        if (core != null) core.addClient(intent);
    }


	/** {@inheritDoc} */
    @Override
    public boolean onUnbind(Intent intent) {

    	String message = "Service onUnbind(" + intent + ")";

    	if (core != null) core.removeClient(intent);

    	return true; // Keep EngagementCore for onRebind
    }


	/** {@inheritDoc} */
	@Override
	public void requestStop() {
		// Stopping the started service leads to onDestroy, which tears down the core, the
		// receivers and the location updates.
		stopSelf();
	}


	/** {@inheritDoc} */
	@Override
	public void startLocationUpdates() {
        // The core's setting decides this on every call; when it is disabled, any active updates
        // are removed.
        if (core.isLocationReportEnabled()) {
            if (!locationRequested) {
                // The flag is set before the permission and provider checks, so a call that fails
                // those checks is not retried until stopLocationUpdates resets the flag.
                locationRequested = true;
                if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && locationManager.getProvider("network") != null) {
                    // The last known fix is handled at once, so the country can resolve before the
                    // first periodic update arrives.
                    Location location = locationManager.getLastKnownLocation("network");
                    if (location != null) {
                        handleLocation(location);
                    }
                    Intent intent = new Intent(this, EngagementService.class);
                    intent
                            .setAction("com.microsoft.azure.engagement.intent.action.LOCATION_LAZY_CHANGED");
                    locationIntent = PendingIntent.getService(this, 0, intent, 0);
                    // Requests updates with a minimum time of 600000 ms (10 minutes) and a minimum
                    // distance of 1000 metres; each update arrives as a service intent to onStart.
                    locationManager.requestLocationUpdates("network",
                            600000L,
                            1000.0F, locationIntent);
                }
            }
        } else { // Location monitoring disabled
            stopLocationUpdates();
        }
    }


	/** {@inheritDoc} */
    @Override
    public void setConfig(HostProvider config) {
        this.config = config;
        // Receiving the config may unblock an IP lookup that was skipped earlier because config
        // was null.
        startIpCountryLookup();
    }


    /** {@inheritDoc} */
    @Override
    protected void finalize() {
        String message = "finalize() " + this;
    }


    private EngagementCore getCore() {
        if (core == null) {
            String appPackageName = AppContext.getContext().getPackageName();
            // The service passes itself as the listener argument, together with the current
            // networkInfo snapshot and the reporter.
            core = new EngagementCore(deviceId, deviceInfo, networkInfo, reporter, this);
            AppContext.getHandler().removeCallbacks(stopRunnable);

            // Report location already resolved
            if (geoCountry != null) {
                core.setGeoLocation(geoCountry, geoCountryCode);
            }
            // Report IP country already resolved
            if (ipCountry != null) {
                core.setIpCountry(ipCountry, ipCountryCode);
            }
        }
        return core;
    }


    /**
     * Prefers a hashed ANDROID_ID; otherwise it uses a generated id shared between an
     * external-storage file and private preferences, and a readable external file wins over
     * preferences.
     */
    private String resolveDeviceId() {
        String deviceId = null;
        // Get ANDROID_ID, except on the google_sdk emulator
        if (!Build.MODEL.equals("google_sdk")) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Invalidate known incorrect values
        if ("dead00beef".equals(deviceId)) {
            deviceId = null; 
        }
        if ("9774d56d682e549c".equals(deviceId)) { 
            deviceId = null;
        }
        // ANDROID_ID is only used when Google Play is installed
        if (deviceId != null) {
            try {
                // getPackageInfo throws when the package is absent; the generic catch then drops
                // ANDROID_ID and falls back to a generated id.
                getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (Exception e) {
                deviceId = null;
            }
        }
        SharedPreferences prefs;
        if (deviceId != null) {
            String message = "Using ANDROID_ID=" + deviceId;
            deviceId = IdHasher.hash(deviceId); // Hash ANDROID_ID before using it as device ID
        } else {
            // Our own generated ID stored either in external storage or in
            // preferences
            File f = getDeviceIdFile();
            String externalDeviceId = readDeviceIdFile(f);
            if (externalDeviceId == null) {
                // A random UUID without dashes is 32 lowercase hex characters, which is exactly
                // the pattern readDeviceIdFile accepts.
                deviceId = UUID.randomUUID().toString().replaceAll("-", "");
                // writeDeviceIdFile returns null on failure, so a null here means the external
                // file could be neither read nor written.
                externalDeviceId = writeDeviceIdFile(deviceId, f);
            } else {
                String message = "Using generated deviceID read from external storage: "
                        + externalDeviceId + " in " + f.getPath();
            }
            prefs = getSharedPreferences("engagement.deviceid", MODE_PRIVATE);
            // When external storage fails, an id already stored in preferences overrides the new
            // random one; otherwise the random one is saved. For example, a first launch without
            // storage saves a random id, and a later launch without storage reuses it.
            if (externalDeviceId == null) {
                // deviceID could not be saved in external storage
                // => use the one saved in preferences if any
                String localDeviceId = prefs.getString("deviceID", null);
                if (localDeviceId == null) {
                    savePreferenceDeviceId(deviceId, prefs);
                } else {
                    String message = "Using generated deviceID read from local preferences: " + localDeviceId;
                    deviceId = localDeviceId;
                }
                // External storage might get available later, register receiver
                // to sync the external deviceID then
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
                // Media-mounted broadcasts carry a file URI, and a filter without a data scheme
                // would not match intents that have data, so the scheme is required.
                intentFilter.addDataScheme("file");
                mediaReceiver = new MediaMountedReceiver();
                registerReceiver(mediaReceiver, intentFilter);
            } else {
                // deviceID from external storage, also keep it in preferences
                savePreferenceDeviceId(externalDeviceId, prefs);
                // The external id is also copied into preferences, so it is still available if the
                // storage later becomes unavailable.
                deviceId = externalDeviceId;
            }
        }
        String message = "deviceID=" + deviceId;
        return deviceId;
    }


    /**
     * Uses a hidden directory at the external storage root; the result of mkdirs is ignored, so a
     * failure shows up later as an IOException in the read or write.
     */
    private static File getDeviceIdFile() {
        File f = new File(Environment.getExternalStorageDirectory(), ".com.microsoft.azure.engagement");
        f.mkdirs();
        return new File(f, "deviceid");
    }


    /**
     * Only the first line is read, and it must be exactly 32 lowercase hex characters; a missing
     * file, an empty file or any other content returns null, because the throw below sends bad
     * content into the same catch.
     */
    private static String readDeviceIdFile(File f) {
        String deviceId = null;
        try {
            BufferedReader r = new BufferedReader(new FileReader(f));
            try {
                deviceId = r.readLine();
            } finally {
                r.close();
            }
            if (deviceId == null || !deviceId.matches("[a-f0-9]{32}")) {
                throw new IOException(deviceId + " is not a 128bits random UID");
            }
        } catch (IOException e) {
            String message = "Could not read generated deviceID in " + f.getPath();
            deviceId = null;
        }
        return deviceId;
    }


    /**
     * FileWriter overwrites any existing content; the method returns the id on success and null on
     * any IOException.
     */
    private static String writeDeviceIdFile(String deviceId, File f) {
        try {
            f.createNewFile();
            FileWriter w = new FileWriter(f);
            try {
                w.write(deviceId);
            } finally {
                w.close();
            }
            String message = "Saved generated deviceID in " + f.getPath();
        } catch (IOException e) {
            String message = "Could not save generated deviceID in " + f.getPath();
            deviceId = null;
        }
        return deviceId;
    }


    private static void savePreferenceDeviceId(String deviceId, SharedPreferences prefs) {
        // commit writes synchronously, so the id is on disk before the method returns.
        prefs.edit().putString("deviceID", deviceId).commit();
    }


    /**
     * Nulling the field makes repeated calls harmless, so both MediaMountedReceiver and onDestroy
     * can call this.
     */
    private void unregisterMediaReceiver() {
        if (mediaReceiver != null) {
            unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
    }


    private void updateNetworkState() {

        // Update network info
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        String message = "Active network info=" + info;

        // A network that is still CONNECTING counts as not connected and gets networkType NONE.
        networkConnected = info != null && info.getState() == NetworkInfo.State.CONNECTED;
        networkInfo = new Bundle();
        if (!networkConnected) {
            networkInfo.putString("networkType", "NONE");
        } else {
            String networkType = info.getTypeName();
            networkInfo.putString("networkType", networkType);
            // A subtype is added only for type names other than WIFI and WIMAX; for example,
            // MOBILE with subtype LTE adds networkSubtype LTE.
            if (!"WIFI".equals(networkType) && !"WIMAX".equals(networkType)) {
                String subType = info.getSubtypeName();
                if (subType != null && subType.length() > 0) {
                    networkInfo.putString("networkSubtype", info.getSubtypeName());
                }
            }
        }
        // Carrier keys are added even when the device is disconnected.
        String carrier = telephonyManager.getNetworkOperatorName();
        if (!TextUtils.isEmpty(carrier)) {
            networkInfo.putString("carrierName", carrier);
        }
        carrierCountry = telephonyManager.getNetworkCountryIso();
        if (!TextUtils.isEmpty(carrierCountry)) {
            networkInfo.putString("carrierCountry", carrierCountry);
        } else {
            // An empty carrier country falls back to the IP lookup, subject to the conditions in
            // startIpCountryLookup.
            startIpCountryLookup();
        }
    }


    /**
     * Every condition must hold. Because only updateNetworkState and setConfig call this, a core
     * created after these calls waits for the next connectivity change or setConfig before a
     * lookup starts.
     */
    private void startIpCountryLookup() {
        // If carrierCountry is not available, use IP geolocation
        if (TextUtils.isEmpty(carrierCountry)
                && networkConnected
                && ipCountry == null
                && core != null
                && ipCountryTask == null
                && config != null
                && !TextUtils.isEmpty(config.getHost())) {
            ipCountryTask = new IpCountryTask();
            // The config host is the single argument; requestIpCountry uses only the first
            // element.
            ipCountryTask.execute(config.getHost());
        }
    }


	private void stopLocationUpdates() {
        // Acts only when updates were requested; it cancels the PendingIntent, removes it from the
        // location manager, and cancels any pending geocode.
        if (locationRequested) {
            locationRequested = false;
            if (locationIntent != null) {
                locationIntent.cancel();
                locationManager.removeUpdates(locationIntent);
                locationIntent = null;
            }
            if (geocodeTask != null) {
                geocodeTask.cancel(true);
                geocodeTask = null;
            }
        }
    }


	private void handleLocation(Location location) {

        // lastLocationTime starts at 0, so the first fix is always accepted; a fix with a time
        // equal to the last one is dropped as well.
        if (location.getTime() > lastLocationTime) {

            // Ignore older locations (that would be processed after newer ones)
            lastLocationTime = location.getTime();
            String message = "New location: " + location;

            // A cancelled AsyncTask does not run onPostExecute, so only the newest fix can update
            // the geo country.
            if (geocodeTask != null) geocodeTask.cancel(true);
            geocodeTask = new ReverseGeocodeTask();
            geocodeTask.execute(location);
        }
    }

    /**
     * BroadcastReceiver for connectivity state changes
     */
    private final class ConnectivityReceiver extends BroadcastReceiver {
 
        /** {@inheritDoc} */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The connection flag and the previous bundle are captured before updateNetworkState
            // replaces them.
            boolean old = networkConnected;
            Bundle oldProfile = networkInfo;
            updateNetworkState();
            boolean changed;
            // Different sizes mean a changed profile; with equal sizes, each value is compared by
            // key, and every stored value is a non-empty string.
            if (oldProfile.size() != networkInfo.size()) {
                changed = true;
            } else {
                changed = false;
                for (String key : networkInfo.keySet()) {
                    if (!networkInfo.get(key).equals(oldProfile.get(key))) {
                        changed = true;
                        break;
                    }
                }
            }
            if (changed) {
                // Connected both before and after but with a different profile, for example WIFI
                // to MOBILE, makes the reporter see false and then true, so it is treated as a new
                // connection.
                if (networkConnected && old) {
                    // Consider a new network connection
                    reporter.setConnected(false);
                }
                reporter.setConnected(networkConnected);
                // The core gets the new bundle only when something actually changed.
                if (core != null) core.setNetworkInfo(networkInfo);
            }
        }
    }

    private final class MediaMountedReceiver extends BroadcastReceiver {

        /** {@inheritDoc} */
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the file is missing or invalid, the current id is written to it. If the file
            // holds a different id, that id goes into preferences for the next launch only, and
            // the in-memory deviceId is left as is. In either case the receiver unregisters after
            // this first event.
            File f = getDeviceIdFile();
            String externalDeviceId = readDeviceIdFile(f);
            if (externalDeviceId == null) {
                // Save the current device ID in external storage
                externalDeviceId = writeDeviceIdFile(deviceId, f);
            } else if (!externalDeviceId.equals(deviceId)) {
                String message = "deviceID from external storage (" + externalDeviceId
                        + ") is different from the current local one (" + deviceId
                        + ") overriding local one for next service launch";
                savePreferenceDeviceId(externalDeviceId, getSharedPreferences(
                        "engagement.deviceid", MODE_PRIVATE));
            }
            // Sync done, stop listening for external media mounted
            unregisterMediaReceiver();
        }
    }

    /**
     * Receives shutdown notification
     */
    private final class ShutdownReceiver extends BroadcastReceiver {


        /** {@inheritDoc} */
        @Override
        public void onReceive(Context context, Intent intent) {
        	// The shutdown is forwarded only if a core exists.
        	if (core != null) {
        		core.onShutdown();
        	}
        }

    }

	private ShutdownReceiver shutdownReceiver;
	/**
	 * Timestamp in milliseconds of the newest fix sent to geocoding.
	 */
	private long lastLocationTime;
	/**
	 * Cached so that getCore can hand it to a core created after the geocode finished.
	 */
	private CountryLocation geoCountry;
	private String geoCountryCode;
    private MediaMountedReceiver mediaReceiver;
    /**
     * At most one reverse geocode runs at a time; handleLocation cancels the previous one before
     * starting a new one.
     */
    private ReverseGeocodeTask geocodeTask;

    private final class ReverseGeocodeTask extends AsyncTask<Location, Void, CountryLocation> {

        private ReverseGeocodeTask() {
            super();
        }


        /** {@inheritDoc} */
        @Override
        protected CountryLocation doInBackground(Location... locations) {
            // Runs on a background thread, because Geocoder lookups block.
            return reverseGeocode(locations);
        }


        /** {@inheritDoc} */
        @Override
        protected void onPostExecute(CountryLocation result) {
            if (result != null) {
                String message = "Reverse geocoding result: countryCode=" + result.getCountryCode() + " region="
                        + result.getRegion() + " locality=" + result.getLocality();
                // The hash of the serialized result identifies the location; an equal hash skips
                // the update, so repeated fixes in the same place do not notify the core again.
                String countryCode = IdHasher.hash(result.serialize());
                if (!countryCode.equals(geoCountryCode)) {
                    geoCountry = result;
                    geoCountryCode = countryCode;
                    // Not null if service is connected
                    // null if service has been auto-destroyed
                    if (core != null) core.setGeoLocation(result, countryCode);
                }
            }
        }


		private static CountryLocation reverseGeocode(Location... locations) {
            // Empty arguments or a null location return null.
            if (locations.length == 0) return null;
            final Location location = locations[0];
            if (location == null) return null;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // English locale, so region and locality names do not depend on the device language.
            Geocoder geocoder = new Geocoder(AppContext.getContext(), Locale.ENGLISH);
            try {
                // At most one address is requested and the first one is used; no address, a null
                // country code or any exception gives null.
                for (Address address : geocoder.getFromLocation(latitude, longitude, 1)) {
                    CountryLocation result = new CountryLocation();
                    String countryCode = address.getCountryCode();
                    if (countryCode == null) return null;
                    result.setCountryCode(countryCode);
                    result.setRegion(address.getAdminArea());
                    result.setLocality(address.getLocality());
                    return result;
                }
            } catch (Exception e) {
            }
            return null;
        }
    }


    private final class IpCountryTask extends AsyncTask<String, Void, CountryLocation> {


        /** {@inheritDoc} */
        @Override
        protected CountryLocation doInBackground(String... hosts) {
            return requestIpCountry(hosts);
        }


        /** {@inheritDoc} */
        @Override
        protected void onPostExecute(CountryLocation result) {
            // A null result is stored too, which keeps ipCountry null and the lookup eligible
            // again on later network changes or setConfig.
            ipCountry = result;
            if (result != null) {
                ipCountryCode = IdHasher.hash(result.serialize());
            }
            // Clearing the task allows a later startIpCountryLookup to start a new one.
            ipCountryTask = null;

            // Notify the core if it exists
            if (core != null) core.setIpCountry(ipCountry, ipCountryCode);
        }


		private static CountryLocation requestIpCountry(String... hosts) {
            HttpClient client = new DefaultHttpClient(new BasicHttpParams());
            HttpGet get = new HttpGet("https://" + hosts[0] + "/ip-to-country");
            String message = "Calling IP to country: " + String.valueOf(get.getURI());
            try {
                String response = client.execute(get, new BasicResponseHandler());
                String responseMessage = "IP to country response: " + response;
                JSONObject obj = new JSONObject(response);
                Object countryCode = obj.get("countryCode");
                if (countryCode == JSONObject.NULL) return null;
                CountryLocation country = new CountryLocation();
                country.setCountryCode(countryCode.toString());
                return country;
            } catch (Exception e) {
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }
    }
}
