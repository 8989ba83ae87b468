/*
 * Receives messages from a paired watch and dispatches them by path. onCreate builds and connects
 * a GoogleApiClient with the Wearable API. The meteo, spending and battery handlers each get that
 * client and a weak reference to this service, and onDestroy disconnects the client. The intent
 * path decodes JSON into IntentionData and starts MainActivity as a launcher activity. For the
 * main-account intention, it first refreshes the offline session when no section filters are
 * stored. Data changes, peer connections and connection failures are only logged.
 */
package mobi.ixrito.mobile.lappli.wear;


import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.lang.ref.WeakReference;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.microsoft.azure.engagement.EngagementAgent;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.helpers.JsonHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.OfflineSessionManager;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBSectionFiltersHelper;
import mobi.ixrito.mobile.lappli.message.wear.MeteoHandler;
import mobi.ixrito.mobile.lappli.message.wear.intent.handset.IntentionData;
import mobi.ixrito.mobile.lappli.message.wear.spending.BatteryStateMessageHandler;
import mobi.ixrito.mobile.lappli.message.wear.spending.SpendingMessageHandler;

public class WearListenerService extends WearableListenerService implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Created and connected in onCreate and disconnected in onDestroy. The same client instance is
     * passed to every message handler.
     */
    protected GoogleApiClient wearableClient;

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);
        LogHelper.logInfo("onDataChanged : " + dataEvents);
    }

    /**
     * Listener for message received from watch
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        String messagePath = messageEvent.getPath();
        // new String(byte[]) uses the platform default charset. The intent branch decodes the
        // payload the same way again.
        String messageValue = new String(messageEvent.getData());
        LogHelper.logInfo("onMessageReceived : path=" + messagePath + ", value=" + messageValue);
        // Paths are compared exactly. A path that matches no branch is only logged.
        if (messageEvent.getPath().equals("/handset/meteo")) {
            // Only the meteo path records an engagement event before delegating to its handler.
            EngagementAgent.getInstance(this).sendEvent(getString(R.string.azure_event_android_wear), null);
            // The weak reference gives the handler this service as a context without holding a
            // strong reference to it.
            MeteoHandler.handle(messageEvent, new WeakReference<>(this), wearableClient);
        } else if (messageEvent.getPath().equals("/handset/spending")) {
            SpendingMessageHandler.handle(messageEvent, new WeakReference<>(this), wearableClient);
        } else if (messageEvent.getPath().equals("/handset/battery/state")) {
            BatteryStateMessageHandler.handle(messageEvent, new WeakReference<>(this), wearableClient);
        } else if (messageEvent.getPath().equals("/handset/intent")) {
            // decode may return null, and both branches check for that first. An intention other
            // than the two handled below starts nothing.
            IntentionData intent = JsonHelper.decode(new String(messageEvent.getData()), IntentionData.class);
            if (intent != null && intent.getIntention().equals(IntentionData.Intentions.OPEN_APP)) {
                Intent launcherIntent = new Intent(this, MainActivity.class);
                launcherIntent.setAction(Intent.ACTION_MAIN);
                // NEW_TASK is required because the activity is started from a service context
                // rather than from an activity.
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(launcherIntent);
            } else if (intent != null && intent.getIntention().equals(IntentionData.Intentions.OPEN_MAIN_ACCOUNT)) {
                Intent launcherIntent = new Intent(this, MainActivity.class);
                launcherIntent.setAction(Intent.ACTION_MAIN);
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The session is refreshed first when the section filters (the app's feature flags)
                // have not been loaded yet.
                if(DBSectionFiltersHelper.getAllSectionFilters().isEmpty()) {
                    // Called before startActivity, so the session update is invoked ahead of the
                    // launch.
                    OfflineSessionManager.updateOfflineSession();
                }
                startActivity(launcherIntent);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.logInfo("onCreate");
        // Wearable.API is passed through a raw Api cast. connect() is asynchronous, and its
        // failures reach onConnectionFailed through the listener registered here.
        this.wearableClient = new GoogleApiClient.Builder(this) //
                .addOnConnectionFailedListener(this) //
                .addApi((Api) Wearable.API) //
                .build();
        this.wearableClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client connected in onCreate.
        this.wearableClient.disconnect();
    }

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
        LogHelper.logInfo("onPeerConnected : " + node);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The failure is only logged, and no reconnect is attempted here.
        LogHelper.logInfo("onConnectionFailed");
    }

}
