/*
 * Holds the parsed reply of the pel_listecomptecouples.json request, with donnees exposed
 * read-only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PELListeComptesResponse extends SasMobServiceResponse {

    private PELListeComptesDonneesEntity donnees;

    public PELListeComptesDonneesEntity getDonnees() {
        return donnees;
    }
}
