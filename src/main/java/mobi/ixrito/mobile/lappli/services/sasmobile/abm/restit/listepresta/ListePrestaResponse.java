/*
 * Wraps the presta-list data in the common service response and names two raison values,
 * comptes_masques and pas_comptes, that can come with it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class ListePrestaResponse extends SasMobServiceResponse {

    public static final String REASON_COMPTES_MASQUES = "comptes_masques";
    public static final String REASON_NO_ACCOUNT = "pas_comptes";
    private ListePrestaDonneesEntity donnees;

    @SuppressWarnings("unused")
    public ListePrestaDonneesEntity getDonnees() {
        return donnees;
    }

}
