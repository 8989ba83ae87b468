/*
 * One card listed under an account in the accounts reply: its label, its number and a separate
 * technical number.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.entities;

import java.io.Serializable;

public class CartesEntity implements Serializable {

	private String libelleCarte;

	private String numeroCarte;
	
	private String numeroCarteTech;
	
	//----------------------------------------------------------------------------------------------
	// GETTERS AND SETTERS
	//----------------------------------------------------------------------------------------------

	public String getLibelleCarte() {
		return libelleCarte;
	}

	public String getNumeroCarte() {
		return numeroCarte;
	}
	
	/**
	 * The getter with the same name on FavoriteAccountEntity supplies the b64_numeroCarteTech
	 * parameter of EnregistrerService.
	 */
	public String getNumeroCarteTech() {
		return numeroCarteTech;
	}

}
