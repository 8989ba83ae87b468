/*
 * Carries the data part of the validated HCE reactivation's answer; the service reads the
 * inherited statut before it gives this object to the listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.validateChangePin;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/** Response of ValidateChangePinService. */
public class ValidateChangePinResponse extends SasMobServiceResponse {

    /**
     * Set through setDonnees.
     */
    private ValidateChangePinDonneesEntity donnees;

    public ValidateChangePinDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(ValidateChangePinDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
