/*
 * Dagger members injector for ConnectingActivity. It injects the inherited KishaActivity members
 * and then sets presenter from the provider. The static create method wraps the constructor.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.ConnectingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectingActivity_MembersInjector
    implements MembersInjector<ConnectingActivity> {
  private final MembersInjector<KishaActivity> membersInjector;
  private final Provider<ConnectingPresenter> presenterProvider;

  public ConnectingActivity_MembersInjector(
      MembersInjector<KishaActivity> membersInjector,
      Provider<ConnectingPresenter> presenterProvider) {
    // The asserts act only when JVM assertions are enabled; otherwise nulls are stored and fail
    // later in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ConnectingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before presenter, so the base class is set up by the time the
    // subclass field is assigned.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ConnectingActivity> create(
      MembersInjector<KishaActivity> membersInjector,
      Provider<ConnectingPresenter> presenterProvider) {
    return new ConnectingActivity_MembersInjector(membersInjector, presenterProvider);
  }
}
