/*
 * Turns a session JSON object into SosSessionInfo. The state must be present and must name a
 * ClientState constant, or parsing fails. Every other field is optional and falls back to null,
 * false, 0, an empty openTok object or a new Meta. meta is parsed through the Gson context.
 */
package com.salesforce.android.sos.liveagent.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.salesforce.android.sos.client.ClientState;
import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.liveagent.SosSessionInfo;

import java.lang.reflect.Type;

/**
 * Reads the session data of a SessionUpdate:
 * {"sessionId", "state", "openTok": {"apiKey", "sessionId", "token"}, "recordingEnabled",
 * "metaVersion", "meta": {...}}. A state the client does not know is refused.
 */
public class SosSessionInfoDeserializer implements JsonDeserializer<SosSessionInfo> {

    @Override
    public SosSessionInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        ClientState state;
        try {
            // A missing state makes string return null, and valueOf then throws
            // NullPointerException. An unknown name, such as "Foo", throws
            // IllegalArgumentException. Both become a JsonParseException.
            state = ClientState.valueOf(string(object, "state"));
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new JsonParseException("Unknown session state in " + json);
        }
        // A missing or non-object openTok becomes an empty object, so the three lookups below
        // return null instead of throwing.
        JsonObject openTok = object.has("openTok") && object.get("openTok").isJsonObject()
                ? object.getAsJsonObject("openTok") : new JsonObject();
        // The Gson context parses meta with whatever adapters it has registered for Meta.
        Meta meta = object.has("meta") ? context.<Meta>deserialize(object.get("meta"), Meta.class) : new Meta();
        // recordingEnabled defaults to false and metaVersion to 0 when the key is absent. Present
        // values are read with Gson's getAsBoolean and getAsInt.
        return new SosSessionInfo(
                string(object, "sessionId"),
                state,
                string(openTok, "apiKey"),
                string(openTok, "sessionId"),
                string(openTok, "token"),
                object.has("recordingEnabled") && object.get("recordingEnabled").getAsBoolean(),
                object.has("metaVersion") ? object.get("metaVersion").getAsInt() : 0,
                meta);
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // An absent key and an explicit JSON null both map to null. Any other element goes through
        // getAsString, so the number 5 becomes "5".
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
