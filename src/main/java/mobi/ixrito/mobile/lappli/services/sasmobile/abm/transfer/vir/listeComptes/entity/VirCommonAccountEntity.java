/*
 * Base for sender and recipient transfer accounts that adds a dateSI string and a date message to
 * CommonTransferAccountEntity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes.entity;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;

public class VirCommonAccountEntity extends CommonTransferAccountEntity {
    protected String dateSI;
    protected String messageDate;

    /**
     * Overrides the inherited getter to return the field declared here; the protected fields let
     * subclasses read them directly.
     */
    @Override
    public String getDateSI() {
        return this.dateSI;
    }

    @Override
    public String getMessageDate() {
        return this.messageDate;
    }
}
