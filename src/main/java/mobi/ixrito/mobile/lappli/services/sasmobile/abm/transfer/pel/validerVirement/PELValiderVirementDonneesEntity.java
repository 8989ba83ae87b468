package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.validerVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferValidateEntity;

/**
 * Partie <code>donnees</code> de la réponse aux services métier PELValiderVirement.svc.
 *
 * Specific representation of data returned by the PELValiderVirement.svc service.
 */
public class PELValiderVirementDonneesEntity extends CommonTransferValidateEntity
{

}
