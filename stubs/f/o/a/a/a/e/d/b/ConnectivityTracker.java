// Stand-in for the live-agent companion library (not served): follows connectivity changes through
// Android's broadcast and tells its listener.
package f.o.a.a.a.e.d.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityTracker extends BroadcastReceiver {

    public interface Listener {
        void onConnectivityChanged(ConnectivityInfo connectivityInfo, RadioType newRadio, RadioType oldRadio);
    }

    private final Context mContext;
    private final Listener mListener;
    private ConnectivityInfo mInfo;

    ConnectivityTracker(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
        mInfo = read();
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @SuppressWarnings("deprecation")
    private ConnectivityInfo read() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new ConnectivityInfo(NetworkType.NONE, RadioType.UNKNOWN);
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new ConnectivityInfo(NetworkType.WIFI, RadioType.UNKNOWN);
        }
        return new ConnectivityInfo(NetworkType.MOBILE, RadioType.fromNetworkType(info.getSubtype()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RadioType oldRadio = mInfo.getRadio();
        mInfo = read();
        mListener.onConnectivityChanged(mInfo, mInfo.getRadio(), oldRadio);
    }

    public ConnectivityInfo getConnectivityInfo() {
        return mInfo;
    }

    public RadioType getRadioType() {
        return mInfo.getRadio();
    }

    public void stop() {
        mContext.unregisterReceiver(this);
    }

    public static class Builder {
        public ConnectivityTracker create(Context context, Listener listener) {
            return new ConnectivityTracker(context, listener);
        }
    }
}
