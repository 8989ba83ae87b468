/*
 * Holds the data part of the HCE activation answer; the shared statut it is tested on comes from
 * the parent response class.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceActivation;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/** Response of HceActivationService. */
public class HceActivationResponse extends SasMobServiceResponse {

    /**
     * Stays null until setDonnees is called.
     */
    private HceActivationDonneesEntity donnees;

    public HceActivationDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(HceActivationDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
