/*
 * Serializable catalogue entry for one report; its fields have no setters, and its pictogram code
 * can be turned into a resource id on demand.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.entities;

import mobi.ixrito.mobile.lappli.helpers.gdb.GDBPictoHelper;

import java.io.Serializable;

public class CatalogReportEntity implements Serializable {

	private long idRapport;
	private String libelle1;
	private String picto;
	private String representation;
	private String typeRapport;


	public long getIdRapport() {
		return idRapport;
	}

	public String getLibelle1() {
		return libelle1;
	}

	public String getPicto() {
		return picto;
	}

	/**
	 * Resolves the stored picto code through GDBPictoHelper on every call, so no resource id is
	 * cached on the entity.
	 */
	public int getPictoResourceId() {
        return GDBPictoHelper.getPictoResourceId(picto);
	}

	public String getRepresentation() {
		return representation;
	}

	public String getTypeRapport() {
		return typeRapport;
	}
}
