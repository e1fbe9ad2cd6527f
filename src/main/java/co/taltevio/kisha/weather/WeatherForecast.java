/*
 * requestForecast answers through ForecastCallback: onForecastLoaded with the report, showError
 * for failures, or onAuthError for the authentication errors an implementation passes on.
 */
package co.taltevio.kisha.weather;

import android.location.Location;

import co.taltevio.kisha.models.WeatherReport;

/**
 * Loads the weather report for a position.
 */
public interface WeatherForecast {

    interface ForecastCallback {

        void onForecastLoaded(WeatherReport report);

        void showError(String title, String message);

        void onAuthError(String title, String message);
    }

    void requestForecast(Location location, ForecastCallback callback);
}
