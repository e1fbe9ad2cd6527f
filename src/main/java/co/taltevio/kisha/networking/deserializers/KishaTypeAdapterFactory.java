/*
 * Gson factory that wraps the adapter Gson would otherwise use for each object type. Only at the
 * document root does reading step into the object, scan its field names and pass the value under
 * the matching name to the wrapped adapter; deeper values and all writing go straight to it. Names
 * come from registerTypeName, keyed by the exact Type, with defaultName as the fallback.
 */
package co.taltevio.kisha.networking.deserializers;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Reads a root JSON object by taking only the field named for the target type, or defaultName if
 * none is registered, and ignoring the fields around it.
 */
public class KishaTypeAdapterFactory implements TypeAdapterFactory {
    private HashMap<Type, String> typeNames = new HashMap<>();
    private String defaultName;

    public KishaTypeAdapterFactory(String defaultName) {
        this.defaultName = defaultName;
    }

    /**
     * Returns this so registrations can be chained; registering the same Type again replaces the
     * earlier name.
     */
    public KishaTypeAdapterFactory registerTypeName(Type type, String typeName) {
        typeNames.put(type, typeName);
        return this;
    }

    private String getTypeName(Type type) {
        // Example: with defaultName "result" and no entry for a type, a root
        // {"status":1,"result":{...}} reads only the inner result object.
        return typeNames.containsKey(type) ? typeNames.get(type) : defaultName;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Type customType = type.getType();
        TypeAdapter<T> typeAdapter = null;
        // Primitives, arrays and strings are left to Gson's own adapters
        if (!type.getRawType().isPrimitive() &&
                !type.getRawType().isArray() &&
                !type.getRawType().equals(String.class)) {
            final String typeName = getTypeName(customType);
            // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
            // choose without it and the wrapper never calls itself.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            typeAdapter = new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        delegate.write(out, value);
                    }
                }

                @Override
                public T read(final JsonReader reader) throws IOException {
                    // Only the root object is unwrapped from its named field
                    if (reader.getPath().equals("$")) {
                        // A JSON null root returns null without reaching the delegate.
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull();
                            return null;
                        }
                        reader.beginObject();
                        while (reader.hasNext()) {
                            if (reader.nextName().equals(typeName)) {
                                // Nested objects read here are no longer at path "$", so their own
                                // wrappers pass straight to their delegates.
                                final T toReturn = delegate.read(reader);
                                // Fields after the named one are skipped, so the object can end.
                                while (reader.hasNext()) {
                                    reader.nextName();
                                    reader.skipValue();
                                }
                                reader.endObject();
                                return toReturn;
                            }
                            // Values of fields with other names are skipped whole, nested content
                            // included.
                            reader.skipValue();
                        }
                        // Reached when no field carries the expected name; the result is null.
                        return null;
                    }
                    return delegate.read(reader);
                }
            };
        }
        // A null return here is what makes Gson fall back to its other factories for the excluded
        // types.
        return typeAdapter;
    }
}
