/*
 * Holds a transfer's read-only result: an id, a message, an amount as MontantEntity, a motif, a
 * name and a secret string.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class P2PVirementDonneesEntity {
    private String idVirement;
    private String message;
    /**
     * montant is the only non-String field and stays null if never set.
     */
    private MontantEntity montant;
    private String motif;
    private String nom;
    private String secret;

    public String getIdVirement() {
        return idVirement;
    }

    public String getMessage() {
        return message;
    }

    public MontantEntity getMontant() {
        return montant;
    }

    public String getMotif() {
        return motif;
    }

    public String getNom() {
        return nom;
    }

    public String getSecret() {
        return secret;
    }
}
