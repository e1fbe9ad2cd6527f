/*
 * Dagger members injector for ConnectActivity. It fills the inherited KishaActivity members first,
 * then assigns presenter from the provider. create is a static factory for the same constructor.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.ConnectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectActivity_MembersInjector implements MembersInjector<ConnectActivity> {
  private final MembersInjector<KishaActivity> membersInjector;
  private final Provider<ConnectPresenter> presenterProvider;

  public ConnectActivity_MembersInjector(
      MembersInjector<KishaActivity> membersInjector,
      Provider<ConnectPresenter> presenterProvider) {
    // Checked only when JVM assertions are on; otherwise a null argument is kept and fails when
    // injectMembers uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ConnectActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injector runs before the subclass field is set.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ConnectActivity> create(
      MembersInjector<KishaActivity> membersInjector,
      Provider<ConnectPresenter> presenterProvider) {
    return new ConnectActivity_MembersInjector(membersInjector, presenterProvider);
  }
}
