package paylib;

import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.wta.protocol.common.SdkTerminalInformation;

import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import rx.Completable;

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
}
