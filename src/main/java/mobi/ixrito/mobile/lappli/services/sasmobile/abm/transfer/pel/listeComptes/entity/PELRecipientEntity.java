package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.entity;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;

/**
 * Partie <code>donnees.groupeCoupleComptes.coupleComptes.beneficiaire</code> de la réponse aux services métier PELlisteComptes.svc de l'ADLI.
 *
 * Specific PEL representation of a recipient account, see {@link CommonTransferAccountEntity}.
 */
public class PELRecipientEntity extends CommonTransferAccountEntity
{
    /**
     * PEL-only details added to the common account fields; null when the response omits them.
     */
    private PELDateAndAmountInfos pelDateAndMontantInfos;

    public PELDateAndAmountInfos getPelDateAndMontantInfos()
    {
        return pelDateAndMontantInfos;
    }

}
