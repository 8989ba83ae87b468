package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;

import static mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.await;

/**
 * The login the budget's tests start with, done as the PIN screen does it (the code typed on the
 * keyboard the server draws, see BankTestCalls, its keys posted), and a service's answer.
 */
public final class GdbTestSession {

    private GdbTestSession() {
    }

    /** Logs the customer in with its code, at the level the budget needs. */
    public static void login(String client, String code) throws Exception {
        BankTestCalls.AuthentEvents events = new BankTestCalls.AuthentEvents();
        EventBusAuthentication.getInstance().register(events);
        try {
            String[] typed = BankTestCalls.typeCode(code);
            EventBusAuthentication.getInstance().post(new MessagePinEntered(client, typed[1], typed[0]));
            await(() -> events.success);
        } finally {
            EventBusAuthentication.getInstance().unregister(events);
        }
    }

    /** Commits a service and gives what its listener got. */
    public static Object answerOf(java.util.function.Function<ServiceListener, AbstractService> service) throws Exception {
        BankTestCalls.Answer answer = new BankTestCalls.Answer();
        service.apply(answer).commit();
        await(answer::given);
        return answer.result != null ? answer.result : answer.exception;
    }
}
