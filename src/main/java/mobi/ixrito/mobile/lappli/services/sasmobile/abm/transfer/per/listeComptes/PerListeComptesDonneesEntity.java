/*
 * Account-list response for a PER transfer. It holds the candidate recipient and sender accounts,
 * the bounds dateMin and dateMax, the plafond and plancher amounts, and an error message.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.listeComptes;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountRecipientEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountSenderEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class PerListeComptesDonneesEntity {
    /**
     * These lists use the shared CommonTransfer recipient and sender types, not the Per account
     * classes in the common package.
     */
    private List<CommonTransferAccountRecipientEntity> beneficiaires;

    /**
     * Both dates are kept as raw strings, and this class does not parse them or check their order.
     */
    private String dateMax;

    private String dateMin;

    private List<CommonTransferAccountSenderEntity> emetteurs;

    private String messageErreur;

    private MontantEntity plafond;

    private MontantEntity plancher;

    public List<CommonTransferAccountRecipientEntity> getBeneficiaires() {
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

    public String getMessageErreur() {
        return messageErreur;
    }

    public MontantEntity getPlafond() {
        return plafond;
    }

    public MontantEntity getPlancher() {
        return plancher;
    }

}
