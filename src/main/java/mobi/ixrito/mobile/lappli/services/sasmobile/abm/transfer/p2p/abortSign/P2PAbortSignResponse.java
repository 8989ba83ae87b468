/*
 * Response type for the sign-abort call. Beyond the inherited commun block it exposes only the
 * donnees payload, and it has no setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.abortSign;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class P2PAbortSignResponse extends SasMobServiceResponse {
    private P2PAbortSignDonneesEntity donnees;

    public P2PAbortSignDonneesEntity getDonnees() {
        return donnees;
    }
}
