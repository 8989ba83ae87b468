/*
 * Turns bus events about activity resume and pause, session state changes, end-session requests,
 * camera back presses and network checks into dialog actions. Each action runs against the active
 * presenter and the current foreground activity. If no activity is in front, or the activity
 * refuses the action, the action is queued and replayed on the next activity resume. A prompt
 * asking whether to keep waiting is posted on the injected Handler and posted again each time the
 * user agrees, until joining or teardown cancels it. setup must run before events can arrive,
 * since it registers with the bus and hands this controller to DialogAdapter; teardown undoes
 * both.
 */
package com.salesforce.android.sos.dialog;

import android.app.Activity;
import android.os.Handler;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.CameraEvent;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.networkcheck.NetworkCheckEvent;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.tracker.ActivityTracker;
import com.salesforce.android.sos.util.ActivityReference;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows and dismisses the SOS dialogs in response to events received on the bus
 */
@Singleton
public class DialogController implements Component {

    /**
     * Timer for the continue-waiting prompt; clearTimeouts removes every callback and message on
     * this handler, not only the ones posted here.
     */
    @Inject
    Handler mHandler;

    @Inject
    SosDialogPresenterProvider mPresenterProvider;

    @Inject
    EventBus mBus;

    @Inject
    SosConfiguration mConfiguration;

    /**
     * Pause clears this and Resume replaces it, so get() returning null means no activity is known
     * to be in front.
     */
    ActivityReference mActivity;
    /**
     * Actions no activity could take yet, kept in arrival order until the next Resume.
     */
    List<DialogAction> mQueuedActions = new ArrayList<>();

    /**
     * Captures whatever the tracker reports as foreground at construction, which may be null;
     * injected fields are not set yet here.
     */
    @Inject DialogController() {
        mActivity = ActivityReference.create(ActivityTracker.getInstance().getForegroundActivity());
    }

    private void clearTimeouts() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void flushActions() {
        // iterate through each queued action
        for (DialogAction action : mQueuedActions) {
            handleAction(action);
        }
        // then clear the actions
        mQueuedActions.clear();
    }

    private Activity getForegroundActivity() {
        // Re-reads the tracker when the held reference is empty, so after a Pause a later call can
        // still find an activity if the tracker reports one.
        if (mActivity.get() == null) {
            mActivity = ActivityReference.create(ActivityTracker.getInstance().getForegroundActivity());
        }
        return mActivity.get();
    }

    /**
     * Execute the action
     */
    private void handleAction(DialogAction action) {
        if (isActionSupported(action)) {
            action.execute(mPresenterProvider.getActivePresenter(), getForegroundActivity());
        }
    }

    /**
     * Execute or queue the action
     */
    private void handleActionOrQueue(DialogAction action) {
        if (isActionSupported(action)) {
            action.execute(mPresenterProvider.getActivePresenter(), getForegroundActivity());
        } else {
            mQueuedActions.add(action);
        }
    }

    private boolean isActionSupported(DialogAction action) {
        boolean isSupported = false;
        Activity activity = getForegroundActivity();
        if (activity != null) {
            // With no activity the answer is false; otherwise any activity that is not
            // DialogRestricted accepts every action, and a restricted one decides per action.
            isSupported = (!(activity instanceof DialogRestricted)) || ((DialogRestricted) activity)
                    .isDialogActionSupported(action);
        }
        return isSupported;
    }

    private void scheduleContinueWaitingPrompt(long delayMills) {
        // Each call posts one delayed prompt; it recurs only because a positive answer calls this
        // again from onSelectionMade.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleActionOrQueue(DialogAction.show(SosDialogPresenter.Type.CONTINUE_WAITING_PROMPT));
            }
        }, delayMills);
    }

    @SuppressWarnings("unused")
    public void onEvent(ActivityEvent.Resume event) {
        // The resumed activity is adopted before flushing so that queued actions run against it.
        mActivity = ActivityReference.create(event.getActivity());
        // flush any queued actions
        flushActions();
    }

    void onSelectionMade(SosDialogPresenter.Type dialogType, boolean positiveAction) {
        // Every choice is broadcast first. A positive answer to the continue-waiting prompt then
        // restarts the timer with the session retry time, so the prompt returns after that delay.
        // A negative answer schedules nothing here.
        mBus.post(new DialogEvent.SelectionMade(dialogType, positiveAction));

        if (dialogType == SosDialogPresenter.Type.CONTINUE_WAITING_PROMPT) {
            if (positiveAction) {
                scheduleContinueWaitingPrompt(mConfiguration.getSessionRetryTime());
            }
        }
    }

    @Override
    public void setup() {
        mBus.register(this);
        DialogAdapter.setDialogController(this);
    }

    @Override
    public void teardown() {
        // Unregistering first stops new events from arriving during cleanup; then the activity is
        // dropped, pending prompts are cancelled and DialogAdapter is detached.
        mBus.unregister(this);
        mActivity.clear();
        clearTimeouts();
        DialogAdapter.setDialogController(null);
    }

    @SuppressWarnings("unused")
    public void onEvent(ActivityEvent.Pause event) {
        mActivity.clear();
    }

    @SuppressWarnings("unused")
    public void onEvent(LifecycleEvent.NewState event) {
        // In field-services mode no session-state dialogs are shown; the end-session, back-button
        // and network-error handlers below do not check this flag.
        if (mConfiguration.isFieldServicesEnabled()) {
            return;
        }

        LifecycleState newState = event.getState();
        LifecycleState oldState = event.getOldState();

        switch (newState) {
            case CUSTOM_INTERACTION:
                handleActionOrQueue(DialogAction.show(SosDialogPresenter.Type.CONNECT_PROMPT));
                break;
            case NETWORK_TEST:
                handleActionOrQueue(DialogAction.show(SosDialogPresenter.Type.NETWORK_TEST));
                break;
            case INITIALIZING:
                handleActionOrQueue(DialogAction.show(SosDialogPresenter.Type.CONNECTING_STATUS));
                break;
            case WAITING:
                // The connecting dialog is reused with a waiting message, and the continue-waiting
                // timer starts.
                handleActionOrQueue(DialogAction.setMessage(SosDialogPresenter.Type.CONNECTING_STATUS, R.string.sos_waiting_for_agent));
                scheduleContinueWaitingPrompt(mConfiguration.getSessionRetryTime());
                break;
            case JOINING:
                // If this is a rejoin
                if (oldState.isAfter(LifecycleState.JOINING)) {
                    handleActionOrQueue(DialogAction.show(SosDialogPresenter.Type.RECONNECT_PROMPT));
                } else {
                    handleActionOrQueue(DialogAction.setMessage(SosDialogPresenter.Type.CONNECTING_STATUS, R.string.sos_agent_joining));
                    handleActionOrQueue(DialogAction.dismiss(SosDialogPresenter.Type.CONTINUE_WAITING_PROMPT));
                    clearTimeouts();
                }
                break;
            case CONNECTED:
            case HOLD:
            case PAUSED:
                // The previous state is one of the states prior to HOLD, dismiss the connecting dialogs.
                if (!oldState.isAtLeast(LifecycleState.HOLD)) {
                    handleActionOrQueue(DialogAction.dismissAny(SosDialogPresenter.Type.CONNECTING_STATUS, SosDialogPresenter.Type.CONTINUE_WAITING_PROMPT,  SosDialogPresenter.Type.RECONNECT_PROMPT));
                }
                break;
            default:
        }

        // On first reaching CLEANUP or a later state, clear any dialogs we might have had.
        if (newState.isAtLeast(LifecycleState.CLEANUP) && !oldState.isAtLeast(LifecycleState.CLEANUP)) {
            handleActionOrQueue(DialogAction.dismissAll());
        } else if (oldState == LifecycleState.NETWORK_TEST) {
            handleActionOrQueue(DialogAction.dismiss(SosDialogPresenter.Type.NETWORK_TEST));
            // Also make sure that by the time the network-test is dismissed, the network test error has been too dismissed.
            handleActionOrQueue(DialogAction.dismiss(SosDialogPresenter.Type.NETWORK_TEST_ERROR_PROMPT));
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ApiEvent.EndSession event) {
        handleActionOrQueue(DialogAction.show(SosDialogPresenter.Type.DISCONNECT_PROMPT));
    }

    @SuppressWarnings("unused")
    public void onEvent(CameraEvent.BackButtonPressed event) {
        // The back button raises the disconnect prompt only in field-services mode.
        if (mConfiguration.isFieldServicesEnabled()) {
            handleActionOrQueue(DialogAction.show(SosDialogPresenter.Type.DISCONNECT_PROMPT));
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(NetworkCheckEvent.Complete event) {
        // A failed check adds the error prompt over the network test dialog; a successful one
        // shows nothing here.
        if (event.isError()) {
            handleActionOrQueue(DialogAction.show(SosDialogPresenter.Type.NETWORK_TEST_ERROR_PROMPT));
        }
    }
}
