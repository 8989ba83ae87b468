package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.chgcode;

import bankserver.BankServer;

import com.fasterxml.jackson.databind.node.ObjectNode;

import mobi.ixrito.mobile.lappli.error.sasmobile.chgcode.ErrChgCodeTrivialNewCode;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.Answer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The change of the secret code through ChgCodeService, with the old and the new code typed on
 * one keyboard as the change screen does, against the stand-in bank server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChgCodeServiceTest {

    private static final String CLIENT = "12345678";

    private static final String CODE = "142857";

    private static final String NEW_CODE = "608315";

    private BankServer mServer;

    private final BankTestCalls.AuthentEvents mEvents = new BankTestCalls.AuthentEvents();

    @Before
    public void setUp() throws Exception {
        mServer = BankTestCalls.freshSession();
        EventBusAuthentication.getInstance().register(mEvents);
    }

    /** The server's customers outlive the test: the customer's code is given back. */
    @After
    public void tearDown() throws Exception {
        EventBusAuthentication.getInstance().unregister(mEvents);
        ObjectNode customer = mServer.customer("user_id", CLIENT);
        customer.put("code", CODE);
        customer.remove("anciens_codes");
    }

    @Test
    public void theRightOldCodeChangesTheCodeAndATrivialOneIsRefused() throws Exception {
        login(CODE);

        Object refused = change(CODE, "111111");
        assertTrue(String.valueOf(refused), refused instanceof ErrChgCodeTrivialNewCode);

        Object changed = change(CODE, NEW_CODE);
        assertTrue(String.valueOf(changed), changed instanceof ChgCodeResponse);
        assertEquals("ok", ((ChgCodeResponse) changed).getCommun().getStatut());

        login(NEW_CODE);
    }

    /** The old and the new code typed on one keyboard, sent by the app's service: its answer. */
    private static Object change(String oldCode, String newCode) throws Exception {
        String[] keys = BankTestCalls.typeCodes(oldCode, newCode);
        Answer answer = new Answer();
        new ChgCodeService(answer, keys[1], keys[2], keys[0]).commit();
        await(answer::given);
        return answer.result != null ? answer.result : answer.exception;
    }

    /** Does what the PIN screen does: the code typed on the keyboard the server draws, posted. */
    private void login(String code) throws Exception {
        mEvents.success = null;
        String[] keys = BankTestCalls.typeCode(code);
        EventBusAuthentication.getInstance().post(new MessagePinEntered(CLIENT, keys[1], keys[0]));
        await(() -> mEvents.success);
    }
}
