/*
 * Drop-down row shown by a plain text label that can be replaced after construction; it has no
 * category of its own.
 */
package mobi.ixrito.mobile.lappli.models.gdb.dropdown.category;

import android.os.Parcel;

public class GDBCategorySelectionEntity extends AbstractGDBCategoryDropDownEntity {

	private String	label;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Appended after the base fields, matching the read order of the Parcel constructor.
		dest.writeString(label);
	}

	/**
	 * Category and parent stay null.
	 */
	public GDBCategorySelectionEntity(String label) {
		super();
		this.label = label;
	}

	private GDBCategorySelectionEntity(Parcel in) {
		super(in);
		this.label = in.readString();
	}

	private boolean isChecked = false;

	@Override
	public String getDisplayLabel(boolean isDisplayTopLevel) {
		// The same label is returned whether or not the top level is shown.
		return label;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GDBCategorySelectionEntity> CREATOR = new Creator<GDBCategorySelectionEntity>() {
		@Override
		public GDBCategorySelectionEntity createFromParcel(Parcel source) {
			return new GDBCategorySelectionEntity(source);
		}

		@Override
		public GDBCategorySelectionEntity[] newArray(int size) {
			return new GDBCategorySelectionEntity[size];
		}
	};

	public void setLabel(String label) {
		this.label = label;
	}
}
