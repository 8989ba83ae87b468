package reactevents;

import java.util.Map;

/**
 * An event that JavaScript publishes through the "EventBus" module: its type and its properties
 * as plain Java values.
 */
public class ReactEvent {

    private final String mType;
    private final Map<String, Object> mProps;

    public ReactEvent(String type, Map<String, Object> props) {
        mType = type;
        mProps = props;
    }

    public String getType() {
        return mType;
    }

    public Map<String, Object> getProps() {
        return mProps;
    }
}
