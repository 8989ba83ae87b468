/*
 * Factories for single-field edits of a Meta. Each method returns an anonymous subclass that
 * captures its argument and, when applyTo runs, writes exactly one field of the given Meta in
 * place, leaving the others as they were. Applying several patches in turn therefore builds up a
 * Meta field by field, and when two patches target the same field the one applied last wins.
 * Boolean arguments are autoboxed, so those patches always leave a non-null value.
 */
package com.salesforce.android.sos.client;

import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.util.Coordinate;
import com.salesforce.android.sos.util.Size;

/**
 * A change to one field of the {@link Meta} that the device sends.
 */
public abstract class MetaPatch {

    /**
     * Changes the passed Meta directly rather than returning a copy.
     */
    public abstract void applyTo(Meta meta);

    public static MetaPatch agentPublish(final boolean agentPublish) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mAgentPublish = agentPublish;
            }
        };
    }

    public static MetaPatch agentHold(final boolean agentHold) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mAgentHold = agentHold;
            }
        };
    }

    public static MetaPatch deviceHold(final boolean deviceHold) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mDeviceHold = deviceHold;
            }
        };
    }

    /**
     * Builds a new Drawing each time applyTo runs, so one patch applied to two metas gives each
     * its own object.
     */
    public static MetaPatch drawing(final int color, final int width) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mDrawing = new Meta.Drawing(color, width);
            }
        };
    }

    /**
     * Writes the background field.
     */
    public static MetaPatch backgroundStatus(final boolean inBackground) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mBackground = inBackground;
            }
        };
    }

    /**
     * A null share type is stored as null, clearing the field.
     */
    public static MetaPatch shareType(final SosShareType shareType) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mShareType = shareType;
            }
        };
    }

    public static MetaPatch featureFlag(final Meta.FeatureFlag.UI ui) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mFeatureFlag = new Meta.FeatureFlag(ui);
            }
        };
    }

    /**
     * Stores the given Viewport by reference, so the patch and every Meta it is applied to share
     * one object.
     */
    public static MetaPatch viewport(final Meta.Viewport viewport) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mViewport = viewport;
            }
        };
    }

    public static MetaPatch containerCoordinates(final Coordinate coordinate) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mContainerCoordinates = coordinate;
            }
        };
    }

    public static MetaPatch containerSize(final Size size) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mContainerSize = size;
            }
        };
    }

    public static MetaPatch screenSharingActive(final boolean active) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mScreenSharingActive = active;
            }
        };
    }

    /**
     * Like viewport, this stores the given object by reference.
     */
    public static MetaPatch agentSubscriptionInfo(final Meta.AgentSubscriptionInfo info) {
        return new MetaPatch() {
            @Override
            public void applyTo(Meta meta) {
                meta.mAgentSubscriptionInfo = info;
            }
        };
    }
}
