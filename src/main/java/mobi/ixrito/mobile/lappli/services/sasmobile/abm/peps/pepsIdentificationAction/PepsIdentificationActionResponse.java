/*
 * Holds the reply of the identification-action call: the header inherited from the parent class, a
 * payload object, and the reason codes the server may put in that header.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.peps.pepsIdentificationAction;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PepsIdentificationActionResponse extends SasMobServiceResponse
{

    public static final String REASON_EXIST_WALLET = "exist_wallet";
    public static final String REASON_NEW_WALLET = "new_wallet";
    /**
     * PepsIdentificationActionService maps this code and the next one to their own error objects
     * when the status is "nok".
     */
    public static final String REASON_NO_TRANSACTION = "pas_transaction";
    public static final String REASON_WALLET_SUSPENDED = "wallet_suspendu";


    /**
     * There is no setter, so the class's own code never assigns this field.
     */
    private PepsIdentificationActionDonneesEntity donnees;

    //----------------------------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //----------------------------------------------------------------------------------------------

    public PepsIdentificationActionDonneesEntity getDonnees() {
        return donnees;
    }

}
