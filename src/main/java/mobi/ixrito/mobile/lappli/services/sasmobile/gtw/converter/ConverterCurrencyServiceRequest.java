/*
 * Serializable wrapper holding the single entities object that ConverterCurrencyService sends as
 * its JSON parameter; getAction returns the instance passed to the constructor.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter;

import java.io.Serializable;

/**
 * Requete liée au service de conversion de devises
 */

public class ConverterCurrencyServiceRequest implements Serializable {

    private ConverterCurrencyServiceRequestEntities stockExchangeConverterRateAction;

    public ConverterCurrencyServiceRequest(ConverterCurrencyServiceRequestEntities stockExchangeConverterRateAction) {
        this.stockExchangeConverterRateAction = stockExchangeConverterRateAction;
    }

    public ConverterCurrencyServiceRequestEntities getAction() {
        return stockExchangeConverterRateAction;
    }

}
