/*
 * Dagger members injector for ChangePasswordActivity. It first lets the KishaActivity injector
 * fill the inherited members, then sets the presenter field from its provider. create is a static
 * factory that calls the same constructor.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.ChangePasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector
    implements MembersInjector<ChangePasswordActivity> {
  private final MembersInjector<KishaActivity> membersInjector;
  private final Provider<ChangePasswordPresenter> presenterProvider;

  public ChangePasswordActivity_MembersInjector(
      MembersInjector<KishaActivity> membersInjector,
      Provider<ChangePasswordPresenter> presenterProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null argument is
    // stored and causes a NullPointerException on first use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before the subclass's own field.
    membersInjector.injectMembers(instance);
    // A new get() is made on each injection; whether that yields a new presenter depends on the
    // provider.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ChangePasswordActivity> create(
      MembersInjector<KishaActivity> membersInjector,
      Provider<ChangePasswordPresenter> presenterProvider) {
    return new ChangePasswordActivity_MembersInjector(membersInjector, presenterProvider);
  }
}
