/*
 * Detail view of a single PER transfer: every PerCommonTransferEntity field plus an error message.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.detailVirement;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerCommonTransferEntity;

public class PerDetailVirementDonneesEntity extends PerCommonTransferEntity {
    private String messageErreur;

    public String getMessageErreur() {
        return this.messageErreur;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }

}
