/*
 * Authentication response entity carrying, beyond the base fields, a mobile proof object from the
 * SEA protocol library and a level-2 plain-text script string. Its proof accessors are spelled
 * getseaProofMobile and setseaProofMobile, with a lowercase s.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction;

import com.alremex.bfi.sea.protocol.common.SEAProofMobile;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class AuthenticationResponseEntity extends OOBSeaResponseEntity
{
    protected SEAProofMobile seaProofMobile;
    protected String plainTextScriptTRCLevel2;

    public SEAProofMobile getseaProofMobile() {
        return seaProofMobile;
    }

    public void setseaProofMobile(SEAProofMobile seaProof) {
        this.seaProofMobile = seaProof;
    }

    public String getPlainTextScriptTRCLevel2() {
        return plainTextScriptTRCLevel2;
    }

    public void setPlainTextScriptTRCLevel2(String plainTextScriptTRCLevel2) {
        this.plainTextScriptTRCLevel2 = plainTextScriptTRCLevel2;
    }

}
