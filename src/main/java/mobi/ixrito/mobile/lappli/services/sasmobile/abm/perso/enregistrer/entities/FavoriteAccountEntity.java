/*
 * Holds one favorite-account record, an action code plus five string values, and carries it
 * between Android components inside a Parcel. writeToParcel writes the action as its ordinal, or
 * -1 for null, and then the five strings in a fixed order. The private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two methods must always be changed
 * together.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.enregistrer.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteAccountEntity implements Parcelable
{
	/**
	 * The parcel stores the ordinal, not the name, so reordering or inserting constants changes
	 * what an already-written parcel decodes to.
	 */
	public enum CodeAction
	{
		ADD,
		UPD,
	}

	private CodeAction mA100_codeAction;
	private String mB64_idPrestationTech;
	private String mN15_seuilBas;
	private String mN15_seuilHaut;
	private String mB64_numeroCarteTech;
	private String mN15_restitPerso;


	/**
	 * The first argument, whatever its name, becomes the action code returned by getCodeAction.
	 */
	public FavoriteAccountEntity(CodeAction pCodeClient, String pIdPrestationTech, String pSeuilBas,
	                             String pSeuilHaut, String pNumeroCarteTech, String pRestitPerso)
	{
		mA100_codeAction = pCodeClient;
		mB64_idPrestationTech = pIdPrestationTech;
		mN15_seuilBas = pSeuilBas;
		mN15_seuilHaut = pSeuilHaut;
		mB64_numeroCarteTech = pNumeroCarteTech;
		mN15_restitPerso = pRestitPerso;
	}

	public CodeAction getCodeAction()
	{
		return mA100_codeAction;
	}

	public String getIdPrestationTech()
	{
		return mB64_idPrestationTech;
	}

	public String getSeuilBas()
	{
		return mN15_seuilBas;
	}

	public String getSeuilHaut()
	{
		return mN15_seuilHaut;
	}

	public String getNumeroCarteTech()
	{
		return mB64_numeroCarteTech;
	}

	public String getRestitPerso()
	{
		return mN15_restitPerso;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// For example, UPD is written as 1 and a null action is written as -1.
		dest.writeInt(mA100_codeAction == null ? -1 : mA100_codeAction.ordinal());
		dest.writeString(mB64_idPrestationTech);
		dest.writeString(mN15_seuilBas);
		dest.writeString(mN15_seuilHaut);
		dest.writeString(mB64_numeroCarteTech);
		dest.writeString(mN15_restitPerso);
	}

	private FavoriteAccountEntity(Parcel in)
	{
		int tmpMA100CodeAction = in.readInt();
		// -1 restores null; any other value must be a valid ordinal, or the values() lookup throws
		// ArrayIndexOutOfBoundsException.
		this.mA100_codeAction = tmpMA100CodeAction == -1 ? null : CodeAction.values()[tmpMA100CodeAction];
		this.mB64_idPrestationTech = in.readString();
		this.mN15_seuilBas = in.readString();
		this.mN15_seuilHaut = in.readString();
		this.mB64_numeroCarteTech = in.readString();
		this.mN15_restitPerso = in.readString();
	}

	public static final Parcelable.Creator<FavoriteAccountEntity> CREATOR = new Parcelable.Creator<FavoriteAccountEntity>()
	{
		@Override
		public FavoriteAccountEntity createFromParcel(Parcel source)
		{
			return new FavoriteAccountEntity(source);
		}

		@Override
		public FavoriteAccountEntity[] newArray(int size)
		{
			return new FavoriteAccountEntity[size];
		}
	};
}
