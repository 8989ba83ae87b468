/*
 * Carries read-only settings: a ceiling and a minimum as MontantEntity, two counts, a cost string
 * and a motif size, each exposed only by a getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.parametre;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class P2PParametreDonneesEntity {
    private MontantEntity plafond;
    /**
     * The int fields read 0, not null, when never set.
     */
    private int nbMax;
    private int nbActuel;
    private MontantEntity virementMin;
    private String cout;
    private int tailleMotif;

    public String getCout() {
        return cout;
    }

    public int getNbActuel() {
        return nbActuel;
    }

    public int getNbMax() {
        return nbMax;
    }

    public MontantEntity getPlafond() {
        return plafond;
    }

    public int getTailleMotif() {
        return tailleMotif;
    }

    public MontantEntity getVirementMin() {
        return virementMin;
    }
}
