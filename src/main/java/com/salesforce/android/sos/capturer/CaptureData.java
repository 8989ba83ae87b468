/*
 * Container for one captured frame of any pixel type T. The format and dimensions are fixed at
 * construction. The pixels and the orientation shift can be replaced, so a later stage can swap
 * the buffer or its rotation in place without building a new object.
 */
package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.util.Orientation;
import com.salesforce.android.sos.util.Size;

/**
 * One captured frame: its pixels, their format, the frame size and how far the frame is turned.
 */
public class CaptureData<T> {
    private T mData;
    private final VideoFormat mFormat;
    private final Size mDimensions;
    private Orientation mOrientationShift;

    public CaptureData(T data, VideoFormat format, Size dimensions) {
        // A frame built without an orientation gets Orientation.NORTH.
        this(data, format, dimensions, Orientation.NORTH);
    }

    public CaptureData(T data, VideoFormat format, Size dimensions, Orientation orientationShift) {
        mData = data;
        mFormat = format;
        mDimensions = dimensions;
        mOrientationShift = orientationShift;
    }

    public T getData() {
        return mData;
    }

    /**
     * Nothing checks the new data against the stored format or dimensions, so the caller must keep
     * them consistent.
     */
    public void setData(T data) {
        mData = data;
    }

    public VideoFormat getFormat() {
        return mFormat;
    }

    public Size getDimensions() {
        return mDimensions;
    }

    public Orientation getOrientationShift() {
        return mOrientationShift;
    }

    public void setOrientationShift(Orientation orientationShift) {
        mOrientationShift = orientationShift;
    }
}
