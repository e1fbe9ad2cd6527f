/*
 * Produces WeatherForecast objects for Dagger. On every get() it fetches a GeocodingService from
 * its provider and passes it to CoreModule.provideWeatherForecast. The factory keeps no instance
 * of its own, and a null from the module becomes a NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.networking.GeocodingService;
import co.taltevio.kisha.weather.WeatherForecast;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideWeatherForecastFactory implements Factory<WeatherForecast> {
  private final CoreModule module;
  private final Provider<GeocodingService> geocodingServiceProvider;

  public CoreModule_ProvideWeatherForecastFactory(
      CoreModule module,
      Provider<GeocodingService> geocodingServiceProvider) {
    assert module != null;
    this.module = module;
    assert geocodingServiceProvider != null;
    this.geocodingServiceProvider = geocodingServiceProvider;
  }

  @Override
  public WeatherForecast get() {
    // The geocoding service is requested first, so a failure in that provider stops the call
    // before provideWeatherForecast runs.
    WeatherForecast provided = module.provideWeatherForecast(geocodingServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WeatherForecast> create(
      CoreModule module,
      Provider<GeocodingService> geocodingServiceProvider) {
    return new CoreModule_ProvideWeatherForecastFactory(module, geocodingServiceProvider);
  }
}
