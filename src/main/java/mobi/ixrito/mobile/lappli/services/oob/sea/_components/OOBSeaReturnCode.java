/*
 * Pairs two constants with return-code strings, which getCode exposes for comparison.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea._components;

public enum OOBSeaReturnCode {

    TERMINAL_NOT_COMPLIANT("SEA_P_GCL_01"),
    TERMINAL_NOT_COMPLIANT2("SEA_P_FAU_01");
    private final String mCode;

    private OOBSeaReturnCode(String pOOBA) {

        mCode = pOOBA;
    }

    public String getCode() {

        return mCode;
    }
}
