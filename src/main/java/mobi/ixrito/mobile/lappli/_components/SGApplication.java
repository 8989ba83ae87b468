/*
 * Sets up the application process. attachBaseContext initialises the React layer first. Then
 * onCreate, outside isolated processes only, configures React Native flags and native loading, the
 * push SDK and its deep-link routing, the cache context, environment-dependent logging and crash
 * reporting, webview cookies, fonts and network-change listeners. The class also registers itself
 * for activity lifecycle callbacks, which log each transition and keep a static reference to the
 * most recently started activity for getCurrentActivity.
 */
package mobi.ixrito.mobile.lappli._components;

import appcore.AppInfo;
import appcore.AppLogger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.batch.android.Batch;
import com.batch.android.BatchDeeplinkInterceptor;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.soloader.SoLoader;
import com.syrizo.openlibraries.android.dualcache.lib.DualCacheContextUtils;
import com.syrizo.openlibraries.android.dualcache.lib.DualCacheLogUtils;

import application.BaseApplication;
import application.DebugSetup;
import application.EnvironmentHolder;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import config.Environment;

import javax.annotation.Nullable;

import connectivity.ConnectivityMonitor;
import connectivity.ConnectivityReceiver;
import connectivity.LogConfig;

import reacthost.SGReactNativeHost;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.CookiesHelper;
import mobi.ixrito.mobile.lappli.react.MainActivity;

import mint.MintReporter;

import receivers.TimestampStore;

import bootstrap.ReactInit;
import debuglog.DebugLog;
import errorhandling.ErrorHandler;
import eventbus.EventBus;
import eventbus.NetworkStateEvent;
import startup.AppStartup;
import typeface.FontUtils;

public class SGApplication extends BaseApplication implements ReactApplication, Application.ActivityLifecycleCallbacks {

    /**
     * Static and written in onActivityStarted; it is cleared when that activity is destroyed.
     */
    private static Activity currentActivity;

    /**
     * Built once with this application, and getReactNativeHost returns this same instance on every
     * call.
     */
    private final ReactNativeHost reactNativeHost = new SGReactNativeHost(this);

    @TargetApi(Build.VERSION_CODES.O)
    private void registerNetworkReceivers() {
        // Both receivers are registered on the application context, so they stay registered for
        // the life of the process; nothing in this class unregisters them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.getApplicationContext().registerReceiver(new ConnectivityReceiver(), filter);

        // Boot and package add/remove broadcasts go to a second receiver, separate from the
        // connectivity one.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter2.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter2.addAction(Intent.ACTION_PACKAGE_REMOVED);
        this.getApplicationContext().registerReceiver(new TimestampStore(), filter2);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate and outside its isolated-process check, so the React layer is
        // initialised in every process, isolated ones included.
        ReactInit.initialize(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DebugLog.log("onActivityStarted", activity.getClass().getSimpleName());
        // Each start overwrites the field, so it holds the most recently started activity.
        currentActivity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();

        // Skip the initialisation in isolated processes
        if (!android.os.Process.isIsolated()) {
            // These flags are set before the host's instance manager is requested below, so the
            // instance it builds sees them.
            ReactFeatureFlags.useTurboModules = false;
            ReactFeatureFlags.enableSynchronizationForAnimated = isAndroid11Or12();
            SoLoader.init(this /* native exopackage */, false);
            initDebugTools(this, getReactNativeHost().getReactInstanceManager());

            DebugLog.setLevel(android.util.Log.VERBOSE);

            // Makes this object receive the lifecycle callbacks below, which keep currentActivity
            // up to date.
            registerActivityLifecycleCallbacks(this);

            ErrorHandler.setGlobalHandler(SGApplication::onUncaughtError);

            Batch.Push.setSmallIconResourceId(R.drawable.notif_icon_white);
            Batch.Messaging.setDoNotDisturbEnabled(true);

            // Deeplink routing
            Batch.Actions.setDeeplinkInterceptor(new BatchDeeplinkInterceptor() {
                @Nullable
                @Override
                public Intent getIntent(@NonNull Context context, @NonNull String url) {
                    // Every deep link becomes a plain VIEW intent for the URL, and NEW_TASK lets
                    // it be started from a non-activity context.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return intent;
                }

                @Nullable
                @Override
                public TaskStackBuilder getTaskStackBuilder(@NonNull Context context, @NonNull String url) {
                    // Puts the parent activities declared for MainActivity beneath the opened
                    // screen, so back navigation passes through them.
                    TaskStackBuilder builder = TaskStackBuilder.create(context);
                    builder.addParentStack(MainActivity.class);
                    return builder;
                }

                @NonNull
                @Override
                public Intent getFallbackIntent(@NonNull Context context) {
                    // Keeps the SDK's default fallback intent unchanged.
                    return BatchDeeplinkInterceptor.super.getFallbackIntent(context);
                }

            });

            DebugSetup.setup(this);
            ConnectivityMonitor.register(this);

            // Must run before any cache code calls DualCacheContextUtils.getContext, which throws
            // while no context is set. The application itself is passed, so the reference does not
            // depend on any activity.
            DualCacheContextUtils.setContext(this);

            AppStartup.start();

            Environment environment = EnvironmentHolder.environment;
            // WebView remote debugging is switched on only for HF and VF environments.
            if (environment.isHF() || environment.isVF()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // Cookie setup failures are only logged, so a RuntimeException here does not stop the
            // rest of startup; other throwables still propagate.
            try {
                CookiesHelper.setSpecificHybridCookie();
                CookiesHelper.syncWebviewCookiesToNative();
            }catch (RuntimeException e){
                DebugLog.logError("SGApplication#onCreate","Could set specific cookies to webview", e);
            }
            Environment env = EnvironmentHolder.environment;
            // Every environment except PROD takes this branch. Cache logging is disabled in both
            // branches.
            if (!env.equals(Environment.PROD)) {
                AppLogger.enableDevLogs();
                LogConfig.setLevel(android.util.Log.VERBOSE);
                LogConfig.setTag("sgmobile");
                LogConfig.enable();
                DualCacheLogUtils.disableLog();

                // Mint logger
                switch (env) {
                    case HF_SG:
                    case HF_WEAR:
                    case VF_SG:
                        AppLogger.info("Mint", "enable on env " + env);
                        MintReporter.init(this, "YOUR_MINT_API_KEY");
                        MintReporter.setLoggingEnabled(true);
                        MintReporter.setExtra("ENV", env.toString());
                        MintReporter.setExtra("MODEL", AppInfo.model());
                        break;
                }
            } else {
                // disabling all the logs is production configuration.
                AppLogger.disableDevLogs();
                LogConfig.disable();
                DualCacheLogUtils.disableLog();
                // Sets the ORMLite logger level property to FATAL along with the other production
                // log shutdowns.
                System.setProperty("com.j256.ormlite.logger.level", "FATAL");
            }

            AppLogger.debug("Fresh launch " + AppInfo.version() + " on env " + env.name());

            FontUtils.applyFont("fonts/SourceSansPro-Regular.otf", R.attr.fontPath);

            // Runs on API 26 and up. Each change of the default network posts a NetworkStateEvent,
            // true when one becomes available and false when it is lost.
            if (Build.VERSION.SDK_INT > 25) {
                ConnectivityManager manager = (ConnectivityManager) getBaseContext().getSystemService(CONNECTIVITY_SERVICE);
                manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        EventBus.getDefault().post(new NetworkStateEvent(true));
                    }

                    @Override
                    public void onLost(@NonNull Network network) {
                        super.onLost(network);
                        EventBus.getDefault().post(new NetworkStateEvent(false));
                    }
                });
            }
            // Runs on every API level, so on API 26 and up connectivity changes reach both the
            // callback above and this receiver.
            registerNetworkReceivers();
        }
    }

    private static void initDebugTools(final Context context, final ReactInstanceManager reactInstanceManager) {
    }

    public static boolean isAndroid11Or12() {
        // Compares exact SDK levels, so only API 30 and 31 match; for example, API 32 returns
        // false and Animated synchronization stays off there.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.R
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.S;
    }

    // Errors reported to the global handler are deliberately ignored.
    private static void onUncaughtError(Throwable throwable) throws Exception {
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * Null until an activity has started, and again once that activity is destroyed.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * This and the other lifecycle callbacks, except started and destroyed, only log the
     * activity's class name and change no state.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.log("onActivityCreated", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLog.log("onActivityDestroyed", activity.getClass().getSimpleName());
        // Clears the field only when the destroyed activity is the stored one. If B started after
        // A, destroying A leaves B in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DebugLog.log("onActivityPaused", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        DebugLog.log("onActivityResumed", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        DebugLog.log("onActivitySaveInstanceState", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DebugLog.log("onActivityStopped", activity.getClass().getSimpleName());
    }
}
