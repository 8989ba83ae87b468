/*
 * Sends a POST to /sec/vk/chgcode.json carrying the old and new secret codes, a crypto value, the
 * fixed operation "chcode" and the device's Android ID, and expects a ChgCodeResponse body. When
 * the status is "ok", it saves the token from the reply data in UserInfoHelper and dispatches the
 * reply itself. For any other status, it turns the reason string into an error object, hands it to
 * proceedBackgroundJobAndUI and then dispatches that error through the same success callback. A
 * listener therefore tells success from failure by the type it receives.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.chgcode;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgCodeNewCodeIdent;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgCodeReusedCode;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgCodeTrivialNewCode;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgCodeWrongNewCode;
import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgForbiddenNewCode;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesBloq;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesSusp;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentPasAccesBad;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGOther;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGWeakAuthentLvl;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

/**
 * Service for secret code change
 */
public class ChgCodeService extends AbstractSecService {

    /**
     * All parameters are added at construction, so each instance describes one change request, and
     * the Android ID is read once here.
     */
    public ChgCodeService(ServiceListener listener, String oldSecCode, String newSecCode, String vcsCrypo) {
        super(listener);

        addParameter("codsec_old", oldSecCode);
        addParameter("codsec_new", newSecCode);
        addParameter("cryptocvcs", vcsCrypo);
        addParameter("vk_op", "chcode");
        addParameter("dpe", TerminalHelper.getAndroidID());
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/sec/vk/chgcode.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = new ArrayList<Class<?>>();
        list.add(ChgCodeResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The base handler runs first for every result. The rest of this method acts only when the
        // result is a ChgCodeResponse, so any other body type gets no dispatch from here.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof ChgCodeResponse) {
            // Status is compared case-sensitively with "ok"; every other value, including "nok",
            // takes the error branch.
            if (((ChgCodeResponse) result.get()).getCommun().getStatut().equals("ok")) {
                // Store the token
                UserInfoHelper.setToken(((ChgCodeResponse) result.get()).getData().getToken());
                dispatchOnServiceFinishWithSuccess(result.get());
            } else {
                AbstractSGError error = null;

                String reason = ((ChgCodeResponse) result.get()).getCommun().getRaison();

                // Reasons are checked in order and the first exact match wins. For example,
                // "acces_bloq" passes the five change-specific codes and "err_tech", then yields
                // ErrSasSGAuthentAccesBloq.
                if (reason.equals(ChgCodeResponse.REASON_NEW_IDENT_CODE)) {
                    error = new ErrChgCodeNewCodeIdent();
                } else if (reason.equals(ChgCodeResponse.REASON_REUSED_CODE)) {
                    error = new ErrChgCodeReusedCode();
                } else if (reason.equals(ChgCodeResponse.REASON_FORBIDDEN_NEW_CODE)) {
                    error = new ErrChgForbiddenNewCode();
                } else if (reason.equals(ChgCodeResponse.REASON_TRIVIAL_NEW_CODE)) {
                    error = new ErrChgCodeTrivialNewCode();
                } else if (reason.equals(ChgCodeResponse.REASON_WRONG_NEW_CODE)) {
                    error = new ErrChgCodeWrongNewCode();
                } else if (reason.equals("err_tech")) {
                    error = new ErrSasSGErrTech();
                } else if (reason.equals("pas_acces_bad")) {
                    error = new ErrSasSGAuthentPasAccesBad();
                } else if (reason.equals("acces_bloq")) {
                    error = new ErrSasSGAuthentAccesBloq();
                } else if (reason.equals("acces_susp")) {
                    error = new ErrSasSGAuthentAccesSusp();
                } else if (reason.equals("niv_auth_insuff")) {
                    error = new ErrSasSGWeakAuthentLvl();
                } else if (reason.equals(ChgCodeResponse.REASON_GENERIC_ERR_OTHER)) {
                    error = new ErrSasSGOther();
                } // else raison non prévue
                // A reason outside the eleven known strings leaves error null and falls back to
                // ErrSasSGGeneric, so this branch always dispatches an error.
                if (error == null) {
                    error = new ErrSasSGGeneric();
                }

                // The error goes to proceedBackgroundJobAndUI before dispatch; unlike the ok
                // branch, no token is stored here.
                proceedBackgroundJobAndUI(error);
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
