/*
 * Builds the list of request entries for the index list from index enums.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;

/**
 * Entities of the service request.
 */
public class IndexListServiceRequestEntities implements Serializable {

    private ArrayList<SEIndexRequestEntity> listIndexRequest = new ArrayList<SEIndexRequestEntity>();

    /**
     * Appends one entry per element and keeps both order and duplicates. An empty list gives an
     * empty request list, and a null list throws NullPointerException in the loop.
     */
    public IndexListServiceRequestEntities(ArrayList<StockDataHelper.StockIndexesEnum> anIndex){
        for (StockDataHelper.StockIndexesEnum val : anIndex){
            listIndexRequest.add(new SEIndexRequestEntity(val));
        }
    }

    public ArrayList<SEIndexRequestEntity> getListIndexRequest() {
        return listIndexRequest;
    }
}
