/*
 * Compares two ints in reverse, so sorting with it gives descending order.
 */
package app.analytics;

public final class IntUtils {

    public static int compareDescending(int value, int other) {
        return Integer.compare(other, value);
    }
}
