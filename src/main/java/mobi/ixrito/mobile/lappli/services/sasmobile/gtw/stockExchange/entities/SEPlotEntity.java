/*
 * Serializable chart point that pairs a time with a value.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities;

import java.io.Serializable;

public class SEPlotEntity implements Serializable{

    /**
     * This field is boxed and can be null, whereas value defaults to 0.
     */
    private Long   date;
    private float value;



    public Long getDate() {
        return date;
    }

    public float getValue() {
        return value;
    }
}
