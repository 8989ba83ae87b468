/*
 * Carries the data part of the first HCE reactivation step's answer, whose shared statut the
 * service tests before passing it on.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.preChangePin;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/** Response of PreChangePinService. */
public class PreChangePinResponse extends SasMobServiceResponse {

    /**
     * Set only through setDonnees.
     */
    private PreChangePinDonneesEntity donnees;

    public PreChangePinDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(PreChangePinDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
