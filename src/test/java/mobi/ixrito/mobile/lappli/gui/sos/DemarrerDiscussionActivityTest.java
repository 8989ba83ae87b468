package mobi.ixrito.mobile.lappli.gui.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.service.SosService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import mobi.ixrito.mobile.lappli.HostSetUp;

/** The screen that starts a video support session for a case, as the app's web pages open it. */
@RunWith(RobolectricTestRunner.class)
public class DemarrerDiscussionActivityTest {

    @Test
    public void withThePermissionsAndANetworkTheScreenStartsASupportSession() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostSetUp.givePhoneNetwork(application);

        Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup();

        assertTrue(Sos.isSessionActive());
        List<ServiceConnection> connections = shadowOf(application).getBoundServiceConnections();
        assertEquals(1, connections.size());
        // the system takes the session's service down: the session is gone
        connections.get(0).onServiceDisconnected(new ComponentName(application, SosService.class));
        assertFalse(Sos.isSessionActive());
    }

    @Test
    public void withoutThePermissionsTheScreenAsksForThemFirstAndStartsOnceTheyAreAllowed() {
        HostSetUp.givePhoneNetwork(RuntimeEnvironment.getApplication());
        DemarrerDiscussionActivity screen = Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(24, asked.requestCode);
        assertFalse(Sos.isSessionActive());

        // the user allows them
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(24, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertTrue(Sos.isSessionActive());
    }
}
