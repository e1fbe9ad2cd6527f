/*
 * Chains two asynchronous calls. The reverse geocode's success handler pulls place codes out of
 * the results and only then sends the weather request through Core's API service, whose outcome
 * goes back to the caller's ForecastCallback. A geocoding failure ends the chain with showError,
 * and no weather request is made. Weather errors and auth errors pass straight through, and
 * nothing is kept between requests.
 */
package co.taltevio.kisha.weather.impl;

import android.location.Location;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.AddressComponent;
import co.taltevio.kisha.models.Geocoding;
import co.taltevio.kisha.models.GeocodingResult;
import co.taltevio.kisha.models.WeatherReport;
import co.taltevio.kisha.networking.GeocodingService;
import co.taltevio.kisha.networking.KishaCallbackWithAuth;
import co.taltevio.kisha.weather.WeatherForecast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reverse geocodes the position, then asks the API for the weather of that country, state and
 * city. The report is stamped with the city and the time it arrived.
 */
public class WeatherForecastImpl implements WeatherForecast {

    /**
     * Used only for the reverse geocode; the weather call goes through Core's singleton API
     * service instead.
     */
    private GeocodingService geocodingService;

    public WeatherForecastImpl(GeocodingService geocodingService) {
        this.geocodingService = geocodingService;
    }

    @Override
    public void requestForecast(final Location location, final ForecastCallback forecastCallback) {
        // The query joins latitude and longitude with a comma, using Java's double-to-string
        // conversion; for example, 47.6 and -122.3 give "47.6,-122.3".
        geocodingService.reverseGeocode(location.getLatitude() + "," + location.getLongitude(), new Callback<Geocoding>() {
            @Override
            public void success(Geocoding geocoding, Response response) {
                // Each value stays null unless some component carries its type, and a null is
                // passed to getWeather as it is.
                String countryCode = null;
                String stateCode = null;
                String city = null;
                if (geocoding.getResults() != null) {
                    // Every result and every component is scanned, so a later match overwrites an
                    // earlier one: two results naming locality A and then B leave city as B.
                    for (GeocodingResult result : geocoding.getResults()) {
                        for (AddressComponent component : result.getAddressComponents()) {
                            // The else-if chain gives country priority, so a component listing
                            // both country and locality sets only countryCode. Country and state
                            // take short names; the city takes its long name.
                            if (component.getTypes().contains("country")) {
                                countryCode = component.getShortName();
                            } else if (component.getTypes().contains("administrative_area_level_1")) {
                                stateCode = component.getShortName();
                            } else if (component.getTypes().contains("locality")) {
                                city = component.getLongName();
                            }
                        }
                    }
                }
                // A final copy is needed because city is reassigned above, so it is not
                // effectively final for the anonymous class below.
                final String cityName = city;
                // Each request has its own callback, so overlapping requests keep their own city.
                KishaCallbackWithAuth<WeatherReport, KishaCallbackWithAuth.CallbackWithAuthError<WeatherReport>> weatherCallback =
                        new KishaCallbackWithAuth<WeatherReport, KishaCallbackWithAuth.CallbackWithAuthError<WeatherReport>>() {
                            @Override
                            public void success(WeatherReport report, Response response) {
                                // Passes the report to the callback member inherited from
                                // KishaCallbackWithAuth.
                                callback.onResult(report);
                            }
                        };
                weatherCallback.setCallback(new KishaCallbackWithAuth.CallbackWithAuthError<WeatherReport>() {
                    @Override
                    public void onResult(WeatherReport report) {
                        // The stamps are applied on arrival: the time is when the report arrived,
                        // not when it was requested, and the place is this request's geocoded
                        // city, which may be null.
                        report.setLocation(cityName);
                        report.setTimestamp(System.currentTimeMillis());
                        forecastCallback.onForecastLoaded(report);
                    }

                    @Override
                    public void showError(String title, String message) {
                        forecastCallback.showError(title, message);
                    }

                    @Override
                    public void onAuthError(String title, String message) {
                        forecastCallback.onAuthError(title, message);
                    }
                });
                Core.getInstance().getApiService().getWeather(location.getLatitude(), location.getLongitude(),
                        countryCode, stateCode, city, weatherCallback);
            }

            @Override
            public void failure(RetrofitError error) {
                // Reverse geocoding failed, so the caller gets the app name as title and the
                // generic weather error as message.
                forecastCallback.showError(KishaApplication.getInstance().getString(R.string.app_name),
                        KishaApplication.getInstance().getString(R.string.weather_error));
            }
        });
    }
}
