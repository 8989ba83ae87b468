/*
 * Shows the onboarding dialog activity when the lifecycle enters ONBOARDING, and finishes a
 * tracked dialog when the lifecycle moves to any other state. Activity create and destroy events
 * on the bus let the manager track the dialog instance. On create it injects and remembers the
 * dialog. On destroy it forgets the dialog and posts Complete or Cancelled. The dialog's choice
 * arrives through the Listener callbacks, which set two flags read at destroy time. Events arrive
 * only between setup and teardown.
 */
package com.salesforce.android.sos.onboarding;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.service.Injector;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.util.ActivityReference;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles displaying {@link SosOnboardingDialog}
 */
@Singleton
public class OnboardingManager implements Component, SosOnboardingDialog.Listener {
    private static final a log = c_2.c(OnboardingManager.class);

    @Inject
    Context mContext;
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    EventBus mBus;

    @Inject
    Injector mInjector;

    /**
     * The currently tracked dialog. It holds none() until a dialog is created and is cleared when
     * the dialog is finished, destroyed or torn down.
     */
    ActivityReference mSosOnboardingDialog = ActivityReference.none();
    /**
     * Set by either listener callback and reset whenever a new dialog is tracked.
     */
    private boolean mUserDecided;
    private boolean mOnboardingCancelled;

    @Inject
    public OnboardingManager() {
    }

    public Intent getActivityStartIntent(Class<?> activityClass) {
        final Intent intent = new Intent(mContext, activityClass);
        // mContext is an injected Context, not necessarily an Activity, and starting an activity
        // from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
        return intent;
    }

    public void onEvent(LifecycleEvent.NewState event) {
        final LifecycleState state = event.getState();
        final Activity activity = mSosOnboardingDialog.get();
        // Only the start is requested here; the tracked reference is set later by the matching
        // Create event.
        if (state == LifecycleState.ONBOARDING) {
            log.a("Showing the SOS Onboarding dialog.");
            final Intent startOnboarding = getActivityStartIntent(SosOnboardingDialog.class);
            mContext.startActivity(startOnboarding);
        } else if ((activity != null)) {
            mSosOnboardingDialog.clear();
            activity.finish();
        }
    }

    @Override
    public void onboardingAborted() {
        log.a("Onboarding has been aborted");
        // Setting both flags makes the later Destroy handler post Cancelled.
        mUserDecided = true;
        mOnboardingCancelled = true;
    }

    @Override
    public void onboardingAccepted() {
        log.a("Onboarding has been acknowledged by the user.");
        // mOnboardingCancelled keeps the false value set on create, so Destroy posts Complete.
        mUserDecided = true;
    }

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
        // Drops the tracked reference without finishing the activity.
        mSosOnboardingDialog.clear();
    }

    public void onEvent(ActivityEvent.Create event) {
        Activity activity = event.getActivity();
        // Only SosOnboardingDialog activities are injected and tracked. Each new one replaces the
        // previous reference and resets both flags.
        if (activity != null && activity instanceof SosOnboardingDialog) {
            mInjector.getServiceComponent().inject((SosOnboardingDialog) activity);
            mSosOnboardingDialog = ActivityReference.create(activity);
            mUserDecided = false;
            mOnboardingCancelled = false;
        }
    }

    public void onEvent(ActivityEvent.Destroy event) {
        Activity activity = event.getActivity();
        // The identity comparison means only the tracked instance counts; destroying an older or
        // untracked dialog is ignored.
        if (activity != null && activity == mSosOnboardingDialog.get()) {
            mSosOnboardingDialog.clear();
            if (mUserDecided) {
                // Nothing is sent if the dialog closes before the user chose. Cancelled wins once
                // onboardingAborted has run for this dialog; both flags are reset when a dialog is
                // tracked.
                OnboardingEvent onboardingEvent = mOnboardingCancelled ? new OnboardingEvent.Cancelled() : new OnboardingEvent.Complete();
                mBus.post(onboardingEvent);
            }
        }
    }
}
