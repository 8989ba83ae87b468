/*
 * Holds one entry of the coupleComptes list, pairing a sender account of the shared type with a
 * PEL-specific recipient account. There are no setters, so the two fields are only read through
 * the getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.entity;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountSenderEntity;

/**
 * Partie <code>donnees.groupeCoupleComptes.coupleComptes</code> de la réponse aux services métier PELlisteComptes.svc de l'ADLI.
 */
public class PELAccountCoupleEntity
{
    private CommonTransferAccountSenderEntity emetteur;
    private PELRecipientEntity beneficiaire;

    public PELRecipientEntity getBeneficiaire()
    {
        return beneficiaire;
    }

    public CommonTransferAccountSenderEntity getEmetteur()
    {
        return emetteur;
    }

}
