package mobi.ixrito.mobile.lappli.gui.fragments.hceInapp;

/**
 * The partner HCE activation in progress: its settings outlive the screens (the security pass
 * validation comes in between, and the home fragment may be recreated), until the flow ends.
 */
public final class HceInappSession {

    private static final HceInappSession INSTANCE = new HceInappSession();

    private HceInappSettings mSettings;

    private HceInappSession() {
    }

    public static HceInappSession getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasSettings() {
        return mSettings != null;
    }

    public synchronized HceInappSettings getSettings() {
        return mSettings;
    }

    public synchronized void setSettings(HceInappSettings settings) {
        mSettings = settings;
    }

    /** Forgets the activation's settings before new ones are set. */
    public synchronized void clear() {
        mSettings = null;
    }

    /** Forgets the activation's settings when its flow ends. */
    public synchronized void reset() {
        mSettings = null;
    }

    public synchronized void setClientId(String clientId) {
        if (mSettings != null) {
            mSettings.setClientId(clientId);
        }
    }

    public synchronized void setContext(String context) {
        if (mSettings != null) {
            mSettings.setContext(context);
        }
    }

    public synchronized void setTransactionId(String transactionId) {
        if (mSettings != null) {
            mSettings.setTransactionId(transactionId);
        }
    }
}
