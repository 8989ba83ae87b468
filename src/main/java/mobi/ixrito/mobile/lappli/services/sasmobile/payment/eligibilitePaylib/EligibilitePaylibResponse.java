package mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/** Response of the Paylib eligibility call: the customer's Paylib flags ("O" or "N"). */
public class EligibilitePaylibResponse extends SasMobServiceResponse {

    private EligibilitePaylibEntity donnees;

    public EligibilitePaylibEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(EligibilitePaylibEntity donnees) {
        this.donnees = donnees;
    }
}
