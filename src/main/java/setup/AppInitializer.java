package setup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;

import bfi.lib.rest.message.EventBusBfiLibRest;
import bfi.lib.rest.message.MessageConnection;
import bfi.lib.rest.utils.BfiLibRestContext;

import com.microsoft.azure.engagement.reach.EngagementReachAgent;

import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli.crons.gdb.GdbAgent;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.message.azure.AzureNotifier;

/**
 * The application's start-up, once React Native and Batch are set: the app context and the log
 * level of the environment, the activity last started, the campaigns, the screens' tags and the
 * budget's buffer agent with the network's comings and goings.
 */
public final class AppInitializer {

    /** Written when an activity starts; not cleared when it stops. Null until one has started. */
    private static Activity currentActivity;

    private AppInitializer() {
    }

    public static void initialize(Application application) {
        SGContext.setContext(application);
        // The REST client reads resources, files and connectivity through it.
        BfiLibRestContext.setContext(application);
        // Registered before any activity starts, or the current activity misses it.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // In-app campaigns, of the app's categories or none, show as the app's popup.
        EngagementReachAgent.getInstance(application).registerNotifier(new AzureNotifier(application), null,
                AzureNotifier.CATEGORY_LOANS, AzureNotifier.CATEGORY_SECURITY_PASS, AzureNotifier.CATEGORY_PAYLIB_ACTIVATION,
                AzureNotifier.CATEGORY_INSURANCE, AzureNotifier.CATEGORY_ADVANTAGES);
        // The screens' page and click tags.
        StatisticHelper.initATTag(application);
        // The budget's buffered actions go out after a login, and when the network comes back.
        GdbAgent.GdbAgentHandler.initGdbAgentHandler();
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                EventBusBfiLibRest.getInstance().post(new MessageConnection(true));
            }

            @Override
            public void onLost(Network network) {
                EventBusBfiLibRest.getInstance().post(new MessageConnection(false));
            }
        };
        // The default network's callback needs Android 7; before it, the networks with internet are followed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivity.registerDefaultNetworkCallback(networkCallback);
        } else {
            connectivity.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
        if (!EnvironmentConfig.current.equals(SGEnvironment.PROD)) {
            LogHelper.enableLog();
        } else {
            LogHelper.disableLog();
            // Limits ORMLite's logging to fatal messages.
            System.setProperty("com.j256.ormlite.logger.level", "FATAL");
        }
    }

    /** The activity last started, or null before the first one. */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
