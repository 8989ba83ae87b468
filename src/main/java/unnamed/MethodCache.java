package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's table of hidden class names and the reflected methods looked up through it.
 * Callers keep each reflected method under a fixed key in {@link #methods} ({@link #cache} is the
 * same map). The names themselves are encoded in a table that the tree does not hold, and they
 * stay hidden: no class is ever decoded here, so each lookup fails with ClassNotFoundException,
 * which the callers rethrow as they do for any reflection failure.
 */
public final class MethodCache {

    public static final Map<Integer, Object> methods = new HashMap<>();

    public static final Map<Integer, Object> cache = methods;

    private MethodCache() {
    }

    /** Resolves the hidden class at the given offset and length of the table, under the given key. */
    public static Object resolveClass(int offset, int length, char key) {
        throw MethodCache.<RuntimeException>hidden(offset, length, key);
    }

    public static Object loadClass(int offset, int length, char key) {
        return resolveClass(offset, length, key);
    }

    public static Object findClass(int offset, int length, char key) {
        return resolveClass(offset, length, key);
    }

    public static Object get(int offset, int length, char key) {
        return resolveClass(offset, length, key);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException hidden(int offset, int length, char key) throws T {
        throw (T) new ClassNotFoundException("hidden class " + offset + "/" + length + "/" + (int) key
                + ": the encoded class table is not in the tree");
    }
}
