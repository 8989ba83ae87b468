/*
 * Holds the donnees payload of the /sec/oob_sendoob.json reply, alongside the fields shared by
 * every SasMobServiceResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.oobSend;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class OOBSendResponse extends SasMobServiceResponse {

    private OOBSendDonneesEntity donnees;

    public OOBSendDonneesEntity getDonnees() {
        return donnees;
    }
}
