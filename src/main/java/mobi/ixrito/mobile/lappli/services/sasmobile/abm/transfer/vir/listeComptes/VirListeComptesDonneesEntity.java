/*
 * Carries the account list data for a transfer: sender accounts, international recipient accounts,
 * a date range kept as strings, a ceiling amount, an other-currencies flag and an error message.
 * Values are exposed through getters only. handleUnknown discards JSON properties with no matching
 * member, so extra keys in the payload do not break deserialization.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountSenderEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferInternationalAccountRecipientEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class VirListeComptesDonneesEntity {
    /**
     * Stays false when the payload omits it, because a primitive boolean cannot be null.
     */
    private boolean autresDevises;
    private List<CommonTransferInternationalAccountRecipientEntity> beneficiaires;
    private String dateMax;
    private String dateMin;
    private List<CommonTransferAccountSenderEntity> emetteurs;
    private String messageErreur;
    private MontantEntity plafond;

    public List<CommonTransferInternationalAccountRecipientEntity> getBeneficiaires() {
        return beneficiaires;
    }

    public String getDateMax() {
        return dateMax;
    }

    public String getDateMin() {
        return dateMin;
    }

    public List<CommonTransferAccountSenderEntity> getEmetteurs() {
        return emetteurs;
    }

    public boolean isAutresDevises() {
        return autresDevises;
    }

    public String getMessageErreur() {
        return messageErreur;
    }

    public MontantEntity getPlafond() {
        return plafond;
    }

    @JsonAnySetter
    public void handleUnknown(final String key, final Object value) {

    }
}
