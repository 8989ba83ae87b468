package mobi.ixrito.mobile.lappli.gui.activities.autentication;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import bankserver.BankReply;
import bankserver.BankServer;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesBloq;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentEchecAuthent;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.settings.SettingActivity;
import mobi.ixrito.mobile.lappli.gui.customs.BetterVirtualKeyboardView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.SimpleWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.ComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.ComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;

import static mobi.ixrito.mobile.lappli.gui.activities.autentication.KeyboardReader.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PIN login as the app runs it against the stand-in bank server: a call that needs
 * the customer authenticated makes the screen in front open BetterPinActivity; the client code,
 * then the secret code tapped on the server's keyboard image, log in and the call goes on; a wrong
 * code shows the server's error and brings the PIN screen back. And the secret code reset page.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    /** The last keyboard image the app was served. */
    private static final AtomicReference<byte[]> sKeyboard = new AtomicReference<>();

    /** The screens a test started, ended after it (they listen to the app's buses while started). */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    private <T extends android.app.Activity> T start(ActivityController<T> controller) {
        mScreens.add(controller);
        return controller.setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens)
            screen.pause().stop().destroy();
    }

    @Before
    public void setUp() throws Exception {
        BankServer server = BankServer.shared(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.env_sas_port)));
        // the server's own answer, kept so that the test reads the digits as a person would
        server.route("/sec/vk/gen_ui", request -> {
            byte[] image = request.session().keyboardImage(request.param("cryptogramme"));
            sKeyboard.set(image);
            return image == null ? BankReply.nok("err_tech") : BankReply.bytes("image/png", image);
        });
        CacheHelper.getCacheManagerForService().invalidate();
        UserInfoHelper.removeSIKey();
        AutoAuthentService.getAuthentHandler().cancelWaitingQueue();
        EventBusSGError.getInstance().removeAllStickyEvents();
        // one dialog at a time, app-wide: none is shown when the app starts
        AbstractDialogFragment.setsADialogIsShown(false);
    }

    private static ServiceListener into(List<Object> answers) {
        return new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                answers.add(result);
            }

            @Override
            public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                answers.add(exception);
            }
        };
    }

    /** The PIN screen that the screen in front opens when a call needs the customer authenticated. */
    private ActivityController<BetterPinActivity> nextPinScreen(android.app.Activity front) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(front).getNextStartedActivity()) != null
                && BetterPinActivity.class.getName().equals(started[0].getComponent().getClassName()));
        mScreens.get(0).pause().stop();   // covered by the PIN screen, as Android pauses and stops it
        ActivityController<BetterPinActivity> pin = Robolectric.buildActivity(BetterPinActivity.class, started[0]).setup();
        mScreens.add(pin);
        return pin;
    }

    private static void tap(View view, int column, int row) {
        float x = (column + 0.5f) * view.getWidth() / 5;
        float y = (row + 0.5f) * view.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Types the client code, asks for the keyboard, taps the secret code on it and validates. */
    private void logIn(ActivityController<BetterPinActivity> controller, String clientCode, String secretCode) throws Exception {
        BetterPinActivity pin = controller.get();
        sKeyboard.set(null);
        ((EditText) pin.findViewById(R.id.fragment_authentication_edittext_login)).setText(clientCode);
        pin.findViewById(R.id.fragment_authentication_button_ok).performClick();
        BetterVirtualKeyboardView keyboard = pin.findViewById(R.id.fragment_authentication_keyboard);
        await(() -> sKeyboard.get() != null && keyboard.getVisibility() == View.VISIBLE);
        int[] keyOfDigit = KeyboardReader.keysOfDigits(sKeyboard.get());
        for (char digit : secretCode.toCharArray())
            tap(keyboard, keyOfDigit[digit - '0'] % 5, keyOfDigit[digit - '0'] / 5);
        pin.findViewById(R.id.fragment_authentication_button_validate).performClick();
        assertTrue(pin.isFinishing());
        mScreens.remove(controller);
        controller.pause().stop().destroy();
        mScreens.get(0).restart().resume();
    }

    @Test
    public void theRightCodeAuthenticatesAndTheCallThatWaitedGoesOn() throws Exception {
        SettingActivity front = start(Robolectric.buildActivity(SettingActivity.class));
        List<Object> answers = new ArrayList<>();
        new ComptesService(into(answers)).commit();
        logIn(nextPinScreen(front), "12345678", "142857");
        await(() -> !answers.isEmpty());

        assertTrue(UserInfoHelper.isAuthenticatedPossiblyLvl2());
        ComptesResponse comptes = (ComptesResponse) answers.get(0);
        assertEquals("CC0001", comptes.getDonnees().getComptes().get(0).getIdPrestationTech());
    }

    /** The error the screen shows in its popup. */
    private static Object errorShownOn(androidx.fragment.app.FragmentActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("error_sg_popup_tag");
        return shown == null ? null : shown.getArguments().getSerializable("EXTRA_ERROR");
    }

    /** From home too: the PIN screen tells each error alone (home shows no copy of it), then the block, to the right code too. */
    @Test
    public void aWrongCodeIsToldOnThePinScreenBroughtBackAndTheThirdBlocks() throws Exception {
        HomeActivity front = start(Robolectric.buildActivity(HomeActivity.class));
        List<Object> answers = new ArrayList<>();
        new ComptesService(into(answers)).commit();
        logIn(nextPinScreen(front), "87654321", "000000");
        for (int told = 0; told < 2; told++) {
            ActivityController<BetterPinActivity> again = nextPinScreen(front);
            assertTrue(String.valueOf(errorShownOn(again.get())), errorShownOn(again.get()) instanceof ErrVkAuthentEchecAuthent);
            logIn(again, "87654321", "000000");
        }
        await(() -> !answers.isEmpty());
        assertTrue(answers.get(0) instanceof ErrSasSGAuthentAccesBloq);

        // the next call that needs the customer authenticated opens the PIN screen, which tells the block
        new ComptesService(into(new ArrayList<>())).commit();
        ActivityController<BetterPinActivity> blocked = nextPinScreen(front);
        assertTrue(String.valueOf(errorShownOn(blocked.get())), errorShownOn(blocked.get()) instanceof ErrSasSGAuthentAccesBloq);
        logIn(blocked, "87654321", "390271");
        await(() -> !AutoAuthentService.getAuthentHandler().isAuthenticationRunning());
        assertTrue(!UserInfoHelper.isAuthenticatedPossiblyLvl2());
        assertNull(errorShownOn(front));
    }

    @Test
    public void theSecretCodeResetOpensThePageTheServerNames() throws Exception {
        SecretCodeReallocationActivity screen = start(Robolectric.buildActivity(SecretCodeReallocationActivity.class));
        Fragment[] page = new Fragment[1];
        await(() -> (page[0] = screen.getSupportFragmentManager().findFragmentById(R.id.activity_main_container)) != null);

        assertEquals("https://" + screen.getString(R.string.env_sas_url) + ":" + screen.getString(R.string.env_sas_port)
                + "/pages/reattribution-code.html",
                page[0].getArguments().getString(SimpleWebViewFragment.EXTRA_URL));
    }
}
