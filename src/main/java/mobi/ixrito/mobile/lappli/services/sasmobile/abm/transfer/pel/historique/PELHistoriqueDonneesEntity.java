package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique.entity.PELTransferEntity;

/**
 * Partie <code>donnees</code> de la réponse aux services métier
 * PELHistorique.svc de l'ADLI.
 */
public class PELHistoriqueDonneesEntity
{
    /**
     * Null when the response carries no error message.
     */
    private String messageErreur;

    /**
     * The four lists are only filled from the response: one it omits stays null, not empty, so
     * callers must test for null.
     */
    private List<PELTransferEntity> virementsAnnules;

    private List<PELTransferEntity> virementsEnAttente;

    private List<PELTransferEntity> virementsRejetes;

    private List<PELTransferEntity> virementsRealises;


    /**
     * Ne PAS faire planter la désérialisation si présence d'un champ inconnu.
     * Cette annotation semble prendre le pas sur un éventuel
     * DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES.
     */
    @JsonAnySetter
    public void handleUnknown(final String pKey, final Object pValue)
    {}

    public String getMessageErreur()
    {
        return messageErreur;
    }

    public List<PELTransferEntity> getVirementsAnnules()
    {
        return this.virementsAnnules;
    }

    public List<PELTransferEntity> getVirementsEnAttente()
    {
        return this.virementsEnAttente;
    }

    public List<PELTransferEntity> getVirementsRealises()
    {
        return this.virementsRealises;
    }

    public List<PELTransferEntity> getVirementsRejetes()
    {
        return this.virementsRejetes;
    }
}
