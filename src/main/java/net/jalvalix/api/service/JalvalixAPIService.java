/*
 * Runs as an Android service that reads int flags from private preferences, builds an API client
 * from asset files named there, and starts the active-state check and package monitoring according
 * to those flags. Each start command rereads the flags and sends one of three intent actions to
 * the package monitor or the state checker.
 */
package net.jalvalix.api.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.io.IOException;
import java.io.InputStream;

import client.ApiClient;
import timestamps.TimestampStore;

public final class JalvalixAPIService extends Service {

	/**
	 * The running service instance.
	 */
	public static Context instance;
	
	protected final static String TAG = JalvalixAPIService.class.getSimpleName();

	protected static boolean ready = true;

	private SharedPreferences prefs;
	private ApiClient apiClient;
	private PackageMonitor packageMonitor;
	private ActiveStateChecker activeStateChecker;	

	/**
	 * Builds the API client from the certificate, private key and CA files named in the preferences.
	 */
	private static ApiClient createApiClient(final Context context, final SharedPreferences prefs) throws ApiClient.ClientInitException, IOException{
		// The streams start as null so that the finally block closes only those that were opened,
		// and the nested finally blocks still try each close if an earlier one throws.
		InputStream certStream = null;
		InputStream keyStream = null;
		InputStream cacertStream = null;
		try {
			certStream = context.getAssets().open(prefs.getString("CERTIFICATE_NAME", null));
			keyStream = context.getAssets().open(prefs.getString("PRIVATE_KEY_NAME", null));
			cacertStream = context.getAssets().open(prefs.getString("CA_NAME", null));
			final ApiClient client = new ApiClient(
					context,
					prefs.getString("SERVER_ADDR", null),
					keyStream,
					certStream,
					cacertStream
					);
			return client;
		} finally {
			try {
				if (certStream != null) certStream.close();
			} finally {
				try {
					if (keyStream != null) keyStream.close();
				} finally {
					if (cacertStream != null) cacertStream.close();
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		instance = this;

		prefs = getApplicationContext().getSharedPreferences("JalvalixAPIServicePref", 0);

		PrefsInitializer.initialize(this, prefs);

		// If this fails, the error is only printed, so apiClient stays null and setup goes on.
		try {
			apiClient = createApiClient(this, prefs);
		} catch (ApiClient.ClientInitException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Only a stored 1 counts as true, and a missing key reads as 0, so it is false.
		final boolean active = prefs.getInt("PREF_STATE_ACTIVE", 0) == 1;

		final boolean enabled = prefs.getInt("PREF_STATE_ENABLED", 0) == 1;
		
		activeStateChecker = ActiveStateChecker.getInstance(this);
		

		// The package monitor is created here only when the service is both enabled and active;
		// otherwise onStartCommand creates it later.
		if (enabled) {
			TimestampStore.saveEnabledTime(this, System.currentTimeMillis());
			activeStateChecker.checkActiveState();
			if (active) {
				TimestampStore.saveActiveTime(this, System.currentTimeMillis());
				packageMonitor = PackageMonitor.getInstance(this);
			}
		}
	}

	@Override
	public void onDestroy() {
		PackageMonitor.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The flags are read again on each start so that changes made after onCreate take effect.
		final boolean active = prefs.getInt("PREF_STATE_ACTIVE", 0) == 1;
		final boolean enabled = prefs.getInt("PREF_STATE_ENABLED", 0) == 1;
		
		if (active && enabled) {
			if (packageMonitor == null) {
                packageMonitor = PackageMonitor.getInstance(this);
            }
            // A null intent brings no action, as after a sticky restart.
            if (intent != null) {
				if ("net.jalvalix.api.service.ACTION_UPDATE_PACKAGES_LIST".equals(intent.getAction())) {
					packageMonitor.updatePackagesList();
				} else if ("net.jalvalix.api.service.action.ACTION_PERFORM_POLICY_UPDATE".equals(intent.getAction())) {
					packageMonitor.performPolicyUpdate();
				} 
			}
		}
		// This check depends only on the enabled flag, not on the active flag.
		if (enabled) {
			if (intent != null && "net.jalvalix.api.service.ACTION_CHECK_ACTIVE_STATE".equals(intent.getAction())) {
				activeStateChecker.checkActiveState();
			} 
		}
		return START_STICKY;
	}

	/**
	 * Returns null if building the client in onCreate failed.
	 */
	protected ApiClient getApiClient() {
		return apiClient;
	}
}
