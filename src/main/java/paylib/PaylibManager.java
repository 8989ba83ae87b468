package paylib;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkTerminalInformation;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction._components.OOBSeaTransactionHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListService;
import rx.Completable;
import rx.Observable;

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
}
