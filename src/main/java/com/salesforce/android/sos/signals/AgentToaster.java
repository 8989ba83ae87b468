/*
 * Turns local session events from the event bus into toast signals for the agent side. The onEvent
 * handlers only run while setup has registered this object on the bus. Each handler picks a toast
 * key string and hands it to sendToast, which passes it to the shared SignalSender under the
 * single signal key showToastById. Because every toast shares that one key, toasts raised before a
 * session and connection exist are held in SignalSender's pending map, where each new one replaces
 * the last. Only the most recent of them is sent when the map is flushed.
 */
package com.salesforce.android.sos.signals;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.salesforce.android.sos.capturer.CaptureEvent;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.monitor.ConnectionStrengthEvent;
import com.salesforce.android.sos.phone.PhoneEvent;
import com.salesforce.android.sos.state.MuteStateEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class AgentToaster implements Component {
    /**
     * Signal key for every toast sent here; the toast identifier travels as the signal data, not
     * as the key.
     */
    public static final String SIGNAL_KEY_SHOW_REMOTE_TOAST = "showToastById";

    public static final String REMOTE_TOAST_SHARING_SCREEEN = "SDK.sharingScreen";
    public static final String REMOTE_TOAST_SHARING_FRONT_CAMERA = "SDK.sharingFrontCamera";
    public static final String REMOTE_TOAST_SHARING_BACK_CAMERA = "SDK.sharingBackCamera";

    public static final String REMOTE_TOAST_POOR_NETWORK = "SDK.poorNetwork";

    public static final String REMOTE_TOAST_ENABLED_MUTE = "SDK.customerEnabledMute";
    public static final String REMOTE_TOAST_DISABED_MUTE = "SDK.customerDisabledMute";

    public static final String REMOTE_TOAST_ENABLED_VIDEO = "SDK.customerEnabledAgentVideo";
    public static final String REMOTE_TOAST_DISABLED_VIDEO = "SDK.customerDisabledAgentVideo";

    public static final String REMOTE_TOAST_AUDIO_INTERRUPT_STARTED = "SDK.audioInterruptStarted";
    public static final String REMOTE_TOAST_AUDIO_INTERRUPT_ENDED = "SDK.audioInterruptEnded";

    public static final String REMOTE_TOAST_CHANGED_ORIENTATION = "SDK.customerChangedOrientation";

    @Inject
    EventBus mBus;

    @Inject
    ShareType mShareType;
    @Inject
    Context mContext;
    @Inject
    SignalSender mSignalSender;

    @Inject
    AgentToaster() {
    }

    @Override
    public void setup() {
        // Registration is what makes EventBus call the onEvent methods, and teardown must undo it
        // or the bus keeps delivering events to this object.
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    private void sendToast(String toastKey) {
        // Uses the string overload, so the toast key is sent as-is with no SignalType
        // serialization step.
        mSignalSender.sendSignal(SIGNAL_KEY_SHOW_REMOTE_TOAST, toastKey);
    }

    /**
     * Share types other than the three cases below send no toast.
     */
    public void onEvent(CaptureEvent.ShareTypeChange event) {
        switch (event.getCurrentShareType()) {
            case FrontFacingCamera:
                sendToast(REMOTE_TOAST_SHARING_FRONT_CAMERA);
                break;
            case BackFacingCamera:
                sendToast(REMOTE_TOAST_SHARING_BACK_CAMERA);
                break;
            case ScreenSharing:
                sendToast(REMOTE_TOAST_SHARING_SCREEEN);
                break;
        }
    }

    public void onEvent(ConnectionStrengthEvent event) {
        // Strength 2 denotes a poor connection
        if (event.getSnapshot().getStrength() == 2) {
            sendToast(REMOTE_TOAST_POOR_NETWORK);
        }
    }

    public void onEvent(MuteStateEvent.LocalAudio event) {
        // A muted local audio state sends the enabled-mute toast and any other state sends the
        // disabled-mute toast, so each mute event yields exactly one toast.
        if (event.isMuted()) {
            sendToast(REMOTE_TOAST_ENABLED_MUTE);
        } else {
            sendToast(REMOTE_TOAST_DISABED_MUTE);
        }
    }

    /**
     * Any call state value other than the three handled constants sends nothing.
     */
    public void onEvent(PhoneEvent event) {
        // State 0 ends an audio interruption, states 1 and 2 start one
        switch (event.getState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                sendToast(REMOTE_TOAST_AUDIO_INTERRUPT_ENDED);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                sendToast(REMOTE_TOAST_AUDIO_INTERRUPT_STARTED);
                break;
        }
    }

}
