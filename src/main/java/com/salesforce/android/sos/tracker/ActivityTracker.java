/*
 * Turns activity lifecycle callbacks into ActivityEvent objects posted on a greenrobot EventBus,
 * and reports the foreground activity. One static instance, built around a new b, is shared by the
 * whole process. setBus supplies the bus. startTracking hands this instance and the given activity
 * to that b. stopTracking makes the matching calls and drops the bus. An onActivity method that
 * runs while no bus is set still logs, but it posts nothing.
 */
package com.salesforce.android.sos.tracker;

import de.greenrobot.event.EventBus;

import android.app.Activity;

import f.o.a.a.a.e.a.b;
import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

public class ActivityTracker implements ActivitySource, b.b_2, b.f_2, b.e_2, b.d_2, b.c_2, b.g_2 {
    private static final a log = c_2.c(ActivityTracker.class);
    /**
     * The package-private constructor accepts any b, yet getInstance only ever returns this
     * eagerly built instance.
     */
    private static final ActivityTracker INSTANCE = new ActivityTracker(new b());

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    private EventBus mBus;
    private b mActivityTracker;

    ActivityTracker(b activityTracker) {
        this.mActivityTracker = activityTracker;
    }

    private void postEvent(ActivityEvent activityEvent) {
        // With no bus, before setBus or after stopTracking, the event is dropped without an error.
        if (this.mBus != null) {
            this.mBus.post(activityEvent);
        }
    }

    @Override
    public android.app.Activity getForegroundActivity() {
        // Delegates entirely to mActivityTracker, because no foreground state is kept in this
        // class.
        return this.mActivityTracker.b();
    }

    @Override
    public void onActivityCreate(android.app.Activity activity) {
        log.h("Activity {} created", activity);
        postEvent(new ActivityEvent.Create(activity));
    }

    @Override
    public void onActivityDestroy(android.app.Activity activity) {
        log.h("Activity {} destroyed", activity);
        postEvent(new ActivityEvent.Destroy(activity));
    }

    @Override
    public void onActivityPause(android.app.Activity activity) {
        log.h("Activity {} paused", activity);
        postEvent(new ActivityEvent.Pause(activity));
    }

    @Override
    public void onActivityResume(android.app.Activity activity) {
        log.h("Activity {} resumed", activity);
        postEvent(new ActivityEvent.Resume(activity));
    }

    @Override
    public void onActivityStart(android.app.Activity activity) {
        log.h("Activity {} started", activity);
        postEvent(new ActivityEvent.Start(activity));
    }

    @Override
    public void onActivityStop(android.app.Activity activity) {
        log.h("Activity {} stopped", activity);
        postEvent(new ActivityEvent.Stop(activity));
    }

    public void setBus(EventBus bus) {
        this.mBus = bus;
    }

    public void startTracking(android.app.Activity activity) {
        // The activity goes to p first. This instance is then passed to c, g, f, e, d and h, and
        // the activity finally goes to i. stopTracking mirrors this with six calls taking this
        // instance, followed by q.
        this.mActivityTracker.p(activity);
        this.mActivityTracker.c(this);
        this.mActivityTracker.g(this);
        this.mActivityTracker.f(this);
        this.mActivityTracker.e(this);
        this.mActivityTracker.d(this);
        this.mActivityTracker.h(this);
        this.mActivityTracker.i(activity);
    }

    public void stopTracking() {
        this.mActivityTracker.j(this);
        this.mActivityTracker.n(this);
        this.mActivityTracker.m(this);
        this.mActivityTracker.l(this);
        this.mActivityTracker.k(this);
        this.mActivityTracker.o(this);
        this.mActivityTracker.q();
        // The bus is cleared only after the calls above, so an event fired during them can still
        // be posted. After this, postEvent does nothing until setBus runs again.
        this.mBus = null;
    }
}
