package config;

import mobi.ixrito.mobile.lappli.R;

/**
 * The icons that push notifications show.
 */
public final class NotificationIcons {

    /** The small icon in the status bar: white, as the platform draws it as a mask. */
    public static final int smallIcon = R.drawable.notif_icon_white;

    private NotificationIcons() {
    }
}
