/*
 * Value entity that extends the index entity with one read-only cdNatAE code.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities;

import java.io.Serializable;

public class SEValueEntity extends SEIndexEntity implements Serializable
{

    private String cdNatAE;

    public String getCdNatAE() {
        return cdNatAE;
    }
}
