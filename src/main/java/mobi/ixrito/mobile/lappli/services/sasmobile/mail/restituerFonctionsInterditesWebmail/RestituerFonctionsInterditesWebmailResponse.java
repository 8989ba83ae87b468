/*
 * Wraps the forbidden-functions payload in the shared service response, whose common block carries
 * the status the service checks before using donnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerFonctionsInterditesWebmail;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class RestituerFonctionsInterditesWebmailResponse extends SasMobServiceResponse {
    private RestituerFonctionsInterditesDonneesEntity donnees;

    public RestituerFonctionsInterditesDonneesEntity getDonnees() {
        return donnees;
    }
}
