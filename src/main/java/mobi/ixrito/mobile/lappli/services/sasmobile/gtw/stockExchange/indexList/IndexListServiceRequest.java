/*
 * Top-level request body for the index list. It wraps one IndexListServiceRequestEntities, set
 * once in the constructor and returned by getAction.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList;

import java.io.Serializable;

public class IndexListServiceRequest implements Serializable {

    /** Service Request for StockExchange Index-list.
     */
    private IndexListServiceRequestEntities stockExchangeListIndexAction;

    public IndexListServiceRequest(IndexListServiceRequestEntities pStockExchangeListIndexAction) {
        this.stockExchangeListIndexAction = pStockExchangeListIndexAction;
    }

    public IndexListServiceRequestEntities getAction() {
        return stockExchangeListIndexAction;
    }
}
