/*
 * Request body for the index composition call: wraps one action entity holding cdActif and
 * codifAE, set by the constructor and returned unchanged by getAction.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.compoIndex;

import java.io.Serializable;

public class CompoIndexServiceRequest implements Serializable {

    private CompoIndexServiceRequestEntities stockExchangeCompoIndexAction;

    public CompoIndexServiceRequest(CompoIndexServiceRequestEntities stockExchangeCompoIndexAction) {
        this.stockExchangeCompoIndexAction = stockExchangeCompoIndexAction;
    }

    public CompoIndexServiceRequestEntities getAction() {
        return stockExchangeCompoIndexAction;
    }

}
