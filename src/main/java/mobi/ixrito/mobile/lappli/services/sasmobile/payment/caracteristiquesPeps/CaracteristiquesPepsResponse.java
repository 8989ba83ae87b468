/*
 * Response body of the characteristics call. donnees holds the returned entity. The reason
 * constants are the raw strings that the service compares, case-sensitively, with the common
 * block's raison when statut is not ok.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPeps;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class CaracteristiquesPepsResponse extends SasMobServiceResponse {

    private CaracteristiquesPEPSEntity donnees;

    public CaracteristiquesPEPSEntity getDonnees() {
        return this.donnees;
    }

    public void setDonnees(CaracteristiquesPEPSEntity donnees) {
        this.donnees = donnees;
    }

    // Return Reason
    public static final String REASON_WALLET_EXIST = "exist_wallet";
    public static final String REASON_NEW_WALLET = "new_wallet";
    public static final String REASON_NO_CARD = "pas_carte";
    public static final String REASON_NO_LOGIN = "login_vide";
    public static final String REASON_NO_PREF_CARD = "carte_pref_vide";
    public static final String REASON_WALLET_SUSPENDED = "wallet_suspendu";
    public static final String REASON_ERR_TECH = "err_tech";
}
