package com.salesforce.android.sos.client;

import com.google.gson.annotations.SerializedName;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.util.Coordinate;
import com.salesforce.android.sos.util.Size;

/**
 * The metadata that the user's device and the agent share on a session. The device sends its
 * fields as {@link MetaPatch}es; the agent's come back in session updates. Unset fields are null.
 */
public class Meta {

    @SerializedName("agentName") String mAgentName;
    @SerializedName("agentVideo") AgentVideo mAgentVideo;
    @SerializedName("agentStreamActive") Boolean mAgentStreamActive;
    @SerializedName("agentHold") Boolean mAgentHold;
    @SerializedName("deviceHold") Boolean mDeviceHold;
    @SerializedName("agentPublish") Boolean mAgentPublish;
    @SerializedName("drawing") Drawing mDrawing;
    @SerializedName("background") Boolean mBackground;
    @SerializedName("shareType") SosShareType mShareType;
    @SerializedName("featureFlag") FeatureFlag mFeatureFlag;
    @SerializedName("viewport") Viewport mViewport;
    @SerializedName("containerCoordinates") Coordinate mContainerCoordinates;
    @SerializedName("containerSize") Size mContainerSize;
    @SerializedName("screenSharingActive") Boolean mScreenSharingActive;
    @SerializedName("agentSubscriptionInfo") AgentSubscriptionInfo mAgentSubscriptionInfo;

    public String getAgentName() {
        return mAgentName;
    }

    public AgentVideo getAgentVideo() {
        return mAgentVideo;
    }

    /** Null while the agent has not said. */
    public Boolean isAgentStreamActive() {
        return mAgentStreamActive;
    }

    public boolean isAgentHold() {
        return mAgentHold != null && mAgentHold;
    }

    /** Where the agent's video is placed on the shared screen, in the agent's scale. */
    public static class AgentVideo {
        @SerializedName("position") Coordinate mPosition;

        public Coordinate getPosition() {
            return mPosition;
        }
    }

    public static class Drawing {
        @SerializedName("color") final int mColor;
        @SerializedName("width") final int mWidth;

        Drawing(int color, int width) {
            mColor = color;
            mWidth = width;
        }
    }

    public static class FeatureFlag {
        public enum UI {
            Halo,
            Camera
        }

        @SerializedName("ui") final UI mUi;

        FeatureFlag(UI ui) {
            mUi = ui;
        }
    }

    /** The part of the screen that is shared, and which way the device is held. */
    public static class Viewport {
        public enum Orientation {
            PORTRAIT,
            LANDSCAPE
        }

        @SerializedName("orientation") final Orientation mOrientation;
        @SerializedName("size") final Size mSize;

        private Viewport(Orientation orientation, Size size) {
            mOrientation = orientation;
            mSize = size;
        }

        public static Viewport create(Orientation orientation, Size size) {
            return new Viewport(orientation, size);
        }
    }

    /** The stream the agent receives the user's video on. */
    public static class AgentSubscriptionInfo {
        @SerializedName("streamId") final String mStreamId;
        @SerializedName("subscriberId") final String mSubscriberId;

        public AgentSubscriptionInfo(String streamId, String subscriberId) {
            mStreamId = streamId;
            mSubscriberId = subscriberId;
        }
    }
}
