/*
 * Generic envelope of a server answer. Jackson fills mResponse from the JSON field named response,
 * typed by T, and the return-code constants are compared against that entity's return code.
 * AbstractOOBService treats "0" as success and maps codes 92 to 99 to specific errors.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea._components;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class OOBSeaResponse<T extends OOBSeaResponseEntity> implements Serializable {

    public static final String RETURN_CODE_OK_0 = "0";

    public static final String RETURN_CODE_ERROR_81 = "81";

    public static final String RETURN_CODE_EXPIRED_PIN_92 = "92";
    public static final String RETURN_CODE_UNAVAILABLE_TRANSACTION_93 = "93";
    public static final String RETURN_CODE_UPDATE_REQUIRED_94 = "94";//maj required
    public static final String RETURN_CODE_SERVER_MAINTENANCE_95 = "95";//maintenance
    public static final String RETURN_CODE_BLOCKED_TOKEN_96 = "96";//blocked OOB
    public static final String RETURN_CODE_TIME_OUT_97 = "97"; //time out !!
    public static final String RETURN_CODE_REVOKED_TOKEN_98 = "98";// revoked token
    public static final String RETURN_CODE_TECHNICAL_ERROR_99 = "99";//technical error

    @JsonProperty("response")
    protected T mResponse;

    public T getResponse() {
        return mResponse;
    }


}
