/*
 * Supplies Core objects to the dependency graph. It keeps one provider per constructor argument,
 * and on each get it pulls a value from every provider and passes them to the package-private Core
 * constructor. The static create method is the entry point DaggerCoreComponent uses to build it.
 * Nothing is cached here, so each get call constructs a new Core.
 */
package co.taltevio.kisha.core;

import co.taltevio.kisha.bluetooth.BeaconTracker;
import co.taltevio.kisha.location.LocationManager;
import co.taltevio.kisha.messageing.NotificationService;
import co.taltevio.kisha.networking.ApiService;
import co.taltevio.kisha.session.SessionManager;
import co.taltevio.kisha.storage.StorageManager;
import co.taltevio.kisha.weather.WeatherForecast;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Core_Factory implements Factory<Core> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<BeaconTracker> beaconTrackerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<WeatherForecast> weatherForecastProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<StorageManager> storageManagerProvider;

  /**
   * Null providers are caught only by Java assertions, which are off unless the runtime enables
   * them. With assertions off, a null provider is stored and surfaces as a NullPointerException
   * later, in get.
   */
  public Core_Factory(Provider<ApiService> apiServiceProvider, Provider<BeaconTracker> beaconTrackerProvider, Provider<NotificationService> notificationServiceProvider, Provider<WeatherForecast> weatherForecastProvider, Provider<LocationManager> locationManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<StorageManager> storageManagerProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert beaconTrackerProvider != null;
    this.beaconTrackerProvider = beaconTrackerProvider;
    assert notificationServiceProvider != null;
    this.notificationServiceProvider = notificationServiceProvider;
    assert weatherForecastProvider != null;
    this.weatherForecastProvider = weatherForecastProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert storageManagerProvider != null;
    this.storageManagerProvider = storageManagerProvider;
  }

  @Override
  public Core get() {  return new Core(apiServiceProvider.get(), beaconTrackerProvider.get(), notificationServiceProvider.get(), weatherForecastProvider.get(), locationManagerProvider.get(), sessionManagerProvider.get(), storageManagerProvider.get());  }

  public static Factory<Core> create(Provider<ApiService> apiServiceProvider, Provider<BeaconTracker> beaconTrackerProvider, Provider<NotificationService> notificationServiceProvider, Provider<WeatherForecast> weatherForecastProvider, Provider<LocationManager> locationManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<StorageManager> storageManagerProvider) {  

    return new Core_Factory(apiServiceProvider, beaconTrackerProvider, notificationServiceProvider, weatherForecastProvider, locationManagerProvider, sessionManagerProvider, storageManagerProvider);
  }
}
