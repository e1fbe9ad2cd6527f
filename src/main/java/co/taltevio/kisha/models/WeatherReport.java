/*
 * Weather reading from JSON with both temperatures and the rain value kept as strings, plus a
 * location and timestamp that can also be set locally.
 */
package co.taltevio.kisha.models;

import com.google.gson.annotations.SerializedName;

public class WeatherReport {

    /**
     * The JSON keys tempC and tempF differ from the field names they fill.
     */
    @SerializedName("tempC")
    private String tempCelsius;

    @SerializedName("tempF")
    private String tempFahrenheit;

    @SerializedName("rain")
    private String rain;

    @SerializedName("location")
    private String location;

    /**
     * Zero when the key is absent.
     */
    @SerializedName("timestamp")
    private long timestamp;

    public String getTempCelsius() {
        return tempCelsius;
    }

    public String getTempFahrenheit() {
        return tempFahrenheit;
    }

    public String getRain() {
        return rain;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
