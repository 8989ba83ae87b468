/*
 * Response body for the crypto-generation call: the inherited common section holds the status the
 * service checks, and donnees holds the payload.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.genCrypto;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class GenCryptoServiceResponse extends SasMobServiceResponse {

    private static final long serialVersionUID = 1L;

    private GenCryptoDonneesEntity donnees;

    public GenCryptoDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(GenCryptoDonneesEntity donnees) {
        this.donnees = donnees;
    }

}
