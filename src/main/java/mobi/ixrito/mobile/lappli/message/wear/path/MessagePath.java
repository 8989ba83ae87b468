/*
 * Message paths for the handset and wear exchange: battery state, spending and meteo each have a
 * /handset and a /wear path, and intent has only a handset path. The private constructor blocks
 * instances.
 */
package mobi.ixrito.mobile.lappli.message.wear.path;

public final class MessagePath {
    public static final String BATTERY_STATE_HANDSET = "/handset/battery/state";
    public static final String BATTERY_STATE_WEAR = "/wear/battery/state";
    public static final String SPENDING_HANDSET = "/handset/spending";
    public static final String SPENDING_WEAR = "/wear/spending";
    public static final String METEO_HANDSET = "/handset/meteo";
    public static final String METEO_WEAR = "/wear/meteo";
    public static final String INTENT_HANDSET = "/handset/intent";

    private MessagePath() {
    }
}
