/*
 * Holds the response data of the out-of-band jeton CA sending call, deserialized by Jackson from
 * the JSON keys in the annotations. The sending time is split into separate hour, minute and
 * second ints, and an unavailability reason is kept as text.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.oob.csaSend;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.oob._components.AbstractOOBDataEntity;

public class OOBSendCAServiceDonneesEntities extends AbstractOOBDataEntity {

    @JsonProperty("duration_sec")
    private int durationSec;

    @JsonProperty("jeton_ca")
    private String jetonCA;

    /**
     * Hour, minute and second are three separate ints, and a missing key leaves a field at 0,
     * which reads the same as a real zero.
     */
    @JsonProperty("sent_date_hh")
    private int sentDateHH;

    @JsonProperty("sent_date_mm")
    private int sentDateMM;

    @JsonProperty("sent_date_ss")
    private int sentDateSS;

    /**
     * Only the annotation string binds this field to the JSON, so the field name can change freely
     * but the key must match the payload exactly.
     */
    @JsonProperty("unavailibility_reason")
    private String unavaibilityReason;

    public OOBSendCAServiceDonneesEntities() {
    }

    public int getDurationSec() {
        return durationSec;
    }

    public String getJetonCA() { return jetonCA; }

    public int getSentDateHH() {
        return sentDateHH;
    }

    public int getSentDateMM() {
        return sentDateMM;
    }

    public int getSentDateSS() {
        return sentDateSS;
    }

    public String getUnavaibilityReason() {
        return unavaibilityReason;
    }
}
