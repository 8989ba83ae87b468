/*
 * Starts a Salesforce SOS support session for a case once the camera, audio and storage
 * permissions are held. onCreate registers on the SOS event bus and sets the case, then either
 * asks for the permissions or goes straight to startDiscussionIfAvailable.
 * onRequestPermissionsResult takes that same path when every permission was granted. When the
 * device or network cannot be used, the error goes to a ComplexJSWebViewFragment looked up in the
 * fragment manager. An event from the bus ends the activity with result code 100 and an exported
 * file path.
 */
package mobi.ixrito.mobile.lappli.gui.sos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.dialogs.DialogHelper;
import mobi.ixrito.mobile.lappli.events.bus.sos.ExportAttachmentSosEvent;
import mobi.ixrito.mobile.lappli.events.bus.sos.SosEventBus;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSStartDiscussionEntity;

import mobi.ixrito.mobile.lappli.helpers.SosHelper;
import mobi.ixrito.mobile.lappli.helpers.sos.SosSessionLauncher;

public class DemarrerDiscussionActivity extends AppCompatActivity {

    /**
     * Supplies the case id sent as the "CaseId" custom attribute; it is set in onCreate before any
     * session can start.
     */
    JSStartDiscussionEntity startDiscussionEntity;

    private void startDiscussionIfAvailable() {
        if (SosHelper.isDeviceSupported() && SosHelper.isNetworkAvailable(this.getBaseContext())) {
            startSosSession();
        } else {
            // getFragment returns null if no attached fragment has exactly this class.
            ComplexJSWebViewFragment complexJSWebViewFragment = getFragment(ComplexJSWebViewFragment.class);
            complexJSWebViewFragment.onStartDiscussionError();
        }
    }

    private void startSosSession() {
        // Returns early so a second start never opens another session while one is running.
        if (Sos.isSessionActive()) {
            return;
        }

        // With a null or empty case id no session starts and nothing is reported.
        if (this.startDiscussionEntity != null && this.startDiscussionEntity.getCaseId() != null && !this.startDiscussionEntity.getCaseId().isEmpty()) {
            String mOrganizationId = getString(R.string.env_sos_organization_id);
            String mDeploymentId = getString(R.string.env_sos_deployment_id);
            String mLiveAgentUrl = getString(R.string.env_sos_liveagent_instance);

            Map<String, Object> customAttributes = new HashMap<>();
            // The only custom attribute, so the options carry a one-entry map with the key
            // "CaseId".
            customAttributes.put("CaseId", this.startDiscussionEntity.getCaseId());

            // The organization, deployment and Live Agent endpoint come from string resources, so
            // each build environment can supply its own values.
            SosSessionLauncher.start(this, new SosOptions(customAttributes, mLiveAgentUrl, mOrganizationId, mDeploymentId));
        }

    }

    @SuppressLint("RestrictedApi")
    public <E extends Fragment> E getFragment(Class<E> clazz) {

        List<Fragment> list = this.getSupportFragmentManager().getFragments();

        for (Fragment fragment : list) {

            // Compares exact runtime classes, so a subclass of clazz does not match; the first
            // match in the manager's list is returned.
            if (fragment != null && fragment.getClass().equals(clazz)) {
                return ((E) fragment);
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demarrer_discussion);

        // Paired with unregister in onDestroy; while registered, onEvent receives the bus events.
        SosEventBus.getInstance().register(this);

        startDiscussionEntity = new JSStartDiscussionEntity("5001X000005mULv");

        // If any one of the four permissions is missing, the whole set is handled together rather
        // than one at a time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Uses the same request code 24 that onRequestPermissionsResult checks.
                DialogHelper.showPermissionRationale(this.getResources().getString(R.string.prospect_sos_permission_title),
                        this.getResources().getString(R.string.prospect_sos_permission_message),
                        24);
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        24);
            }
        } else {
            // Permission has already been granted
            startDiscussionIfAvailable();
        }

    }


    @Override
    protected void onDestroy() {
        SosEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /** Once the user allows all four, the session starts as when they were already granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores other request codes and an empty result, which Android delivers when the
        // permission request is interrupted.
        if (requestCode != 24 || grantResults.length == 0) {
            return;
        }
        // A single denial stops here; the session is not started and nothing is shown.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        startDiscussionIfAvailable();
    }

    public void onEvent(Object event) {
        // Treats the event as an attachment export, and returns its file path to the caller in the
        // extra "filePath" with result code 100.
        ExportAttachmentSosEvent eventExportAttachmentSos = (ExportAttachmentSosEvent) event;

        Intent intent = new Intent();
        intent.putExtra("filePath", eventExportAttachmentSos.getFilePath());
        this.setResult(100, intent);
        this.finish();
    }
}
