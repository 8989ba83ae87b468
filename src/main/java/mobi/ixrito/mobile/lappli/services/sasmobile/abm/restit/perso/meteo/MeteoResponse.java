package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * response of meteo service
 */

public class MeteoResponse extends SasMobServiceResponse {

    /**
     * REASON_METEO_OK_NO_PERSO : customer has not a mobile blue present
     */
    public static final String   REASON_METEO_OK_NO_PERSO        = "pas_perso";

    /**
     * REASON_METEO_OK_NO_CARD : A mobile blue is present without card
     */
    public static final String   REASON_METEO_OK_NO_CARD         = "plus_carte_restit";

    /**
     * REASON_METEO_NOK_NO_MAIN_ACCOUNT : customer don't have a main account
     * selected
     */
    public static final String   REASON_METEO_NOK_NO_MAIN_ACCOUNT = "plus_compte_restit";

    /**
     * REASON_METEO_OK_PERSO_HIDDEN : the mobileBlue is hidden
     */
    public static final String   REASON_METEO_OK_PERSO_HIDDEN    = "perso_masquee";

    /**
     * Mapped from the "donnees" key. It stays null when that key is absent, so check it before
     * reading.
     */
    @JsonProperty("donnees")
    private MeteoDataEntity mData;

    /**
     * 
     * @return the mData
     */
    public MeteoDataEntity getData() {
        return mData;
    }
}
