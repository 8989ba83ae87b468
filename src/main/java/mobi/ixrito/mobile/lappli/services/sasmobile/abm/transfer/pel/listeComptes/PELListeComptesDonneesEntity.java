package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.entity.PELAccountGroupEntity;

/**
 * Partie <code>donnees</code> de la réponse aux services métier PELlisteComptes.svc de l'ADLI.
 */
public class PELListeComptesDonneesEntity
{
    private String messageErreur;

    /**
     * Stays 0 when the response omits the count, so 0 cannot tell an empty result from a missing
     * field.
     */
    private int nombreTotalOccurrence;

    /**
     * Null, not empty, when the response omits the groups.
     */
    private List<PELAccountGroupEntity> groupeCoupleComptes;


    /**
     * Ne PAS faire planter la désérialisation si présence d'un champ inconnu.
     * Cette annotation semble prendre le pas sur un éventuel
     * DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES.
     */
    @JsonAnySetter
    public void handleUnknown(final String pKey, final Object pValue)
    {}

    public List<PELAccountGroupEntity> getGroupeCoupleComptes()
    {
        return groupeCoupleComptes;
    }

    public String getMessageErreur()
    {
        return messageErreur;
    }

    public int getNombreTotalOccurrence()
    {
        return nombreTotalOccurrence;
    }

}
