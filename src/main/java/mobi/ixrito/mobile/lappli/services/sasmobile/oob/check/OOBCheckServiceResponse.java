/*
 * Parsed reply of the out-of-band check. The common status comes from SasMobServiceResponse, and
 * the payload is held in the donnees field.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.oob.check;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Response POJO
 */
public class OOBCheckServiceResponse extends SasMobServiceResponse {
    //--------------------------------------------------------------------------------------------
    // Getters
    // Setters
    //--------------------------------------------------------------------------------------------


    public OOBCheckServiceDonneesEntities getDonnees() {
        // Returns null when no payload has been set.
        return donnees;
    }

    public void setDonnees(OOBCheckServiceDonneesEntities donnees) {
        // Replaces the payload with no check, so null is accepted.
        this.donnees = donnees;
    }

    //--------------------------------------------------------------------------------------------
    // Attributes
    //--------------------------------------------------------------------------------------------

    private OOBCheckServiceDonneesEntities donnees;
}
