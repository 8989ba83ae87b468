// Stand-in for the live-agent companion library (not served): one message as the server sends it,
// its type and its undecoded payload.
package f.o.a.a.a.b.o;

import com.google.gson.JsonElement;

public class d_2 {

    private final String mType;
    private final JsonElement mMessage;

    public d_2(String type, JsonElement message) {
        mType = type;
        mMessage = message;
    }

    public String getType() {
        return mType;
    }

    public JsonElement getMessage() {
        return mMessage;
    }
}
