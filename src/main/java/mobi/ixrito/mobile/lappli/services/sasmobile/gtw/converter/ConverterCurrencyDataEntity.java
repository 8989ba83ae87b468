/*
 * Holds a list of currency rate entries, exposed through a getter named differently from the
 * field.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter;

import java.io.Serializable;
import java.util.ArrayList;

public class ConverterCurrencyDataEntity implements Serializable {

    private ArrayList<ConverterCurrencyRateEntry> rates;

    public ArrayList<ConverterCurrencyRateEntry> getConverterCurrencyRateList() {
        return rates;
    }
}
