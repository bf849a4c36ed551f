/*
 * Gson deserializer that turns a JSON object with no entries into null. Anything else, including
 * non-empty objects, arrays, primitives and JSON null, goes back to the context with the same
 * type.
 */
package com.tortemex.pandastory.aistory.infrastructure.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Deserializes empty object JSON values (e.g. {@code {}}) to null and
 * delegates everything else to the context.
 */
public final class EmptyObjectAsNullDeserializer<T> implements JsonDeserializer<T> {
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            if (obj.isJsonObject() && obj.entrySet().isEmpty()) return null;
        }
        return context.deserialize(json, typeOfT);
    }

    /**
     * No other class can construct this with new.
     */
    private EmptyObjectAsNullDeserializer() {}
}
