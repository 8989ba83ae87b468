/*
 * Creates a PEPS wallet. The constructor copies the login, the password, the preferred card alias
 * and its personal label from a WalletRequestEntity into request parameters, which are posted to
 * the createWallet endpoint. On reply, the base handling runs first, and an ok WalletResponse is
 * then dispatched unchanged. Any other statut has its raison mapped through
 * WalletResponse.CreationWalletEnum to an error object, which goes to proceedBackgroundJobAndUI
 * and is then dispatched through the success callback. Replies of other types are not dispatched
 * here.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate.ErrWalletCreatePepsErrPasswordFormat;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate.ErrWalletCreatePepsErrPasswordLength;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate.ErrWalletCreatePepsErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate.ErrWalletCreatePepsInvalidLogin;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate.ErrWalletCreatePepsInvalidPassword;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate.ErrWalletCreatePepsLoginAlreadyExist;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate.ErrWalletCreatePepsNoLogin;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate.ErrWalletCreatePepsNoPassword;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate.ErrWalletCreatePepsSuspendedWallet;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;

public class CreationWalletService extends AbstractPepsService {

    // Service parameters:
    // A50_AliasCartePref : Identifiant technique de la dernière carte consultée
    // A50_libPersoCartePref : Libellé personnalisé de la dernière carte
    // consultée
    // A255_Login : Identifiant du compte PEPS (adresse mail)
    // C25_Password : Mot de passe du compte PEPS

    public CreationWalletService(ServiceListener callback, WalletRequestEntity sendWalletEntity) {
        // A null sendWalletEntity throws in this constructor, since each getter is called on it.
        super(callback);

        // The keys sent are these lower-case spellings, not the capitalised names in the comment
        // above.
        addParameter("a255_login", sendWalletEntity.getA255_login());
        addParameter("c25_password", sendWalletEntity.getC25_password());
        addParameter("a50_aliasCartePref", sendWalletEntity.getA50_aliasCartePref());
        addParameter("a50_libPersoCartePref", sendWalletEntity.getA50_libPersoCartePref());
    }

    @Override
    public String getPathUrl() {
        return "/abm/peps/v2/peps_createWallet.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        // Adds WalletResponse to the classes the base returns; the instanceof test in the callback
        // depends on it.
        list.add(WalletResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        Object oResponse = result.get();

        if (oResponse instanceof WalletResponse) {
            // statut is compared exactly with "ok"; anything else, including "OK", goes to the
            // error mapping.
            if (((WalletResponse) oResponse).getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(oResponse);

            } else {
                WalletResponse.CreationWalletEnum specificReturnCode;
                AbstractSGError specificError;

                // Looks the raison up among the enum codes. A raison with no matching code gives
                // null. For example, "pwd_taille_ko" yields REASON_PASSWORD_LENGTH.
                specificReturnCode = WalletResponse.CreationWalletEnum.getCodeFromReturn(((WalletResponse) oResponse).getCommun().getRaison());
                // Unknown reason codes are handled as technical errors
                if (specificReturnCode == null) {
                    specificReturnCode = WalletResponse.CreationWalletEnum.REASON_ERR_TECH;
                }

                // Every enum value ends with an error object. REASON_PASSWORD_LOGIN
                // ("pwd_login_identique") has no case of its own, so it falls to default and gets
                // the same technical error as err_tech.
                switch (specificReturnCode) {

                    /*
                     * Erreur de saisie de la part du client = erreur Fonctionnelle dans l'application mobile
                     *
                     * Dans le cas où le retour ABM n'est pas trouvé dans la liste des erreurs génériques, on
                     * créé une erreur spécifique dans l'abm.
                     *
                     */
                    case REASON_NO_LOGIN:
                        specificError = new ErrWalletCreatePepsNoLogin();
                        break;
                    case REASON_INVALID_LOGIN:
                        specificError = new ErrWalletCreatePepsInvalidLogin();
                        break;
                    case REASON_NO_PASSWORD:
                        specificError = new ErrWalletCreatePepsNoPassword();
                        break;
                    case REASON_PASSWORD_LENGTH:
                        specificError = new ErrWalletCreatePepsErrPasswordLength();
                        break;
                    case REASON_PASSWORD_FORMAT:
                        specificError = new ErrWalletCreatePepsErrPasswordFormat();
                        break;
                    case REASON_PASSWORD_INVALID:
                        specificError = new ErrWalletCreatePepsInvalidPassword();
                        break;
                    case REASON_LOGIN_ALREADY_EXIST:
                        specificError = new ErrWalletCreatePepsLoginAlreadyExist();
                        break;
                    case REASON_WALLET_SUSPENDED:
                        specificError = new ErrWalletCreatePepsSuspendedWallet();
                        break;
                    case REASON_ERR_TECH:
                        specificError = new ErrWalletCreatePepsErrTech();
                        break;
                    default:
                        specificError = new ErrWalletCreatePepsErrTech();
                        break;
                }

                if (specificError != null) {
                    // Runs before the dispatch below, with the same error object.
                    proceedBackgroundJobAndUI(specificError);
                }

                // Errors are delivered through the success callback rather than a failure one, so
                // a listener receives either the WalletResponse or an AbstractSGError from it.
                dispatchOnServiceFinishWithSuccess(specificError);
            }
        }
    }
}
