/*
 * Gson deserializer that turns a weather image string into a WeatherImage enum constant by name.
 */
package co.taltevio.kisha.networking.deserializers;

import co.taltevio.kisha.models.WeatherImage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class WeatherImageDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseWeatherImage(json, typeOfT, context);
    }

    public WeatherImage parseWeatherImage(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Hyphens become underscores and the text is upper-cased, so "light-rain" would become
        // LIGHT_RAIN; valueOf throws when no constant has that name.
        return WeatherImage.valueOf(json.getAsString().replace("-", "_").toUpperCase());
    }
}
