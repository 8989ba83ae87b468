/*
 * Split entity that wraps one operation and can pass it through a Parcel.
 */
package mobi.ixrito.mobile.lappli.models.gdb.split;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

public class GDBSplitParentOperationEntity extends AbstractGDBSplitEntity implements Parcelable {

	private OperationMobDTO	operation;


	public GDBSplitParentOperationEntity(OperationMobDTO operation) {
		super();
		this.operation = operation;
	}

	/**
	 * Reads only the operation and calls no Parcel constructor of the superclass, so the parcel
	 * holds just this one value.
	 */
	private GDBSplitParentOperationEntity(Parcel in) {
		this.operation = in.readParcelable(OperationMobDTO.class.getClassLoader());
	}

	public OperationMobDTO getOperation() {
		return operation;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the operation, which the Parcel constructor reads back; adding a field means
		// changing both places in the same order.
		dest.writeParcelable(operation, 0);
	}

	/**
	 * Parcel entry point; it routes to the private Parcel constructor.
	 */
	public static final Creator<GDBSplitParentOperationEntity>	CREATOR	= new Creator<GDBSplitParentOperationEntity>() {
																			@Override
																			public GDBSplitParentOperationEntity createFromParcel(Parcel in) {
																				return new GDBSplitParentOperationEntity(in);
																			}

																			@Override
																			public GDBSplitParentOperationEntity[] newArray(int size) {
																				return new GDBSplitParentOperationEntity[size];
																			}
																		};
}
