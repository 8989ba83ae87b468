package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.entity;

import java.util.List;

/**
 * Partie <code>donnees.groupeCoupleComptes</code> de la réponse aux services métier PELlisteComptes.svc de l'ADLI.
 */
public class PELAccountGroupEntity
{
    private String groupeRole;
    /**
     * Couples listed under this group; null when the response omits them.
     */
    private List<PELAccountCoupleEntity> coupleComptes;

    public List<PELAccountCoupleEntity> getCoupleComptes()
    {
        return coupleComptes;
    }

    public String getGroupeRole()
    {
        return groupeRole;
    }

}
