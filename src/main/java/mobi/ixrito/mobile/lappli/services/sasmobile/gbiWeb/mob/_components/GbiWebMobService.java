/*
 * Shared success handling for the GBI mobility services: after the parent's processing, any
 * GbiWebMobResponse is routed by its common status. A "nok" status becomes an error object, which
 * is run through proceedBackgroundJobAndUI and then delivered through the success dispatch. An
 * "ok" status delivers the response, and operation lists first get their dates parsed on a
 * background thread. Subclasses supply the path, method and body classes, and inherit the GbiErrIS
 * disruption class.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBFirstAccess;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBNoData;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.GbiErrIS;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.GbiOperationsListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Base service of the GBI mobility web services
 */
public abstract class GbiWebMobService extends AbstractStandartSasMobService {

    //region CONSTRUCTOR
    public GbiWebMobService(final ServiceListener listener) {
        super(listener);
    }
    //endregion

    //region OVERRIDE
    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof GbiWebMobResponse) {
            final GbiWebMobResponse response = (GbiWebMobResponse) result.get();

            // Putting the constant first keeps a null status from throwing; a status that is
            // neither "nok" nor "ok" dispatches nothing from here.
            if ("nok".equals(response.getCommun().getStatut())) {
                AbstractSGError error;
                // Reason mapping: "no_data" gives ErrSasSGGDBNoData and "first_access" gives
                // ErrSasSGGDBFirstAccess, while any unrecognised reason falls back to
                // ErrSasSGGeneric.
                if (response.getCommun().getRaison().equals("err_tech")) {
                    error = new ErrSasSGErrTech();
                } else if (response.getCommun().getRaison().equals(GbiWebMobResponse.REASON_GBI_ERR_NO_DATA)) {
                    error = new ErrSasSGGDBNoData();
                } else if (response.getCommun().getRaison().equals(GbiWebMobResponse.REASON_GBI_ERR_FIRST_ACCESS)) {
                    error = new ErrSasSGGDBFirstAccess();
                } else {
                    error = new ErrSasSGGeneric();
                }

                // The error is processed first and then handed to listeners through the success
                // path, so callers must check whether the dispatched object is an error or a
                // response.
                proceedBackgroundJobAndUI(error);
                dispatchOnServiceFinishWithSuccess(error);
            } else if ("ok".equals(response.getCommun().getStatut())) {
                if (GbiOperationsListResponse.class.isInstance(response)) {
                    //Parse the operations' loading date strings into dates off the main thread, then dispatch on the main thread
                    final GbiOperationsListResponse responseOperation = GbiOperationsListResponse.class.cast(response);
                    // Each OperationMobDTO is updated in place with a Date parsed from its loading
                    // string in yyyyMMddHHmmss form, and the same response object is passed on.
                    Observable.just(responseOperation).map(new Func1<GbiOperationsListResponse, GbiOperationsListResponse>() {
                        @Override
                        public GbiOperationsListResponse call(GbiOperationsListResponse responseOperations) {
                            for (final OperationMobDTO item : responseOperations.getData().getListOperations()) {
                                item.setProperDate(DateHelper.parseStringToDate(item.getDateLoading(), "yyyyMMddHHmmss"));
                            }
                            return responseOperations;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Subscriber<GbiOperationsListResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any exception thrown while parsing ends up here, and the listener
                            // receives a technical error instead of the partly updated list.
                            GbiWebMobService.this.dispatchOnServiceFinishWithSuccess(new ErrSasSGErrTech());
                        }

                        @Override
                        public void onNext(GbiOperationsListResponse gbiOperationsListResponse) {
                            // The same response object is dispatched, now with its dates filled
                            // in.
                            GbiWebMobService.this.dispatchOnServiceFinishWithSuccess(gbiOperationsListResponse);
                        }
                    });
                } else {
                    // Other successful responses are dispatched at once, with no post-processing.
                    dispatchOnServiceFinishWithSuccess(response);
                }
            }

        }
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return GbiErrIS.class;
    }
    //endregion

}
