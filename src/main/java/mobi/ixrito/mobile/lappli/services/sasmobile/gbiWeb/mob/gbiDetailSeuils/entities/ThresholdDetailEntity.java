/*
 * Detailed threshold model extending ThresholdMobDTO with alert flags, an email string, category
 * and benefit trees, tag labels and three selection flags, all bound from JSON keys. Instances
 * come from the no-argument constructor, from a GbiThresholdEntity through the parent constructor,
 * or from a Parcel. Parceling covers both its own fields and the inherited ones, in one fixed
 * order shared by writeToParcel and the private Parcel constructor. Unknown JSON properties go to
 * handleUnknown and are dropped.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiThresholdEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period.GbiBufferCustomPeriod;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;

public class ThresholdDetailEntity extends ThresholdMobDTO implements Parcelable {


    public static final Creator<ThresholdDetailEntity> CREATOR = new Creator<ThresholdDetailEntity>() {

        @Override
        public ThresholdDetailEntity createFromParcel(Parcel source) {

            return new ThresholdDetailEntity(source);
        }

        @Override
        public ThresholdDetailEntity[] newArray(int size) {

            return new ThresholdDetailEntity[size];
        }
    };

    @JsonProperty("alerteMail")
    private boolean mMailAlert;

    @JsonProperty("alertePush")
    private boolean mPushAlert;

    @JsonProperty("mail")
    private String mMail;

    @JsonProperty("categoriesListe")
    private List<CategoryTreeMobDTO> mCategoryTreeCheckMobDTOList;

    @JsonProperty("prestationsListe")
    private List<BenefitMobDTO> mBenefitMobDTOList;

    @JsonProperty("libTags")
    private String[] mLibTags;

    @JsonProperty("topCatChecked")
    private boolean mTopCatChecked;

    @JsonProperty("topTagChecked")
    private boolean mTopTagChecked;

    @JsonProperty("topPrestationChecked")
    private boolean mTopPrestationChecked;

    public ThresholdDetailEntity() {

    }

    /**
     * Use in Parcelable only
     */
    private ThresholdDetailEntity(Parcel in) {

        // The parent class is not asked to read its own part: this constructor reads the inherited
        // fields itself after the local ones, so every read must mirror writeToParcel field by
        // field.
        mMailAlert = in.readByte() != 0;
        mPushAlert = in.readByte() != 0;
        mMail = in.readString();
        mCategoryTreeCheckMobDTOList = in.createTypedArrayList(CategoryTreeMobDTO.CREATOR);
        mBenefitMobDTOList = in.createTypedArrayList(BenefitMobDTO.CREATOR);
        mLibTags = in.createStringArray();
        mTopCatChecked = in.readByte() != 0;
        mTopTagChecked = in.readByte() != 0;
        mTopPrestationChecked = in.readByte() != 0;
        // mId goes through readValue because writeValue stores a type tag with it, which also lets
        // a null id survive the round trip.
        mId = (Long) in.readValue(Long.class.getClassLoader());
        mTitle = in.readString();
        mMaxAmount = in.readDouble();
        mCumulationAmount = in.readDouble();
        mState = in.readString();
        // The period is read with GbiBufferCustomPeriod's class loader, so the stored period
        // object must be of a class that loader can find.
        mThresholdPeriod = in.readParcelable(GbiBufferCustomPeriod.class.getClassLoader());
        mPicto = in.readString();
        mIsUpdated = in.readByte() != 0;
    }

    /**
     * Copies the threshold data through the parent constructor; the fields declared here stay at
     * their defaults, false flags and null references.
     */
    public ThresholdDetailEntity(GbiThresholdEntity pGbiBUild) {
        super(pGbiBUild);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public List<BenefitMobDTO> getBenefitMobDTOList() {

        return mBenefitMobDTOList;
    }

    public List<CategoryTreeMobDTO> getCategoryTreeCheckMobDTOList() {

        return mCategoryTreeCheckMobDTOList;
    }

    public String[] getLibTags() {

        return mLibTags;
    }

    public String getMail() {

        return mMail;
    }

    /**
     * Accepts and discards any JSON property with no matching field, so extra keys do not fail
     * deserialization.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {}

    public boolean isMailAlert() {

        return mMailAlert;
    }

    public boolean isPushAlert() {

        return mPushAlert;
    }

    public boolean isTopCatChecked() {

        return mTopCatChecked;
    }

    public boolean isTopPrestationChecked() {

        return mTopPrestationChecked;
    }

    public boolean isTopTagChecked() {

        return mTopTagChecked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each boolean becomes one byte, 1 or 0, which the Parcel constructor turns back with a
        // nonzero test.
        dest.writeByte((byte) (mMailAlert ? 1 : 0));
        dest.writeByte((byte) (mPushAlert ? 1 : 0));
        dest.writeString(mMail);
        dest.writeTypedList(mCategoryTreeCheckMobDTOList);
        dest.writeTypedList(mBenefitMobDTOList);
        dest.writeStringArray(mLibTags);
        dest.writeByte((byte) (mTopCatChecked ? 1 : 0));
        dest.writeByte((byte) (mTopTagChecked ? 1 : 0));
        dest.writeByte((byte) (mTopPrestationChecked ? 1 : 0));
        // Inherited fields follow the local ones in this exact order, which the Parcel constructor
        // reads back without calling the parent class.
        dest.writeValue(mId);
        dest.writeString(mTitle);
        dest.writeDouble(mMaxAmount);
        dest.writeDouble(mCumulationAmount);
        dest.writeString(mState);
        // The period's class name is stored with it so readParcelable can recreate it; 0 passes no
        // write flags.
        dest.writeParcelable(mThresholdPeriod, 0);
        dest.writeString(mPicto);
        dest.writeByte((byte) (mIsUpdated ? 1 : 0));
    }
}
