package mobi.ixrito.mobile.lappli.message.wear.spending;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.helpers.JsonHelper;
import mobi.ixrito.mobile.lappli.helpers.WearHelper;
import mobi.ixrito.mobile.lappli.message.wear.path.MessagePath;

import mobi.ixrito.mobile.lappli.helpers.gdb.EddSettings;

/**
 * Answers the watch's "/handset/battery/state" on "/wear/battery/state": whether the spending
 * battery (the spending envelope) is set up, and whether it is the gauge shown by default.
 */
public final class BatteryStateMessageHandler {

    private BatteryStateMessageHandler() {
    }

    public static void handle(final MessageEvent messageEvent, final WeakReference<Context> context, final GoogleApiClient googleApiClient) {
        BatteryStateData data = new BatteryStateData();
        data.setBatteryActive(EddSettings.getActive());
        data.setBatteryDefault(EddSettings.getDisplayBatteryByDefault());
        WearHelper.broadcastMessage(MessagePath.BATTERY_STATE_WEAR, JsonHelper.encode(data), googleApiClient);
    }
}
