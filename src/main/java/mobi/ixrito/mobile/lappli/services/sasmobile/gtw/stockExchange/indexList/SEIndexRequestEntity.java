/*
 * Identifies one index to request by its cdActif, codifAE and place values. It is built either
 * from three explicit strings or from an index enum, and it is read back only through getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;

/**
 * Stock Exchange Index to request by the service.
 */
public class SEIndexRequestEntity implements Serializable {

    /** Index's Code.
     */
    private String cdActif;

    /** Index's Codif-AE.
     */
    private String codifAE;

    /** Index Comp-Place.
     */
    private String place;

    public SEIndexRequestEntity(String aCdActif, String aCodifAE, String aPlace) {
        this.cdActif = aCdActif;
        this.codifAE = aCodifAE;
        this.place = aPlace;
    }

    /**
     * Fills the same three fields as the string constructor, taking them from the enum. The enum's
     * getPlaceCode value supplies place.
     */
    public SEIndexRequestEntity(StockDataHelper.StockIndexesEnum anIndex) {
        this.cdActif = anIndex.getCdActif();
        this.codifAE = anIndex.getCodifAE();
        this.place = anIndex.getPlaceCode();
    }

    public String getCdActif() {
        return cdActif;
    }

    public String getCodifAE() {
        return codifAE;
    }

    public String getPlace() {
        return place;
    }
}
