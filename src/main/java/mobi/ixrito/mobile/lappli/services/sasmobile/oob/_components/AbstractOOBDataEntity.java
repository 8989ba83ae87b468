package mobi.ixrito.mobile.lappli.services.sasmobile.oob._components;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Générique OOB.
 */
public abstract class AbstractOOBDataEntity implements Serializable {

    /** Constante de la raison d'indisponibilité de l'OOB "supervision". */
    public static final String UNAVAILIBILITY_REASON_OOB_SUPERVISION = "supervision";

    /** Constante de la raison d'indisponibilité de l'OOB "non enrolé". */
    public static final String UNAVAILIBILITY_REASON_OOB_NON_ENROLE = "oob_non_enrole";

    /** Constante de la raison d'indisponibilité de l'OOB "TS non actif". */
    public static final String UNAVAILIBILITY_REASON_OOB_TS_NON_ACTIVE = "ts_non_active";

    /** Constante de la raison d'indisponibilité de l'OOB "TS non enrolé". */
    public static final String UNAVAILIBILITY_REASON_OOB_TS_NON_ENROLE = "ts_non_enrole";

    /** Constante de la raison d'indisponibilité de l'OOB "TS blacklisté". */
    public static final String UNAVAILIBILITY_REASON_OOB_TS_BLACKLISTE = "ts_blackliste";

    /** Indique la raison de l'indisponibilité du service, s'il ne l'est pas. */
    @JsonProperty("unavailibility_reason")
    private String mUnavailabilityReason;

    /**
     * Getter de l'attribut mUnavailabilityReason.
     *
     * @return l'attribut mUnavailabilityReason
     */
    public String getUnavailabilityReason() {
        // Null when the key is absent. The JSON key must be spelled "unavailibility_reason"
        // exactly to be read. Compare with the constant first, e.g.
        // UNAVAILIBILITY_REASON_OOB_SUPERVISION.equals(...), so that a null reason does not throw.
        return mUnavailabilityReason;
    }
}
