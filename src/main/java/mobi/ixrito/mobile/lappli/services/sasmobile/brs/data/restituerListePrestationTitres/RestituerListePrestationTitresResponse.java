/*
 * Wraps the list payload in a SasMobServiceResponse, which RestituerListePrestationTitresService
 * checks for before dispatching success.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerListePrestationTitres;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class RestituerListePrestationTitresResponse extends SasMobServiceResponse {

    /**
     * Public constant so callers can compare a reason value against it without repeating the
     * literal.
     */
    public static final String REASON_NO_PRESTA_TITLE = "pas_prestation_titres";

    private RestituerListePrestationTitresDonneesEntity donnees;

    public RestituerListePrestationTitresDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(RestituerListePrestationTitresDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
