// Stand-in for the live-agent companion library (not served): reads {"type": ..., "message": {...}}
// into a message envelope.
package f.o.a.a.a.b.l;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class d_2 implements JsonDeserializer<f.o.a.a.a.b.o.d_2> {

    @Override
    public f.o.a.a.a.b.o.d_2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        if (!object.has("type")) {
            throw new JsonParseException("Message without a type: " + json);
        }
        return new f.o.a.a.a.b.o.d_2(object.get("type").getAsString(), object.get("message"));
    }
}
