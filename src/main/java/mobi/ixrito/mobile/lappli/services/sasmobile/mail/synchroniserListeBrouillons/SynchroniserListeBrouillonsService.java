package mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

/**
 * Asks the server which of the drafts kept on the device it still holds as the app saved them
 * (DBMailsHelper.syncDecryptedDraft then drops the others).
 */
public class SynchroniserListeBrouillonsService extends AbstractMailService {

    /**
     * Constructor
     *
     * @param listener  {@link ServiceListener}
     * @param brouillons the local drafts that have a server id
     */
    public SynchroniserListeBrouillonsService(final ServiceListener listener, final List<OdtQuestionBrouillon> brouillons) {
        super(listener);
        for (int position = 0; position < brouillons.size(); position++) {
            // Indexed keys, as the attachments of a draft: "listeBrouillons[1].b64E_idMsg"...
            String key = "listeBrouillons[" + position + "].";
            OdtQuestionBrouillon brouillon = brouillons.get(position);
            addParameter(key + "b64E_idMsg", brouillon.getB64EIdMsg());
            addParameter(key + "a100_date", brouillon.getA100Date());
            addParameter(key + "a100_heure", brouillon.getA100Heure());
        }
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/gmsdata/synchroniserListeBrouillons.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        final ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(SynchroniserListeBrouillonsResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, final Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // An ok answer is dispatched; a refused one goes out as a failure, so that the local
        // drafts stay as they are and the caller goes on as when the call fails.
        if (result.get() instanceof SynchroniserListeBrouillonsResponse) {
            SynchroniserListeBrouillonsResponse response = (SynchroniserListeBrouillonsResponse) result.get();
            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);
            } else {
                dispatchOnServiceFinishWithException(new IllegalStateException(response.getCommun().getRaison()));
            }
        }
    }
}
