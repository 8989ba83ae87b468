/*
 * Flat request entity naming the watch list and the security to remove from it. The constructor
 * copies the asset code, the codification and the place out of the given SEValueEntity at
 * construction time, so later changes to that entity do not reach this request.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDelete;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

public class WatchListDeleteServiceRequestEntities implements Serializable {
    private String cdActif;
    private String codifAE;
    private String placeCode;
    private String idWL;

    /**
     * The place is stored as placeCode; a null value throws a NullPointerException on the first
     * getter call.
     */
    public WatchListDeleteServiceRequestEntities(String idWL, SEValueEntity value) {
        this.cdActif = value.getCdActif();
        this.codifAE = value.getCodifAE();
        this.placeCode = value.getPlace();
        this.idWL = idWL;
    }

    public String getCdActif() {
        return cdActif;
    }

    public String getCodifAE() {
        return codifAE;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public String getIdWL() {
        return idWL;
    }

}
