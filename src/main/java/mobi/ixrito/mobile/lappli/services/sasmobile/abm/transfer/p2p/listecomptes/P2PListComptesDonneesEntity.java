/*
 * Holds the list of P2P issuer accounts under the emetteurs key, as P2PSenderAccountEntity items.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.entity.P2PSenderAccountEntity;

public class P2PListComptesDonneesEntity {

    private List<P2PSenderAccountEntity> emetteurs;

    public List<P2PSenderAccountEntity> getEmetteurs() {
        return emetteurs;
    }

    /**
     * The only mutable entity among these transfer responses: the list can be replaced after
     * deserialization, and the getter returns the stored reference.
     */
    public void setEmetteurs(List<P2PSenderAccountEntity> emetteurs) {
        this.emetteurs = emetteurs;
    }
}
