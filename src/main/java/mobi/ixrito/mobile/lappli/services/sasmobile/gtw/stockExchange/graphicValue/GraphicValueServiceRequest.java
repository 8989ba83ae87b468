/*
 * Serializable wrapper around the value chart request entities, which GraphicValueService adds as
 * the json parameter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicValue;

import java.io.Serializable;

public class GraphicValueServiceRequest implements Serializable {
    /**
     * This field is exposed through getAction rather than through a getter named after the field.
     */
    private GraphicValueServiceRequestEntities stockExchangeGraphicValueAction;

    public GraphicValueServiceRequest(GraphicValueServiceRequestEntities stockExchangeGraphicValueAction) {
        this.stockExchangeGraphicValueAction = stockExchangeGraphicValueAction;
    }

    public GraphicValueServiceRequestEntities getAction() {
        return stockExchangeGraphicValueAction;
    }
}
