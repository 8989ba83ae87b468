/*
 * Sends the POST that confirms a transfer cancellation and turns the reply into either the reply
 * itself or a typed error for the listener. The constructor fills the request parameters, the
 * overrides give the reply type, the HTTP method and the endpoint path, and
 * onRetrievalTaskFinishWitchSuccess handles the parsed result. On statut ok the PER cache is
 * invalidated before the reply is dispatched. On nok the raison is mapped to an error object,
 * which goes through proceedBackgroundJobAndUI and is then dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerAnnulerVirement;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.TransferGenericErrMauvaisCodeSecret;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.ErrPerErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.annulerVirement.ErrPerAnnulerVirementErrNonAnnVirEchu;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.annulerVirement.ErrPerAnnulerVirementErrNonAnnVirEncours;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.annulerVirement.ErrPerAnnulerVirementErrNonAnnVirRejete;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.annulerVirement.ErrPerAnnulerVirementErrNonAnnVirSuppr;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per._component.AbstractPerService;

public class PerConfirmerAnnulerVirementService extends AbstractPerService {


    //------------------------------------------------------------------------------------------------------------------
    // CONSTRUCTEUR
    //------------------------------------------------------------------------------------------------------------------

    public PerConfirmerAnnulerVirementService(ServiceListener listener,String b64EIdVirement, String crypto, String code) {
        // Each addParameter pairs a request key with a value: code goes under codsec and crypto
        // under cryptocvcs, so swapping the constructor's last two arguments would send them under
        // the wrong keys.
        super(listener);
        this.addParameter("b64E_idVirement",b64EIdVirement);
        this.addParameter("codsec",code);
        this.addParameter("cryptocvcs",crypto);
        // vk_op is fixed to sign for every call, unlike the other values, which come from the
        // caller.
        this.addParameter("vk_op","sign");
        // dpe takes the value of TerminalHelper.getAndroidID() at construction time, not when the
        // request is sent.
        this.addParameter("dpe",TerminalHelper.getAndroidID());
    }

    //------------------------------------------------------------------------------------------------------------------
    // METHODES À SURCHARGER
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Extends the parent's list rather than replacing it, so the entries from
        // AbstractPerService stay and this reply type is appended after them.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(PerConfirmerAnnulerVirementResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/per/per_confirmerannulervirement.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handling runs before any of the checks below.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Only a parsed PerConfirmerAnnulerVirementResponse is handled; any other result type
        // leads to no dispatch from this method.
        if (result.get() instanceof PerConfirmerAnnulerVirementResponse) {
            PerConfirmerAnnulerVirementResponse reply = (PerConfirmerAnnulerVirementResponse)result.get();
            // On ok, invalidPerCache runs before the listener is told, so the cache is already
            // cleared when the success callback starts.
            if (reply.getCommun().getStatut().equals("ok")) {
                TransferInvalidCacheHelper.invalidPerCache();
                dispatchOnServiceFinishWithSuccess(reply );
            } else
            if(reply.getCommun().getStatut().equals("nok")){
                // Starts null and stays null when the raison matches none of the cases below, for
                // example err_autre, which only the modify service knows.
                AbstractSGError sgError  = null;
                // err_tech is compared as a literal rather than through a response constant, and
                // maps to the ErrPerErrTech that the modify service also uses.
                if("err_tech".equals(reply.getCommun().getRaison())){
                    sgError  = new ErrPerErrTech();
                }else if(PerConfirmerAnnulerVirementResponse.REASON_ERR_NON_ANN_VIR_SUPPR.equals(reply.getCommun().getRaison())){
                    sgError  = new ErrPerAnnulerVirementErrNonAnnVirSuppr();
                }else if(PerConfirmerAnnulerVirementResponse.REASON_ERR_NON_ANN_VIR_ENCOURS.equals(reply.getCommun().getRaison())){
                    sgError  = new ErrPerAnnulerVirementErrNonAnnVirEncours();
                }else if(PerConfirmerAnnulerVirementResponse.REASON_ERR_NON_ANN_VIR_REJETE.equals(reply.getCommun().getRaison())){
                    sgError  = new ErrPerAnnulerVirementErrNonAnnVirRejete();
                }else if(PerConfirmerAnnulerVirementResponse.REASON_ERR_NON_ANN_VIR_ECHU.equals(reply.getCommun().getRaison())){
                    sgError  = new ErrPerAnnulerVirementErrNonAnnVirEchu();
                }else if (PerConfirmerAnnulerVirementResponse.REASON_WRONG_SECRET_CODE.equals(reply.getCommun().getRaison()))
                {
                    sgError = new TransferGenericErrMauvaisCodeSecret();
                }
                // proceedBackgroundJobAndUI is only reached with a matched error.
                if(sgError != null){
                    proceedBackgroundJobAndUI(sgError);
                }
                // The error object, not the reply, goes to dispatchOnServiceFinishWithSuccess, so
                // on nok the success callback gets an AbstractSGError, or null when no case
                // matched.
                dispatchOnServiceFinishWithSuccess(sgError);
            }

        }
    }
}
