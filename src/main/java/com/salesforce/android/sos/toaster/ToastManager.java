/*
 * Chooses which user-facing toasts to show during a session. It listens on the EventBus for
 * field-masking changes, shutdowns, camera preview failures and lifecycle transitions, and hands
 * the chosen SosToast to the injected Toaster. Every show call passes two gates:
 * isToastingApplicable, then the configuration's per-toast disable check. Entering any
 * post-session state cancels the current toast. setup registers on the bus and teardown
 * unregisters, and all injected fields must be set first.
 */
package com.salesforce.android.sos.toaster;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosToast;
import com.salesforce.android.sos.camera.CameraEvent;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.mask.FieldMasking;
import com.salesforce.android.sos.mask.FieldMaskingEvent;
import com.salesforce.android.sos.service.ShutdownEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ToastManager implements Component {

    @Inject
    EventBus mBus;
    @Inject
    Lifecycle mLifecycle;
    @Inject
    Toaster mToaster;
    @Inject
    ShareType mShareType;
    @Inject
    FieldMasking mFieldMasking;
    @Inject
    SosConfiguration mSosConfiguration;
    private long mLastShownPoorNetwork = 0;
    @Inject
    ToastManager() {
    }

    /**
     * A toast is allowed in three cases: the lifecycle is at least INITIALIZING and the current
     * share is not the camera; the session is post-session; or the toast is an error toast. For
     * example, a non-error toast during a camera share while CONNECTED is dropped.
     */
    private boolean isToastingApplicable(SosToast sosToast) {
        LifecycleState state = mLifecycle.getCurrentState();
        return (state.isAtLeast(LifecycleState.INITIALIZING) &&
                                         !mShareType.getCurrentShareType().isCamera()) ||
                            state.isPostSession() ||
                            sosToast.isErrorToast();
    }

    /**
     * Differs from showToast only in calling the Toaster's centered variant, and applies the same
     * two gates.
     */
    private void showCenteredToast(SosToast sosToast) {
        if (isToastingApplicable(sosToast)) {
            if (!mSosConfiguration.isToastDisabled(sosToast)) {
                mToaster.showCenteredToast(sosToast);
            }
        }
    }

    private void showToast(SosToast sosToast) {
        if (isToastingApplicable(sosToast)) {
            if (!mSosConfiguration.isToastDisabled(sosToast)) {
                mToaster.showToast(sosToast);
            }
        }
    }

    public void onEvent(FieldMaskingEvent message) {
        // Masking toasts are meaningful only while screen sharing is enabled, so masking events
        // are ignored otherwise.
        if (!Sos.isScreenSharingEnabled()) {
            return;
        }

        if (message.isExposed()) {
            showCenteredToast(SosToast.MASKED_FIELDS_EXPOSED);
        } else {
            showCenteredToast(SosToast.MASKED_FIELDS_HIDDEN);
        }
    }

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    public void onEvent(ShutdownEvent message) {
        SosToast sosToast;
        // The generic error reason and the four AV failure reasons all map to one
        // END_SESSION_ERROR toast. Any reason not listed falls back to END_SESSION_UNKNOWN.
        switch (message.getReason()) {
            case Remote:
                sosToast = SosToast.END_SESSION_REMOTE;
                break;
            case Local:
                sosToast = SosToast.END_SESSION_LOCAL;
                break;
            case Error:
            case AvError:
            case AvDisconnect:
            case AvSubscriberLost:
            case AvPublisherLost:
                sosToast = SosToast.END_SESSION_ERROR;
                break;
            case Timeout:
                sosToast = SosToast.END_SESSION_TIMEOUT;
                break;
            case NoAgent:
                sosToast = SosToast.END_SESSION_NO_AGENTS;
                break;
            case ConnectionTimeout:
                sosToast = SosToast.END_SESSION_CONNECTION_TIMEOUT;
                break;
            case InsufficientNetwork:
                sosToast = SosToast.END_SESSION_INSUFFICIENT_NETWORK;
                break;
            case NetworkLost:
                sosToast = SosToast.END_SESSION_NETWORK_LOST;
                break;
            default:
                sosToast = SosToast.END_SESSION_UNKNOWN;
                break;
        }
        showToast(sosToast);
    }

    public void onEvent(CameraEvent.PreviewFailed message) {
        showToast(SosToast.UNEXPECTED_CAMERA_ERROR);
    }

    public void onEvent(LifecycleEvent.NewState state) {
        LifecycleState lifecycleState = state.getState();
        LifecycleState oldLifecycleState = state.getOldState();

        switch (lifecycleState) {
            case HOLD:
                showToast(SosToast.SESSION_ON_HOLD);
                break;

            case PAUSED:
                if (!Sos.isScreenSharingEnabled()) {
                    break;
                }

                // Entering PAUSED with fields exposed shows the exposed warning, unless the change
                // comes from CONNECTED. Control then falls through to the off-hold check. For
                // example, HOLD to PAUSED with exposed fields shows both MASKED_FIELDS_EXPOSED and
                // SESSION_OFF_HOLD. If screen sharing is disabled, the break above also skips the
                // off-hold toast.
                if (mFieldMasking.isExposed() && oldLifecycleState != LifecycleState.CONNECTED) {
                    showCenteredToast(SosToast.MASKED_FIELDS_EXPOSED);
                }
                // Fallthrough
            case CONNECTED:
                if (oldLifecycleState == LifecycleState.HOLD) {
                    showToast(SosToast.SESSION_OFF_HOLD);
                }
                break;
        }

        // This runs after the switch for every state, so whatever toast was showing is cancelled
        // once the session ends.
        if (lifecycleState.isPostSession()) {
            mToaster.cancelToast();
        }
    }
}
