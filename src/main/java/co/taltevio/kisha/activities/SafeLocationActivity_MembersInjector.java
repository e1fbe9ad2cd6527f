/*
 * Dagger member injector for SafeLocationActivity: create wraps the inherited-members injector and
 * the presenter provider, and injectMembers applies them in that order to the activity passed in.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.SafeLocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SafeLocationActivity: the members behind the delegate first, then the presenter.
 */
public final class SafeLocationActivity_MembersInjector implements MembersInjector<SafeLocationActivity> {
  private final MembersInjector<SafeLocationActivity> superInjector;
  private final Provider<SafeLocationPresenter> presenterProvider;

  public SafeLocationActivity_MembersInjector(
      MembersInjector<SafeLocationActivity> superInjector,
      Provider<SafeLocationPresenter> presenterProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SafeLocationActivity instance) {
    // Fails fast on a null activity with a NullPointerException whose message names the problem.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The presenter is assigned after the supertype fields, so it is available by the time
    // onCreate calls onLocationSelected and loadCoordinates.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SafeLocationActivity> create(
      MembersInjector<SafeLocationActivity> superInjector,
      Provider<SafeLocationPresenter> presenterProvider) {
    return new SafeLocationActivity_MembersInjector(superInjector, presenterProvider);
  }
}
