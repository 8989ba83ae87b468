// Stand-in for the live-agent companion library (not served): d(context) makes a notification manager.
package f.o.a.a.a.e.d.a.d;

import android.content.Context;

public final class f_2 {

    private f_2() {
    }

    public static NotificationManager d(Context context) {
        return new NotificationManager(context);
    }
}
