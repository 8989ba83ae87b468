/*
 * Parsed reply of the send request. The common status comes from SasMobServiceResponse, and the
 * payload is held in the donnees field.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.oob.csaSend;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Response POJO
 */
public class OOBSendCAServiceResponse extends SasMobServiceResponse {
    //--------------------------------------------------------------------------------------------
    // Getters
    // Setters
    //--------------------------------------------------------------------------------------------


    public OOBSendCAServiceDonneesEntities getDonnees() {
        // Returns null when no payload has been set.
        return donnees;
    }

    public void setDonnees(OOBSendCAServiceDonneesEntities donnees) {
        // Replaces the payload with no check, so null is accepted.
        this.donnees = donnees;
    }

    //--------------------------------------------------------------------------------------------
    // Attributes
    //--------------------------------------------------------------------------------------------

    private OOBSendCAServiceDonneesEntities donnees;
}
