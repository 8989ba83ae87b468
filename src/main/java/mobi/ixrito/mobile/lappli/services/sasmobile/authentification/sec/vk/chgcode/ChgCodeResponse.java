/*
 * Deserialized reply of the secret-code change call. The common part comes from
 * SasMobServiceResponse, the "donnees" object is held here, and the reason constants name failure
 * codes that ChgCodeService compares against the reply's reason.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.chgcode;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Response service for ChgCodeService
 */
public class ChgCodeResponse extends SasMobServiceResponse {

    /**
     * ChgCodeService matches these strings exactly, with equals, and maps each one to its own
     * error class.
     */
    public static final String REASON_NEW_IDENT_CODE = "nouveau_code_ident";
    public static final String REASON_REUSED_CODE = "code_reutilise";
    public static final String REASON_FORBIDDEN_NEW_CODE = "nouveau_code_interdit";
    public static final String REASON_TRIVIAL_NEW_CODE = "nouveau_code_trivial";
    public static final String REASON_WRONG_NEW_CODE = "mauvais_code_secret";
    public static final String REASON_GENERIC_ERR_OTHER = "err_autres";

    @JsonProperty("donnees")
    private ChgCodeDonneesEntity mData;

    public ChgCodeDonneesEntity getData() {
        return mData;
    }
}
