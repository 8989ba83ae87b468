/*
 * Serializable pair of cdActif and codifAE strings sent in the index composition request; both are
 * set once in the constructor and only read afterwards.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.compoIndex;

import java.io.Serializable;

public class CompoIndexServiceRequestEntities implements Serializable {

    private String cdActif;
    private String codifAE;

    public CompoIndexServiceRequestEntities(String cdActif, String codifAE) {
        this.cdActif = cdActif;
        this.codifAE = codifAE;
    }

    public String getCdActif() {
        return cdActif;
    }

    public String getCodifAE() {
        return codifAE;
    }
}
