package mobi.ixrito.mobile.lappli.message.wear.meteo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model used to manage the data of the meteo between Android Wear and handheld device
 */
public class MeteoData {

    /**
     * Data which show, on wear side, the amount waiting
     */
    protected String mAmount;
    /**
     * Data which show, on wear side, the date of the last operation
     */
    protected Date mDate;
    /**
     * List of done operation
     */
    protected List<String> mDoneOperations = new ArrayList<>();
    /**
     * Data which show, on wear side, the technical id of the current account
     */
    protected String mIdServiceTech;
    /**
     * List of last operation waiting
     */
    protected List<String> mPendingOperation = new ArrayList<>();
    /**
     * Value which is used to draw, on wear side, the percent of the card position
     */
    protected int mPercent;
    /**
     * List of card outstanding entries
     */
    protected List<String> mOutstandingCard = new ArrayList<>();
    /**
     * Boolean used to indicate if app has to be started
     */
    protected boolean mShouldOpenApp;
    /**
     * used to see if balance account must be shown
     */
    protected boolean mShowBalance;

    /**
     * Boolean which indicate if Gauge is enabled
     */
    protected boolean mIsGaugeEnable;
    /**
     * Boolean which indicate if Gauge must be shown
     */
    protected boolean mIsGaugeHidden;
    /**
     * Boolean which indicate if Instant balance is shown
     */
    protected boolean mIsInstantBalance;
    /**
     * Boolean used to know which theme must be applied between private bank one, or default one
     */
    protected boolean mUsePrivateBankTheme;

    /**
     * Getter for amount
     * @return account amount
     */
    public String getAmount() {
        // This is a plain holder: no setter validates its value, and each getter returns exactly
        // what was stored.
        return mAmount;
    }

    /**
     * Getter on date
     * @return last operation date
     */
    public Date getDate() {
        return mDate;
    }

    /**
     * Getter for doneOperation
     * @return done operations for now
     */
    public List<String> getDoneOperationsString() {
        // Returns the stored list itself, not a copy, so changes made by the caller change this
        // object.
        return mDoneOperations;
    }

    /**
     * Getter for idTech service
     * @return id tech service
     */
    public String getIdServiceTech() {
        return mIdServiceTech;
    }

    /**
     * Getter for clientOutStanding
     * @return list of card outstanding
     */
    public List<String> getOutstandingCardString() {
        // Returns the stored list itself, not a copy.
        return mOutstandingCard;
    }

    /**
     * Getter for clientOperations
     * @return client operation waiting
     */
    public List<String> getPendingOperationString() {
        // Returns the stored list itself, not a copy.
        return mPendingOperation;
    }

    /**
     * Getter of percent
     * @return int value
     */
    public int getPercent() {
        // No range is enforced on the percent; any int set is returned unchanged.
        return mPercent;
    }

    /**
     * The enabled and hidden gauge flags are independent, so both may be true at once.
     */
    public boolean isGaugeEnable() {
        return mIsGaugeEnable;
    }

    public boolean isGaugeHidden() {
        return mIsGaugeHidden;
    }

    public boolean isInstantBalance() {
        return mIsInstantBalance;
    }

    /**
     * Setter for amount
     * @param amount sets the amount
     */

    public void setAmount(String amount) {
        mAmount = amount;
    }

    /**
     * Setter for date
     * @param date sets last operation date
     */
    public void setDate(Date date) {
        mDate = date;
    }

    /**
     * Setter for done operation
     * @param doneOperations done operations for now
     */
    public void setDoneOperationsString(List<String> doneOperations) {
        // The given reference replaces the empty default list. Passing null makes the getter
        // return null.
        mDoneOperations = doneOperations;
    }

    public void setGaugeEnable(boolean gauge) {
        mIsGaugeEnable = gauge;
    }

    public void setGaugeHidden(boolean gaugeHidden) {
        mIsGaugeHidden = gaugeHidden;
    }

    /**
     * Setter for technical service id
     * @param idServiceTech id tech
     */
    public void setIdServiceTech(String idServiceTech) {
        mIdServiceTech = idServiceTech;
    }

    /**
     * Setter for instant balance
     * @param isInstant if this balance is instant balance
     */
    public void setInstantBalance(boolean isInstant) {
        mIsInstantBalance = isInstant;
    }

    /**
     * Setter for list out card
     * @param clientOutStanding list of card outstanding
     */
    public void setOutstandingCardString(List<String> clientOutStanding) {
        // Stores the reference as given. Null replaces the empty default list.
        mOutstandingCard = clientOutStanding;
    }

    /**
     * Setter for operation pending
     * @param clientOperations set the last client operation waiting
     */
    public void setPendingOperationString(List<String> clientOperations) {
        // Stores the reference as given. Null replaces the empty default list.
        mPendingOperation = clientOperations;
    }

    /**
     * Setter for percent meteo
     * @param percent setter for percent
     */
    public void setPercent(int percent) {
        mPercent = percent;
    }

    /**
     * This flag and the two below default to false until they are set.
     */
    public void setShouldOpenApp(boolean shouldOpenApp) {
        mShouldOpenApp = shouldOpenApp;
    }

    public void setShowBalance(boolean showBalance) {
        mShowBalance = showBalance;
    }

    public void setUsePrivateBankTheme(boolean usePrivateBankTheme) {
        mUsePrivateBankTheme = usePrivateBankTheme;
    }

    public boolean shouldOpenApp() {
        return mShouldOpenApp;
    }

    public boolean showBalance() {
        return mShowBalance;
    }

    public boolean usePrivateBankTheme() {
        return mUsePrivateBankTheme;
    }
}
