/*
 * Fills a LoginActivity's injected members. injectMembers rejects a null instance, runs the
 * KishaActivity injector so inherited members are set, then assigns presenter from its provider.
 * create is a factory equivalent to the constructor.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<KishaActivity> superInjector;
  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(
      MembersInjector<KishaActivity> superInjector,
      Provider<LoginPresenter> presenterProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // get() is called once per injection; whether it returns a shared or a fresh presenter depends
    // on the provider.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<KishaActivity> superInjector,
      Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(superInjector, presenterProvider);
  }
}
