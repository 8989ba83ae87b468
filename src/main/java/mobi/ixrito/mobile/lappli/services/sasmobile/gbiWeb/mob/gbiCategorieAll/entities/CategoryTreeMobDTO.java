/*
 * Category tree node extending CommonCategoryDetailEntity with a picto string, two flags and a
 * list of child nodes of the same type, all bound from JSON. Parceling is recursive: writeToParcel
 * lets the parent class write its fields first, then appends its own, and the Parcel constructor
 * reads them back in that same order. Equality depends only on getId.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.CommonCategoryDetailEntity;

public class CategoryTreeMobDTO extends CommonCategoryDetailEntity {


    public static final Parcelable.Creator<CategoryTreeMobDTO> CREATOR = new Parcelable.Creator<CategoryTreeMobDTO>() {

        @Override
        public CategoryTreeMobDTO createFromParcel(Parcel source) {

            return new CategoryTreeMobDTO(source);
        }

        @Override
        public CategoryTreeMobDTO[] newArray(int size) {

            return new CategoryTreeMobDTO[size];
        }
    };

    @JsonProperty("picto")
    private String mPicto;

    @JsonProperty("topPredefinie")
    private boolean mPreDefinedTop;

    @JsonProperty("topHeritage")
    private boolean mInheritedTop;

    @JsonProperty("ssCatsListe")
    private List<CategoryTreeMobDTO> mSubCategories;


    public CategoryTreeMobDTO() {}


    /**
     * Recreates the category from a parcel
     *
     * @param in
     */
    protected CategoryTreeMobDTO(Parcel in) {

        super(in);
        mPicto = in.readString();
        // Child nodes are rebuilt with this class's own CREATOR, so the whole subtree is restored
        // recursively; the read order must match writeToParcel exactly.
        mSubCategories = in.createTypedArrayList(CREATOR);
        mPreDefinedTop = in.readByte() != 0;
        mInheritedTop = in.readByte() != 0;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public boolean equals(Object pO) {

        // Any CommonCategoryDetailEntity with an equal id counts as equal, even one of another
        // subclass such as BenefitMobDTO.
        return pO instanceof CommonCategoryDetailEntity
                && this.getId().equals(((CommonCategoryDetailEntity) pO).getId())
                ;
    }

    public String getPicto() {

        return mPicto;
    }

    public List<CategoryTreeMobDTO> getSubCategories() {

        return mSubCategories;
    }

    public boolean isPreDefinedTop() {

        return mPreDefinedTop;
    }

    public boolean isInheritedTop() {

        return mInheritedTop;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        dest.writeString(mPicto);
        dest.writeTypedList(mSubCategories);
        // Booleans travel as one byte each, 1 for true and 0 for false, and are read back by
        // comparing to 0.
        dest.writeByte((byte) (mPreDefinedTop ? 1 : 0));
        dest.writeByte((byte) (mInheritedTop ? 1 : 0));
    }
}
