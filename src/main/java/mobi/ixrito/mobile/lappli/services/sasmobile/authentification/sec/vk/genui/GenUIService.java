/*
 * Requests the keyboard from /sec/vk/gen_ui with a GET, sending a keyboard mode code, the
 * cryptogram and the fixed visual "mobv3". Two body types are accepted: a GenUIResponse JSON reply
 * or a raw ByteArrayEntity. Raw bytes are dispatched as they are. A JSON reply with status "nok"
 * becomes ErrSasSGErrTech for "err_tech" or ErrSasSGGeneric otherwise, which goes to
 * proceedBackgroundJobAndUI and then out through the success callback.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

import org.apache.http.entity.ByteArrayEntity;

/**
 * Keyboard Service
 *
 * Success: (bytes) -> ByteArrayEntity
 * Failed: (Json) -> {statut, raison}
 *
 */
public class GenUIService extends AbstractSecService {


    public GenUIService(ServiceListener listener, MODE_CLAVIER modeClavier, String cryptogramme) {
        super(listener);
        // NOMINAL sends "0" and NON_VOYANT sends "2". A null mode matches neither test, so no
        // modeClavier parameter is added.
        if (modeClavier == MODE_CLAVIER.NOMINAL) {
            addParameter("modeClavier", Integer.toString(0));
        } else if (modeClavier == MODE_CLAVIER.NON_VOYANT) {
            addParameter("modeClavier", Integer.toString(2));
        }

        addParameter("cryptogramme", cryptogramme);
        addParameter("vk_visuel", "mobv3");

    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/sec/vk/gen_ui";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Both classes are listed because, as the handler below treats them, the call answers with
        // JSON on failure and with bytes otherwise.
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(GenUIResponse.class);
        result.add(ByteArrayEntity.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result){
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof GenUIResponse) {
            GenUIResponse response = ((GenUIResponse) result.get());
            // Test the flag "statut" and raison if any
            if(response.getCommun().getStatut().equals("nok")){
                AbstractSGError error = null;

                // Any reason other than "err_tech" falls back to the generic error.
                if(response.getCommun().getRaison().equals("err_tech")) {
                    error = new ErrSasSGErrTech();
                } else {
                    error = new ErrSasSGGeneric();
                }

                // global error
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        } else if (result.get() instanceof ByteArrayEntity) {
            dispatchOnServiceFinishWithSuccess(result.get());

        }
    }

    /**
     * Keyboard modes that the constructor turns into the modeClavier parameter.
     */
    public enum MODE_CLAVIER { NOMINAL, NON_VOYANT }
}
