/*
 * Holds the data block of a message-transfer reply; the service reads only the quota-exceeded flag
 * from it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.transfererMessage;

public class TransfererMessageDonneesEntity {

    private boolean isNbMsgObsolete;

    private boolean quotaDepasse;

    public boolean getQuotaDepasse() {
        return quotaDepasse;
    }

    public void setQuotaDepasse(boolean quotaDepasse) {
        this.quotaDepasse = quotaDepasse;
    }

}
