/*
 * Supplies Retrofit's log sink from CoreModule.provideLog. Each get() returns a new anonymous
 * logger that forwards to Timber, and a null result throws a NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class CoreModule_ProvideLogFactory implements Factory<RestAdapter.Log> {
  private final CoreModule module;

  public CoreModule_ProvideLogFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RestAdapter.Log get() {
    RestAdapter.Log provided = module.provideLog();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.Log> create(CoreModule module) {
    return new CoreModule_ProvideLogFactory(module);
  }
}
