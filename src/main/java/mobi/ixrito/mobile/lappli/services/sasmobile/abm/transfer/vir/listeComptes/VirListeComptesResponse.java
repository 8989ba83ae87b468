/*
 * Typed response body that adds a donnees payload, readable through its getter, to the shared
 * SasMobServiceResponse fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class VirListeComptesResponse extends SasMobServiceResponse {

    private VirListeComptesDonneesEntity donnees;

    public VirListeComptesDonneesEntity getDonnees() {
        return donnees;
    }
}
