package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique.entity;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferHistoryEntity;

/**
 * Partie <code>donnees.[virements...]</code> de la réponse aux services métier
 * PELHistorique.svc de l'ADLI.
 */
public class PELTransferEntity extends CommonTransferHistoryEntity
{

    /**
     * Overrides the parent getter; null when the response omits origine.
     */
    private String origine;

    @Override
    public String getOrigine()
    {
        return origine;
    }

}
