/*
 * Currency converter reply built on the stock service response: Jackson binds the JSON "donnees"
 * object to data, which callers read or replace through the accessors.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

/**
 * Reponse du convertisseur de devises
 */
public class ConverterCurrencyResponse extends StockServiceResponse {

    public ConverterCurrencyDataEntity getData() {
        return data;
    }

    public void setData(ConverterCurrencyDataEntity data) {
        this.data = data;
    }

    @JsonProperty("donnees")
    private ConverterCurrencyDataEntity data;

}
