/*
 * Supplies the Retrofit log level from CoreModule.provideLogLevel, which re-reads the build type
 * on each get(). Debug or staging gives FULL and anything else gives BASIC. A null would throw a
 * NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class CoreModule_ProvideLogLevelFactory implements Factory<RestAdapter.LogLevel> {
  private final CoreModule module;

  public CoreModule_ProvideLogLevelFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RestAdapter.LogLevel get() {
    RestAdapter.LogLevel provided = module.provideLogLevel();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.LogLevel> create(CoreModule module) {
    return new CoreModule_ProvideLogLevelFactory(module);
  }
}
