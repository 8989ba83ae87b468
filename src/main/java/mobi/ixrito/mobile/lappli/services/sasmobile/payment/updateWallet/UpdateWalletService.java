/*
 * Updates a PEPS wallet through a POST to the updateWallet endpoint. The three constructors fill
 * the request differently. One copies the same four fields as wallet creation. One sends the
 * entity's label under b64_50_idPrestaE and may add the favourite-bank flag. One adds none and
 * leaves the update methods to set the login, password or card alias. The reply is read as a
 * WalletResponse: an ok statut is dispatched unchanged, and any other raison is mapped through
 * UpdateWalletEnum to an error object that goes to proceedBackgroundJobAndUI and then to the
 * success callback.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.updateWallet;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletUpdate.ErrWalletUpdateNoCard;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletUpdate.ErrWalletUpdatePepsClosedWallet;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletUpdate.ErrWalletUpdatePepsErrPasswordFormat;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletUpdate.ErrWalletUpdatePepsErrPasswordLenght;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletUpdate.ErrWalletUpdatePepsErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletUpdate.ErrWalletUpdatePepsInvalidLogin;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletUpdate.ErrWalletUpdatePepsInvalidPassword;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletUpdate.ErrWalletUpdatePepsLoginAlreadyExist;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletUpdate.ErrWalletUpdatePepsSuspendedWallet;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletRequestEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;

public class UpdateWalletService extends AbstractPepsService {

    // Service parameters:
    // A50_AliasCartePref : Identifiant technique de la dernière carte consultée
    // A50_libPersoCartePref : Libellé personnalisé de la dernière carte
    // consultée
    // A255_Login : Identifiant du compte PEPS (adresse mail)
    // C25_Password : Mot de passe du compte PEPS

    public UpdateWalletService(ServiceListener callback, WalletRequestEntity sendWalletEntity) {
        // Uses the same four keys and getters as wallet creation; a null entity throws on the
        // first getter.
        super(callback);

        addParameter("a255_login", sendWalletEntity.getA255_login());
        addParameter("c25_password", sendWalletEntity.getC25_password());
        addParameter("a50_aliasCartePref", sendWalletEntity.getA50_aliasCartePref());
        addParameter("a50_libPersoCartePref", sendWalletEntity.getA50_libPersoCartePref());
    }

    /**
     * The Paylib settings' update: the login, the password and the preferred card as above, the
     * entity's fourth value as the Paylib account, and the favourite bank only when it changed.
     */
    public UpdateWalletService(ServiceListener callback, WalletRequestEntity sendWalletEntity, boolean favoriteBankChanged,
                               boolean favoriteBank) {
        super(callback);

        addParameter("a255_login", sendWalletEntity.getA255_login());
        addParameter("c25_password", sendWalletEntity.getC25_password());
        addParameter("a50_aliasCartePref", sendWalletEntity.getA50_aliasCartePref());
        addParameter("b64_50_idPrestaE", sendWalletEntity.getA50_libPersoCartePref());
        // When favoriteBankChanged is false, the key is left out of the request entirely rather
        // than sent as false. With favoriteBankChanged true and favoriteBank false, it is sent as
        // the string "false".
        if (favoriteBankChanged) {
            addParameter("a5_isBanqueFavorite", Boolean.toString(favoriteBank));
        }
    }

    /**
     * Adds no parameters of its own, so it needs updateLogin, updatePassword or
     * updateAliasCartePref to be called before the request runs.
     */
    public UpdateWalletService(ServiceListener callback) {
        super(callback);
    }

    @Override
    public String getPathUrl() {
        return "/abm/peps/v2/peps_updateWallet.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(WalletResponse.class);
        return list;
    }

    /**
     * Uses the same key as the constructors. Combined with a constructor that already set
     * a255_login, the result depends on how addParameter handles a repeated key.
     */
    public void updateLogin(String givenNewLogin) {
        addParameter("a255_login", givenNewLogin);
    }

    /**
     * Writes to the c25_password key that the filling constructors also use.
     */
    public void updatePassword(String givenNewPassword) {
        addParameter("c25_password", givenNewPassword);
    }

    /**
     * Writes to the a50_aliasCartePref key that both filling constructors also set.
     */
    public void updateAliasCartePref(String givenNewAliasCartePref) {
        addParameter("a50_aliasCartePref", givenNewAliasCartePref);
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        Object oResponse = result.get();

        if (oResponse instanceof WalletResponse) {
            // This is an exact match on "ok"; any other statut, even "OK", takes the error path.
            if (((WalletResponse) oResponse).getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(oResponse);
            } else {
                UpdateWalletEnum specificReturnCode;
                AbstractSGError specificError;

                // A raison matching no UpdateWalletEnum code, null included, gives null, which is
                // replaced just below by the technical error. For example, "wallet_clos" gives
                // REASON_WALLET_CLOSED.
                specificReturnCode = UpdateWalletEnum.getCodeFromReturn(((WalletResponse) oResponse).getCommun().getRaison());
                // Unknown reason codes are handled as technical errors
                if (specificReturnCode == null) {
                    specificReturnCode = UpdateWalletEnum.REASON_ERR_TECH;
                }

                // Each constant maps to its own error class; err_tech and unknown codes share
                // ErrWalletUpdatePepsErrTech.
                switch (specificReturnCode) {

                    /*
                     * Erreur de saisie de la part du client = erreur Fonctionnelle dans l'application mobile
                     *
                     * Dans le cas où le retour ABM n'est pas trouvé dans la liste des erreurs génériques, on
                     * créé une erreur spécifique dans l'abm.
                     *
                     */
                    case REASON_NO_CARD:
                        specificError = new ErrWalletUpdateNoCard();
                        break;
                    case REASON_INVALID_LOGIN:
                        specificError = new ErrWalletUpdatePepsInvalidLogin();
                        break;
                    case REASON_LOGIN_ALREADY_EXIST:
                        specificError = new ErrWalletUpdatePepsLoginAlreadyExist();
                        break;
                    case REASON_PASSWORD_LENGTH:
                        specificError = new ErrWalletUpdatePepsErrPasswordLenght();
                        break;
                    case REASON_PASSWORD_FORMAT:
                        specificError = new ErrWalletUpdatePepsErrPasswordFormat();
                        break;
                    case REASON_PASSWORD_INVALID:
                        specificError = new ErrWalletUpdatePepsInvalidPassword();
                        break;
                    case REASON_WALLET_CLOSED:
                        specificError = new ErrWalletUpdatePepsClosedWallet();
                        break;
                    case REASON_WALLET_SUSPENDED:
                        specificError = new ErrWalletUpdatePepsSuspendedWallet();
                        break;
                    case REASON_ERR_TECH:
                        specificError = new ErrWalletUpdatePepsErrTech();
                        break;
                    default:
                        specificError = new ErrWalletUpdatePepsErrTech();
                        break;
                }

                if (specificError != null) {
                    // Runs before the dispatch, with the same error object.
                    proceedBackgroundJobAndUI(specificError);
                }

                // The error goes out through the success callback, so a listener gets either the
                // WalletResponse or an AbstractSGError there.
                dispatchOnServiceFinishWithSuccess(specificError);
            }
        }
    }
}
