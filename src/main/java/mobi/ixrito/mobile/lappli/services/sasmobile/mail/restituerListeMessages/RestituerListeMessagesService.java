/*
 * Requests one block of messages from a mail folder with a GET, then either enriches and forwards
 * the listing or turns a failure reason into an error object. On "ok", each message gets a parsed
 * date built from its date and time strings on a computation thread, and the result reaches
 * listeners on the Android main thread. On "nok", the reason code selects an error that is
 * processed and then passed through the same success dispatch. Any other status produces no
 * dispatch from this method.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerListeMessages.ErrRestituerListeMessagesErrTech;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RestituerListeMessagesService extends AbstractMailService {
    public enum NOM_DOSSIER {
        INBOX,
        SENT,
        TRASH,
        DRAFT
    }

    /**
     * Defaults to the first block with 15 messages per block.
     */
    public RestituerListeMessagesService(ServiceListener service_listener, NOM_DOSSIER nomDossier) {
        this(service_listener, nomDossier, 1, 15);
    }

    public RestituerListeMessagesService(ServiceListener service_listener, NOM_DOSSIER nomDossier, Integer numbloc, Integer nbOcc) {
        super(service_listener);
        addParameter("nomDossier", nomDossier.name());
        // Both values must be non-null, as they are converted with toString.
        addParameter("n15_numBloc", numbloc.toString());
        addParameter("n15_nbOccParBloc", nbOcc.toString());
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gmsdata/restituerListeMessages.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(RestituerListeMessagesResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> serviceCaller, Holder<Object> retrievedDatas) {
        super.onRetrievalTaskFinishWitchSuccess(serviceCaller, retrievedDatas);

        if (retrievedDatas.get() instanceof RestituerListeMessagesResponse) {
            RestituerListeMessagesResponse response = (RestituerListeMessagesResponse) retrievedDatas.get();
            if ("ok".equals(response.getCommun().getStatut())) {
                // The map step throws if the data block or its message list is null; RxJava then
                // routes that exception to onError rather than to the caller.
                Observable.just(response).map(new Func1<RestituerListeMessagesResponse, RestituerListeMessagesResponse>() {
                    @Override
                    public RestituerListeMessagesResponse call(RestituerListeMessagesResponse restituerListeMessagesResponse) {
                        // Création de la date réelle pour tous les messages
                        for (OdtMessage item : restituerListeMessagesResponse.getDonnees().getListeMessages()) {
                            // Date and time are concatenated before parsing, so an 8-digit date
                            // followed by a 6-digit time gives the 14 characters the
                            // yyyyMMddHHmmss pattern expects.
                            item.setProperDate(DateHelper.parseStringToDate(item.getDate() + item.getHeure(), "yyyyMMddHHmmss"));
                        }
                        return restituerListeMessagesResponse;
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RestituerListeMessagesResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.logError(e.getMessage());
                        AbstractSGError error = new ErrRestituerListeMessagesErrTech();
                        proceedBackgroundJobAndUI(error);
                        dispatchOnServiceFinishWithSuccess(error);

                    }

                    @Override
                    public void onNext(RestituerListeMessagesResponse o) {
                        dispatchOnServiceFinishWithSuccess(o);
                    }
                });
            } else if ("nok".equals(response.getCommun().getStatut())) {
                AbstractSGError error = null;
                try {
                    // An unknown or missing reason makes getCodeFromReturn return null, and
                    // switching on a null enum throws NullPointerException, which the catch turns
                    // into the same technical error; for example raison "150001" maps to
                    // REASON_GMS_ERR_TECH.
                    switch (RestituerListeMessagesResponse.Reasons.getCodeFromReturn(response.getCommun().getRaison())) {
                        case REASON_GENERIC_ERR_TECH:
                            error = new ErrRestituerListeMessagesErrTech();
                            break;
                        case REASON_GMS_ERR_TECH:
                            error = new ErrRestituerListeMessagesErrTech();
                            break;
                    }
                } catch (Exception e) {
                    error = new ErrRestituerListeMessagesErrTech();
                    LogHelper.logError(e.getMessage());
                }
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                // The error object goes through the success dispatch, so listeners must check the
                // result type.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
