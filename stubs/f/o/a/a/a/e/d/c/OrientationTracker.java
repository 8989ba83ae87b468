// Stand-in for the live-agent companion library (not served): tells its listener when the device
// turns, from Android's configuration-changed broadcast.
package f.o.a.a.a.e.d.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import f.o.a.a.a.e.g.Orientation;

public class OrientationTracker extends BroadcastReceiver {

    public interface Listener {
        void onOrientationChange(Orientation orientation);
    }

    private final Context mContext;
    private final Listener mListener;
    private Orientation mOrientation;

    OrientationTracker(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
        mOrientation = read();
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    private Orientation read() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT ? Orientation.PORTRAIT
                : orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : Orientation.UNKNOWN;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Orientation orientation = read();
        if (orientation != mOrientation) {
            mOrientation = orientation;
            if (mListener != null) {
                mListener.onOrientationChange(orientation);
            }
        }
    }

    public void stop() {
        mContext.unregisterReceiver(this);
    }

    public static class Builder {
        private Context mContext;
        private Listener mListener;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setListener(Listener listener) {
            mListener = listener;
            return this;
        }

        public OrientationTracker build() {
            return new OrientationTracker(mContext, mListener);
        }
    }
}
