/*
 * Connects incoming agent video to the screen. Each frame goes to a GLRenderer, and the
 * AgentVideoSurface is then asked to redraw. setup wires the listener, the default scale style,
 * the renderer and the bus subscription, and teardown undoes them. Lifecycle, activity, camera and
 * stream events from the EventBus turn the frame mask on or off and set the surface's source frame
 * size. The surface is made fully opaque on the handler's thread once the renderer reports a draw.
 */
package com.salesforce.android.sos.ui;

import de.greenrobot.event.EventBus;

import android.os.Handler;
import android.view.View;

import com.salesforce.android.sos.av.AVSessionEvent;
import com.salesforce.android.sos.camera.CameraEvent;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.provider.AVRenderer;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.ui.agent.GLRenderer;
import com.salesforce.android.sos.video.VideoActivity;
import com.salesforce.android.sos.video.views.AgentVideoSurface;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RenderManager implements Component, AVRenderer.RenderController, GLRenderer.Callbacks {
    private static final a log = c_2.c(RenderManager.class);
    @Inject EventBus mBus;
    @Inject ShareType mShareType;
    @Inject GLRenderer mGLRenderer;
    @Inject AgentVideoSurface mAgentVideoSurface;
    @Inject Handler mHandler;

    @Inject
    public RenderManager() { }

    @Override
    public void setup() {
        mGLRenderer.setListener(this);
        // Style 1 leaves video fit off; only style 2 turns it on.
        setScaleStyle(1);
        mAgentVideoSurface.setRenderer(mGLRenderer);
        // The bus is registered last, so no onEvent handler can run before the renderer and the
        // surface are wired.
        mBus.register(this);
    }

    @Override
    public void teardown() {
        // Unsubscribing first stops any handler from reaching the surface after it is torn down.
        mBus.unregister(this);
        mAgentVideoSurface.teardown();
        mGLRenderer.setListener(null);
    }

    @Override
    public void onResume() {
        mAgentVideoSurface.onResume();
    }

    @Override
    public void onPause() {
        mAgentVideoSurface.onPause();
    }

    @Override
    public void onFrame(AVRenderer.Frame frame) {
        mGLRenderer.displayFrame(frame);
        mAgentVideoSurface.requestRender();
    }

    @Override
    public View getView() {
        return mAgentVideoSurface;
    }

    @Override
    public void setScaleStyle(int scaleStyle) {
        // Any value other than 2, such as the default 1, disables fit.
        mGLRenderer.enableVideoFit(scaleStyle == 2);
    }

    @Override
    public void onVideoPropertiesChanged(boolean isSquare) {
        log.h("Video Properties Changed {}", isSquare);
    }

    @Override
    public void onAgentRendererDidDraw() {
        // The alpha change runs on mHandler's thread, not on whichever thread reported the draw.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAgentVideoSurface.setAlpha(1.0f);
            }
        });
    }

    private void setRendererMask(boolean enabled) {
        // true maps to mask mode 1 and false to mode 0.
        mGLRenderer.setFrameMaskMode(enabled ? 1 : 0);
    }

    /**
     * greenrobot EventBus delivers each posted event to the onEvent overload whose parameter type
     * matches, once setup has registered this object.
     */
    public void onEvent(LifecycleEvent.NewState event) {
        // Only the AV_CONNECTION state is acted on. The mask then follows whether the current
        // share type is the camera.
        if (event.getState() == LifecycleState.AV_CONNECTION) {
            setRendererMask(mShareType.getCurrentShareType().isCamera());
        }
    }

    public void onEvent(ActivityEvent.Resume resume) {
        // Every resume changes the mask: it turns on for VideoActivity and off for any other
        // activity.
        if (resume.getActivity() instanceof VideoActivity) {
            setRendererMask(true);
        } else {
            setRendererMask(false);
        }
    }

    public void onEvent(AVSessionEvent.StreamReceived streamReceived) {
        mAgentVideoSurface.setSourceFrameSize(streamReceived.getStream().getVideoSize());
    }

    public void onEvent(CameraEvent.BackButtonPressed e) {
        // A back press from the camera always clears the mask.
        setRendererMask(false);
    }
}
