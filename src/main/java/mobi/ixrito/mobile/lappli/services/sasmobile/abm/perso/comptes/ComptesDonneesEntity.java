/*
 * Payload of the accounts reply: a list of accounts, each carrying its cards, reached through
 * ComptesResponse.getDonnees(). It is Serializable, so the whole tree can go through Java
 * serialization.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.entities.CompteEtCartesEntity;

public class ComptesDonneesEntity implements Serializable {
	
	private List<CompteEtCartesEntity> comptes;

    //----------------------------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //----------------------------------------------------------------------------------------------

	public List<CompteEtCartesEntity> getComptes() {
		// Returns the stored list itself, not a copy.
		return comptes;
	}
	
}
