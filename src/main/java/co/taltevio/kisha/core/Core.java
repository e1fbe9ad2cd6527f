/*
 * Holds the app's shared services in one process-wide object built by the Dagger CoreComponent.
 * getInstance builds it lazily through init on first use. Calling init again replaces the instance
 * with a newly built one. The getters hand out the services passed to the constructor.
 */
package co.taltevio.kisha.core;

import co.taltevio.kisha.bluetooth.BeaconTracker;
import co.taltevio.kisha.dagger.components.DaggerCoreComponent;
import co.taltevio.kisha.dagger.modules.CoreModule;
import co.taltevio.kisha.location.LocationManager;
import co.taltevio.kisha.messageing.NotificationService;
import co.taltevio.kisha.networking.ApiService;
import co.taltevio.kisha.session.SessionManager;
import co.taltevio.kisha.storage.StorageManager;
import co.taltevio.kisha.weather.WeatherForecast;

import javax.inject.Inject;

public class Core {

    private ApiService apiService;
    private BeaconTracker beaconTracker;
    private NotificationService notificationService;
    private LocationManager locationManager;
    private WeatherForecast weatherForecast;
    private SessionManager sessionManager;
    private StorageManager storageManager;

    /**
     * Assigned only in init, so it stays null until init or getInstance has run.
     */
    private static Core instance;

    /**
     * The constructor is package-private, so code outside this package obtains a Core through
     * getInstance.
     */
    @Inject
    Core(
        ApiService apiService,
        BeaconTracker beaconTracker,
        NotificationService notificationService,
        WeatherForecast weatherForecast,
        LocationManager locationManager,
        SessionManager sessionManager,
        StorageManager storageManager
    ) {

        this.apiService = apiService;
        this.beaconTracker = beaconTracker;
        this.notificationService = notificationService;
        this.locationManager = locationManager;
        this.weatherForecast = weatherForecast;
        this.sessionManager = sessionManager;
        this.storageManager = storageManager;
    }

    public static void init() {
        instance = DaggerCoreComponent.builder()
            .coreModule(new CoreModule())
            .build()
            .getCore();
    }

    public static Core getInstance() {
        // On the first call the instance is still null, so the graph is built; later calls return
        // the same object.
        if (instance == null) {
            init();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public BeaconTracker getBeaconTracker() {
        // Reads through the static instance rather than this object. Called on an older Core after
        // init ran again, it therefore returns the current singleton's tracker, and the same holds
        // for getNotificationService.
        return instance.beaconTracker;
    }

    public NotificationService getNotificationService() {
        return instance.notificationService;
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public WeatherForecast getWeatherForecast() {
        return weatherForecast;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }
}
