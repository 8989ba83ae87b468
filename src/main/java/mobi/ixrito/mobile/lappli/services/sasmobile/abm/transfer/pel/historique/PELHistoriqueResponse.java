/*
 * Holds the parsed reply of the pel_historique.json request; donnees is read only through
 * getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PELHistoriqueResponse extends SasMobServiceResponse {

    private PELHistoriqueDonneesEntity donnees;

    public PELHistoriqueDonneesEntity getDonnees() {
        return donnees;
    }
}
