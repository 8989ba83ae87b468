package reactconverters;

import com.facebook.react.bridge.ReadableMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Turns a map that JavaScript handed over into JSON, nested maps and arrays included.
 */
public final class ReadableMapConverter {

    private ReadableMapConverter() {
    }

    public static JSONObject toJsonObject(ReadableMap readableMap) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : readableMap.toHashMap().entrySet()) {
            json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
        }
        return json;
    }
}
