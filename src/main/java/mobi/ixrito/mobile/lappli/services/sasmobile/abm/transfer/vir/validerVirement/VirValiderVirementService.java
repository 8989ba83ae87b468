/*
 * Posts a transfer to /abm/vir/validervirement.json, building its form parameters from a
 * TransferWrapperEntry when the service is constructed. The reply is reported through the success
 * callback. An ok statut first clears the transfer cache through TransferInvalidCacheHelper and
 * then forwards the typed response. A nok statut forwards an error object, with err_tech the only
 * raison mapped. Any other statut or result type produces no callback.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.validerVirement;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.vir.ErrVirErrTech;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir._component.AbstractVirService;

public class VirValiderVirementService extends AbstractVirService {

    /**
     * Both account ids and the date are always added. The amount, the motif and the beneficiary
     * name are added only when present, so an empty description or name sends no parameter at all.
     */
    public VirValiderVirementService(ServiceListener serviceListener, TransferWrapperEntry transferWrapper) {
        super(serviceListener);

        addParameter("b64_idPrestaE", transferWrapper.getSenderAccountId());
        addParameter("b64_idPrestaB", transferWrapper.getRecipientAccountId());

        if (transferWrapper.getTransferAmount() != null) {
            // Spaces are stripped, so a grouped amount such as "1 250,00" is sent as "1250,00".
            addParameter("a100_montant", transferWrapper.getTransferAmount().replace(" ", ""));
        }
        // take dd/MM/yyyy format
        addParameter("a100_date", DateHelper.parseDateToString(transferWrapper.getBeginDate(), "dd/MM/yyyy"));

        if (transferWrapper.getDescription() != null && !transferWrapper.getDescription().isEmpty()) {
            addParameter("a100_motif", transferWrapper.getDescription());
        }

        if (transferWrapper.getRecipientName() != null && !transferWrapper.getRecipientName().isEmpty()) {
            addParameter("a100_beneficiaire", transferWrapper.getRecipientName());
        }
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(VirValiderVirementResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/vir/validervirement.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof VirValiderVirementResponse) {
            VirValiderVirementResponse response = (VirValiderVirementResponse) result.get();
            if (response.getCommun().getStatut().equals("ok")) {
                // The cache is cleared before the listener hears of the success, so a reload the
                // listener starts at once does not meet the old cache entries.
                TransferInvalidCacheHelper.invalidPonCache();
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;
                if ("err_tech".equals(response.getCommun().getRaison())) {
                    error = new ErrVirErrTech();
                }

                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                // With a raison other than err_tech the error stays null and the listener receives
                // null.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
