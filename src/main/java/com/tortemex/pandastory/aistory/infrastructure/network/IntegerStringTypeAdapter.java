/*
 * Gson adapter that reads int values given either as JSON strings or as numbers, since nextString
 * accepts both. JSON null and "" become null. "1.5" or "3000000000" raise NumberFormatException,
 * which is rethrown as JsonSyntaxException. Writing emits the number unchanged.
 */
package com.tortemex.pandastory.aistory.infrastructure.network;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntegerStringTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            try {
                String result = in.nextString();
                if("".equals(result)){
                    return null;
                }
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
