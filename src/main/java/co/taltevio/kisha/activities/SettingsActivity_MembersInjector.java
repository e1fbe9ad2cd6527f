/*
 * Fills the injectable fields of a SettingsActivity for a Dagger component. The constructor stores
 * a delegate injector and a presenter provider, and injectMembers calls the delegate before it
 * assigns the presenter field. The provider is called on every injection, so whether activities
 * share a presenter depends on that provider.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SettingsActivity: the members behind the delegate first, then the presenter.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final MembersInjector<SettingsActivity> superInjector;
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsActivity_MembersInjector(
      MembersInjector<SettingsActivity> superInjector,
      Provider<SettingsPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null delegate shows up later
    // as a NullPointerException inside injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the delegate throws, the presenter field is never assigned.
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SettingsActivity> create(
      MembersInjector<SettingsActivity> superInjector,
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsActivity_MembersInjector(superInjector, presenterProvider);
  }
}
