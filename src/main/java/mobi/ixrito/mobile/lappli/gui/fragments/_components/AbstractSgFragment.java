/*
 * Base fragment that ties its lifecycle to a host that must be an AbstractSgActivity, since
 * several methods cast getActivity() to it. Loading indicators and title updates go to that
 * activity. The fragment is registered on the default EventBus from onStart to onStop, and in
 * onStop it also cancels its running services when it is a ServiceListener. onViewDrawn runs once,
 * after the first layout pass in which isValid holds. onDestroy clears the reactive subscriptions.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import bfi.lib.rest.service.ListenerState;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.BfiLibRestUtils;

import de.greenrobot.event.EventBus;

import rx.subscriptions.CompositeSubscription;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public abstract class AbstractSgFragment extends Fragment implements ListenerState {
    /** Subscriptions of the fragment's reactive calls, ended with the fragment. */
    protected final CompositeSubscription disposableManager = new CompositeSubscription();

    public void hideLoadingActionBar() {
        // The progress bar changes only while the fragment is valid, whereas hideLoadingDialog
        // acts whenever an activity is attached.
        if (!isValid()) {
            return;
        }
        AbstractSgActivity activity = (AbstractSgActivity) getActivity();
        if (activity != null) {
            activity.hideProgressBar();
        }
    }

    public void hideLoadingDialog() {
        AbstractSgActivity activity = (AbstractSgActivity) getActivity();
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    protected boolean isValid() {
        // All four conditions must hold, so a fragment that is attached but paused or has no view
        // counts as invalid; canHandleCallback and the one-shot layout listener both rely on this.
        return getActivity() != null && !isDetached() && getView() != null && isResumed();
    }

    @Override
    public void onPause() {
        // Calls the activity directly instead of hideLoadingActionBar, whose isValid check
        // requires the fragment to be resumed.
        hideLoadingDialog();
        AbstractSgActivity activity = (AbstractSgActivity) getActivity();
        if (activity != null) {
            activity.hideProgressBar();
        }
        super.onPause();
        LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "onResume()");

        // The title is reset with null only when the host activity accepts this fragment; a host
        // of another class throws ClassCastException here.
        if (((AbstractSgActivity) getActivity()).isFragmentAllowed(this)) {
            ((AbstractSgActivity) getActivity()).onTitleUpdated(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "onStart()");
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "onStop()");
        // Fragments that are also ServiceListener have their running services cancelled on stop.
        if (ServiceListener.class.isInstance(this)) {
            BfiLibRestUtils.cancelServicesOfListener(ServiceListener.class.cast(this));
        }
        EventBus.getDefault().unregister(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "onViewCreated()");

        // Layout passes that happen while isValid is false are ignored and the listener stays; the
        // first valid pass calls onViewDrawn and then removes the listener so it does not run
        // again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isValid()) {
                    onViewDrawn(view);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    public void showLoadingActionBar() {
        if (!isValid()) {
            return;
        }
        AbstractSgActivity activity = (AbstractSgActivity) getActivity();
        if (activity != null) {
            activity.showProgressBar();
        }
    }

    public void showLoadingDialog() {
        AbstractSgActivity activity = (AbstractSgActivity) getActivity();
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    public void startActivityWithClearTaskUntilHome(Class<? extends AbstractSgActivity> clazz, Bundle clientErrorCode) {
        ((AbstractSgActivity) getActivity()).startActivityWithClearTaskUntilHome(clazz, clientErrorCode);
    }

    public void startActivityWithClearTaskUntilHome(Class<?> clazz) {
        ((AbstractSgActivity) getActivity()).startActivityWithClearTaskUntilHome(clazz);
    }


    @Override
    public boolean canHandleCallback() {
        // Service callbacks are accepted only while the fragment is valid.
        return isValid();
    }


    protected String getXtor() {
        // Default of null; subclasses may override it.
        return null;
    }

    public boolean hasUnsavedChanged() {
        // Default reports no unsaved changes; subclasses with editable state override it.
        return false;
    }

    protected boolean isDirtyBecauseOfOrientation() {
        // The answer is simply whether the host activity reports an authenticated state.
        return AbstractSgActivity.class.cast(getActivity()).isAuthenticated();
    }


    @Override
    public void onDestroy() {
        // Cleared before super so that no subscription keeps delivering into a fragment being
        // destroyed.
        disposableManager.clear();
        super.onDestroy();
    }

    /**
     * Gives every subclass a public onEvent method for the EventBus registration in onStart.
     */
    public void onEvent(Object object) {

    }


    /**
     * Callback called from the {@link View#getViewTreeObserver()} global layout listener
     *
     * @param view Root of the view to which this fragment is attached
     */
    public void onViewDrawn(View view) {
        // Default only logs; subclasses override it for work that needs measured views.
        LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "onViewDrawn()");
    }

    /**
     * Needs an attached AbstractSgActivity; with no activity the call throws.
     */
    protected void setTitle(String pTitle) {
        ((AbstractSgActivity) getActivity()).setToolbarTitle(pTitle);
    }
}
