package co.taltevio.kisha.networking.deserializers;

import co.taltevio.kisha.models.NotificationPushMessage;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class NotificationPushMessageDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parsePushMessage(json, typeOfT, context);
    }

    /**
     * Only the subtree under the top-level "aps" key is parsed; getAsJsonObject throws if the root
     * is not an object, and a missing "aps" yields null. The subtree is read with a plain Gson,
     * since the context would hand it back to this deserializer.
     */
    public NotificationPushMessage parsePushMessage(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonElement aps = json.getAsJsonObject().get("aps");
        return new Gson().fromJson(aps, NotificationPushMessage.class);
    }
}
