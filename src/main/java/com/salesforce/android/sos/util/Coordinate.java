/*
 * Immutable integer point, serialized by Gson under the names x and y. It has value equality, so
 * points can be compared or used as hash keys.
 */
package com.salesforce.android.sos.util;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

/**
 * An immutable point in whole pixels.
 */
public class Coordinate {
    @SerializedName("x")
    private final int mX;
    @SerializedName("y")
    private final int mY;

    private Coordinate(int x, int y) {
        mX = x;
        mY = y;
    }

    public static Coordinate create(int x, int y) {
        return new Coordinate(x, y);
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    /**
     * Returns a new point and leaves the receiver unchanged; (3, 4).plus(1, -2) is (4, 2).
     */
    public Coordinate plus(int x, int y) {
        return new Coordinate(mX + x, mY + y);
    }

    public Point toPoint() {
        return new Point(mX, mY);
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null.
        if (!(o instanceof Coordinate)) {
            return false;
        }
        Coordinate other = (Coordinate) o;
        return mX == other.mX && mY == other.mY;
    }

    @Override
    public int hashCode() {
        // Equal points give equal hashes, but distinct points can collide: (0, 31) and (1, 0) both
        // hash to 31.
        return 31 * mX + mY;
    }

    @Override
    public String toString() {
        return "(" + mX + ", " + mY + ")";
    }
}
