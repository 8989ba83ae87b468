package mobi.ixrito.mobile.lappli.message.wear.spending;

/**
 * Model used to manage the battery state between Android Wear and handheld device
 */
public class BatteryStateData {

    /**
     * Indicates whether the battery is active
     */
    protected boolean isBatteryActive;

    /**
     * Indicates whether the battery is in its default state
     */
    protected boolean isBatteryDefault;


    /**
     * Both flags default to false and are independent of each other. SpendingData carries the same
     * pair.
     */
    public boolean isBatteryActive() {
        return isBatteryActive;
    }

    public boolean isBatteryDefault() {
        return isBatteryDefault;
    }

    public void setBatteryActive(boolean isBatteryActive) {
        this.isBatteryActive = isBatteryActive;
    }

    public void setBatteryDefault(boolean isBatteryDefault) {
        this.isBatteryDefault = isBatteryDefault;
    }
}
