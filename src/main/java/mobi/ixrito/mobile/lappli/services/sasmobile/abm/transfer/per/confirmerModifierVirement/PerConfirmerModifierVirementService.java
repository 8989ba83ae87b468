/*
 * Sends the POST that confirms a transfer modification and reports either the reply or a typed
 * error to the listener. It runs like the cancel service. The constructor fills the same five
 * request parameters, the overrides give the reply type, POST and the endpoint path, and
 * onRetrievalTaskFinishWitchSuccess reads the common statut. On ok the PER cache is invalidated
 * before the reply is dispatched. On nok a longer chain of exact raison comparisons picks an error
 * object, which is processed and then dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerModifierVirement;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.TransferGenericErrMauvaisCodeSecret;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.ErrPerErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrDateDerniereEcheanceTropLointaine;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrAppelSE;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrAutre;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrDateDerniereEcheanceCoherence;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrDateIntervalleInf;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrDateIntervalleSup;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrMntMaxOperation;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrMntMinOperation;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrMntPlfQuotidien;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrParamValeurIncorrecte;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrParamValeurNull;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per._component.AbstractPerService;

public class PerConfirmerModifierVirementService extends AbstractPerService {


    //------------------------------------------------------------------------------------------------------------------
    // CONSTRUCTEUR
    //------------------------------------------------------------------------------------------------------------------

    public PerConfirmerModifierVirementService(ServiceListener listener, String b64EIdVirement, String crypto, String code) {
        // The parameter keys match the cancel confirmation exactly, so b64EIdVirement, code and
        // crypto land under b64E_idVirement, codsec and cryptocvcs; only the path below tells the
        // two requests apart.
        super(listener);
        this.addParameter("b64E_idVirement",b64EIdVirement);
        this.addParameter("codsec",code);
        this.addParameter("cryptocvcs",crypto);
        // vk_op is the fixed value sign, whatever the caller passes.
        this.addParameter("vk_op","sign");
        // dpe is read once, when the service is built, from TerminalHelper.getAndroidID().
        this.addParameter("dpe",TerminalHelper.getAndroidID());
    }

    //------------------------------------------------------------------------------------------------------------------
    // METHODES À SURCHARGER
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Appends the reply type to the list from AbstractPerService instead of building a new
        // one, so the parent's entries are kept.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(PerConfirmerModifierVirementResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        // This path is the only request difference from the cancel service; changing it sends the
        // same parameters to another endpoint.
        return "/abm/per/per_confirmermodifiervirement.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // Parent handling runs first, before the reply is inspected.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // A result that is not this reply type is ignored here, with nothing dispatched.
        if (result.get() instanceof PerConfirmerModifierVirementResponse) {
         PerConfirmerModifierVirementResponse reply = (PerConfirmerModifierVirementResponse)result.get();
            // Only a statut of ok or nok leads to a dispatch; any other value, such as an empty
            // string, leaves the listener without a call from this method.
            if (reply.getCommun().getStatut().equals("ok")) {
            
                // Invalidation comes before dispatch, so the success callback runs after the PER
                // cache is cleared.
                TransferInvalidCacheHelper.invalidPerCache();
            dispatchOnServiceFinishWithSuccess(reply );
            } else
                if(reply.getCommun().getStatut().equals("nok")){
                    // Remains null if no case below matches, for example an unlisted raison, and
                    // is then dispatched as null.
                    AbstractSGError sgError  = null;
                    // err_tech is tested first as a literal; it has no constant in the response
                    // class and maps to the shared ErrPerErrTech.
                    if("err_tech".equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerErrTech();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_AUTRE.equals(reply.getCommun().getRaison())){
                        // err_service_non_autorise_annulation_modification, further down, maps to
                        // this same class, so the two raisons cannot be told apart by error type.
                        sgError  = new ErrPerModifierVirementErrAutre();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_APPEL_SE.equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerModifierVirementErrAppelSE();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_PARAM_VALEUR_NULL.equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerModifierVirementErrParamValeurNull();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_PARAM_VALEUR_INCORRECTE.equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerModifierVirementErrParamValeurIncorrecte();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_DATE_INTERVALLE_INF.equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerModifierVirementErrDateIntervalleInf();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_DATE_INTERVALLE_SUP.equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerModifierVirementErrDateIntervalleSup();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_DATE_DERNIERE_ECHEANCE_COHERENCE.equals(reply.getCommun().getRaison())){
                        // err_date_derniere_echeance_trop_lointaine is checked near the end
                        // instead of here; the order is harmless because each test is an exact
                        // equals on a distinct string.
                        sgError  = new ErrPerModifierVirementErrDateDerniereEcheanceCoherence();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_MNT_MIN_OPERATION.equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerModifierVirementErrMntMinOperation();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_MNT_MAX_OPERATION.equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerModifierVirementErrMntMaxOperation();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_MNT_PLF_QUOTIDIEN.equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerModifierVirementErrMntPlfQuotidien();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_SERVICE_NON_AUTORISE_ANNULATION_MODIFICATION.equals(reply.getCommun().getRaison())){
                        sgError  = new ErrPerModifierVirementErrAutre();
                    }else if(PerConfirmerModifierVirementResponse.REASON_ERR_DATE_DERNIERE_ECHEANCE_TROP_LOINTAINE.equals(reply.getCommun().getRaison())) {
                        // The only case here that builds an error from the creerVirement package
                        // rather than modifierVirement.
                        sgError  = new ErrPerCreerVirementErrDateDerniereEcheanceTropLointaine();
                    }else if (PerConfirmerModifierVirementResponse.REASON_WRONG_SECRET_CODE.equals(reply.getCommun().getRaison())
                            || PerConfirmerModifierVirementResponse.REASON_ERR_CODE_SECRET_INVALIDE.equals(reply.getCommun().getRaison())
                    )
                    {
                        // Either mauvais_code_secret or err_code_secret_invalide yields
                        // TransferGenericErrMauvaisCodeSecret, the class the cancel service uses
                        // for mauvais_code_secret.
                        sgError = new TransferGenericErrMauvaisCodeSecret();
                    }
                    // Only a matched error goes through proceedBackgroundJobAndUI.
                    if(sgError != null){
                        proceedBackgroundJobAndUI(sgError);
                    }
                    // The error, or null when nothing matched, goes to
                    // dispatchOnServiceFinishWithSuccess, so on nok the success callback receives
                    // an AbstractSGError rather than the reply.
                    dispatchOnServiceFinishWithSuccess(sgError);
                }

        }
    }
}
