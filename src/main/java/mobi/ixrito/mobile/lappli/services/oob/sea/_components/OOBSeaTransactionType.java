/*
 * Four transaction types whose code string, returned by getCode, is identical to the constant's
 * name.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea._components;

public enum OOBSeaTransactionType {

    OOBA("OOBA"),
    OOBVR("OOBVR"),
    OOBVS("OOBVS"),
    OOBMI("OOBMI");

    private final String mCode;

    private OOBSeaTransactionType(String pOOBA) {

        mCode = pOOBA;
    }

    public String getCode() {

        return mCode;
    }
}
