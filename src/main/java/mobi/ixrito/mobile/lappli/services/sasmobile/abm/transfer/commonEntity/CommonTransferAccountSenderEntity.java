/*
 * Adds a balance URL to the account data; it has no setter, so only reflective binding can fill
 * it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity;

public class CommonTransferAccountSenderEntity extends CommonTransferAccountEntity {

    private String soldeURL;

    public String getSoldeURL() {
        return soldeURL;
    }
}
