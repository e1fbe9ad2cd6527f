/*
 * Retrofit interface for reverse geocoding; the latlng query is a caller-formatted string added to
 * a path that already carries sensor=true.
 */
package co.taltevio.kisha.networking;

import co.taltevio.kisha.models.Geocoding;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface GeocodingService {

    @GET("/maps/api/geocode/json?sensor=true")
    void reverseGeocode(@Query("latlng") String latLng, Callback<Geocoding> cb);
}
