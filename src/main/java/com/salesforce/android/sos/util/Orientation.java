/*
 * Immutable rotation in degrees, kept in 0..359 by wrap. Equality compares degrees rather than
 * instances, so a computed result such as EAST.plus(SOUTH) equals WEST.
 */
package com.salesforce.android.sos.util;

/**
 * A rotation in degrees, always one of 0, 90, 180 or 270.
 */
public class Orientation {
    public static final Orientation NORTH = new Orientation(0);
    public static final Orientation EAST = new Orientation(90);
    public static final Orientation SOUTH = new Orientation(180);
    public static final Orientation WEST = new Orientation(270);
    public static final Orientation PORTRAIT = NORTH;
    public static final Orientation LANDSCAPE = EAST;

    private final int mValue;

    private Orientation(int value) {
        mValue = value;
    }

    /** Any number of degrees, brought into 0..359. */
    public static Orientation wrap(int degrees) {
        // The double modulo handles negative input: -90 % 360 is -90, adding 360 gives 270, and %
        // 360 leaves 270; 450 gives 90.
        return new Orientation(((degrees % 360) + 360) % 360);
    }

    public int getValue() {
        return mValue;
    }

    public boolean isPortrait() {
        // Only exact 0 and 180 count as portrait; any other value, including one that is not a
        // multiple of 90, does not.
        return mValue == 0 || mValue == 180;
    }

    public Orientation plus(Orientation other) {
        return wrap(mValue + other.mValue);
    }

    public Orientation subtract(Orientation other) {
        return wrap(mValue - other.mValue);
    }

    public Orientation invert() {
        // Subtracting from 360 negates the rotation: 90 inverts to 270, and 0 gives 360, which
        // wraps back to 0.
        return wrap(360 - mValue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Orientation && ((Orientation) o).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return mValue;
    }
}
