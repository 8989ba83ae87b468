/*
 * Groups two sets of limits for a PEL recipient: one for the minoration case and one for the
 * exceptionnel case. Each set has a next date, kept as a raw string, plus a floor and a ceiling
 * given as MontantEntity fixed-point amounts. There are no setters and no checks, so any field may
 * be null when the response omits it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes.entity;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * Partie <code>donnees.groupeCoupleComptes.coupleComptes.beneficiaire.pelDateAndMontantInfos</code> de la réponse aux services métier PELlisteComptes.svc de l'ADLI.
 */
public class PELDateAndAmountInfos
{
    /**
     * The date is kept exactly as received, so any parsing is left to the code that reads it.
     */
    private String prochaineDateMinoration;
    private MontantEntity plancherMinoration;
    private MontantEntity plafondMinoration;
    private String prochaineDateExceptionnel;
    private MontantEntity plancherExceptionnel;
    private MontantEntity plafondExceptionnel;

    public MontantEntity getPlafondExceptionnel()
    {
        return plafondExceptionnel;
    }

    public MontantEntity getPlafondMinoration()
    {
        return plafondMinoration;
    }

    public MontantEntity getPlancherExceptionnel()
    {
        return plancherExceptionnel;
    }

    public MontantEntity getPlancherMinoration()
    {
        return plancherMinoration;
    }

    public String getProchaineDateExceptionnel()
    {
        return prochaineDateExceptionnel;
    }

    public String getProchaineDateMinoration()
    {
        return prochaineDateMinoration;
    }

}
