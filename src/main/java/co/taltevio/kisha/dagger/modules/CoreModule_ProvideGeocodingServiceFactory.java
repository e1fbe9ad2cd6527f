/*
 * Builds a GeocodingService on each get(). It fetches a RestAdapter from the injected provider and
 * passes it to CoreModule.provideGeocodingService, which creates the Retrofit proxy. Nothing is
 * cached, so every call produces a new service over whatever adapter the provider returns. A null
 * service is rejected with a NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.networking.GeocodingService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class CoreModule_ProvideGeocodingServiceFactory implements Factory<GeocodingService> {
  private final CoreModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public CoreModule_ProvideGeocodingServiceFactory(
      CoreModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public GeocodingService get() {
    GeocodingService provided = module.provideGeocodingService(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GeocodingService> create(
      CoreModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    return new CoreModule_ProvideGeocodingServiceFactory(module, restAdapterProvider);
  }
}
