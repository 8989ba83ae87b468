/*
 * Gson serializer that turns a null or empty collection into no value and any other collection
 * into a JSON array.
 */
package com.salesforce.android.sos.client.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Leaves empty collections out of the JSON that is sent.
 */
public class CollectionAdapter implements JsonSerializer<Collection<?>> {

    @Override
    public JsonElement serialize(Collection<?> src, Type typeOfSrc, JsonSerializationContext context) {
        // Returning null here means the collection produces no JSON array.
        if (src == null || src.isEmpty()) {
            return null;
        }
        // Copies the elements into an ArrayList in the source's iteration order and lets the
        // context serialize that list.
        return context.serialize(new ArrayList<Object>(src));
    }
}
