package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Base response of the GBI mobility web services
 */
public abstract class GbiWebMobResponse extends SasMobServiceResponse {
    /**
     * These are reason values in the common block. GbiWebMobService maps each one to its own error
     * when the status is "nok".
     */
    public static final String REASON_GBI_ERR_NO_DATA = "no_data";
    public static final String REASON_GBI_ERR_FIRST_ACCESS = "first_access";
}
