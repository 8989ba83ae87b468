/*
 * Carries the cdActif, codifAE and place code of one SEIndexEntity together with the idWL of the
 * watch list it is added to.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListAdd;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class WatchListAddServiceRequestEntities implements Serializable {

    private String cdActif;
    private String codifAE;
    private String placeCode;
    private String idWL;

    /**
     * Takes idWL first and the entity second; the three identifiers are copied at construction,
     * getPlace feeds placeCode, and a null value throws NullPointerException.
     */
    public WatchListAddServiceRequestEntities(String idWL, SEIndexEntity value) {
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
