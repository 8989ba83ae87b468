/*
 * Category entry with an id, a label and a checked flag, read from the JSON keys id, lib and
 * checked and passed between Android components as a Parcelable.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CommonCategoryDetailEntity implements Parcelable {
	@JsonProperty("id")
	private String mId;

	@JsonProperty("lib")
	private String mLabel;

	@JsonProperty("checked")
	private boolean mChecked;

	public CommonCategoryDetailEntity() {

	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.mId);
		dest.writeString(this.mLabel);
		// Writes the id, the label, then the flag as byte 1 or 0; the Parcel constructor must read
		// them in this same order.
		dest.writeByte(this.mChecked ? (byte) 1 : (byte) 0);
	}

	protected CommonCategoryDetailEntity(final Parcel in) {
		this.mId = in.readString();
		this.mLabel = in.readString();
		// Any nonzero byte reads as true.
		this.mChecked = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getId() {
		return this.mId;
	}

	public String getLabel() {
		return this.mLabel;
	}

	public boolean isChecked() {
		return this.mChecked;
	}

	public void setIsChecked(final boolean checked) {
		this.mChecked = checked;
	}
}
