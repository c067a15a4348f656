/*
 * Gives Gson, for each requested type, an adapter that reads the whole JSON value into a tree and
 * swaps in the "result" member when the rule above applies. It then hands the tree to the adapter
 * Gson would otherwise have used. Writing goes straight to that adapter, and nullSafe turns a JSON
 * null into a null value without reaching read.
 */
package com.lorrerio.ima.vvmf.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Unwraps the "result" member of API responses when it holds an object or array,
 * so the actual payload is deserialized into the requested type.
 */

class ItemTypeAdapterFactory implements TypeAdapterFactory {
    private static final String RESULT_IDENTIFIER = "result";

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // Asking for the delegate past this factory keeps read from calling itself again on the
        // unwrapped tree.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(
                this,
                type
        );

        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(
                JsonElement.class
        );

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement jsonElement = elementAdapter.read(in);

                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();

                    // For example {"result":{"id":1}} is read as {"id":1}, while {"result":"ok"}
                    // stays whole because a primitive result is not unwrapped.
                    if (jsonObject.has(RESULT_IDENTIFIER) &&
                            (jsonObject.get(RESULT_IDENTIFIER).isJsonObject()||jsonObject.get(RESULT_IDENTIFIER).isJsonArray())) {
                        jsonElement = jsonObject.get(RESULT_IDENTIFIER);
                    }

                }

                return delegate.fromJsonTree(jsonElement);
            }
        }.nullSafe();
    }
}
