// Stand-in for the live-agent companion library (not served): which class each live agent message
// type is read into.
package f.o.a.a.a.b;

import java.util.HashMap;
import java.util.Map;

public class MessageRegistry {

    private final Map<String, Class<?>> mTypes = new HashMap<>();

    public MessageRegistry b(String type, Class<?> messageClass) {
        mTypes.put(type, messageClass);
        return this;
    }

    public Class<?> a(String type) {
        return mTypes.get(type);
    }
}
