/*
 * Holds a threshold as edited in the app: title, max amount, alert flags, account, category and
 * subcategory id lists, and a period. It moves between Android components as a Parcelable, and
 * CreateThresholdEntity and ModifyThresholdEntity read it through the getters to build request
 * payloads.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period.GbiBufferCustomPeriod;

public class GbiThresholdEntity implements Parcelable {
    /**
     * Required by Parcelable; rebuilds an instance through the private Parcel constructor.
     */
    public static final Creator<GbiThresholdEntity> CREATOR = new Creator<GbiThresholdEntity>() {
        public GbiThresholdEntity createFromParcel(Parcel in) {
            return new GbiThresholdEntity(in);
        }

        public GbiThresholdEntity[] newArray(int size) {
            return new GbiThresholdEntity[size];
        }
    };
    /**
     * Stays null for a threshold that has no id yet; ModifyThresholdEntity turns it into text.
     */
    private Long mId = null;
    private String mTitle;
    private boolean mIsMailAlertingActive = false;
    private boolean mIsPushAlertingActive = false;

    private double mMaxAmount;

    private List<String> mAccountIdList;
    private List<String> mCategoryList;
    private List<String> mSubCategoryList;
    private GbiBufferCustomPeriod mPeriod;

    /**
     * Empty constructor
     */
    public GbiThresholdEntity() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value. Each list is created fresh before readList fills it.
     */
    private GbiThresholdEntity(Parcel inParcel) {
        // readValue pairs with writeValue, which carries a null id across.
        mId = (Long) inParcel.readValue(Long.class.getClassLoader());
        mTitle = inParcel.readString();
        mMaxAmount = inParcel.readDouble();
        // Booleans travel as one byte each: 1 for true, 0 for false.
        mIsMailAlertingActive = inParcel.readByte() != 0;
        mIsPushAlertingActive = inParcel.readByte() != 0;

        mCategoryList = new ArrayList<>();
        inParcel.readList(mCategoryList, String.class.getClassLoader());

        mSubCategoryList = new ArrayList<>();
        inParcel.readList(mSubCategoryList, String.class.getClassLoader());

        mAccountIdList = new ArrayList<>();
        inParcel.readList(mAccountIdList, String.class.getClassLoader());

        // The period is read with its own class loader, matching writeParcelable, so
        // GbiBufferCustomPeriod must itself be Parcelable.
        mPeriod = inParcel.readParcelable(GbiBufferCustomPeriod.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Getters and setters hand over the stored lists themselves, not copies, so
     * CreateThresholdEntity reads whatever list the caller last set.
     */
    public List<String> getAccountIdList() {
        return mAccountIdList;
    }

    public List<String> getCategoryList() {
        return mCategoryList;
    }

    public Long getId() {
        return mId;
    }

    public double getMaxAmount() {
        return mMaxAmount;
    }

    public GbiBufferCustomPeriod getPeriod() {
        return mPeriod;
    }

    public List<String> getSubCategoryList() {
        return mSubCategoryList;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isMailAlertingActive() {
        return mIsMailAlertingActive;
    }

    public boolean isPushAlertingActive() {
        return mIsPushAlertingActive;
    }

    public void setAccountIdList(List<String> inAccountIdList) {
        mAccountIdList = inAccountIdList;
    }

    public void setCategoryList(List<String> inCategoryList) {
        mCategoryList = inCategoryList;
    }

    public void setId(Long inId) {
        mId = inId;
    }

    public void setIsMailAlertingActive(boolean inIsMailAlertingActive) {
        mIsMailAlertingActive = inIsMailAlertingActive;
    }

    public void setIsPushAlertingActive(boolean inIsPushAlertingActive) {
        mIsPushAlertingActive = inIsPushAlertingActive;
    }

    public void setMaxAmount(double inMaxAmount) {
        mMaxAmount = inMaxAmount;
    }

    public void setPeriod(GbiBufferCustomPeriod inPeriod) {
        mPeriod = inPeriod;
    }

    public void setSubCategoryList(List<String> inSubCategoryList) {
        mSubCategoryList = inSubCategoryList;
    }

    public void setTitle(String inTitle) {
        mTitle = inTitle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(mId);
        out.writeString(mTitle);
        out.writeDouble(mMaxAmount);
        out.writeByte(mIsMailAlertingActive ? (byte) 1 : (byte) 0);
        out.writeByte(mIsPushAlertingActive ? (byte) 1 : (byte) 0);
        out.writeList(mCategoryList);
        out.writeList(mSubCategoryList);
        out.writeList(mAccountIdList);
        out.writeParcelable(mPeriod, flags);
    }
}
