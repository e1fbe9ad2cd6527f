/*
 * Dagger member injector for NewPasswordActivity: it is built through create with the injector for
 * the inherited members and a provider for the presenter, then injectMembers fills both in that
 * order.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.NewPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects NewPasswordActivity: the members behind the delegate first, then the presenter.
 */
public final class NewPasswordActivity_MembersInjector implements MembersInjector<NewPasswordActivity> {
  private final MembersInjector<NewPasswordActivity> superInjector;
  private final Provider<NewPasswordPresenter> presenterProvider;

  public NewPasswordActivity_MembersInjector(
      MembersInjector<NewPasswordActivity> superInjector,
      Provider<NewPasswordPresenter> presenterProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NewPasswordActivity instance) {
    // A null activity is rejected with an explicit NullPointerException before any delegate runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The provider is asked anew on each injection; whether it returns a shared presenter depends
    // on its binding.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<NewPasswordActivity> create(
      MembersInjector<NewPasswordActivity> superInjector,
      Provider<NewPasswordPresenter> presenterProvider) {
    return new NewPasswordActivity_MembersInjector(superInjector, presenterProvider);
  }
}
