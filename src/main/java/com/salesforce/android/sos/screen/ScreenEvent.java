/*
 * Groups screen change events as nested subclasses of one base, so subscribers choose by type. The
 * events are a new orientation, a new window size with its top and left offsets, and the same size
 * and offsets after scaling, together with the scale used. Each value is set at construction.
 */
package com.salesforce.android.sos.screen;

import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.util.Scale;
import com.salesforce.android.sos.util.Size;

/**
 * Posted when the screen turns or the window changes size.
 */
public class ScreenEvent {

    public static class OrientationChange extends ScreenEvent {
        private final Meta.Viewport.Orientation mOrientation;

        public OrientationChange(Meta.Viewport.Orientation orientation) {
            mOrientation = orientation;
        }

        public Meta.Viewport.Orientation getOrientation() {
            return mOrientation;
        }
    }

    public static class WindowSizeChanged extends ScreenEvent {
        private final Size mWindowSize;
        /**
         * These offsets match WindowSizeSource's getTopOffset and getLeftOffset and are carried
         * together with the window size.
         */
        private final int mTopOffset;
        private final int mLeftOffset;

        public WindowSizeChanged(Size windowSize, int topOffset, int leftOffset) {
            mWindowSize = windowSize;
            mTopOffset = topOffset;
            mLeftOffset = leftOffset;
        }

        public Size getWindowSize() {
            return mWindowSize;
        }

        public int getTopOffset() {
            return mTopOffset;
        }

        public int getLeftOffset() {
            return mLeftOffset;
        }
    }

    public static class ScaledWindowSizeChanged extends ScreenEvent {
        private final Scale mScale;
        private final Size mScaledWindowSize;
        private final int mScaledTopOffset;
        private final int mScaledLeftOffset;

        /**
         * Holds the scaled versions of the size and offsets in WindowSizeChanged, together with
         * the scale that produced them.
         */
        public ScaledWindowSizeChanged(Scale scale, Size scaledWindowSize, int scaledTopOffset, int scaledLeftOffset) {
            mScale = scale;
            mScaledWindowSize = scaledWindowSize;
            mScaledTopOffset = scaledTopOffset;
            mScaledLeftOffset = scaledLeftOffset;
        }

        public Scale getScale() {
            return mScale;
        }

        public Size getScaledWindowSize() {
            return mScaledWindowSize;
        }

        public int getScaledTopOffset() {
            return mScaledTopOffset;
        }

        public int getScaledLeftOffset() {
            return mScaledLeftOffset;
        }
    }
}
