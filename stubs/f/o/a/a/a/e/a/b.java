// Stand-in for the live-agent companion library (not served): follows the application's activities
// through Application.ActivityLifecycleCallbacks. p(activity) starts following the activity's
// application, i(activity) takes it as the foreground one, b() answers the foreground activity (null
// when none is resumed), q() stops; c..h add and j..o remove the listeners of each lifecycle step.
package f.o.a.a.a.e.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b implements Application.ActivityLifecycleCallbacks {

    public interface b_2 {
        void onActivityCreate(Activity activity);
    }

    public interface c_2 {
        void onActivityStart(Activity activity);
    }

    public interface d_2 {
        void onActivityResume(Activity activity);
    }

    public interface e_2 {
        void onActivityPause(Activity activity);
    }

    public interface f_2 {
        void onActivityStop(Activity activity);
    }

    public interface g_2 {
        void onActivityDestroy(Activity activity);
    }

    private final List<b_2> mCreateListeners = new CopyOnWriteArrayList<>();
    private final List<c_2> mStartListeners = new CopyOnWriteArrayList<>();
    private final List<d_2> mResumeListeners = new CopyOnWriteArrayList<>();
    private final List<e_2> mPauseListeners = new CopyOnWriteArrayList<>();
    private final List<f_2> mStopListeners = new CopyOnWriteArrayList<>();
    private final List<g_2> mDestroyListeners = new CopyOnWriteArrayList<>();
    private Application mApplication;
    private WeakReference<Activity> mForeground = new WeakReference<>(null);

    public Activity b() {
        return mForeground.get();
    }

    public void p(Activity activity) {
        q();
        mApplication = activity.getApplication();
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    public void i(Activity activity) {
        mForeground = new WeakReference<>(activity);
    }

    public void q() {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
            mApplication = null;
        }
        mForeground = new WeakReference<>(null);
    }

    public void c(b_2 listener) { mCreateListeners.add(listener); }
    public void g(c_2 listener) { mStartListeners.add(listener); }
    public void f(d_2 listener) { mResumeListeners.add(listener); }
    public void e(e_2 listener) { mPauseListeners.add(listener); }
    public void d(f_2 listener) { mStopListeners.add(listener); }
    public void h(g_2 listener) { mDestroyListeners.add(listener); }

    public void j(b_2 listener) { mCreateListeners.remove(listener); }
    public void n(c_2 listener) { mStartListeners.remove(listener); }
    public void m(d_2 listener) { mResumeListeners.remove(listener); }
    public void l(e_2 listener) { mPauseListeners.remove(listener); }
    public void k(f_2 listener) { mStopListeners.remove(listener); }
    public void o(g_2 listener) { mDestroyListeners.remove(listener); }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (b_2 listener : mCreateListeners) {
            listener.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (c_2 listener : mStartListeners) {
            listener.onActivityStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mForeground = new WeakReference<>(activity);
        for (d_2 listener : mResumeListeners) {
            listener.onActivityResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mForeground.get() == activity) {
            mForeground = new WeakReference<>(null);
        }
        for (e_2 listener : mPauseListeners) {
            listener.onActivityPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (f_2 listener : mStopListeners) {
            listener.onActivityStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (g_2 listener : mDestroyListeners) {
            listener.onActivityDestroy(activity);
        }
    }
}
