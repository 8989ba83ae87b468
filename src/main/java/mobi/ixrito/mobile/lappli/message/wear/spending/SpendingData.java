package mobi.ixrito.mobile.lappli.message.wear.spending;

/**
 * Model used to manage the data of the battery and the spending account between Android Wear and handheld device
 */
public class SpendingData {

    /**
     * Value which is show, on wear side, the data envelope
     */
    protected String mEnvelope;
    /**
     * Value which is used, on menu side, the number of account,to prepare a swip button or not
     */
    protected int mNumberOfAccounts;
    /**
     * Value which is used to show the remaining envelope on percentage if the envelope is define
     */
    protected float mPercent;
    /**
     * Value which is show, on wear side, the data remaining envelope
     */
    protected String mRemainingEnvelope;

    /**
     * Value which is show, on wear side, the data spending
     */

    protected String mSpending;
    /**
     * Data which indicate, if touch on ui, app wear must be started or not
     */
    protected boolean shouldOpenApp;
    /**
     * Data which indicate balance must be shown or not
     */
    protected boolean shouldShowBalance;
    /**
     * Data which indicate on wear, if remaining envelope must be shown or not
     */
    protected boolean shouldShowEnvelope;
    /**
     * Data which indicate, on wear, if spending must be shown or not
     */
    protected boolean shouldShowSpending;

    /**
     * Indicates whether the battery is active
     */
    protected boolean isBatteryActive;

    /**
     * Indicates whether the battery is in its default state
     */
    protected boolean isBatteryDefault;


    public String getEnvelope() {
        return mEnvelope;
    }

    /**
     * The count is not validated, so zero or a negative value is stored as given.
     */
    public int getNumberOfAccounts() {
        return mNumberOfAccounts;
    }

    /**
     * The getter and setter are named OpenApp while the field is shouldOpenApp.
     */
    public boolean getOpenApp() {
        return shouldOpenApp;
    }

    /**
     * No range is enforced on the percent; the float is returned exactly as set.
     */
    public float getPercent() {
        return mPercent;
    }

    public String getRemainingEnvelope() {
        return mRemainingEnvelope;
    }

    public boolean getShowBalance() {
        return shouldShowBalance;
    }

    public boolean getShowEnvelope() {
        return shouldShowEnvelope;
    }

    public boolean getShowSpending() {
        return shouldShowSpending;
    }

    /**
     * The amounts are plain strings and are sent without any parsing or formatting.
     */
    public String getSpending() {
        return mSpending;
    }

    public void setEnvelope(String envelope) {
        mEnvelope = envelope;
    }

    public void setNumberOfAccounts(int numberOfAccounts) {
        mNumberOfAccounts = numberOfAccounts;
    }

    public void setOpenApp(boolean shouldOpenApp) {
        this.shouldOpenApp = shouldOpenApp;
    }

    public void setPercent(float percent) {
        mPercent = percent;
    }

    public void setRemainingEnvelope(String remainingEnvelope) {
        mRemainingEnvelope = remainingEnvelope;
    }

    public void setShowBalance(boolean shouldShowBalance) {
        this.shouldShowBalance = shouldShowBalance;
    }

    public void setShowEnvelope(boolean shouldShowEnvelope) {
        this.shouldShowEnvelope = shouldShowEnvelope;
    }

    public void setShowSpending(boolean shouldShowSpending) {
        this.shouldShowSpending = shouldShowSpending;
    }

    public void setSpending(String spending) {
        mSpending = spending;
    }

    /**
     * These battery flags duplicate those in BatteryStateData and are set independently of them.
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
