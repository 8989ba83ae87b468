/* Stand-in for the npm module react-native-push-notification (served as Android sources only): its intent handler list. */
package com.dieam.reactnativepushnotification.modules;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class RNPushNotification {
    /** Handlers asked, for each new intent, for the notification bundle it carries. */
    public static ArrayList<b_2> IntentHandlers = new ArrayList<>();

    public interface b_2 {
        void onNewIntent(Intent intent);

        /** The notification bundle that the intent carries, or null. */
        Bundle a(Intent intent);
    }
}
