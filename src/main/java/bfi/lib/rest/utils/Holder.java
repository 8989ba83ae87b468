/*
 * Wraps one mutable reference so that code sharing the holder can read and replace the value.
 */
package bfi.lib.rest.utils;

public class Holder<T> {

    T mObjectHolded;

    public Holder(T objectToHold) {
        mObjectHolded = objectToHold;
    }

    public void set(T objectHolded) {
        mObjectHolded = objectHolded;
    }

    public T get() {
        return mObjectHolded;
    }
}
