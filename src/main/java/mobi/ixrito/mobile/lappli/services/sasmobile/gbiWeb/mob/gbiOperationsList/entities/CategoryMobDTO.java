/*
 * Holds one category's id, label and picto under the JSON keys id, lib and picto, and is
 * Serializable so OperationMobDTO can put it in a Parcel with writeSerializable. It can be built
 * empty for Jackson or copied from a CategoryTreeMobDTO, and all three fields drive equality, with
 * null matching only null.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;

@SuppressWarnings("WeakerAccess")
public class CategoryMobDTO implements Serializable {

	@JsonProperty("id")
	private String mId;

	@JsonProperty("lib")
	private String mLabel;

	@JsonProperty("picto")
	private String mPicto;

	/**
	 * Copies the three values by reference from the tree entry, so pLocalDto must not be null.
	 */
	public CategoryMobDTO(CategoryTreeMobDTO pLocalDto) {
		mId = pLocalDto.getId();
		mLabel = pLocalDto.getLabel();
		mPicto = pLocalDto.getPicto();
	}

	@Override
	public boolean equals(Object pO) {
		if (this == pO) {
			return true;
		}
		if (pO == null || getClass() != pO.getClass()) {
			return false;
		}

		CategoryMobDTO lThat = (CategoryMobDTO) pO;

		if (mId != null ? !mId.equals(lThat.mId) : lThat.mId != null) {
			return false;
		}
		if (mLabel != null ? !mLabel.equals(lThat.mLabel) : lThat.mLabel != null) {
			return false;
		}
		return mPicto != null ? mPicto.equals(lThat.mPicto) : lThat.mPicto == null;

	}

	@Override
	public int hashCode() {
		// Combines the three field hashes with the usual multiplier of 31, and a null field adds
		// 0, so equal objects under equals always hash alike.
		int lResult = mId != null ? mId.hashCode() : 0;
		lResult = 31 * lResult + (mLabel != null ? mLabel.hashCode() : 0);
		lResult = 31 * lResult + (mPicto != null ? mPicto.hashCode() : 0);
		return lResult;
	}

	public CategoryMobDTO() {
	}

	public String getId() {
		return mId;
	}

	public String getLabel() {
		return mLabel;
	}

	public String getPicto() {
		return mPicto;
	}

	public void setId(String pId) {
		mId = pId;
	}

	public void setLabel(String pLabel) {
		mLabel = pLabel;
	}

	public void setPicto(String pPicto) {
		mPicto = pPicto;
	}
}
