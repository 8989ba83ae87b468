/*
 * Header row of the drop-down, labelled by its title, with a subtitle available through a getter;
 * it can be built with or without a category.
 */
package mobi.ixrito.mobile.lappli.models.gdb.dropdown.category;

import android.os.Parcel;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;

public class GDBCategoryDropDownHeaderEntity extends AbstractGDBCategoryDropDownEntity {
	private String title;
	private String subtitle;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Title then subtitle, in the order the Parcel constructor reads them after the base
		// fields.
		dest.writeString(title);
		dest.writeString(subtitle);
	}

	public GDBCategoryDropDownHeaderEntity() {
		super();
	}

	/**
	 * Leaves category and parent null.
	 */
	public GDBCategoryDropDownHeaderEntity(final String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	/**
	 * Category and parent are set to the same object, yet the override below keeps isSameAsParent
	 * false.
	 */
	public GDBCategoryDropDownHeaderEntity(final CategoryTreeMobDTO category, final String title, String subtitle) {
		super();
		this.category = category;
		this.parentCategory = category;
		this.title = title;
		this.subtitle = subtitle;
	}

	private GDBCategoryDropDownHeaderEntity(Parcel in) {
		super(in);
		this.title = in.readString();
		this.subtitle = in.readString();
	}

	public String getSubtitle() {
		return subtitle;
	}

	public static final Creator<GDBCategoryDropDownHeaderEntity> CREATOR = new Creator<GDBCategoryDropDownHeaderEntity>() {
		@Override
		public GDBCategoryDropDownHeaderEntity createFromParcel(Parcel source) {
			return new GDBCategoryDropDownHeaderEntity(source);
		}

		@Override
		public GDBCategoryDropDownHeaderEntity[] newArray(int size) {
			return new GDBCategoryDropDownHeaderEntity[size];
		}
	};

	@Override
	public boolean isSameAsParent() {
		// Keeps a header from being treated as a parent row, even when its category and parent are
		// equal.
		return false;
	}

	@Override
	public String getDisplayLabel(boolean isDisplayTopLevel) {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
