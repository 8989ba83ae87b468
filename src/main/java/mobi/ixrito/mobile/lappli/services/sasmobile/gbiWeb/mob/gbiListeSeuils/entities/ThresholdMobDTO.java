/*
 * Holds one spending threshold for the thresholds list, either decoded from JSON or built locally
 * from a GbiThresholdEntity. The state is stored as its raw server code and converted to the
 * ThresholdState enum only when read. The mIsUpdated flag records which of the two construction
 * paths produced the object.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiThresholdEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period.GbiBufferCustomPeriod;

public class ThresholdMobDTO {

    @JsonProperty("picto")
    protected String mPicto;

    @JsonProperty("idSeuil")
    protected Long mId;

    @JsonProperty("titre")
    protected String mTitle;

    @JsonProperty("montantMaxSeuil")
    protected double mMaxAmount;

    @JsonProperty("montantCumulDebit")
    protected double mCumulationAmount;

    @JsonProperty("etatSeuil")
    protected String mState;

    @JsonProperty("periodeSeuil")
    protected GbiBufferCustomPeriod mThresholdPeriod;

    /**
     * Has no JSON annotation; false for instances made by the no-argument constructor and true for
     * ones copied from a GbiThresholdEntity.
     */
    protected boolean mIsUpdated;

    public ThresholdMobDTO() {
        mIsUpdated = false;
    }


    /**
     * Copies id, title, maximum and period from the entity, but resets the accumulated debit to 0
     * and the state to MASTERED ("M"); mPicto stays null because the entity supplies none.
     */
    public ThresholdMobDTO(GbiThresholdEntity pThresholdEntity) {
        mIsUpdated = true;
        mId = pThresholdEntity.getId();
        mTitle = pThresholdEntity.getTitle();
        mMaxAmount = pThresholdEntity.getMaxAmount();
        mCumulationAmount = 0;
        mState = ThresholdState.MASTERED.getValue();
        mThresholdPeriod = pThresholdEntity.getPeriod();
    }

    public double getCumulationAmount() {
        return mCumulationAmount;
    }

    public Long getId() {
        return mId;
    }

    public double getMaxAmount() {
        return mMaxAmount;
    }

    public String getPicto() {
        return mPicto;
    }

    /**
     * Converts the stored code on every call: "E_D" gives EXCEEDED, an unrecognised code gives
     * null, and a null code throws NullPointerException in fromValue.
     */
    public ThresholdState getState() {
        return ThresholdState.fromValue(mState);
    }

    public GbiBufferCustomPeriod getThresholdPeriod() {
        return mThresholdPeriod;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isUpdated() {
        return mIsUpdated;
    }

    public enum ThresholdState {
        MASTERED("M"),
        MONITOR("A_S"),
        EXCEEDED("E_D");

        private String mValue;

        ThresholdState(String pValue) {
            mValue = pValue;
        }

        /**
         * Linear scan over the three constants comparing raw codes, e.g. "A_S" matches MONITOR;
         * matching is case-sensitive and returns null when nothing matches.
         */
        public static ThresholdState fromValue(String pValue) {
            ThresholdState lThresholdState;
            for (ThresholdState mThresholdState : ThresholdState.values()) {
                lThresholdState = mThresholdState;
                if (pValue.equals(lThresholdState.getValue())) {
                    return lThresholdState;
                }
            }
            return null;
        }

        public String getValue() {
            return mValue;
        }
    }
}
