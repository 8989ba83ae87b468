/*
 * Sends UserDataRequestEntity to the base OOB path plus "/userDataAction" and reads the reply as
 * UserDataResponse. After the base handler runs, a return code of "0" forwards the whole response,
 * and each of the five known error codes becomes its own error object. Both outcomes go through
 * dispatchOnServiceFinishWithSuccess, so the listener separates them by the object's type.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;
import mobi.ixrito.mobile.lappli.error.oob.userDataAction.ErrOobUda01;
import mobi.ixrito.mobile.lappli.error.oob.userDataAction.ErrOobUda02;
import mobi.ixrito.mobile.lappli.error.oob.userDataAction.ErrOobUda03;
import mobi.ixrito.mobile.lappli.error.oob.userDataAction.ErrOobUda04;
import mobi.ixrito.mobile.lappli.error.oob.userDataAction.ErrOobUda05;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

public class UserDataService extends AbstractOOBService {

    public UserDataService(ServiceListener listener, UserDataRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        return super.getPathUrl() + "/userDataAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Single-element list naming the class the reply body is deserialized into.
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(UserDataResponse.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof UserDataResponse) {
            // Fetched once and reused for every comparison below; getReturnCode() must not be
            // null, since equals is called on it.
            UserDataResponseEntity responseEntity = ((UserDataResponse) result.get()).getResponse();

            if (responseEntity.getReturnCode().equals("0")) {
                this.dispatchOnServiceFinishWithSuccess(result.get());
            } else {

                // Stays null for a code outside the five below, for example "SEA_P_UDA_09", and
                // then nothing is dispatched; "SEA_P_UDA_03" instead yields ErrOobUda03.
                AbstractOOBError error = null;
                if (responseEntity.getReturnCode().equals(UserDataResponse.RETURN_CODE_SEA_P_UDA_01)) {
                    // Only this error also carries the server's return label.
                    error = new ErrOobUda01(UserDataResponse.RETURN_CODE_SEA_P_UDA_01, responseEntity.getReturnLabel());
                } else if (responseEntity.getReturnCode().equals(UserDataResponse.RETURN_CODE_SEA_P_UDA_02)) {
                    error = new ErrOobUda02(UserDataResponse.RETURN_CODE_SEA_P_UDA_02);
                } else if (responseEntity.getReturnCode().equals(UserDataResponse.RETURN_CODE_SEA_P_UDA_03)) {
                    error = new ErrOobUda03(UserDataResponse.RETURN_CODE_SEA_P_UDA_03);
                } else if (responseEntity.getReturnCode().equals(UserDataResponse.RETURN_CODE_SEA_P_UDA_04)) {
                    error = new ErrOobUda04(UserDataResponse.RETURN_CODE_SEA_P_UDA_04);
                } else if (responseEntity.getReturnCode().equals(UserDataResponse.RETURN_CODE_SEA_P_UDA_05)) {
                    error = new ErrOobUda05(UserDataResponse.RETURN_CODE_SEA_P_UDA_05);
                }

                if (error != null) {
                    this.dispatchOnServiceFinishWithSuccess(error);
                }
            }
        }
    }

}
