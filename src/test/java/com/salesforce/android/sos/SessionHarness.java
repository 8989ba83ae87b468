/*
 * Builds the shared setup for the session tests. It starts LiveAgentServer on a free port, grants
 * camera and audio permissions, sets up an AppCompatActivity with the SDK's theme, and registers a
 * listener that logs session events as strings. bind plays the system's part in binding SosService
 * and hands its binder to the ServiceConnection the app registered last. start, acceptPrompt and
 * startConnected chain Sos.startSession, bind and the connect prompt into a running session. await
 * steps the paused main looper in step with real time, so work coming from the server's threads
 * runs.
 */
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
import com.salesforce.android.sos.service.SosBinder;
import com.salesforce.android.sos.service.SosService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import liveagent.LiveAgentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the session tests: the stand-in live agent server, an activity of the
 * app in front, the system binding the session service, and the main thread run in step with real
 * time while the live agent traffic goes on.
 */
final class SessionHarness {

    final LiveAgentServer server;
    final Application application;
    final ActivityController<AppCompatActivity> host;
    /**
     * Synchronized, so entries added by the listener and reads on the test thread do not
     * interleave; tests check the order of entries and the last one.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** The session service last bound. */
    SosService service;

    /**
     * Logs "created", then each new state's name (for example "WaitingForAgent", "Connected"),
     * then "ended:" plus the reason (for example "ended:Local").
     */
    private final SosListener mListener = new SosListener() {
        @Override
        public void onSessionCreated() {
            events.add("created");
        }

        @Override
        public void onSessionStateChange(SosState oldState, SosState newState) {
            events.add(newState.name());
        }

        @Override
        public void onSessionEnded(SosEndReason reason) {
            events.add("ended:" + reason);
        }
    };

    SessionHarness() throws IOException {
        // Port 0 picks a free port; getPod gives the address that options hands to the SDK.
        server = LiveAgentServer.start(0);
        application = RuntimeEnvironment.getApplication();
        // Granted up front, so the shadowed application reports both permissions as held.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the activity is created with it.
        host.get().setTheme(R.style.SosActivityTheme);
        host.setup();
        // Registered through the static Sos API; close removes it again.
        Sos.addListener(mListener);
    }

    SosOptions options() {
        // Each call builds fresh options: a CaseId entry, the server's pod and two fixed ids.
        return new SosOptions(Collections.<String, Object>singletonMap("CaseId", "5001X000005mULv"),
                server.getPod(), "00D000000000001", "0NW000000000001");
    }

    /** Plays the system: creates the service for the app's bind request and connects it; its binder. */
    SosBinder bind(SosOptions options, SosConfiguration configuration) {
        // The options and configuration travel as extras under their class names, as the service's
        // intent.
        Intent intent = new Intent(application, SosService.class)
                .putExtra("com.salesforce.android.sos.api.SosOptions", options)
                .putExtra("com.salesforce.android.sos.api.SosConfiguration", configuration);
        // Only created; onBind is then called directly, in place of a real system bind.
        service = Robolectric.buildService(SosService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        // Taking the last connection assumes the app's bind request is the most recent one; an
        // empty list throws here.
        List<ServiceConnection> connections = shadowOf(application).getBoundServiceConnections();
        connections.get(connections.size() - 1).onServiceConnected(new ComponentName(application, SosService.class), binder);
        return (SosBinder) binder;
    }

    /** Starts a session with the configuration and answers its connect prompt. */
    void start(SosConfiguration configuration) throws InterruptedException {
        // startSession comes first, so the app has already issued its bind request by the time
        // bind looks for its connection.
        Sos.startSession(host.get(), options(), configuration);
        bind(options(), configuration);
        acceptPrompt();
    }

    void acceptPrompt() throws InterruptedException {
        // Waits until the latest dialog is an AlertDialog on screen, then clicks its positive
        // button.
        await("a prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A session without onboarding, taken to its agent. */
    void startConnected() throws InterruptedException {
        // Onboarding is off, so nothing opens between the prompt and the wait for the agent.
        start(new SosConfiguration.Builder().onboardingUiEnabled(false).build());
        await("the agent", () -> Sos.getState() == SosState.Connected);
    }

    void end() throws InterruptedException {
        Sos.endSession(false);
        // Returns only once the SDK reports no active session.
        await("the end", () -> !Sos.isSessionActive());
    }

    void close() {
        Sos.removeListener(mListener);
        server.stop();
    }

    /** Runs the main thread, in step with real time, until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // 15 seconds of real time. Each round advances the main looper's clock by 20 ms and runs
        // the tasks then due, checks the condition, and then sleeps 20 ms so other threads
        // progress. On timeout an AssertionError names what was awaited.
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
}
