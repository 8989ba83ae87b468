package unnamed;

/**
 * One of the SDK's routines that read its hidden strings from its encoded tables. The strings stay
 * hidden: it decodes nothing.
 */
public final class gy {

    public static String regionMatches(String table, int offset) {
        throw new UnsupportedOperationException("hidden: the SDK's encoded tables stay encoded");
    }
}
