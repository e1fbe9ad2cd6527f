package co.taltevio.kisha.dagger.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.Client;

public final class CoreModule_ProvideGeocoderRestAdapterFactory implements Factory<RestAdapter> {
  private final CoreModule module;
  private final Provider<Client> clientProvider;
  private final Provider<RestAdapter.LogLevel> logLevelProvider;
  private final Provider<RestAdapter.Log> logProvider;

  public CoreModule_ProvideGeocoderRestAdapterFactory(
      CoreModule module,
      Provider<Client> clientProvider,
      Provider<RestAdapter.LogLevel> logLevelProvider,
      Provider<RestAdapter.Log> logProvider) {  
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert logLevelProvider != null;
    this.logLevelProvider = logLevelProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  @Override
  public RestAdapter get() {
    RestAdapter provided = module.provideGeocodingRestAdapter(clientProvider.get(), logLevelProvider.get(), logProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(
      CoreModule module,
      Provider<Client> clientProvider,
      Provider<RestAdapter.LogLevel> logLevelProvider,
      Provider<RestAdapter.Log> logProvider) {  
    return new CoreModule_ProvideGeocoderRestAdapterFactory(module, clientProvider, logLevelProvider, logProvider);
  }
}
