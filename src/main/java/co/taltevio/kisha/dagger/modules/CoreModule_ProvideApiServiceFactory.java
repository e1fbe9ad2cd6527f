/*
 * Adapts CoreModule.provideApiService to Dagger's Factory interface. Each get() pulls a
 * RestAdapter from its provider and passes it to the module, and a null result throws. Nothing is
 * cached here.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class CoreModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final CoreModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public CoreModule_ProvideApiServiceFactory(
      CoreModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public ApiService get() {
    // The adapter provider is asked on every call, so its own scoping decides whether the adapter
    // is shared.
    ApiService provided = module.provideApiService(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(
      CoreModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    return new CoreModule_ProvideApiServiceFactory(module, restAdapterProvider);
  }
}
