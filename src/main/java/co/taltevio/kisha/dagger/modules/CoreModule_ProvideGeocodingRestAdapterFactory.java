/*
 * Wraps CoreModule.provideGeocodingRestAdapter as a Dagger Factory. get() takes a log level and a
 * log sink from two providers and passes both to the module, which builds the RestAdapter. Nothing
 * is cached, so each call returns whatever the module gives for that pair, and a null return
 * becomes a NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class CoreModule_ProvideGeocodingRestAdapterFactory implements Factory<RestAdapter> {
  private final CoreModule module;
  private final Provider<RestAdapter.LogLevel> logLevelProvider;
  private final Provider<RestAdapter.Log> logProvider;

  public CoreModule_ProvideGeocodingRestAdapterFactory(
      CoreModule module,
      Provider<RestAdapter.LogLevel> logLevelProvider,
      Provider<RestAdapter.Log> logProvider) {  
    assert module != null;
    this.module = module;
    assert logLevelProvider != null;
    this.logLevelProvider = logLevelProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  @Override
  public RestAdapter get() {
    // The arguments are fetched left to right, so the log level is fetched before the log.
    RestAdapter provided = module.provideGeocodingRestAdapter(logLevelProvider.get(), logProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(
      CoreModule module,
      Provider<RestAdapter.LogLevel> logLevelProvider,
      Provider<RestAdapter.Log> logProvider) {  
    return new CoreModule_ProvideGeocodingRestAdapterFactory(module, logLevelProvider, logProvider);
  }
}
