/*
 * VIR transfer detail payload that reuses CommonTransferDetailEntity and ignores unknown JSON
 * keys.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.detailVirementPonctuel;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferDetailEntity;

public class VirDetailVirementDonneesEntity extends CommonTransferDetailEntity {
    @Override
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
