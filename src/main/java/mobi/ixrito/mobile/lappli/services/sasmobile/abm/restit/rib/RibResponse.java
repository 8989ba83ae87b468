/*
 * Response body for the RIB endpoint, adding RibDonneesEntity data to what SasMobServiceResponse
 * already carries.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.rib;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class RibResponse extends SasMobServiceResponse {

    private RibDonneesEntity donnees;

    public RibDonneesEntity getDonnees() {
        return donnees;
    }
}
