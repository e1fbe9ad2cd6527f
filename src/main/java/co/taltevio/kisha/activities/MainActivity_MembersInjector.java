/*
 * Dagger member injector that fills MainActivity's injectable fields: the delegate injector
 * handles the members inherited from above MainActivity, then the presenter is taken from its
 * provider.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects MainActivity: the members behind the delegate first, then the presenter.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<MainActivity> superInjector;
  private final Provider<MainPresenter> presenterProvider;

  public MainActivity_MembersInjector(
      MembersInjector<MainActivity> superInjector,
      Provider<MainPresenter> presenterProvider) {
    // These checks are Java asserts, so they run only when assertions are enabled at runtime.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members come first, so the base activity's injected fields are set before the
    // presenter is assigned; the provider is asked again on every injection.
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<MainActivity> superInjector,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(superInjector, presenterProvider);
  }
}
