/*
 * Tracks whether each view's field is masked, and reports when the set as a whole switches between
 * all masked and some exposed. setViewMasked and removeView update a map and post a re-evaluation
 * to the injected handler. The posted task recomputes the overall state and posts a bus event only
 * when that state changes. isExposed also reports exposed while an evaluation is pending. setup
 * must run first, so the bus is registered and getInstance returns this object.
 */
package com.salesforce.android.sos.mask;

import de.greenrobot.event.EventBus;

import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;

import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.capturer.CaptureEvent;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.component.Component;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class FieldMaskingManager implements Component, FieldMasking {

    @Inject
    EventBus mBus;

    @Inject
    ShareType mShareType;

    @Inject
    @Named("uiThreadHandler")
    Handler mHandler;

    /**
     * Keyed by view hash code, with a value of true when that view is masked.
     */
    @Inject
    SparseBooleanArray mMaskedFields;

    /**
     * Starts as true, which matches an empty map. The first evaluation therefore sends nothing
     * unless some field is unmasked.
     */
    private boolean mAllFieldsMasked = true;
    private boolean mPendingEvaluation = false;

    private static FieldMaskingManager sFieldMaskingManager;
    private final static a log = c_2.c(FieldMaskingManager.class);

    @Inject
    FieldMaskingManager() {
    }

    private Runnable getDelayStateEvaluationRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // The set counts as all masked when the map is empty or holds no false value. For
                // example, {v1: true, v2: false} gives false, and an empty map gives true.
                final boolean isAllMasked = mMaskedFields.size() != 0
                        && mMaskedFields.indexOfValue(false) >= 0
                        ? false : true;
                mPendingEvaluation = false;
                // Each update posts its own task. Once one task has applied a change, the later
                // tasks find no difference and return without sending.
                if (isAllMasked == mAllFieldsMasked) {
                    return;
                }
                mAllFieldsMasked = isAllMasked;
                sendEvent();
            }
        };
    }

    public static FieldMaskingManager getInstance() {
        return sFieldMaskingManager;
    }

    private void sendEvent() {
        if (mBus == null) return;
        log.h("Salesforce SOS: Fields are {}", mAllFieldsMasked ? "masked" : "EXPOSED!!");
        // The flag is true only when some field is exposed and the current share type is
        // ScreenSharing; in every other case it is false.
        mBus.post(new FieldMaskingEvent(!mAllFieldsMasked && mShareType.getCurrentShareType() == SosShareType.ScreenSharing));
    }

    private void updateMaskedState() {
        mPendingEvaluation = true;
        mHandler.post(getDelayStateEvaluationRunnable());
    }

    @Override
    public boolean isExposed() {
        // A pending evaluation counts as exposed, so a newly unmasked field is treated as visible
        // before the posted task runs.
        return !mAllFieldsMasked || mPendingEvaluation;
    }

    /**
     * Called by the bus when the share type changes. It resends only when fields are exposed,
     * because only then can the event flag become true.
     */
    public void onEvent(CaptureEvent.ShareTypeChange event) {
        if (!mAllFieldsMasked) {
            sendEvent();
        }
    }

    public void removeView(View view) {
        mMaskedFields.delete(view.hashCode());
        updateMaskedState();
    }

    public void setViewMasked(View view, boolean isMasked) {
        mMaskedFields.put(view.hashCode(), isMasked);
        updateMaskedState();
    }

    @Override
    public void setup() {
        mBus.register(this);
        sFieldMaskingManager = this;
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
        sFieldMaskingManager = null;
    }
}
