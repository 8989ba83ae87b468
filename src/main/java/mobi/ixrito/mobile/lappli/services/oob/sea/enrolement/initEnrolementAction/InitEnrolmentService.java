/*
 * Starts enrolment by posting a caller-built InitEnrolmentRequestEntity to initEnrolmentAction and
 * reading the reply as InitEnrolmentResponse. On return code "0" the response goes to success
 * dispatch. On the revoked-token code, an ErrOobRevokedToken runs its background and UI steps and
 * is itself dispatched as the success result.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobRevokedToken;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

/**
 * Service de commencement de procédure d'enrolement
 *
 */
public class InitEnrolmentService extends AbstractOOBService {

  /*--------------------------- NORMAL METHODS ---------------------------*/

  public InitEnrolmentService(ServiceListener listener, InitEnrolmentRequestEntity requestEntityObject) {
    // The entity is passed in rather than built here, so the caller must set its session key and
    // user data list first.
    super(listener, requestEntityObject);

  }

  /*--------------------------- INHERITED METHODS ---------------------------*/

  @Override
  public String getPathUrl() {
    return super.getPathUrl() + "/initEnrolmentAction";
  }

  @Override
  public ArrayList<Class<?>> getResponseBodyClass() {
    ArrayList<Class<?>> result = new ArrayList<>();
    result.add(InitEnrolmentResponse.class);
    return result;
  }

  @Override
  public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
    super.onRetrievalTaskFinishWitchSuccess(caller, result);

    if (result.get() instanceof InitEnrolmentResponse) {
      InitEnrolmentResponseEntity responseEntity = ((InitEnrolmentResponse) result.get()).getResponse();
      // Codes other than "0" and SEA_P_IEN_01 get no dispatch from this override.
      if (responseEntity.getReturnCode().equals("0")) {
        dispatchOnServiceFinishWithSuccess(result.get());
      } else if (responseEntity.getReturnCode().equals(InitEnrolmentResponse.RETURN_CODE_SEA_P_IEN_01)) {
        /* Jeton révoqué : l'erreur est traitée puis transmise comme résultat */
        AbstractOOBError error = new ErrOobRevokedToken();
        // The background job is called before the UI step; keep that order when changing this
        // handling.
        error.doBackGroundJob();
        error.doUI();

        // The error object, not the response, goes to success dispatch, so a listener must check
        // whether its result is an AbstractOOBError.
        dispatchOnServiceFinishWithSuccess(error);
      }
    }
  }

}
