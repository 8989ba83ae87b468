/*
 * Reply type of the p2p_parametres call; its donnees carry the current and maximum counts that
 * P2PParametreService compares.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.parametre;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;

public class P2PParametreResponse extends AbstractP2PResponse {
    private P2PParametreDonneesEntity donnees;

    public P2PParametreDonneesEntity getDonnees() {
        return donnees;
    }
}
