/*
 * Wraps ChangePasswordModule.provideInteractor as a Factory. Each get() calls the module again, so
 * each call yields a new interactor. A null result becomes a NullPointerException instead of being
 * passed on.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.ChangePasswordInteractor;

import dagger.internal.Factory;

public final class ChangePasswordModule_ProvideInteractorFactory implements Factory<ChangePasswordInteractor> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_ProvideInteractorFactory(ChangePasswordModule module) {
    // This check runs only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ChangePasswordInteractor get() {
    ChangePasswordInteractor provided = module.provideInteractor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChangePasswordInteractor> create(ChangePasswordModule module) {
    return new ChangePasswordModule_ProvideInteractorFactory(module);
  }
}
