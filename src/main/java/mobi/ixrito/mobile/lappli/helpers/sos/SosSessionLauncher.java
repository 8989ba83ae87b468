package mobi.ixrito.mobile.lappli.helpers.sos;

import android.app.Activity;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosEndReason;
import com.salesforce.android.sos.api.SosListener;
import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.api.SosState;

import app.base.core.common.event.bus.picture.PictureEventBus;
import app.base.core.common.event.bus.picture.PictureSavedEvent;
import mobi.ixrito.mobile.lappli.events.bus.sos.ExportAttachmentSosEvent;
import mobi.ixrito.mobile.lappli.events.bus.sos.SosEventBus;

/**
 * Starts a support session with the app's configuration. While it runs, each picture taken from
 * the camera screen's dock is handed on to the support session screens as an attachment.
 */
public final class SosSessionLauncher {

    private SosSessionLauncher() {
    }

    public static void start(Activity activity, SosOptions options) {
        AttachmentRelay relay = new AttachmentRelay();
        PictureEventBus.getInstance().register(relay);
        Sos.addListener(relay);
        Sos.startSession(activity, options, new SosConfiguration.Builder().build());
    }

    /** Public, as the bus calls it. */
    public static final class AttachmentRelay implements SosListener {

        private AttachmentRelay() {
        }

        public void onEvent(PictureSavedEvent event) {
            SosEventBus.getInstance().post(new ExportAttachmentSosEvent(event.getPath()));
        }

        @Override
        public void onSessionCreated() {
        }

        @Override
        public void onSessionStateChange(SosState oldState, SosState newState) {
        }

        @Override
        public void onSessionEnded(SosEndReason reason) {
            PictureEventBus.getInstance().unregister(this);
            Sos.removeListener(this);
        }
    }
}
