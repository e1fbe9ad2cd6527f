/*
 * Holds two shared Gson instances: one for API response bodies and one for weather push
 * notifications.
 */
package co.taltevio.kisha.utils;

import co.taltevio.kisha.dagger.modules.KishaError;
import co.taltevio.kisha.models.NotificationPushMessage;
import co.taltevio.kisha.models.WeatherImage;
import co.taltevio.kisha.networking.deserializers.KishaTypeAdapterFactory;
import co.taltevio.kisha.networking.deserializers.NotificationPushMessageDeserializer;
import co.taltevio.kisha.networking.deserializers.WeatherImageDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    /**
     * Gson for API bodies: KishaTypeAdapterFactory reads each payload from the key "data", and
     * KishaError from "errorReport".
     */
    public static final Gson apiGson = new GsonBuilder()
            .registerTypeAdapterFactory(new KishaTypeAdapterFactory("data")
                    .registerTypeName(KishaError.class, "errorReport"))
            .registerTypeAdapter(WeatherImage.class, new WeatherImageDeserializer())
            .create();

    /**
     * Gson for push payloads, with custom deserializers for WeatherImage and
     * NotificationPushMessage. The type adapter factory is not registered here, so no payload is
     * read from a "data" key.
     */
    public static final Gson weatherNotificationGson = new GsonBuilder()
            .registerTypeAdapter(WeatherImage.class, new WeatherImageDeserializer())
            .registerTypeAdapter(NotificationPushMessage.class, new NotificationPushMessageDeserializer())
            .create();

    private GsonUtils() {}

}
