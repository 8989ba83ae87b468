/*
 * Serializes and deserializes objects to and from JSON through one shared Jackson mapper built
 * when the class loads. The mapper reads and writes fields of any visibility, ignores getters and
 * setters, and records class names for non-final types so polymorphic values round-trip. Every
 * encode and decode catches IOException, prints it and returns null, so callers must check for
 * null.
 */
package mobi.ixrito.mobile.lappli.helpers;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;

import java.io.IOException;

public final class JsonHelper {
    /**
     * Built by initMapper during class initialization, and getMapper hands out this same instance,
     * so a setting changed through it affects every other method here.
     */
    private static ObjectMapper sMapper          = initMapper();

    private JsonHelper() {
    }

    public static ObjectMapper getMapper() {
        return sMapper;
    }

    public static String encode(Object object) {
        String serializedString = null;
        try {
            serializedString = sMapper.writeValueAsString(object);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return serializedString;
    }

    public static String encodeWithoutDefaultTyping(Object object) {
        String serializedString = null;
        try {
            // Works on a copy so the shared mapper keeps default typing for all other callers, and
            // the output carries no class names.
            ObjectMapper mapper = sMapper.copy().disableDefaultTyping();
            serializedString = mapper.writeValueAsString(object);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return serializedString;
    }

    public static <T> T decode(String objectString, Class<T> clazz) {
        T deserializedObject = null;
        try {
            deserializedObject = clazz.cast(sMapper.readValue(objectString, clazz));
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return deserializedObject;
    }

    public static Object decode(String objectString, JavaType type) {
        Object deserializedObject = null;
        try {
            deserializedObject = sMapper.readValue(objectString, type);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return deserializedObject;
    }

    // Uses serialization
    public static <T> T clone(T objectToClone, Class<T> clazz) {
        // Copies by writing the object to JSON and reading it back as a new instance of clazz, so
        // only fields the mapper serializes are carried over.
        return decode(encode(objectToClone), clazz);
    }

    private static ObjectMapper initMapper() {
        ObjectMapper mapper = new ObjectMapper();

        // Turns off auto-detection for every accessor, then turns it back on for fields alone, so
        // output follows declared fields whatever their access modifiers.
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // The class names in the JSON are taken only for the watch messages and the java.util
        // collections and dates they hold.
        mapper.activateDefaultTyping(BasicPolymorphicTypeValidator.builder()
                .allowIfSubType("mobi.ixrito.mobile.lappli.message.wear.")
                .allowIfSubType("java.util.")
                .build(), ObjectMapper.DefaultTyping.NON_FINAL);
        return mapper;
    }

}
