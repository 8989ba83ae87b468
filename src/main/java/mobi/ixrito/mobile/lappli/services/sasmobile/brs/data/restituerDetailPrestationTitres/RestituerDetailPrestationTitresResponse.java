/*
 * Wraps the detail payload in a SasMobServiceResponse; RestituerDetailPrestationTitresService
 * checks for this type before dispatching success.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerDetailPrestationTitres;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class RestituerDetailPrestationTitresResponse extends SasMobServiceResponse {

    /**
     * Starts null, so getDonnees returns null if nothing has assigned it.
     */
    private RestituerDetailPrestationTitresDonneesEntity donnees;

    public RestituerDetailPrestationTitresDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(RestituerDetailPrestationTitresDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
