/*
 * Exercises whole support sessions against LiveAgentServer, through the app's SosSessionLauncher
 * and the Sos API. It covers the connect prompt, onboarding, state changes, dialogs, dragging,
 * flinging and tapping the agent halo, pausing, field masking, availability polling and the
 * capture attachment. Each test gets a fresh SessionHarness, which is closed afterwards, and all
 * waits go through SessionHarness.await. touch builds a gesture relative to a view's centre.
 * DialogWatcher and AttachmentCollector are bus subscribers that the tests register.
 */
package com.salesforce.android.sos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosAvailability;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosEndReason;
import com.salesforce.android.sos.api.SosHoldState;
import com.salesforce.android.sos.api.SosMaskingListener;
import com.salesforce.android.sos.api.SosState;
import com.salesforce.android.sos.availability.AvailabilityPoller;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.mask.SosFieldMaskImpl;
import com.salesforce.android.sos.onboarding.SosOnboardingDialog;
import com.salesforce.android.sos.ui.nonblocking.views.Agent;
import com.salesforce.android.sos.util.Coordinate;
import com.salesforce.android.sos.video.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixrito.mobile.lappli.events.bus.sos.ExportAttachmentSosEvent;
import mobi.ixrito.mobile.lappli.events.bus.sos.SosEventBus;
import mobi.ixrito.mobile.lappli.helpers.sos.SosSessionLauncher;

import static com.salesforce.android.sos.SessionHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Support sessions against the stand-in live agent server, through the app's launcher and the
 * SDK's public API, with Robolectric playing the system's part.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SupportSessionTest {

    /**
     * Reassigned in one test, which closes the default harness and builds one against a different
     * data file.
     */
    private SessionHarness mHarness;

    @Before
    public void setUp() throws Exception {
        mHarness = new SessionHarness();
    }

    @After
    public void tearDown() {
        mHarness.close();
    }

    @Test
    public void sessionGoesFromTheRequestThroughOnboardingToTheAgentAndEnds() throws Exception {
        // The launcher path: the session counts as active at once, before the service has been
        // bound.
        SosSessionLauncher.start(mHarness.host.get(), mHarness.options());
        assertTrue(Sos.isSessionActive());
        // The default configuration keeps onboarding on, unlike startConnected.
        mHarness.bind(mHarness.options(), new SosConfiguration.Builder().build());
        mHarness.acceptPrompt();

        // The onboarding screen opens over the app; the user accepts it and is back on the app.
        await("the onboarding screen", () -> {
            // Peeks so the intent stays queued; getNextStartedActivity then takes it to build the
            // onboarding activity from it.
            Intent next = shadowOf(mHarness.application).peekNextStartedActivity();
            return next != null && SosOnboardingDialog.class.getName().equals(next.getComponent().getClassName());
        });
        Intent onboardingIntent = shadowOf(mHarness.application).getNextStartedActivity();
        // The host is paused before onboarding starts and resumed after the accept, the order in
        // which the system covers and uncovers one activity with another.
        mHarness.host.pause();
        ActivityController<SosOnboardingDialog> onboarding =
                Robolectric.buildActivity(SosOnboardingDialog.class, onboardingIntent).setup();
        onboarding.get().findViewById(R.id.sos_onboarding_accept_button).performClick();
        onboarding.pause();
        mHarness.host.resume();
        onboarding.stop().destroy();

        await("the agent", () -> Sos.getState() == SosState.Connected);
        assertNotNull(Sos.getId());
        // The server's metadata for this session id carries the name of the agent it serves.
        assertEquals("Claire Martin", mHarness.server.getMeta(Sos.getId()).get("agentName").getAsString());
        List<String> events = mHarness.events;
        assertTrue(events.contains("created"));
        // WaitingForAgent must have been logged before Connected.
        assertTrue(events.indexOf(SosState.WaitingForAgent.name()) < events.indexOf(SosState.Connected.name()));

        mHarness.end();
        assertEquals("ended:" + SosEndReason.Local, events.get(events.size() - 1));
        assertFalse(Sos.isSessionActive());
    }

    /** Notes, at each state of the session's lifecycle, what the dialogs in front say. */
    public static final class DialogWatcher {
        /**
         * Synchronized, because the bus delivers the events and the test reads the list
         * afterwards.
         */
        final List<String> said = Collections.synchronizedList(new ArrayList<String>());

        /**
         * Called for each new lifecycle state. It logs the state and the message texts of the
         * dialogs then showing, for example "CONNECTED []" when none are up. Each showing dialog
         * is expected to have a TextView under android.R.id.message.
         */
        public void onEvent(LifecycleEvent.NewState event) {
            List<CharSequence> messages = new ArrayList<>();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    messages.add(((TextView) dialog.findViewById(android.R.id.message)).getText());
                }
            }
            said.add(event.getState() + " " + messages);
        }
    }

    @Test
    public void theConnectingDialogSaysWhatTheSessionWaitsForAndIsGoneOnceTheAgentIsThere() throws Exception {
        SosConfiguration configuration = new SosConfiguration.Builder().onboardingUiEnabled(false).build();
        Sos.startSession(mHarness.host.get(), mHarness.options(), configuration);
        DialogWatcher watcher = new DialogWatcher();
        // Registered on the service binder's bus before the prompt is accepted, so every state
        // after it is seen.
        mHarness.bind(mHarness.options(), configuration).getBus().register(watcher);
        mHarness.acceptPrompt();
        await("the agent", () -> Sos.getState() == SosState.Connected);
        List<String> said = watcher.said;
        assertTrue(said.toString(), said.contains("WAITING [" + mHarness.application.getString(R.string.sos_waiting_for_agent) + "]"));
        assertTrue(said.contains("JOINING [" + mHarness.application.getString(R.string.sos_agent_joining) + "]"));
        assertTrue(said.contains("CONNECTED []"));

        // the agent ends the session: nothing is left up
        HttpURLConnection agentEnds = (HttpURLConnection) new URL("http://" + mHarness.server.getPod() + "/stub/agent/end").openConnection();
        agentEnds.setRequestMethod("POST");
        assertEquals(200, agentEnds.getResponseCode());
        await("the end", () -> !Sos.isSessionActive());
        assertEquals("ended:" + SosEndReason.Remote, mHarness.events.get(mHarness.events.size() - 1));
        // Every dialog shown during the session must be down by now.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * The user's finger on the halo: down that far from its centre, moved that far and up there so many milliseconds later
     * (a tap where both are the same; a drag ends still, a flick at once).
     */
    private void touch(View halo, int downX, int downY, int upX, int upY, int upAfter) {
        // The gesture starts at the view's centre on screen plus (downX, downY) and moves to (upX,
        // upY) 50 ms later. A second move at the same point comes upAfter ms later, with the up at
        // that same time. With 400 the finger rests before lifting, a release; with 10 it lifts at
        // once, a flick. Finally 400 ms of main looper time lets the effects run.
        int[] at = new int[2];
        halo.getLocationOnScreen(at);
        float x = at[0] + halo.getWidth() / 2f, y = at[1] + halo.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        mHarness.host.get().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x + downX, y + downY, 0));
        mHarness.host.get().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + upX, y + upY, 0));
        mHarness.host.get().dispatchTouchEvent(MotionEvent.obtain(down, down + 50 + upAfter, MotionEvent.ACTION_MOVE, x + upX, y + upY, 0));
        mHarness.host.get().dispatchTouchEvent(MotionEvent.obtain(down, down + 50 + upAfter, MotionEvent.ACTION_UP, x + upX, y + upY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void theHaloIsDraggedAndATapOpensItsButtonsWhoseEndEndsTheSessionOnceTheUserSaysYes() throws Exception {
        mHarness.startConnected();
        Agent agent = (Agent) mHarness.host.get().findViewById(R.id.sos_view_agent);
        // the halo's buttons close by themselves after a while
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(agent.getSessionControlHalo().isVisible());

        // the screen's content lower than the screen's top, as below a status bar
        ((View) agent.getParent()).setTranslationY(50);
        int[] before = new int[2];
        int[] after = new int[2];
        agent.getLocationOnScreen(before);
        // a slow drag: the halo under the finger at each move, then where released
        float x = before[0] + agent.getWidth() / 2f, y = before[1] + agent.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        mHarness.host.get().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 200 ms apart, each adding 20 px across and 30 px down; after move 3 the halo
        // must sit at before plus (60, 90).
        for (int move = 1; move <= 5; move++) {
            mHarness.host.get().dispatchTouchEvent(MotionEvent.obtain(down, down + 200 * move, MotionEvent.ACTION_MOVE, x + 20 * move, y + 30 * move, 0));
            agent.getLocationOnScreen(after);
            assertEquals(before[0] + 20 * move, after[0]);
            assertEquals(before[1] + 30 * move, after[1]);
        }
        // Released at (100, 150) from the start point, where the halo must stay.
        mHarness.host.get().dispatchTouchEvent(MotionEvent.obtain(down, down + 1400, MotionEvent.ACTION_UP, x + 100, y + 150, 0));
        agent.getLocationOnScreen(after);
        assertEquals(before[0] + 100, after[0]);
        assertEquals(before[1] + 150, after[1]);
        // A drag of (-100, -150) puts the halo back where it began.
        touch(agent, 0, 0, -100, -150, 10);
        agent.getLocationOnScreen(after);
        assertEquals(before[0], after[0]);
        assertEquals(before[1], after[1]);

        // A tap at the centre opens the session control halo.
        touch(agent, 0, 0, 0, 0, 10);
        assertTrue(agent.getSessionControlHalo().isVisible());
        // End, at the top of the halo, asks first: No keeps the session, Yes (the right half) ends it
        touch(agent, 0, -65, 0, -65, 10);
        await("the question", () -> agent.getDecisionHalo().isVisible());
        touch(agent, -65, 0, -65, 0, 10);
        assertFalse(agent.getDecisionHalo().isVisible());
        assertTrue(agent.getSessionControlHalo().isVisible());
        assertEquals(SosState.Connected, Sos.getState());
        touch(agent, 0, -65, 0, -65, 10);
        await("the question", () -> agent.getDecisionHalo().isVisible());
        touch(agent, 65, 0, 65, 0, 10);
        await("the end", () -> !Sos.isSessionActive());
        assertEquals("ended:" + SosEndReason.Local, mHarness.events.get(mHarness.events.size() - 1));
        // Once the session is over the halo is detached from any parent.
        assertNull(agent.getParent());
    }

    @Test
    public void theAgentIsToldTheHalosCentreAfterEachDragAndFling() throws Exception {
        mHarness.startConnected();
        Agent halo = Agent.getAgent();
        String sessionId = Sos.getId();
        // a drag that ends still (a release), then a flick (a fling), each to a new place
        for (int[] drag : new int[][] {{100, 150, 400}, {60, -90, 10}}) {
            // The scaled centre is read before and after, so that a gesture that moves nothing
            // fails.
            Coordinate before = mHarness.service.getAgentDimensions().getAgentContainerPosition();
            touch(halo, 0, 0, drag[0], drag[1], drag[2]);
            // the halo's centre, scaled to the agent's view as at the start
            Coordinate centre = mHarness.service.getAgentDimensions().getAgentContainerPosition();
            assertNotEquals(before, centre);
            // Compares Gson JSON trees, so the field order in the server's containerCoordinates
            // does not matter.
            await("the agent told", () -> new Gson().toJsonTree(centre).equals(mHarness.server.getMeta(sessionId).get("containerCoordinates")));
        }
        mHarness.end();
    }

    @Test
    public void theHaloFollowsTheUserToAScreenOpenedAndBackAndEndsTheSessionThere() throws Exception {
        mHarness.startConnected();
        Agent halo = Agent.getAgent();
        // The halo lives in the front activity's content view.
        assertSame(mHarness.host.get().findViewById(android.R.id.content), halo.getParent());

        // the user opens another screen: the halo is on it
        mHarness.host.pause();
        ActivityController<AppCompatActivity> next = Robolectric.buildActivity(AppCompatActivity.class);
        next.get().setTheme(R.style.SosActivityTheme);
        next.setup();
        assertSame(next.get().findViewById(android.R.id.content), halo.getParent());

        // Back: the screen before has it again, and the user ends the session from it (its centre, End, Yes)
        next.pause();
        mHarness.host.resume();
        next.stop().destroy();
        assertSame(mHarness.host.get().findViewById(android.R.id.content), halo.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the buttons closed by themselves
        touch(halo, 0, 0, 0, 0, 10);
        touch(halo, 0, -65, 0, -65, 10);
        await("the question", () -> halo.getDecisionHalo().isVisible());
        touch(halo, 65, 0, 65, 0, 10);
        await("the end", () -> !Sos.isSessionActive());
        assertEquals("ended:" + SosEndReason.Local, mHarness.events.get(mHarness.events.size() - 1));
        assertNull(halo.getParent());
    }

    @Test
    public void afterAMinuteWithoutAgentTheUserIsAskedOverTheConnectingDialogWhetherToWaitOn() throws Exception {
        // Claire Martin lets the request ring for ten minutes
        mHarness.close();
        File data = Files.createTempDirectory("liveagent").toFile();
        // Inserts "acceptAfterMs": 600000 (ten minutes) after the exact text "online": true, in a
        // copy of the data file; if that text is absent, the copy is unchanged.
        Files.write(new File(data, "liveagent.json").toPath(), new String(Files.readAllBytes(new File("stubs/liveagent/data/liveagent.json").toPath()), "UTF-8")
                .replace("\"online\": true", "\"online\": true, \"acceptAfterMs\": 600000").getBytes("UTF-8"));
        // The property is set only while the new harness starts its server, then cleared so later
        // tests use the usual data.
        System.setProperty("liveagent.data", data.getPath());
        mHarness = new SessionHarness();
        System.clearProperty("liveagent.data");
        mHarness.start(new SosConfiguration.Builder().onboardingUiEnabled(false).build());
        await("the wait", () -> Sos.getState() == SosState.WaitingForAgent);
        // Once waiting, the latest dialog is the connecting dialog, whose message says what the
        // session waits for.
        AlertDialog connecting = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mHarness.application.getString(R.string.sos_waiting_for_agent), ((TextView) connecting.findViewById(android.R.id.message)).getText().toString());

        // The first round answers yes and keeps waiting; the second answers no.
        for (boolean waitOn : new boolean[] {true, false}) {
            // a minute goes by: one prompt, over the connecting dialog, none in the halo
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals(mHarness.application.getString(R.string.sos_dialog_continue_waiting_message), shadowOf(prompt).getMessage().toString());
            assertTrue(connecting.isShowing());
            assertFalse(Agent.getAgent().getDecisionHalo().isVisible());
            prompt.getButton(waitOn ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs the work that the click posted, so that the prompt is closed.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(prompt.isShowing());
        }
        // waited on once: still waiting a minute later; then no: the session ends
        await("the end", () -> !Sos.isSessionActive());
        assertEquals("ended:" + SosEndReason.Local, mHarness.events.get(mHarness.events.size() - 1));
        assertFalse(mHarness.events.contains(SosState.Connected.name()));
    }

    @Test
    public void withNoAgentOnlineTheRequestIsRefusedAndTheSessionEnds() throws Exception {
        // Taken offline before the session starts, so the request is refused with NoAgent and
        // Connected is never logged.
        mHarness.server.setAgentOnline("Claire Martin", false);
        mHarness.start(new SosConfiguration.Builder().onboardingUiEnabled(false).build());

        await("the end", () -> !Sos.isSessionActive());
        assertEquals("ended:" + SosEndReason.NoAgent, mHarness.events.get(mHarness.events.size() - 1));
        assertFalse(mHarness.events.contains(SosState.Connected.name()));
    }

    @Test
    public void pausingHoldsTheSessionAndTellsTheAgentUntilItResumes() throws Exception {
        mHarness.startConnected();
        String sessionId = Sos.getId();

        // Pausing must give Paused with HoldUser and set deviceHold true in the server's metadata;
        // resuming gives Connected and NoHold again.
        Sos.setSessionPaused(true);
        await("the pause", () -> Sos.getState() == SosState.Paused);
        assertEquals(SosHoldState.HoldUser, Sos.getHoldState());
        await("the agent told", () -> mHarness.server.getMeta(sessionId).has("deviceHold")
                && mHarness.server.getMeta(sessionId).get("deviceHold").getAsBoolean());

        Sos.setSessionPaused(false);
        await("the resume", () -> Sos.getState() == SosState.Connected);
        assertEquals(SosHoldState.NoHold, Sos.getHoldState());
        mHarness.end();
    }

    @Test
    public void anExposedMaskedFieldStopsTheScreenSharingUntilItIsMaskedAgain() throws Exception {
        mHarness.startConnected();
        String sessionId = Sos.getId();
        final List<String> masking = Collections.synchronizedList(new ArrayList<String>());
        // Records each exposure and each re-masking, in order.
        Sos.addMaskingListener(new SosMaskingListener() {
            @Override
            public void onMaskedFieldsExposed() {
                masking.add("exposed");
            }

            @Override
            public void onMaskedFieldsHidden() {
                masking.add("hidden");
            }
        });
        // A field on the host's context; initializeMasking leaves it masked.
        EditText field = new EditText(mHarness.host.get());
        SosFieldMaskImpl mask = new SosFieldMaskImpl(field);
        mask.initializeMasking();
        assertTrue(mask.isMasked());

        // Exposing must report "exposed" and set screenSharingActive false on the server. has is
        // checked first because the key can be absent before the first report.
        mask.showMask(false);
        await("the exposure", () -> masking.contains("exposed"));
        await("the agent told", () -> mHarness.server.getMeta(sessionId).has("screenSharingActive")
                && !mHarness.server.getMeta(sessionId).get("screenSharingActive").getAsBoolean());

        // Masking again reports "hidden" and turns screen sharing back on; the key exists by now,
        // so there is no has check.
        mask.showMask(true);
        await("the mask", () -> masking.contains("hidden"));
        await("the agent told", () -> mHarness.server.getMeta(sessionId).get("screenSharingActive").getAsBoolean());
        mask.terminateMasking();
        mHarness.end();
    }

    @Test
    public void aMaskedFieldOnScreenBeforeTheSessionIsMaskedOnceTheAgentIsThere() throws Exception {
        SosFieldMaskImpl mask = new SosFieldMaskImpl(new EditText(mHarness.host.get()));
        mask.initializeMasking();
        // Before any session the field draws unmasked; once the agent is there it draws masked.
        assertFalse(mask.drawMasked(new Canvas()));

        mHarness.startConnected();
        assertTrue(mask.drawMasked(new Canvas()));
        mask.terminateMasking();
        mHarness.end();
    }

    @Test
    public void theAvailabilityPollerReportsWhetherAnAgentIsFree() throws Exception {
        final List<SosAvailability.Status> statuses = Collections.synchronizedList(new ArrayList<SosAvailability.Status>());
        AvailabilityPoller poller = AvailabilityPoller.getInstance();
        // The method reference records every status the poller reports, in order.
        SosAvailability.Listener listener = statuses::add;
        poller.addListener(listener);
        poller.startPolling(mHarness.application, "00D000000000001", "0NW000000000001", mHarness.server.getPod());
        await("the availability", () -> poller.getStatus() == SosAvailability.Status.AVAILABLE);

        // Polling again with a deployment the server does not know must bring UNKNOWN.
        poller.startPolling(mHarness.application, "00D000000000001", "unknown-deployment", mHarness.server.getPod());
        await("the refusal", () -> poller.getStatus() == SosAvailability.Status.UNKNOWN);
        poller.stopPolling();
        poller.removeListener(listener);
        // The first status reported must have been AVAILABLE, whatever came after it.
        assertEquals(SosAvailability.Status.AVAILABLE, statuses.get(0));
    }

    /** Receives the attachments handed back to the support session screens. */
    public static final class AttachmentCollector {
        /**
         * Synchronized, because the bus delivers the paths and the test reads them.
         */
        final List<String> paths = Collections.synchronizedList(new ArrayList<String>());

        public void onEvent(ExportAttachmentSosEvent event) {
            paths.add(event.getFilePath());
        }
    }

    @Test
    public void theDocksPictureIsSavedAndHandedBackAsAnAttachment() throws Exception {
        AttachmentCollector collector = new AttachmentCollector();
        // Registered before the launch and unregistered once a path has arrived.
        SosEventBus.getInstance().register(collector);
        SosSessionLauncher.start(mHarness.host.get(), mHarness.options());
        mHarness.bind(mHarness.options(), new SosConfiguration.Builder().build());

        // The capture activity is set up directly, and its capture button is clicked.
        ActivityController<VideoActivity> camera = Robolectric.buildActivity(VideoActivity.class).setup();
        camera.get().findViewById(R.id.fab_take_capture).performClick();
        await("the attachment", () -> !collector.paths.isEmpty());
        SosEventBus.getInstance().unregister(collector);

        File picture = new File(collector.paths.get(0));
        // The picture must be saved straight in the app's files directory.
        assertEquals(mHarness.application.getFilesDir(), picture.getParentFile());
        byte[] header = new byte[8];
        try (FileInputStream in = new FileInputStream(picture)) {
            assertEquals(8, in.read(header));
        }
        // A PNG file starts with byte 0x89 and then the ASCII letters "PNG", so bytes 1 to 3 are
        // compared.
        assertEquals("PNG", new String(header, 1, 3, "US-ASCII"));
        camera.pause().stop().destroy();
        mHarness.end();
    }
}
