/*
 * Request payload for the user-data call: a list of trusted data details plus a type code saying
 * whether it checks an OTP or sends data. The constructor also fills the inherited terminal
 * information from the OOBSDK singleton, so that singleton must be ready before an entity is
 * built.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction;

import com.alremex.bfi.sea.protocol.common.SEATrustedDataDetail;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

@JsonRootName("userDataAction")
public class UserDataRequestEntity extends AbstractOOBSeaRequestEntity {

    @JsonProperty("seaTrustedUserDataList")
    protected List<SEATrustedDataDetail> seaTrustedUserDataList;

    protected String type;

    public UserDataRequestEntity(List<SEATrustedDataDetail> seaTrustedUserDataList, OOBSeaUserDataType type) {

        this.seaTrustedUserDataList = seaTrustedUserDataList;
        // The enum is reduced to its code string, so SEND_DATA becomes "SEND_DATA"; a null type
        // throws NullPointerException here.
        this.type = type.getCode();

        mSeaTerminalInformation = OOBSDK.getInstance().getSeaTerminalInformation();
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public enum OOBSeaUserDataType {
        CHECK_OTP("CHECK_OTP"),
        SEND_DATA("SEND_DATA");

        private final String mCode;

        OOBSeaUserDataType(String code) {
            this.mCode = code;
        }

        public String getCode() {
            return mCode;
        }
    }

}
