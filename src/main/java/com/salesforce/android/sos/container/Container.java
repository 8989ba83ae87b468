/*
 * Declares the controls of the agent overlay. These are the lifecycle calls start, attach, show
 * and stop, its position and size, and setters for the agent's name, video view, video flag,
 * recording and two-way video flags, and a context message. Because it extends AgentDimensions,
 * every implementation must also provide that interface.
 */
package com.salesforce.android.sos.container;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.service.AgentDimensions;
import com.salesforce.android.sos.util.Size;

/**
 * Shows the agent over the application's screens while the user shares the screen.
 */
public interface Container extends AgentDimensions {
    void start();

    void attach(Activity activity);

    void show();

    void stop();

    void setPosition(Point position);

    Size getContainerSize();

    void setLifecycleStatus(LifecycleState state);

    void setTwoWayVideoEnabled(boolean enabled);

    void setRecordingEnabled(boolean enabled);

    void setAgentName(String agentName);

    /**
     * Takes a Boolean rather than a boolean, so null is a possible third value, matching the
     * null-able fields of Meta.
     */
    void setAgentVideoEnabled(Boolean enabled);

    void setVideoView(View videoView);

    void setContextMessage(String message);
}
