/*
 * Body type for the account-characteristics call, adding the donnees payload to the common part
 * from SasMobServiceResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.caracteristiquescomptes;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class CaracteristiquesComptesResponse extends SasMobServiceResponse {
    //***********************
    //VARIABLES
    private CaracteristiquesComptesDonneesEntity donnees;

    //***********************
    //GETTER
    public CaracteristiquesComptesDonneesEntity getDonnees() {
        return donnees;
    }
}
