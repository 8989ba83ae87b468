/*
 * Holds one account operation as read from JSON by Jackson: its id, labels, dates as strings,
 * amount, category and sub-category, two flags and a recursive list of child operations of the
 * same type. It is Parcelable so it can be passed between Android components. writeToParcel and
 * the private Parcel constructor must handle the fields in the same order, and CREATOR is the hook
 * Android calls to rebuild an instance. mProperLoadingDate has no JSON key, is set only through
 * setProperDate, travels in the parcel and is left out of equals and hashCode.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class OperationMobDTO implements Parcelable {

	@JsonProperty("idOpe")
	private String mIdOpe;

	@JsonProperty("libOpe")
	private String mLabelOpe;

	@JsonProperty("dateOpe")
	private String mDateOpe;

	@JsonProperty("dateChargement")
	private String mDateLoading;

	@JsonProperty("mnt")
	private double mAmount;

	@JsonProperty("libPrest")
	private String mLabelService;

	@JsonProperty("cat")
	private CategoryMobDTO mCategory;

	@JsonProperty("ssCat")
	private CategoryMobDTO mSubCategory;

	@JsonProperty("topPointe")
	private boolean mTopPointe;

	// Each child is itself an OperationMobDTO, so equality, hashing and parceling all recurse down
	// this tree.
	@JsonProperty("listeOpeFilles")
	private List<OperationMobDTO> mListChildOperations;

	@JsonProperty("topSplit")
	private boolean mTopSlit;

	// Not part of equals or hashCode, so two operations that differ only in this date compare
	// equal.
	private Date mProperLoadingDate;


	@Override
	public boolean equals(Object pO) {
		if (this == pO) {
			return true;
		}
		if (pO == null || getClass() != pO.getClass()) {
			return false;
		}

		OperationMobDTO lOperationMob = (OperationMobDTO) pO;

		// Double.compare is used instead of ==, so a NaN amount equals NaN, and 0.0 and -0.0 are
		// different.
		if (Double.compare(lOperationMob.mAmount, mAmount) != 0) {
			return false;
		}
		if (mTopPointe != lOperationMob.mTopPointe) {
			return false;
		}
		if (mTopSlit != lOperationMob.mTopSlit) {
			return false;
		}
		if (mCategory != null ? !mCategory.equals(lOperationMob.mCategory) : lOperationMob.mCategory != null) {
			return false;
		}
		if (mDateLoading != null ? !mDateLoading.equals(lOperationMob.mDateLoading) : lOperationMob.mDateLoading != null) {
			return false;
		}
		if (mDateOpe != null ? !mDateOpe.equals(lOperationMob.mDateOpe) : lOperationMob.mDateOpe != null) {
			return false;
		}
		if (mIdOpe != null ? !mIdOpe.equals(lOperationMob.mIdOpe) : lOperationMob.mIdOpe != null) {
			return false;
		}
		if (mLabelOpe != null ? !mLabelOpe.equals(lOperationMob.mLabelOpe) : lOperationMob.mLabelOpe != null) {
			return false;
		}
		if (mLabelService != null ? !mLabelService.equals(lOperationMob.mLabelService) : lOperationMob.mLabelService != null) {
			return false;
		}
		// List equality compares children pairwise in order, each through this same equals.
		if (mListChildOperations != null ? !mListChildOperations.equals(lOperationMob.mListChildOperations) : lOperationMob.mListChildOperations != null) {
			return false;
		}
		return mSubCategory != null ? mSubCategory.equals(lOperationMob.mSubCategory) : lOperationMob.mSubCategory == null;
	}

	// Joins the category label and the sub-category label with " - ", for example "Food" and
	// "Groceries" give "Food - Groceries". With only a sub-category the result starts with " - ",
	// with neither it is empty, and a null label is appended as the text "null".
	public String getFormattedCategoryAndSubCategory() {
		final StringBuilder lCategoryBuilder = new StringBuilder();
		if (mCategory != null) {
			lCategoryBuilder.append(mCategory.getLabel());
		}

		if (mSubCategory != null) {
			lCategoryBuilder.append(" - ");
			lCategoryBuilder.append(mSubCategory.getLabel());
		}
		return lCategoryBuilder.toString();
	}

	@Override
	public int hashCode() {
		int lResult;
		long lTmp;
		lResult = mIdOpe != null ? mIdOpe.hashCode() : 0;
		lResult = 31 * lResult + (mLabelOpe != null ? mLabelOpe.hashCode() : 0);
		lResult = 31 * lResult + (mDateOpe != null ? mDateOpe.hashCode() : 0);
		lResult = 31 * lResult + (mDateLoading != null ? mDateLoading.hashCode() : 0);
		// Folds the 64 bits of the double into 32 by XOR-ing the high half with the low half, so
		// it matches the Double.compare check in equals.
		lTmp = Double.doubleToLongBits(mAmount);
		lResult = 31 * lResult + (int) (lTmp ^ (lTmp >>> 32));
		lResult = 31 * lResult + (mLabelService != null ? mLabelService.hashCode() : 0);
		lResult = 31 * lResult + (mCategory != null ? mCategory.hashCode() : 0);
		lResult = 31 * lResult + (mSubCategory != null ? mSubCategory.hashCode() : 0);
		lResult = 31 * lResult + (mTopPointe ? 1 : 0);
		lResult = 31 * lResult + (mListChildOperations != null ? mListChildOperations.hashCode() : 0);
		lResult = 31 * lResult + (mTopSlit ? 1 : 0);
		return lResult;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pDest, int pFlags) {
		pDest.writeString(this.mIdOpe);
		pDest.writeString(this.mLabelOpe);
		pDest.writeString(this.mDateOpe);
		pDest.writeString(this.mDateLoading);
		pDest.writeDouble(this.mAmount);
		pDest.writeString(this.mLabelService);
		pDest.writeSerializable(this.mCategory);
		pDest.writeSerializable(this.mSubCategory);
		// Booleans are written as bytes 1 or 0, and the constructor reads any nonzero byte as
		// true.
		pDest.writeByte(this.mTopPointe ? (byte) 1 : (byte) 0);
		pDest.writeList(this.mListChildOperations);
		pDest.writeByte(this.mTopSlit ? (byte) 1 : (byte) 0);
		// -1 marks a null date, so a Date whose time is exactly -1 ms reads back as null.
		pDest.writeLong(this.mProperLoadingDate != null ? this.mProperLoadingDate.getTime() : -1);
	}

	public OperationMobDTO() {
	}

	// Reads in exactly the order writeToParcel wrote, because moving one read would shift every
	// value after it.
	private OperationMobDTO(Parcel pIn) {
		this.mIdOpe = pIn.readString();
		this.mLabelOpe = pIn.readString();
		this.mDateOpe = pIn.readString();
		this.mDateLoading = pIn.readString();
		this.mAmount = pIn.readDouble();
		this.mLabelService = pIn.readString();
		this.mCategory = (CategoryMobDTO) pIn.readSerializable();
		this.mSubCategory = (CategoryMobDTO) pIn.readSerializable();
		this.mTopPointe = pIn.readByte() != 0;
		// Uses this class's loader so the nested OperationMobDTO elements can be found and rebuilt
		// through CREATOR.
		this.mListChildOperations = pIn.readArrayList(OperationMobDTO.class.getClassLoader());
		this.mTopSlit = pIn.readByte() != 0;
		long lTmpProperLoadingDate = pIn.readLong();
		this.mProperLoadingDate = lTmpProperLoadingDate == -1 ? null : new Date(lTmpProperLoadingDate);
	}

	// Android looks up this static field by name to rebuild instances and arrays from a Parcel, so
	// it must stay public, static and named CREATOR.
	public static final Parcelable.Creator<OperationMobDTO> CREATOR = new Parcelable.Creator<OperationMobDTO>() {
		@Override
		public OperationMobDTO createFromParcel(Parcel pSource) {
			return new OperationMobDTO(pSource);
		}

		@Override
		public OperationMobDTO[] newArray(int pSize) {
			return new OperationMobDTO[pSize];
		}
	};

	public double getAmount() {
		return mAmount;
	}

	public CategoryMobDTO getCategory() {
		return mCategory;
	}

	public String getDateLoading() {
		return mDateLoading;
	}

	public String getDateOpe() {
		return mDateOpe;
	}

	public String getIdOpe() {
		return mIdOpe;
	}

	public String getLabelOpe() {
		return mLabelOpe;
	}

	public String getLabelService() {
		return mLabelService;
	}

	// Returns the stored list itself, so changes a caller makes also change this operation and its
	// equality.
	public List<OperationMobDTO> getListChildOperations() {
		return mListChildOperations;
	}

	public Date getProperLoadingDate() {
		return mProperLoadingDate;
	}

	public CategoryMobDTO getSubCategory() {
		return mSubCategory;
	}

	public boolean isTopPointe() {
		return mTopPointe;
	}

	public boolean isTopSlit() {
		return mTopSlit;
	}

	public void setAmount(double pAmount) {
		mAmount = pAmount;
	}

	public void setCategory(CategoryMobDTO pCategory) {
		mCategory = pCategory;
	}

	public void setDateOpe(String pDateOpe) {
		mDateOpe = pDateOpe;
	}

	// Sets the operation id mIdOpe, which is read back through getIdOpe.
	public void setId(String pIdOpe) {
		mIdOpe = pIdOpe;
	}

	public void setLabelOpe(String pLabelOpe) {
		mLabelOpe = pLabelOpe;
	}

	public void setListChildOperations(List<OperationMobDTO> pListChildOperations) {
		mListChildOperations = pListChildOperations;
	}

	// The only way to fill mProperLoadingDate, which getProperLoadingDate returns.
	public void setProperDate(Date pProperDate) {
		mProperLoadingDate = pProperDate;
	}

	public void setSubCategory(CategoryMobDTO pSubCategory) {
		mSubCategory = pSubCategory;
	}

	public void setTopPointe(boolean pTopPointe) {
		mTopPointe = pTopPointe;
	}
}
