// Stand-in for the live-agent companion library (not served): a received message: b() its type,
// a(Class) its payload read into that class.
package f.o.a.a.a.b.o.e;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class b {

    private final String mType;
    private final JsonElement mPayload;
    private final Gson mGson;

    public b(String type, JsonElement payload, Gson gson) {
        mType = type;
        mPayload = payload;
        mGson = gson;
    }

    public String b() {
        return mType;
    }

    public <T> T a(Class<T> type) {
        return mGson.fromJson(mPayload, type);
    }
}
