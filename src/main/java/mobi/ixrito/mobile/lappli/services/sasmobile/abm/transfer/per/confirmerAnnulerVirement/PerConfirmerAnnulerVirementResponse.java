/*
 * Reply body type that PerConfirmerAnnulerVirementService registers for its POST. The service
 * compares the raison constants below with getCommun().getRaison() when the common statut is nok,
 * to pick an error object, and donnees holds the reply payload.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerAnnulerVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PerConfirmerAnnulerVirementResponse extends SasMobServiceResponse {

    public static final String REASON_ERR_NON_ANN_VIR_SUPPR = "err_non_ann_vir_suppr";
    public static final String REASON_ERR_NON_ANN_VIR_ENCOURS = "err_non_ann_vir_encours";
    public static final String REASON_ERR_NON_ANN_VIR_REJETE = "err_non_ann_vir_rejete";
    public static final String REASON_ERR_NON_ANN_VIR_ECHU = "err_non_ann_vir_echu";
    public static final String REASON_WRONG_SECRET_CODE = "mauvais_code_secret";

    /**
     * Nothing in this class assigns donnees; getDonnees only reads it.
     */
    private PerConfirmerAnnulerVirementDonneesEntity donnees;

    /**
     * @return The data
     */
    public PerConfirmerAnnulerVirementDonneesEntity getDonnees()
    {
        return donnees;
    }
}
