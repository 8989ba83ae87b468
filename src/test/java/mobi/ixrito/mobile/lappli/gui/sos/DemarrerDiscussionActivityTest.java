package mobi.ixrito.mobile.lappli.gui.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.service.SosService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

/** The screen that starts a video support session for a case, as the app's web pages open it. */
@RunWith(RobolectricTestRunner.class)
public class DemarrerDiscussionActivityTest {

    @Test
    public void withThePermissionsAndANetworkTheScreenStartsASupportSession() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);

        Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup();

        assertTrue(Sos.isSessionActive());
        List<ServiceConnection> connections = shadowOf(application).getBoundServiceConnections();
        assertEquals(1, connections.size());
        // the system takes the session's service down: the session is gone
        connections.get(0).onServiceDisconnected(new ComponentName(application, SosService.class));
        assertFalse(Sos.isSessionActive());
    }

    @Test
    public void withoutThePermissionsTheScreenAsksForThemFirst() {
        DemarrerDiscussionActivity screen = Robolectric.buildActivity(DemarrerDiscussionActivity.class).setup().get();

        assertEquals(24, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFalse(Sos.isSessionActive());
    }
}
