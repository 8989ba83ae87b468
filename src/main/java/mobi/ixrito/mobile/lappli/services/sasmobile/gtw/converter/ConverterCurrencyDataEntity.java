package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter;

import java.io.Serializable;
import java.util.ArrayList;

public class ConverterCurrencyDataEntity implements Serializable {

    private ArrayList<ConverterCurrencyRateEntity> rates;

    /**
     * Returns the list itself, so caller changes affect this entity.
     */
    public ArrayList<ConverterCurrencyRateEntity> getConverterCurrencyRateList() {
        return rates;
    }
}
