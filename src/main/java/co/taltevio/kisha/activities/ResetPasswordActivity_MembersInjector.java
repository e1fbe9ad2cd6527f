/*
 * Fills ResetPasswordActivity's injected fields when the Dagger reset-password component injects
 * the activity. The two collaborators are fixed at construction and reused for each call.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.ResetPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects ResetPasswordActivity: the members behind the delegate first, then the presenter.
 */
public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final MembersInjector<ResetPasswordActivity> superInjector;
  private final Provider<ResetPasswordPresenter> presenterProvider;

  public ResetPasswordActivity_MembersInjector(
      MembersInjector<ResetPasswordActivity> superInjector,
      Provider<ResetPasswordPresenter> presenterProvider) {
    // The non-null checks are Java asserts, which only run when assertions are enabled.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters: inherited members are injected before the presenter is assigned, following
    // the supertype-first rule for member injection.
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ResetPasswordActivity> create(
      MembersInjector<ResetPasswordActivity> superInjector,
      Provider<ResetPasswordPresenter> presenterProvider) {
    return new ResetPasswordActivity_MembersInjector(superInjector, presenterProvider);
  }
}
