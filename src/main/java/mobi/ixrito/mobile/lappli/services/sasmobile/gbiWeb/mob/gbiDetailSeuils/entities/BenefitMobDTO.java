/*
 * Benefit node extending CommonCategoryDetailEntity with a list of child benefits bound from the
 * JSON key "prestationsFilles", forming a tree. Parceling writes the parent class fields first and
 * the child list after, and the Parcel constructor reads them back in that order.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.CommonCategoryDetailEntity;

/**
 * Benefit model
 */
public class BenefitMobDTO extends CommonCategoryDetailEntity {


    public static final Parcelable.Creator<BenefitMobDTO> CREATOR = new Parcelable.Creator<BenefitMobDTO>() {

        @Override
        public BenefitMobDTO createFromParcel(Parcel source) {

            return new BenefitMobDTO(source);
        }

        @Override
        public BenefitMobDTO[] newArray(int size) {

            return new BenefitMobDTO[size];
        }
    };

    @JsonProperty("prestationsFilles")
    private List<BenefitMobDTO> mChildPrestationList;


    public BenefitMobDTO() {
        super();
    }


    /**
     * Recreates the benefit from a parcel
     */
    protected BenefitMobDTO(Parcel in) {

        super(in);
        // Children are rebuilt through this class's CREATOR, so nested levels of any depth are
        // restored recursively.
        mChildPrestationList = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public List<BenefitMobDTO> getChildPrestationList() {

        return mChildPrestationList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel to match the read order in the Parcel constructor.
        dest.writeTypedList(mChildPrestationList);
    }
}
