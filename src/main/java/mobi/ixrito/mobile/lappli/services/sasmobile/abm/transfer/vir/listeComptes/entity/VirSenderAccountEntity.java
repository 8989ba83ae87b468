/*
 * Sender account for a transfer that adds one soldeURL string to the shared account fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes.entity;

public class VirSenderAccountEntity extends VirCommonAccountEntity {
    private String soldeURL;

    public String getSoldeURL() {
        return this.soldeURL;
    }
}
