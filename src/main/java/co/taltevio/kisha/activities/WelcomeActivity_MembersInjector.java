/*
 * Fills the injectable fields of a WelcomeActivity in two steps. The KishaActivity injector runs
 * first, then the presenter field is set from the provider, which is asked again on every
 * injectMembers call. The create method and the constructor only store the two collaborators.
 */
package co.taltevio.kisha.activities;

import co.taltevio.kisha.mvp.presenters.WelcomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final MembersInjector<KishaActivity> superMembersInjector;

  private final Provider<WelcomePresenter> welcomePresenterProvider;

  /**
   * The null checks are Java assertions, which only run when the runtime enables them. Otherwise a
   * null argument is stored here and only fails later, inside injectMembers.
   */
  public WelcomeActivity_MembersInjector(MembersInjector<KishaActivity> superMembersInjector, Provider<WelcomePresenter> welcomePresenterProvider) {
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert welcomePresenterProvider != null;
    this.welcomePresenterProvider = welcomePresenterProvider;
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.presenter = welcomePresenterProvider.get();
  }

  public static MembersInjector<WelcomeActivity> create(MembersInjector<KishaActivity> superMembersInjector, Provider<WelcomePresenter> welcomePresenterProvider) {

    return new WelcomeActivity_MembersInjector(superMembersInjector, welcomePresenterProvider);
  }

}
