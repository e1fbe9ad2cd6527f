/*
 * Supplies a LostKishaActivity's injected fields. It rejects a null instance, lets the
 * KishaActivity injector fill inherited members, then sets presenter from the provider. create
 * returns a new injector and is interchangeable with the constructor.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.LostKishaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LostKishaActivity_MembersInjector implements MembersInjector<LostKishaActivity> {
  private final MembersInjector<KishaActivity> superInjector;
  private final Provider<LostKishaPresenter> presenterProvider;

  public LostKishaActivity_MembersInjector(
      MembersInjector<KishaActivity> superInjector,
      Provider<LostKishaPresenter> presenterProvider) {
    // These non-null checks use assert, so they only run when assertions are enabled.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LostKishaActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LostKishaActivity> create(
      MembersInjector<KishaActivity> superInjector,
      Provider<LostKishaPresenter> presenterProvider) {
    return new LostKishaActivity_MembersInjector(superInjector, presenterProvider);
  }
}
