/*
 * Turns a TransferWrapperEntry into the form parameters of a POST to
 * /abm/pel/pel_validervirement.json and registers PELValiderVirementResponse as the reply type.
 * The constructor must build all parameters, because nothing else adds them later. On success the
 * parent handler runs, then statut "ok" dispatches the response and "nok" with reason "err_tech"
 * builds ErrPelErrTech, runs proceedBackgroundJobAndUI on it and dispatches it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.validerVirement;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.pel.ErrPelErrTech;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel._component.AbstractPelService;

public class PELValiderVirementService extends AbstractPelService {

    public PELValiderVirementService(ServiceListener serviceListener, TransferWrapperEntry data) {
        super(serviceListener);
        // Sender and recipient ids are added as given, with no null check, unlike the amount and
        // the description.
        addParameter("b64_idPrestaE", data.getSenderAccountId());
        addParameter("b64_idPrestaB", data.getRecipientAccountId());
        // A null amount leaves a100_montant out entirely; otherwise every space is removed, so "1
        // 250,00" becomes "1250,00".
        if (data.getTransferAmount() != null) {
            addParameter("a100_montant", data.getTransferAmount().replace(" ", ""));
        }
        // This parameter is always sent with the same fixed value, whatever the entry holds.
        addParameter("a100_typeVersement", "EXC");

        // a100_motif is sent only when the description is non-null and non-empty; an empty string
        // leaves it out.
        if (data.getDescription() != null && !data.getDescription().isEmpty()) {
            addParameter("a100_motif", data.getDescription());
        }
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // The parent's reply classes stay in the list and this one is appended.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(PELValiderVirementResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/pel/pel_validervirement.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // Parent handling comes first so it finishes before any dispatch below.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof PELValiderVirementResponse) {
            PELValiderVirementResponse response = (PELValiderVirementResponse) result.get();
            // Any statut other than "ok" or "nok" leads to no dispatch here.
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;
                // The literal-first comparison tolerates a null raison.
                if ("err_tech".equals(response.getCommun().getRaison())) {
                    error = new ErrPelErrTech();
                }
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
