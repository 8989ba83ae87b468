package paylib;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkTerminalInformation;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;

import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction._components.OOBSeaTransactionHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction.AuthenticationRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction.AuthenticationResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction.AuthenticationService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.finalizeAuthenticationAction.FinalizeAuthenticationRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.finalizeAuthenticationAction.FinalizeAuthenticationResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.finalizeAuthenticationAction.FinalizeAuthenticationService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction.GetContextListRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction.GetContextListResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction.GetContextListResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction.GetContextListService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.refusalAction.RefusalRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.refusalAction.RefusalResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.refusalAction.RefusalService;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;

/**
 * The app's access to the card wallet's secure element (the security pass SDK held by
 * {@link OOBSDK}): the current enrolment's identifier and terminal information, which the device
 * services send, and the checks that the payment and web screens run before they offer the wallet.
 * The checks are Rx jobs: the screens choose their threads.
 */
public final class PaylibManager {

    /** The states of a wallet transaction that the screens list. */
    public enum TransactionStatus {
        PENDING,
        ACCEPTED,
        REFUSED
    }

    private static PaylibManager sInstance;

    private PaylibManager() {
    }

    public static synchronized PaylibManager getInstance() {
        if (sInstance == null) {
            sInstance = new PaylibManager();
        }
        return sInstance;
    }

    /** The identifier of the current enrolment of the secure element, or null when there is none. */
    public String getSeaId() {
        return OOBSDK.getInstance().getCurrentIdentifier();
    }

    /** What the secure element tells the server of this terminal and application. */
    public SdkTerminalInformation getSeaTerminalInformation() {
        return OOBSDK.getInstance().getSeaTerminalInformation();
    }

    /** Makes the secure element ready (its first use opens its store). */
    public Completable initialize() {
        return Completable.fromAction(OOBSDK::getInstance);
    }

    /** Completes when an enrolment of this terminal is registered (it has a current identifier), else fails. */
    public Completable checkRegistration() {
        return Completable.fromAction(() -> {
            if (getSeaId() == null) {
                throw new IllegalStateException("no registered enrolment");
            }
        });
    }

    /** Completes when the current enrolment is finished and active, else fails. */
    public Completable checkEnrollment() {
        return Completable.fromAction(() -> {
            Wrapper wrapper = OOBSDK.getInstance();
            if (!Boolean.TRUE.equals(wrapper.getCurrentStatus())) {
                throw new IllegalStateException("no active enrolment");
            }
        });
    }

    /**
     * The transactions of the current enrolment that the security pass server lists: those that wait
     * for the customer's answer ({@link TransactionStatus#PENDING}, the only state it lists; a
     * detailed list is the same list). Fails with a {@link WTAHighException}: MISSING_DATA with no
     * enrolment, ERROR_NETWORK when the call fails, ERROR_TECHNICAL on any other answer.
     */
    public Observable<SdkCommonResponse> getTransactions(TransactionStatus status, boolean detailed) {
        return Observable.create(subscriber -> {
            if (OOBSeaTransactionHelper.generateTransactionListRequestObject() == null) {
                subscriber.onError(new WTAHighException(ReturnCodeSDK.MISSING_DATA));
                return;
            }
            new GetTransactionListService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                    if (result instanceof GetTransactionListResponse) {
                        GetTransactionListResponseEntity entity = ((GetTransactionListResponse) result).getResponse();
                        SdkCommonResponse response = new SdkCommonResponse();
                        response.setSdkReturnCode(entity.getReturnCode());
                        response.setSdkReturnLabel(entity.getReturnLabel());
                        response.setSdkTransactionInfosList(entity.getSdkTransactionList());
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new WTAHighException(ReturnCodeSDK.ERROR_TECHNICAL));
                    }
                }

                @Override
                public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                    subscriber.onError(new WTAHighException(ReturnCodeSDK.ERROR_NETWORK));
                }
            }, OOBSeaTransactionHelper.generateTransactionListRequestObject()).commit();
        });
    }

    /** The context list of the operation being validated, which acceptTransaction signs. */
    private GetContextListResponseEntity mContextList;

    /**
     * The contexts of an operation (getContextListAction), once the secure element has begun its
     * authentication. Fails with a {@link WTAServerException} holding the server's code, or a
     * {@link WTAHighException} (ERROR_NETWORK, ERROR_TECHNICAL).
     */
    public Observable<SdkCommonResponse> getContextList(String transactionId) {
        return Observable.create(subscriber -> {
            GetContextListRequestEntity request = OOBSeaTransactionHelper.generateContextListActionObject(transactionId);
            if (request == null) {
                subscriber.onError(new WTAHighException(ReturnCodeSDK.ERROR_TECHNICAL));
                return;
            }
            new GetContextListService(new TransactionStep(subscriber, GetContextListResponse.class) {
                @Override
                void next(Object result) {
                    mContextList = ((GetContextListResponse) result).getResponse();
                    SdkCommonResponse response = new SdkCommonResponse();
                    response.setSdkReturnCodeAndLabel(ReturnCodeSDK.OK);
                    response.setSdkContextList(mContextList.getSeaContextList());
                    done(response);
                }
            }, request).commit();
        });
    }

    /** Validates the context of the last listed operation: its signature (authenticationAction), then finalizeAuthenticationAction. */
    public Observable<SdkCommonResponse> acceptTransaction(String contextId) {
        return Observable.create(subscriber -> {
            GetContextListResponseEntity contextList = mContextList;
            AuthenticationRequestEntity request = contextList == null
                    || !contextId.equals(contextList.getSeaContextList().get(0).getContextId())
                    ? null : OOBSeaTransactionHelper.generateAuthentificationActionRequestObject(contextList);
            if (request == null) {
                subscriber.onError(new WTAHighException(ReturnCodeSDK.ERROR_TECHNICAL));
                return;
            }
            String transactionId = contextList.getSeaContextList().get(0).getSeaAuthContext().getTransactionId();
            new AuthenticationService(new TransactionStep(subscriber, AuthenticationResponse.class) {
                @Override
                void next(Object result) {
                    FinalizeAuthenticationRequestEntity finalize = OOBSeaTransactionHelper.generateFinalizeAuthentificationRequestAction(
                            ((AuthenticationResponse) result).getResponse().getPlainTextScriptTRCLevel2(), transactionId);
                    if (finalize == null) {
                        subscriber.onError(new WTAHighException(ReturnCodeSDK.ERROR_TECHNICAL));
                        return;
                    }
                    new FinalizeAuthenticationService(new TransactionStep(subscriber, FinalizeAuthenticationResponse.class) {
                        @Override
                        void next(Object finalized) {
                            mContextList = null;
                            SdkCommonResponse response = new SdkCommonResponse();
                            response.setSdkReturnCodeAndLabel(ReturnCodeSDK.OK);
                            done(response);
                        }
                    }, finalize).commit();
                }
            }, request).commit();
        });
    }

    /** Refuses an operation context (refusalAction). */
    public Observable<SdkCommonResponse> refuseTransaction(String contextId) {
        return Observable.create(subscriber -> new RefusalService(new TransactionStep(subscriber, RefusalResponse.class) {
            @Override
            void next(Object result) {
                mContextList = null;
                SdkCommonResponse response = new SdkCommonResponse();
                response.setSdkReturnCodeAndLabel(ReturnCodeSDK.OK);
                done(response);
            }
        }, new RefusalRequestEntity(contextId)).commit());
    }

    /** The positions typed on the drawn keyboard, as the server reads them ("3,7,1,..."). */
    public String encodePin(int[] pin) {
        return OOBSeaTransactionHelper.convertKeyArrayToString(pin);
    }

    /** What the secure element adds to an intercepted operation: the enrolment that intercepts it. */
    public String getInterceptData() {
        return getSeaId();
    }

    /**
     * One device call of a transaction job: its expected answer goes on, an OOB error (a code of the
     * server) fails with a {@link WTAServerException}, another answer with ERROR_TECHNICAL and a
     * failed call with ERROR_NETWORK.
     */
    private abstract static class TransactionStep implements ServiceListener {
        private final Subscriber<? super SdkCommonResponse> subscriber;
        private final Class<?> expected;

        TransactionStep(Subscriber<? super SdkCommonResponse> subscriber, Class<?> expected) {
            this.subscriber = subscriber;
            this.expected = expected;
        }

        abstract void next(Object result);

        void done(SdkCommonResponse response) {
            subscriber.onNext(response);
            subscriber.onCompleted();
        }

        @Override
        public void onServiceFinishWithSuccess(AbstractService service, Object result) {
            if (expected.isInstance(result)) {
                next(result);
            } else if (result instanceof AbstractOOBError) {
                subscriber.onError(new WTAServerException(((AbstractOOBError) result).getReturnCode(),
                        service.getClass().getSimpleName(), null));
            } else {
                subscriber.onError(new WTAHighException(ReturnCodeSDK.ERROR_TECHNICAL));
            }
        }

        @Override
        public void onServiceFinishWithException(AbstractService service, Exception exception) {
            subscriber.onError(new WTAHighException(ReturnCodeSDK.ERROR_NETWORK));
        }
    }
}
