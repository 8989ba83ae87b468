package com.salesforce.android.sos;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosEndReason;
import com.salesforce.android.sos.api.SosListener;
import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.api.SosState;
import com.salesforce.android.sos.onboarding.SosOnboardingDialog;
import com.salesforce.android.sos.service.SosService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import liveagent.LiveAgentServer;
import mobi.ixrito.mobile.lappli.helpers.sos.SosSessionLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A support session, from the app's launcher to its end, against the stand-in live agent server,
 * with Robolectric playing the system's part (binding the service, creating the activities it
 * starts).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SupportSessionTest {

    private LiveAgentServer mServer;
    private Application mApplication;
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());

    private final SosListener mListener = new SosListener() {
        @Override
        public void onSessionCreated() {
            mEvents.add("created");
        }

        @Override
        public void onSessionStateChange(SosState oldState, SosState newState) {
            mEvents.add(newState.name());
        }

        @Override
        public void onSessionEnded(SosEndReason reason) {
            mEvents.add("ended:" + reason);
        }
    };

    @Before
    public void setUp() throws Exception {
        mServer = LiveAgentServer.start(0);
        mApplication = RuntimeEnvironment.getApplication();
        shadowOf(mApplication).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Sos.addListener(mListener);
    }

    @After
    public void tearDown() {
        Sos.removeListener(mListener);
        mServer.stop();
    }

    private SosOptions options() {
        return new SosOptions(Collections.<String, Object>singletonMap("CaseId", "5001X000005mULv"),
                mServer.getPod(), "00D000000000001", "0NW000000000001");
    }

    /** Plays the system: creates the service for the app's bind request and connects it. */
    private SosService bind(SosOptions options, SosConfiguration configuration) {
        Intent intent = new Intent(mApplication, SosService.class)
                .putExtra("com.salesforce.android.sos.api.SosOptions", options)
                .putExtra("com.salesforce.android.sos.api.SosConfiguration", configuration);
        ServiceController<SosService> controller = Robolectric.buildService(SosService.class, intent).create();
        IBinder binder = controller.get().onBind(intent);
        List<ServiceConnection> connections = shadowOf(mApplication).getBoundServiceConnections();
        ServiceConnection connection = connections.get(connections.size() - 1);
        connection.onServiceConnected(new ComponentName(mApplication, SosService.class), binder);
        return controller.get();
    }

    /** Runs the main thread, in step with real time, until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    private ActivityController<AppCompatActivity> hostActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.SosActivityTheme);
        return controller.setup();
    }

    @Test
    public void sessionGoesFromTheRequestThroughOnboardingToTheAgentAndEnds() throws Exception {
        ActivityController<AppCompatActivity> host = hostActivity();
        SosSessionLauncher.start(host.get(), options());
        assertTrue(Sos.isSessionActive());
        bind(options(), new SosConfiguration.Builder().build());

        // The user confirms the connect prompt shown over the app.
        await("the connect prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The onboarding screen opens; the user accepts it.
        await("the onboarding screen", () -> {
            Intent next = shadowOf(mApplication).peekNextStartedActivity();
            return next != null && SosOnboardingDialog.class.getName().equals(next.getComponent().getClassName());
        });
        Intent onboardingIntent = shadowOf(mApplication).getNextStartedActivity();
        host.pause();
        ActivityController<SosOnboardingDialog> onboarding =
                Robolectric.buildActivity(SosOnboardingDialog.class, onboardingIntent).setup();
        onboarding.get().findViewById(R.id.sos_onboarding_accept_button).performClick();
        onboarding.pause();
        host.resume();
        onboarding.stop().destroy();

        await("the agent", () -> Sos.getState() == SosState.Connected);
        assertNotNull(Sos.getId());
        assertTrue(mEvents.contains("created"));
        assertTrue(mEvents.indexOf(SosState.WaitingForAgent.name()) < mEvents.indexOf(SosState.Connected.name()));

        Sos.endSession(false);
        await("the end", () -> !Sos.isSessionActive());
        assertEquals("ended:" + SosEndReason.Local, mEvents.get(mEvents.size() - 1));
        assertFalse(Sos.isSessionActive());
    }
}
