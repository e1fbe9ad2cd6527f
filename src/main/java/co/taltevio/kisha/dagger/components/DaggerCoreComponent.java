/*
 * Builds the object graph behind Core. initialize creates one provider per CoreModule binding,
 * wires each to the providers it depends on, and ends with the Core factory fed by seven of them.
 * getCore asks that factory for a Core. None of these providers is wrapped in a caching provider
 * here, so any reuse of objects is left to the factories and the module. The Builder creates a
 * CoreModule when none is set, so Core.init works whether or not it passes one.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.bluetooth.BeaconTracker;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.core.Core_Factory;
import co.taltevio.kisha.dagger.modules.CoreModule;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideBeaconTrackerFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideClientFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideGeocodingRestAdapterFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideGeocodingServiceFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideLocationManagerFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideLogFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideLogLevelFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideNotificationServiceFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideRestAdapterFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideApiServiceFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideSessionManagerFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideStorageManagerFactory;
import co.taltevio.kisha.dagger.modules.CoreModule_ProvideWeatherForecastFactory;
import co.taltevio.kisha.location.LocationManager;
import co.taltevio.kisha.messageing.NotificationService;
import co.taltevio.kisha.networking.ApiService;
import co.taltevio.kisha.networking.GeocodingService;
import co.taltevio.kisha.session.SessionManager;
import co.taltevio.kisha.storage.StorageManager;
import co.taltevio.kisha.weather.WeatherForecast;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.Client;

public final class DaggerCoreComponent implements CoreComponent {
  /**
   * One field per binding; each is assigned once in initialize and never changed afterwards.
   */
  private Provider<Client> provideClientProvider;

  private Provider<RestAdapter.LogLevel> provideLogLevelProvider;

  private Provider<RestAdapter.Log> provideLogProvider;

  private Provider<RestAdapter> provideRestAdapterProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<BeaconTracker> provideBeaconTrackerProvider;

  private Provider<NotificationService> provideNotificationServiceProvider;

  private Provider<RestAdapter> provideGeocodingRestAdapterProvider;

  private Provider<GeocodingService> provideGeocodingServiceProvider;

  private Provider<WeatherForecast> provideWeatherForecastProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<StorageManager> provideStorageManagerProvider;

  private Provider<Core> coreProvider;

  private DaggerCoreComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created in dependency order. Client, log level and log feed the main
   * RestAdapter, which feeds ApiService, and WeatherForecast needs the geocoding service, which
   * needs the geocoding adapter. Moving a line above the providers it passes would hand a
   * still-null field to a factory.
   */
  private void initialize(final Builder builder) {

    this.provideClientProvider = CoreModule_ProvideClientFactory.create(builder.coreModule);

    this.provideLogLevelProvider = CoreModule_ProvideLogLevelFactory.create(builder.coreModule);

    this.provideLogProvider = CoreModule_ProvideLogFactory.create(builder.coreModule);

    // The main adapter takes three module bindings: the Retrofit client, the log level and the log
    // sink.
    this.provideRestAdapterProvider = CoreModule_ProvideRestAdapterFactory.create(builder.coreModule, provideClientProvider, provideLogLevelProvider, provideLogProvider);

    this.provideApiServiceProvider = CoreModule_ProvideApiServiceFactory.create(builder.coreModule, provideRestAdapterProvider);

    this.provideBeaconTrackerProvider = CoreModule_ProvideBeaconTrackerFactory.create(builder.coreModule);

    this.provideNotificationServiceProvider = CoreModule_ProvideNotificationServiceFactory.create(builder.coreModule);

    // The geocoder adapter is a separate RestAdapter binding built from the same log level and log
    // providers as the main adapter, with a client of its own.
    this.provideGeocodingRestAdapterProvider = CoreModule_ProvideGeocodingRestAdapterFactory.create(builder.coreModule, provideLogLevelProvider, provideLogProvider);

    this.provideGeocodingServiceProvider = CoreModule_ProvideGeocodingServiceFactory.create(builder.coreModule, provideGeocodingRestAdapterProvider);

    // WeatherForecast depends on the geocoding service rather than on ApiService, so it is built
    // on the geocoding adapter chain.
    this.provideWeatherForecastProvider = CoreModule_ProvideWeatherForecastFactory.create(builder.coreModule, provideGeocodingServiceProvider);

    this.provideLocationManagerProvider = CoreModule_ProvideLocationManagerFactory.create(builder.coreModule);

    this.provideSessionManagerProvider = CoreModule_ProvideSessionManagerFactory.create(builder.coreModule);

    this.provideStorageManagerProvider = CoreModule_ProvideStorageManagerFactory.create(builder.coreModule);

    // The argument order must match Core_Factory.create: api, beacon, notification, weather,
    // location, session, storage. The client, log, adapter and geocoding providers are
    // intermediate and do not reach Core directly.
    this.coreProvider = Core_Factory.create(provideApiServiceProvider, provideBeaconTrackerProvider, provideNotificationServiceProvider, provideWeatherForecastProvider, provideLocationManagerProvider, provideSessionManagerProvider, provideStorageManagerProvider);
  }

  @Override
  public Core getCore() {
    // Each call goes through Core_Factory.get, which constructs a new Core; Core.init keeps the
    // result as its singleton.
    return coreProvider.get();
  }

  public static final class Builder {
    private CoreModule coreModule;

    private Builder() {
    }

    public CoreComponent build() {
      // A missing module is not an error here, because a new CoreModule is created, so
      // builder().build() alone is enough.
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      return new DaggerCoreComponent(this);
    }

    public Builder coreModule(CoreModule coreModule) {
      // Only an explicit null is rejected; calling this again replaces the module set earlier.
      if (coreModule == null) {
        throw new NullPointerException("coreModule");
      }
      this.coreModule = coreModule;
      return this;
    }
  }
}
