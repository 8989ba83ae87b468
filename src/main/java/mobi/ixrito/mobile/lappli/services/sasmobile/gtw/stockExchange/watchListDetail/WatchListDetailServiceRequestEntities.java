/*
 * Request entity carrying only the id of the watch list whose detail is asked for.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail;

import java.io.Serializable;

public class WatchListDetailServiceRequestEntities implements Serializable {
    private String idWL;

    public WatchListDetailServiceRequestEntities(String idWL) {
        this.idWL = idWL;
    }

    public String getIdWL() {
        return idWL;
    }

}
