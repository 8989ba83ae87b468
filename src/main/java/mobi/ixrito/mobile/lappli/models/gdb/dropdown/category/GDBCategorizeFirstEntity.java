/*
 * Drop-down row that carries an operation instead of a category. Its category and parent stay
 * null, so isSameAsParent is false.
 */
package mobi.ixrito.mobile.lappli.models.gdb.dropdown.category;

import android.os.Parcel;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

public class GDBCategorizeFirstEntity extends AbstractGDBCategoryDropDownEntity {

	private OperationMobDTO operation;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base fields are written first, and the Parcel constructor reads them back before the
		// operation.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(operation, 0);
	}

	private GDBCategorizeFirstEntity(Parcel in) {
		super(in);
		this.operation = in.readParcelable(OperationMobDTO.class.getClassLoader());
	}

	public GDBCategorizeFirstEntity(final OperationMobDTO operation) {
		super();
		this.operation = operation;
	}

	@Override
	public String getDisplayLabel(boolean isDisplayTopLevel) {
		// The row supplies no label text; it returns null whatever the flag.
		return null;
	}

	/**
	 * Parcel entry point; it routes to the private Parcel constructor.
	 */
	public static final Creator<GDBCategorizeFirstEntity> CREATOR	= new Creator<GDBCategorizeFirstEntity>() {
																		@Override
																		public GDBCategorizeFirstEntity createFromParcel(Parcel source) {
																			return new GDBCategorizeFirstEntity(source);
																		}

																		@Override
																		public GDBCategorizeFirstEntity[] newArray(int size) {
																			return new GDBCategorizeFirstEntity[size];
																		}
																	};

	@Override
	public int describeContents() {
		return 0;
	}

	public OperationMobDTO getOperation() {
		return operation;
	}

}
