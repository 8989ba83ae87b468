package mobi.ixrito.mobile.lappli.services.oob.sea.transaction._components;

import androidx.annotation.Nullable;

import com.alremex.bfi.sea.protocol.common.SEAAuthData;
import com.alremex.bfi.sea.protocol.common.SEAContext;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.sea.wrapper.client.Wrapper;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction.AuthenticationRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.finalizeAuthenticationAction.FinalizeAuthenticationRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction.GetContextListRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction.GetContextListResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListRequestEntity;

/**
 * Static builders for the transaction signing steps; each returns null when its SEA wrapper step
 * fails.
 */
public final class OOBSeaTransactionHelper {

    private OOBSeaTransactionHelper() { }

    /**
     * Permet de générer l'objet de requête permettant de récupérer la liste des transactions en attente de signature depuis une notification
     * @return l'objet de requête
     */
    @Nullable
    public static GetTransactionListRequestEntity generateTransactionListRequestObject() {

        Wrapper wp = OOBSDK.getInstance();
        String seaId = wp.getCurrentIdentifier();
        // With no SEA identifier, null or empty, there is nothing to list and callers get null.
        if (seaId == null || seaId.length() == 0) {
            return null;
        }

        //Contruction de la requête
        return new GetTransactionListRequestEntity();
    }

    /**
     * Permet de générer l'objet de requête permettant de récupérer la liste des contextes d'authentification d'une transaction
     * @return l'objet de requête
     */
    @Nullable
    public static GetContextListRequestEntity generateContextListActionObject(String transactionId) {

        Wrapper wp = OOBSDK.getInstance();

        // Init authentification
        SEAResponse resp = wp.initAuthentication();
        // initAuthentication must return "0" before the context list is requested; otherwise no
        // request is built.
        if (!"0".equals(resp.getReturnCode())) {
            return null;
        }

        //Contruction de la requête
        return new GetContextListRequestEntity(transactionId);
    }

    /**
     * Permet de convertir le tableau secretcode du OOBSEA en String
     * @return internalString string de type code1,code2,...
     */
    public static String convertKeyArrayToString(int[] coordCodeSecret) {
        String codeSec = "";
        // Joins values with commas and no trailing one: {3, 7, 1} gives "3,7,1"; an empty array
        // gives "".
        for (int i = 0; i < coordCodeSecret.length; i++) {
            codeSec += coordCodeSecret[i];
            if (i < coordCodeSecret.length - 1) {
                codeSec += ",";
            }
        }
        return codeSec;
    }

    /**
     * Permet de générer l'objet de requête permettant de réaliser l'authentification utilisateur
     * @return l'objet de requête
     */
    @Nullable
    public static AuthenticationRequestEntity generateAuthentificationActionRequestObject(GetContextListResponseEntity contextListResponse) {

        // Récupération du seacontext
        SEAContext seaContext = contextListResponse.getSeaContextList().get(0);

        // Récupération du Wrapper
        Wrapper wp = OOBSDK.getInstance();

        // Récuperation des données de la réponse
        SEAAuthData seaAuthData = new SEAAuthData();
        // Only the first context of the list is used; the PIN and contextual data are passed as
        // empty strings.
        seaAuthData.setAuthContext(seaContext.getSeaAuthContext());
        seaAuthData.setPin("");
        seaAuthData.setContextualData("");

        // Authentification
        SEAResponse seaResponse = wp.authentication(
                contextListResponse.getEncryptedScriptTRCLevel2(),
                seaContext.getSeaTrustedAuthContext(),
                seaContext.getSeaAuthContext(),
                seaAuthData,
                contextListResponse.getSeed());
        // Any code other than "0" from the wrapper aborts with null, so no authentication request
        // is sent.
        if (!seaResponse.getReturnCode().equals("0")) {
            return null;
        }
        // seaClearData is left null; the request carries the chosen context id and the trusted
        // data returned by the wrapper.
        return new AuthenticationRequestEntity(seaContext.getContextId(), null, seaResponse.getSeatrustedData());
    }


    public static FinalizeAuthenticationRequestEntity generateFinalizeAuthentificationRequestAction(String plainTextScript, String transactionID) {

        Wrapper wp = OOBSDK.getInstance();
        // ################# FINALIZE AUTHENTIFICATION ##################

        SEAResponse resp = wp.finalizeAuthentication(plainTextScript);
        // The wrapper must accept the plain-text script with "0" before the finalize request is
        // built.
        if (!"0".equals(resp.getReturnCode())) {
            return null;
        }
        return new FinalizeAuthenticationRequestEntity(transactionID);
    }

}
