/*
 * Forwards each call, with its arguments unchanged and in the same order, to the static method of
 * the same name on PlatformValues (constantInt, transformString) or ValueComputations (all the
 * rest), and returns that result as is. The class has no fields, so calls share no state here and
 * may come in any order. Any null or range handling happens in the delegates.
 */
package app.bridge;

// Static entry points that delegate to PlatformValues and ValueComputations.
public final class ValueBridge {
    public static final int constantInt() {
        return PlatformValues.constantInt();
    }

    public static final int computeInt(String string, int left, int right, int marker) {
        return ValueComputations.computeInt(string, left, right, marker);
    }

    public static final long computeLong(String string, long left, long right, long marker) {
        return ValueComputations.computeLong(string, left, right, marker);
    }

    public static final String transformString(String input) {
        return PlatformValues.transformString(input);
    }

    public static final String combineStrings(String left, String right) {
        return ValueComputations.combineStrings(left, right);
    }

    public static final boolean checkFlag(String nullable, boolean duplicate) {
        return ValueComputations.checkFlag(nullable, duplicate);
    }

    /**
     * Unlike the methods above, this one is not final. For a static method in a final class that
     * changes nothing, since no subclass can exist to hide it.
     */
    public static int computeIntWithObject(String provider, int left, int right, int marker, int duplicate, Object nullable) {
        return ValueComputations.computeIntWithObject(provider, left, right, marker, duplicate, nullable);
    }

    public static long computeLongWithObject(String provider, long left, long right, long marker, int duplicate, Object nullable) {
        return ValueComputations.computeLongWithObject(provider, left, right, marker, duplicate, nullable);
    }
}
