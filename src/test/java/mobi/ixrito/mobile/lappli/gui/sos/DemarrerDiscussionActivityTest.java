/*
 * Runs the support session screen under Robolectric, with permissions granted through the shadow
 * application and a phone network from HostSetUp. A session is checked through
 * Sos.isSessionActive(). It is ended by calling onServiceDisconnected on the single bound
 * connection, as the system does when it stops that service. The permission tests follow the
 * request made under code 24 through a refusal, the explanation dialog on a later opening, and the
 * grant. The last test checks that an attachment export posted on SosEventBus reaches only the
 * screen still open.
 */
package mobi.ixrito.mobile.lappli.gui.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.service.SosService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import mobi.ixrito.mobile.lappli.HostSetUp;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.events.bus.sos.ExportAttachmentSosEvent;
import mobi.ixrito.mobile.lappli.events.bus.sos.SosEventBus;

/** The screen that starts a video support session for a case, as the app's web pages open it. */
@RunWith(RobolectricTestRunner.class)
public class DemarrerDiscussionActivityTest {

    @Test
    public void withThePermissionsAndANetworkTheScreenStartsASupportSession() {
        Application application = RuntimeEnvironment.getApplication();
        // All four permissions are granted before setup, so the screen can start the session
        // without asking.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostSetUp.givePhoneNetwork(application);

        Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup();

        assertTrue(Sos.isSessionActive());
        List<ServiceConnection> connections = shadowOf(application).getBoundServiceConnections();
        // Exactly one service is bound for the session, and its connection is what the test ends
        // the session through.
        assertEquals(1, connections.size());
        // the system takes the session's service down: the session is gone
        connections.get(0).onServiceDisconnected(new ComponentName(application, SosService.class));
        assertFalse(Sos.isSessionActive());
    }

    @Test
    public void afterARefusalOpeningItAgainExplainsWhyOnTheSupportScreenAndStartsOnceAllowed() {
        Application application = RuntimeEnvironment.getApplication();
        HostSetUp.givePhoneNetwork(application);
        // the first time, the user refuses what the screen asks, and leaves it
        ActivityController<DemarrerDiscussionActivity> first = Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup();
        // Reads back the permissions the screen actually asked for, so the test does not repeat
        // the list.
        String[] needed = shadowOf(first.get()).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[needed.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Refuses each permission by answering the screen's request with PERMISSION_DENIED for
        // every entry.
        first.get().onRequestPermissionsResult(24, needed, refused);
        // Marks a rationale as due for each refused permission, which the next opening of the
        // screen must act on.
        for (String permission : needed) {
            shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        first.pause().stop().destroy();
        assertFalse(Sos.isSessionActive());

        // opened again: the explanation shows on the support screen, and its OK asks again from there
        DemarrerDiscussionActivity screen = Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup().get();
        // Runs anything posted to the main looper so the explanation dialog is showing before the
        // test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        // The dialog's context wraps the newly opened screen, so it shows over that screen and not
        // over the destroyed one.
        assertSame(screen, ((ContextWrapper) explanation.getContext()).getBaseContext());
        assertEquals(screen.getString(R.string.prospect_sos_permission_message), shadowOf(explanation).getMessage().toString());
        // Pressing OK must ask again with the same request code and the same permissions as the
        // first request.
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(24, asked.requestCode);
        assertEquals(Arrays.asList(needed), Arrays.asList(asked.requestedPermissions));

        // the user allows them: the session starts
        shadowOf(application).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, and 0 is PERMISSION_GRANTED, so this reports every permission
        // as allowed.
        screen.onRequestPermissionsResult(24, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertTrue(Sos.isSessionActive());
        // Ends the session through its service connection, as the first test does, so it does not
        // stay active.
        shadowOf(application).getBoundServiceConnections().get(0).onServiceDisconnected(new ComponentName(application, SosService.class));
    }

    @Test
    public void withoutThePermissionsTheScreenAsksForThemFirstAndStartsOnceTheyAreAllowed() {
        HostSetUp.givePhoneNetwork(RuntimeEnvironment.getApplication());
        DemarrerDiscussionActivity screen = Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup().get();

        // With no permission granted, setup must ask for them before any session exists.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(24, asked.requestCode);
        assertFalse(Sos.isSessionActive());

        // the user allows them
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(24, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertTrue(Sos.isSessionActive());
    }

    @Test
    public void anAttachmentExportedAfterAScreenClosedReachesOnlyTheOpenScreen() {
        // A screen opened and destroyed before the export; neither screen in this test is given
        // permissions or a network.
        ActivityController<DemarrerDiscussionActivity> closed = Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup();
        closed.pause().stop().destroy();
        DemarrerDiscussionActivity open = Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup().get();

        // Posted once on the shared bus after the first screen closed; the open screen must answer
        // it by setting its result with the file path.
        SosEventBus.getInstance().post(new ExportAttachmentSosEvent("capture.png"));

        // A null result shows the destroyed screen did not act on the event.
        assertNull(shadowOf(closed.get()).getResultIntent());
        assertEquals("capture.png", shadowOf(open).getResultIntent().getStringExtra("filePath"));
    }
}
