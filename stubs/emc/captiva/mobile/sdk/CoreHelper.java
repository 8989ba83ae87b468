/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import java.util.Map;

/** Reads the SDK's parameter maps. */
final class CoreHelper {
    private CoreHelper() {
    }

    /** The value under the key, or the default when the map, the key or its value is missing. */
    @SuppressWarnings("unchecked")
    static <T> T getValue(Map<String, Object> parameters, String key, T defaultValue) {
        if (parameters == null) {
            return defaultValue;
        }
        Object value = parameters.get(key);
        return value != null ? (T) value : defaultValue;
    }
}
