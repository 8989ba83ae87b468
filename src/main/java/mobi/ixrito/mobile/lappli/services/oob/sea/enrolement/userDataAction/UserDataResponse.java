/*
 * Response wrapper for the user-data call, holding the return codes and return labels that the
 * user-data flow names.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

public class UserDataResponse extends OOBSeaResponse<UserDataResponseEntity> {

    /**
     * Codes 01 to 05 are the non-zero replies UserDataService maps to ErrOobUda01 through
     * ErrOobUda05; only code 01 also keeps the server's return label.
     */
    public static final String RETURN_CODE_SEA_P_UDA_01 = "SEA_P_UDA_01";
    public static final String RETURN_LABEL_OTP_INCORRECT = "KO, OTP incorrect";

    public static final String RETURN_CODE_SEA_P_UDA_02 = "SEA_P_UDA_02";
    public static final String RETURN_CODE_SEA_P_UDA_03 = "SEA_P_UDA_03";

    public static final String RETURN_CODE_SEA_P_UDA_04 = "SEA_P_UDA_04";
    public static final String RETURN_LABEL_OTP_INVALID = "OTP_INVALID";

    public static final String RETURN_CODE_SEA_P_UDA_05 = "SEA_P_UDA_05";
    public static final String RETURN_LABEL_OTP_TIMEOUT = "OTP_TIMEOUT";
    public static final String RETURN_LABEL_OTP_MAX_COUNT = "OTP_MAX_COUNT";

    public UserDataResponse() {
        super();
    }

}
