/*
 * Sender side of a PER transfer: the shared account fields plus a soldeURL string, read through
 * its getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;

public class PerSenderAccountEntity extends CommonTransferAccountEntity {
    private String soldeURL;

    public String getSoldeURL() {
        return soldeURL;
    }

}
