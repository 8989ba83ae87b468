/*
 * One entry in the accounts list: a label, an id, a technical id, and the CartesEntity cards that
 * belong to it. It is Serializable, like its cards.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.entities;

import java.io.Serializable;
import java.util.List;

public class CompteEtCartesEntity implements Serializable {
	
	private String libellePrestation;
	
	private String idPrestation;
	
	private String idPrestationTech;
	
	private List<CartesEntity> cartes;
	
	
	//----------------------------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //----------------------------------------------------------------------------------------------

	public String getLibellePrestation() {
		return libellePrestation;
	}

	public String getIdPrestation() {
		return idPrestation;
	}

	/**
	 * The getter with the same name on FavoriteAccountEntity supplies b64_idPrestationTech to
	 * EnregistrerService.
	 */
	public String getIdPrestationTech() {
		return idPrestationTech;
	}

	public List<CartesEntity> getCartes() {
		// Returns the stored list itself, so callers share it with this object.
		return cartes;
	}
	
}
