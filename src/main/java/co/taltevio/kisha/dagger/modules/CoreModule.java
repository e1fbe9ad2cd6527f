/*
 * Wires the app's shared services. Two Retrofit RestAdapters, one for the app API and one for
 * geocoding, share a build-dependent log level and a Timber-backed log, and each service interface
 * is created from its adapter. Only the API adapter uses the OkHttp client that adds the session
 * token, read from the Core singleton's SessionManager at request time. Debug and staging builds
 * also get Stetho network inspection and full logging. Each provider method constructs a new
 * object whenever it is called.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.BuildConfig;
import co.taltevio.kisha.bluetooth.BeaconTracker;
import co.taltevio.kisha.bluetooth.impl.AltBeaconTrackerImpl;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.location.LocationManager;
import co.taltevio.kisha.location.impl.GoogleServicesLocationManager;
import co.taltevio.kisha.messageing.NotificationService;
import co.taltevio.kisha.messageing.impl.GcmNotificationService;
import co.taltevio.kisha.networking.ApiService;
import co.taltevio.kisha.networking.GeocodingService;
import co.taltevio.kisha.session.SessionManager;
import co.taltevio.kisha.session.impl.StorageSessionManager;
import co.taltevio.kisha.storage.StorageManager;
import co.taltevio.kisha.storage.impl.StorageManagerImpl;
import co.taltevio.kisha.utils.GsonUtils;
import co.taltevio.kisha.weather.WeatherForecast;
import co.taltevio.kisha.weather.impl.WeatherForecastImpl;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import dagger.Provides;

import java.io.IOException;

import javax.inject.Named;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

@dagger.Module
public class CoreModule {

    /**
     * Create Rest API service
     *
     * @param restAdapter Rest adapter instance
     * @return Rest API service
     */
    @Provides
    public ApiService provideApiService(RestAdapter restAdapter) {
        return restAdapter.create(ApiService.class);
    }

    @Provides
    public GeocodingService provideGeocodingService(@Named("GeoCodingRestAdapter") RestAdapter restAdapter) {
        return restAdapter.create(GeocodingService.class);
    }

    @Provides
    public RestAdapter provideRestAdapter(Client client, RestAdapter.LogLevel logLevel, RestAdapter.Log log) {
        // The kisha.api.url system property can override the endpoint, with a built-in default
        // otherwise. JSON is mapped with GsonUtils.apiGson.
        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty("kisha.api.url", "https://api.app.example"))
                .setConverter(new GsonConverter(GsonUtils.apiGson))
                .setClient(client)
                .setLogLevel(logLevel)
                .setLog(log)
                .build();
    }

    @Provides
    @Named("GeoCodingRestAdapter")
    public RestAdapter provideGeocodingRestAdapter(RestAdapter.LogLevel logLevel, RestAdapter.Log log) {
        // The endpoint comes from the kisha.geocoding.url system property or a default. Responses
        // convert with GsonUtils.weatherNotificationGson rather than the API Gson.
        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty("kisha.geocoding.url", "https://maps.googleapis.com"))
                .setConverter(new GsonConverter(GsonUtils.weatherNotificationGson))
                // The geocoder is a third party, so its client adds no session token.
                .setClient(new OkClient())
                .setLogLevel(logLevel)
                .setLog(log)
                .build();
    }

    @Provides
    public Client provideClient() {
        OkHttpClient okClient = new OkHttpClient();

        // Stetho is attached only when the build type is exactly debug or staging, so other builds
        // make no Stetho calls.
        if (BuildConfig.BUILD_TYPE.equals("debug") || BuildConfig.BUILD_TYPE.equals("staging"))
            okClient.networkInterceptors().add(new StethoInterceptor());

        // Adds the session token to every request while logged in
        okClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Login state is checked per request, not when the client is built. A token stored
                // after startup is therefore picked up, and requests made after logout go out
                // without the header.
                Request.Builder requestBuilder = chain.request().newBuilder();
                if (Core.getInstance().getSessionManager().isLoggedIn()) {
                    // header() replaces any existing X-Authorization value instead of adding a
                    // second one.
                    requestBuilder.header("X-Authorization", Core.getInstance().getSessionManager().getLoginData().getToken());
                }

                // As an application interceptor it runs before network interceptors, so Stetho
                // sees the request with the header already added.
                return chain.proceed(requestBuilder.build());
            }
        });
        // Wrapped in OkClient because RestAdapter accepts a Retrofit Client, not an OkHttpClient.
        return new OkClient(okClient);
    }

    @Provides
    RestAdapter.LogLevel provideLogLevel() {
        // FULL logs headers and bodies in debug and staging. Any other build type falls to BASIC:
        // request method, URL, response status and timing.
        if (BuildConfig.BUILD_TYPE.equals("debug") || BuildConfig.BUILD_TYPE.equals("staging"))
            return RestAdapter.LogLevel.FULL;

        return RestAdapter.LogLevel.BASIC;
    }

    @Provides
    RestAdapter.Log provideLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // Retrofit's log lines go to Timber at debug level, so the output depends on which
                // Timber trees are planted.
                Timber.d(message);
            }
        };
    }

    @Provides
    public BeaconTracker provideBeaconTracker() {
        return new AltBeaconTrackerImpl();
    }

    @Provides
    public NotificationService provideNotificationService() {
        return new GcmNotificationService();
    }

    @Provides
    public LocationManager provideLocationManager() {
        return new GoogleServicesLocationManager();
    }

    @Provides
    public WeatherForecast provideWeatherForecast(GeocodingService geocodingService) {
        return new WeatherForecastImpl(geocodingService);
    }

    @Provides
    public SessionManager provideSessionManager() {
        return new StorageSessionManager();
    }

    @Provides
    public StorageManager provideStorageManager() {
        return new StorageManagerImpl();
    }

}
