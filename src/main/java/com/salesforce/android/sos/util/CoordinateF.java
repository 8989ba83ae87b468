package com.salesforce.android.sos.util;

import com.google.gson.annotations.SerializedName;

/**
 * An immutable point in fractional pixels.
 */
public class CoordinateF {
    @SerializedName("x")
    private final float mX;
    @SerializedName("y")
    private final float mY;

    private CoordinateF(float x, float y) {
        mX = x;
        mY = y;
    }

    public static CoordinateF create(float x, float y) {
        return new CoordinateF(x, y);
    }

    /**
     * The point at the given angle, in degrees, on a circle of the given radius around the origin.
     */
    public static CoordinateF circumference(float degrees, float radius) {
        double radians = Math.toRadians(degrees);
        return new CoordinateF((float) (radius * Math.cos(radians)), (float) (radius * Math.sin(radians)));
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    /** This point moved by the width and height of the offset. */
    public CoordinateF plus(SizeF offset) {
        return new CoordinateF(mX + offset.getWidth(), mY + offset.getHeight());
    }

    public double distanceFrom(CoordinateF other) {
        return Math.hypot(mX - other.mX, mY - other.mY);
    }
}
