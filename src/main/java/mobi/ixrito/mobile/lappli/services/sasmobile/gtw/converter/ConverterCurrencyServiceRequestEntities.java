/*
 * Currency converter request body with no fields of its own, marked for Jackson serialization.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonSerialize
public class ConverterCurrencyServiceRequestEntities implements Serializable {

    public ConverterCurrencyServiceRequestEntities() {

    }

}
