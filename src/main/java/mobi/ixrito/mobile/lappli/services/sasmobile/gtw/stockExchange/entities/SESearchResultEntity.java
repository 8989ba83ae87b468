/*
 * Search result that extends the index entity with a nature and a value code, both read-only here.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities;

import java.io.Serializable;

public class SESearchResultEntity extends SEIndexEntity implements Serializable
{
    private String nature;

    private String valueCode;


    public String getNature() {
        return nature;
    }

    public String getValueCode() {
        return valueCode;
    }
}
