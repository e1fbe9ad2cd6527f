/*
 * Exposes CoreModule.provideClient as a Factory. Each get() builds a new OkHttp-backed client with
 * its own interceptors, and a null result throws a NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class CoreModule_ProvideClientFactory implements Factory<Client> {
  private final CoreModule module;

  public CoreModule_ProvideClientFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Client get() {
    // Nothing is cached, so each RestAdapter built through this factory gets its own client.
    Client provided = module.provideClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(CoreModule module) {
    return new CoreModule_ProvideClientFactory(module);
  }
}
