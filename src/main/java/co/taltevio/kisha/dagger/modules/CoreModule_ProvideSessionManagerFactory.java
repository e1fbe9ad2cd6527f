/*
 * Passes each get() straight to CoreModule.provideSessionManager without caching, so whether the
 * SessionManager is shared is up to the module. A null result throws a NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.session.SessionManager;

import dagger.internal.Factory;

public final class CoreModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final CoreModule module;

  public CoreModule_ProvideSessionManagerFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SessionManager get() {
    SessionManager provided = module.provideSessionManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SessionManager> create(CoreModule module) {
    return new CoreModule_ProvideSessionManagerFactory(module);
  }
}
