package mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/** Response of the Paylib characteristics call: the customer's cards, P2P accounts, wallet, security phone and e-mail. */
public class CaracteristiquesPaylibResponse extends SasMobServiceResponse {

    private CaracteristiquesPaylibEntity donnees;

    public CaracteristiquesPaylibEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(CaracteristiquesPaylibEntity donnees) {
        this.donnees = donnees;
    }
}
