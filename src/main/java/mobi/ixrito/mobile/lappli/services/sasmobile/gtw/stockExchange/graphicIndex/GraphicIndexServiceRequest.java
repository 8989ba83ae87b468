/*
 * Serializable wrapper around the index chart request entities, which GraphicIndexService adds as
 * the json parameter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicIndex;

import java.io.Serializable;

public class GraphicIndexServiceRequest implements Serializable {

    /**
     * This field is exposed through getAction rather than through a getter named after the field.
     */
    private GraphicIndexServiceRequestEntities stockExchangeGraphicIndexAction;

    public GraphicIndexServiceRequest(GraphicIndexServiceRequestEntities stockExchangeGraphicIndexAction) {
        this.stockExchangeGraphicIndexAction = stockExchangeGraphicIndexAction;
    }

    public GraphicIndexServiceRequestEntities getAction() {
        return stockExchangeGraphicIndexAction;
    }
}
